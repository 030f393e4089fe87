/*
 * Message error records use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgErrors;

public interface MsgErrorsService extends MsgGenericService<MsgErrors> {

}
