/*
 * Recipient documents: generic CRUD, lookup by recipient type log id and recipient id, and an
 * existence check over three ids.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgRecipientDocuments;

import java.util.List;

public interface MsgRecipientDocumentsService extends MsgGenericService<MsgRecipientDocuments> {

	List<MsgRecipientDocuments> findByRecipientTypeLogIdAndRecipientId(Long recipientTypeLogId, Long recipientId);

	/**
	 * Returns a Boolean object rather than a primitive.
	 */
	Boolean checkWhetherDocAlreadyExist(Long docTypeId,Long docId,Long recpntDocId);

}
