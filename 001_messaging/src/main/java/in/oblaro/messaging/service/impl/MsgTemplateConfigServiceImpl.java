/*
 * Service for message template configurations; it forwards queries to MsgTemplateConfigDAO inside
 * Spring transactions and maps a config's static document links to and from WSDocument. create and
 * update first add one TemplateConfigDocuments to the config's collection for each WSDocument,
 * then pass the config to the DAO; findStaticDocuments does the reverse mapping. Links are removed
 * singly or for a whole config through TemplateConfigDocumentsDAO. Review stores a comment and the
 * updated config in one transaction.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgTemplateConfigDAO;
import in.oblaro.messaging.dao.MsgTemplateReviewCommentDAO;
import in.oblaro.messaging.dao.TemplateConfigDocumentsDAO;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;
import in.oblaro.messaging.entity.TemplateConfigDocuments;
import in.oblaro.messaging.exception.ValidationException;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.wsentity.WSDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("messageTemplateConfigService")
public class MsgTemplateConfigServiceImpl extends MsgGenericServiceImpl<MsgTemplateConfig>
        implements MsgTemplateConfigService {

    @Autowired
    private MsgTemplateConfigDAO msgTemplateConfigDAO;
    @Autowired
    private MsgTemplateReviewCommentDAO msgTemplateReviewCommentDAO;
    @Autowired
    private TemplateConfigDocumentsDAO templateConfigDocumentsDAO;

    /**
     * The raw cast hands the template config DAO to the generic base service, so the inherited
     * operations run against it.
     */
    @Override
    public MsgGenericDAO<MsgTemplateConfig, Long> getBaseDAO() {
        return (MsgGenericDAO) msgTemplateConfigDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findByMsgCatagoryId(Long msgCatagoryId, Boolean availableForAdhoc) {
        return this.msgTemplateConfigDAO.findByMsgCatagoryId(msgCatagoryId, availableForAdhoc);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(Long msgCatagoryId, Long receipientTypeId,
            Boolean availableForAdhoc, Boolean WhetherEnabled) {
        return msgTemplateConfigDAO.findByMsgCatagoryAndReceipientType(msgCatagoryId, receipientTypeId,
                availableForAdhoc, null);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void reviewMessageTemplateConfig(MsgTemplateConfig msgTemplateConfig,
            MsgTemplateReviewComment msgTemplateReviewComment) {
        // Both writes share one transaction; if the update throws a runtime exception, the new
        // comment is rolled back with it.
        this.msgTemplateReviewCommentDAO.create(msgTemplateReviewComment);
        this.msgTemplateConfigDAO.update(msgTemplateConfig);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(MsgTemplateConfig entity, List<WSDocument> wsDocuments) throws ValidationException {
        // The links are attached before the DAO call, so they are part of the entity that create
        // receives.
        fillStaticDocuments(entity, wsDocuments);
        return msgTemplateConfigDAO.create(entity);
    }

    /**
     * The static documents sent replace the stored ones (orphanRemoval on the config's set).
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public MsgTemplateConfig update(MsgTemplateConfig entity, List<WSDocument> wsDocuments) throws ValidationException {
        // fillStaticDocuments only appends to the entity's current collection, and each link
        // carries templateConfigDocId as its id.
        fillStaticDocuments(entity, wsDocuments);
        return msgTemplateConfigDAO.update(entity);
    }

    /**
     * A static document of the form is an ERP document (id) linked to the config
     * (templateConfigDocId, set once the link is stored).
     */
    private void fillStaticDocuments(MsgTemplateConfig msgTemplateConfig, List<WSDocument> wsDocuments) {
        // A null list leaves the collection untouched, and an empty list adds nothing.
        if (wsDocuments == null) {
            return;
        }
        for (WSDocument wsDocument : wsDocuments) {
            TemplateConfigDocuments templateConfigDocument = new TemplateConfigDocuments();
            // The link id comes from templateConfigDocId, while documentId holds the ERP document
            // id. For example, WSDocument(id 12, templateConfigDocId 5) becomes link 5 pointing at
            // document 12.
            templateConfigDocument.setId(wsDocument.getTemplateConfigDocId());
            templateConfigDocument.setDocumentId(wsDocument.getId());
            // The back-reference ties each link to the config it is added to.
            templateConfigDocument.setMsgTemplateConfig(msgTemplateConfig);
            // The config's collection must already be non-null, or this throws.
            msgTemplateConfig.getTemplateConfigDocuments().add(templateConfigDocument);
        }
    }

    @Override
    public List<WSDocument> findStaticDocuments(MsgTemplateConfig msgTemplateConfig) {
        List<WSDocument> wsDocuments = new ArrayList<>();
        // Output order follows the iteration order of the config's collection, and an empty
        // collection yields an empty list.
        for (TemplateConfigDocuments templateConfigDocument : msgTemplateConfig.getTemplateConfigDocuments()) {
            WSDocument wsDocument = new WSDocument();
            wsDocument.setId(templateConfigDocument.getDocumentId());
            // The link id is copied back, so a later update keeps the same link.
            wsDocument.setTemplateConfigDocId(templateConfigDocument.getId());
            wsDocuments.add(wsDocument);
        }
        return wsDocuments;
    }

    /**
     * Removes one static document link and returns its id.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long deleteStaticDoc(Long templateConfigDocId) {
        // The link is loaded by id and then deleted; the id passed in is returned unchanged.
        templateConfigDocumentsDAO.delete(templateConfigDocumentsDAO.get(templateConfigDocId));
        return templateConfigDocId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(String searchString, Long msgCatagoryId,
            Long receipientTypeId, Boolean availableForAdhoc) {
        // This overload adds a search string to the category, recipient type and adhoc filters.
        return this.msgTemplateConfigDAO.findByMsgCatagoryAndReceipientType(searchString, msgCatagoryId, receipientTypeId,
                availableForAdhoc);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MsgTemplateConfig findByMsgTemplateCode(String msgCode) {
        // Looks up a single config by its code.
        return msgTemplateConfigDAO.findByCode(msgCode);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteAllStaticDoc(Long msgTemplateConfigId) {
        // Finds all links of the config and removes them in one DAO call.
        templateConfigDocumentsDAO.deleteAllInstance(templateConfigDocumentsDAO.findByMsgTemplateConfigId(msgTemplateConfigId));
    }

    /**
     * The id of the recipient type with this code; null when there is none.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findBymsgRecipientTypeCode(String msgRecipientTypeCode) {
        // Looks up the recipient type by its code.
        MsgRecipientType msgRecipientType = msgTemplateConfigDAO.findBymsgRecipientTypeCode(msgRecipientTypeCode);
        // No match gives null rather than an exception; a match gives just the type's id.
        return msgRecipientType == null ? null : msgRecipientType.getId();
    }

    @Override
    public MsgTemplateConfig findActiveTemplateByCode(String code) {
        return null;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findMsgTemplateConfigName(String qry) {
        // The query text is passed through as given.
        return msgTemplateConfigDAO.findMsgTemplateConfigName(qry);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findByMsgRecipientCode(String msgRecipientCode) {
        // Selects configs by recipient code, inside a read-only transaction.
        return msgTemplateConfigDAO.findByMsgRecipientCode(msgRecipientCode);
    }

    @Override
    public Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode) {
        return null;
    }

    @Override
    public Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode,
            List<Long> msgTemplateIds) {
        return null;
    }

    @Override
    public MsgTemplateConfig findMsgTemplateByReciepntCodeAndTemplateName(String msgRecipientCode, String templateName) {
        return null;
    }

}
