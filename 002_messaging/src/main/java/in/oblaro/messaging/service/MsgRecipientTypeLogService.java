/*
 * Recipient type logs use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgRecipientTypeLog;

public interface MsgRecipientTypeLogService extends MsgGenericService<MsgRecipientTypeLog> {

}
