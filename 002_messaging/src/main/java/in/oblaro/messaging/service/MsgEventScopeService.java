/*
 * Generic CRUD for message event scopes, plus listing them by event configuration id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgEventScope;

import java.util.List;

public interface MsgEventScopeService extends MsgGenericService<MsgEventScope>{

	public List<MsgEventScope> findByMsgEventConfigId(Long msgEventConfigId);

}
