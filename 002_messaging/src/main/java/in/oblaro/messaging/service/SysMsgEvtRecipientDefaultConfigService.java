/*
 * Generic CRUD for default recipient configurations of system events, plus listing them by system
 * event id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SysMsgEvtRecipientDefaultConfig;

import java.util.List;

public interface SysMsgEvtRecipientDefaultConfigService extends MsgGenericService<SysMsgEvtRecipientDefaultConfig>{

	public List<SysMsgEvtRecipientDefaultConfig> findBySysMsgEvtId(Long sysMsgEvtId);

}
