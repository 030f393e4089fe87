package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.SysMsgEvtRecipientDoc;

import java.util.List;

/**
 * Data access object interface for SysMsgEvtRecipientDoc entity
 *
 */
public interface SysMsgEvtRecipientDocDAO
        extends MsgGenericDAO<SysMsgEvtRecipientDoc, Long> {

    /**
     * Returns the name of the document type linked to the given document id.
     */
    public String findDocTypeName(Long docId);

    /**
     * Utility method for the retrieving all records of corresponding a entity
     * attribute
     *
     * @param recipientDefaultConfigId
     * @return
     */
    public List<SysMsgEvtRecipientDoc> findAllByRecipientDefaultConfigId(
            Long recipientDefaultConfigId);
}
