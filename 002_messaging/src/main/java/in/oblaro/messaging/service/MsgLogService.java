/*
 * Message logs use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgLog;

public interface MsgLogService extends MsgGenericService<MsgLog> {

}
