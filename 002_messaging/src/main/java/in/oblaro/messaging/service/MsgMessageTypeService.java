/*
 * Message types use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgMessageType;

public interface MsgMessageTypeService  extends MsgGenericService<MsgMessageType> {

}
