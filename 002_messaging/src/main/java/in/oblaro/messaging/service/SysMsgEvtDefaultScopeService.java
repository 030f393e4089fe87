/*
 * Generic CRUD for default system event scopes, plus listing them by their default configuration
 * id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SysMsgEvtDefaultScope;

import java.util.List;

public interface SysMsgEvtDefaultScopeService extends MsgGenericService<SysMsgEvtDefaultScope>{

	public List<SysMsgEvtDefaultScope> findBySysMsgEvtDefaultConfigId(Long msgLevelDefaultConfigId);

}
