/*
 * Data access for MsgRecipientDocuments entities keyed by Long, with lookups by recipient-type log
 * id and recipient id.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgRecipientDocuments;

import java.util.List;

public interface MsgRecipientDocumentsDAO extends MsgGenericDAO<MsgRecipientDocuments, Long> {
    List<MsgRecipientDocuments> findByRecipientTypeLogIdAndRecipientId(Long recipientTypeLogId, Long recipientId);

    /**
     * Adding a document id to the same two keys narrows the result to a single record.
     */
    MsgRecipientDocuments findByMsgRcpntTypeLogIdAndRcpntIdAndDocId(Long msgRcpntTypeLogId, Long recipientId, Long docId);
}
