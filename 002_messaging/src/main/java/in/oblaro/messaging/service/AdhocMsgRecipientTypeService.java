/*
 * Ad hoc recipient types use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.AdhocMsgRecipientType;

public interface AdhocMsgRecipientTypeService extends MsgGenericService<AdhocMsgRecipientType> {

}
