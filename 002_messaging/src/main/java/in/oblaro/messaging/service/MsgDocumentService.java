/*
 * Message documents use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgDocument;

public interface MsgDocumentService extends MsgGenericService<MsgDocument>{

}
