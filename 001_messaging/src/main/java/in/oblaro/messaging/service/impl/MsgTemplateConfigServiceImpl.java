package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgTemplateConfigDAO;
import in.oblaro.messaging.dao.MsgTemplateReviewCommentDAO;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;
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

/**
 * Registered under this bean name, which differs from the default name derived from the class, so
 * by-name injection must use it.
 */
@Service("messageTemplateConfigService")
public class MsgTemplateConfigServiceImpl extends MsgGenericServiceImpl<MsgTemplateConfig>
        implements MsgTemplateConfigService {

    @Autowired
    private MsgTemplateConfigDAO msgTemplateConfigDAO;
    @Autowired
    private MsgTemplateReviewCommentDAO msgTemplateReviewCommentDAO;

    @Override
    public MsgGenericDAO<MsgTemplateConfig, Long> getBaseDAO() {
        // Raw, unchecked cast. A DAO whose entity or id type does not match MsgTemplateConfig and
        // Long would fail only when the returned DAO is used.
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
        // Both writes share one read-write transaction. The review comment is inserted before the
        // template is updated, and a runtime exception from either rolls back both.
        this.msgTemplateReviewCommentDAO.create(msgTemplateReviewComment);
        this.msgTemplateConfigDAO.update(msgTemplateConfig);
    }

    @Override
    public Long create(MsgTemplateConfig entity, List<WSDocument> wsDocuments) throws ValidationException {
        return null;
    }

    @Override
    public MsgTemplateConfig update(MsgTemplateConfig entity, List<WSDocument> wsDocuments) throws ValidationException {
        return null;
    }

    @Override
    public List<WSDocument> findStaticDocuments(MsgTemplateConfig msgTemplateConfig) {
        return new ArrayList<>();
    }

    @Override
    public Long deleteStaticDoc(Long templateConfigDocId) {
        return null;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(String searchString, Long msgCatagoryId,
            Long receipientTypeId, Boolean availableForAdhoc) {
        return this.msgTemplateConfigDAO.findByMsgCatagoryAndReceipientType(searchString, msgCatagoryId, receipientTypeId,
                availableForAdhoc);

    }

    @Override
    public MsgTemplateConfig findByMsgTemplateCode(String msgCode) {
        return null;
    }

    @Override
    public void deleteAllStaticDoc(Long msgTemplateConfigId) {
    }

    @Override
    public Long findBymsgRecipientTypeCode(String msgRecipientTypeCode) {
        return null;
    }

    @Override
    public MsgTemplateConfig findActiveTemplateByCode(String code) {
        return null;
    }

    @Override
    public List<MsgTemplateConfig> findMsgTemplateConfigName(String qry) {
        return new ArrayList<>();
    }

    @Override
    public List<MsgTemplateConfig> findByMsgRecipientCode(String msgRecipientCode) {
        return null;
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
