/*
 * Exposes a JAX-RS REST resource, guarded by Spring Security authority checks, for listing,
 * reading, creating, updating, reviewing and deleting message template configurations. Most
 * endpoints convert between web-service objects and entities with the Dozer mapper, point each
 * child template back at its parent config, and add dynamic document references through
 * fillDyanamicDocuments before handing the entity to MsgTemplateConfigService together with the
 * request's static documents. The update paths then compare stored template ids with those in the
 * request and may delete stored templates the request no longer carries. The ad hoc creation path
 * generates its own code and name and, depending on the first template's delivery mode, appends
 * extra templates for other delivery modes or strips HTML from push content before saving.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.MsgCategory;
import in.oblaro.messaging.entity.MsgEventConfig;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.MsgTemplateConfigDoc;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDoc;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.service.MsgCategoryService;
import in.oblaro.messaging.service.MsgEventConfigService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.service.MsgTemplateService;
import in.oblaro.messaging.service.SysMsgEvtRecipientDocService;
import in.oblaro.messaging.wsentity.WSAnnouncementMsgTemplateConfig;
import in.oblaro.messaging.wsentity.WSMsgDeliveryMode;
import in.oblaro.messaging.wsentity.WSMsgTemplate;
import in.oblaro.messaging.wsentity.WSMsgTemplateApproval;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfig;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfigDoc;
import in.oblaro.messaging.wsentity.WSMsgTemplateReviewComment;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed component served under the msgTemplateConfigResource path; every endpoint
 * requires the COREERP authority, and createTemplateConfigForAdhoc also accepts PUBLIC.
 */
@Component
@Path(value = "/msgTemplateConfigResource/")
public class MsgTemplateConfigResource {

    @Autowired
    MsgTemplateConfigService msgTemplateConfigService;

    @Autowired
    SysMsgEvtRecipientDocService sysMsgEvtRecipientDocService;

    /**
     * Dozer mapper shared by the endpoints to copy matching properties between web-service objects
     * and entities in both directions.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    MsgEventConfigService msgEventConfigService;

    @Autowired
    MsgCategoryService msgCategoryService;

    @Autowired
    MsgTemplateService msgTemplateService;

    /**
     * Returns name/value pairs for the configs of one category, mapped one by one with Dozer; the
     * adhoc flag is passed to the service unchanged, and the order is whatever the service
     * returns.
     */
    @GET
    @Path("findByMsgCatagoryId")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByMsgCatagoryId(@QueryParam("msgCatagoryId") Long msgCatagoryId,
            @QueryParam("availableForAdhoc") Boolean availableForAdhoc) {
        List<MsgTemplateConfig> msgTemplateConfigs = msgTemplateConfigService.findByMsgCatagoryId(msgCatagoryId, availableForAdhoc);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        for (MsgTemplateConfig msgTemplateConfig : msgTemplateConfigs) {
            WSNameValue wsNameValue = mapper.map(msgTemplateConfig, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Overloads the Java name of the endpoint above but is served on its own path; searches
     * announcement configs by text and recipient type and maps each to the announcement response
     * shape.
     */
    @GET
    @Path("findByReceipientTypeId")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSAnnouncementMsgTemplateConfig> findByMsgCatagoryId(@QueryParam("searchString") String searchString, @QueryParam("msgRecipientTypeId") Long msgRecipientTypeId) {
        // The category is fixed to the one whose sub-category code is ANNOUNCEMENTS; the caller
        // can only narrow that set by search text and recipient type.
        MsgCategory msgCategory = msgCategoryService.findbySubCategoryCode("ANNOUNCEMENTS");
        List<MsgTemplateConfig> msgTemplateConfigs = msgTemplateConfigService.findByMsgCatagoryAndReceipientType(searchString, msgCategory.getId(), msgRecipientTypeId, true);
        List<WSAnnouncementMsgTemplateConfig> templateConfigs = new ArrayList<WSAnnouncementMsgTemplateConfig>();
        for (MsgTemplateConfig msgTemplateConfig : msgTemplateConfigs) {
            WSAnnouncementMsgTemplateConfig templateConfig = mapper.map(msgTemplateConfig, WSAnnouncementMsgTemplateConfig.class);
            templateConfigs.add(templateConfig);
        }
        return templateConfigs;
    }

    @POST
    @Path("create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSMsgTemplateConfig wsMsgTemplateConfig) {
        // Dozer builds the entity and its child templates from the request; the fields below are
        // then set explicitly.
        MsgTemplateConfig msgTemplateConfig = mapper.map(wsMsgTemplateConfig, MsgTemplateConfig.class);
        // The language id and value are copied by hand only when present, so a null in the request
        // leaves whatever the mapper produced.
        if (wsMsgTemplateConfig.getTemplatelanguageId() != null) {
            msgTemplateConfig.setTemplateLanguageId(wsMsgTemplateConfig.getTemplatelanguageId());
        }
        if (wsMsgTemplateConfig.getTemplatelanguageValue() != null) {
            msgTemplateConfig.setTemplateLanguageValue(wsMsgTemplateConfig.getTemplatelanguageValue());
        }
        // Each mapped template gets a back-reference to its parent config so the pair is saved as
        // linked entities.
        for (MsgTemplate msgTemplate : msgTemplateConfig.getMsgTemplates()) {
            msgTemplate.setMsgTemplateConfig(msgTemplateConfig);
        }
        fillDyanamicDocuments(wsMsgTemplateConfig, msgTemplateConfig);
        // Static documents travel separately from the entity; the returned Long is whatever the
        // service's create yields.
        return msgTemplateConfigService.create(msgTemplateConfig, wsMsgTemplateConfig.getStaticDocuments());
    }

    @POST
    @Path("update")
    @Consumes(MediaType.APPLICATION_JSON)

    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSMsgTemplateConfig wsMsgTemplateConfig) {
        // Same mapping, language copy and back-linking as create, followed by a save through the
        // service and a cleanup of dropped templates.
        MsgTemplateConfig msgTemplateConfig = mapper.map(wsMsgTemplateConfig, MsgTemplateConfig.class);
        if (wsMsgTemplateConfig.getTemplatelanguageId() != null) {
            msgTemplateConfig.setTemplateLanguageId(wsMsgTemplateConfig.getTemplatelanguageId());
        }

        if (wsMsgTemplateConfig.getTemplatelanguageValue() != null) {
            msgTemplateConfig.setTemplateLanguageValue(wsMsgTemplateConfig.getTemplatelanguageValue());
        }
        for (MsgTemplate msgTemplate : msgTemplateConfig.getMsgTemplates()) {
            msgTemplate.setMsgTemplateConfig(msgTemplateConfig);
        }
        fillDyanamicDocuments(wsMsgTemplateConfig, msgTemplateConfig);
        msgTemplateConfigService.update(msgTemplateConfig, wsMsgTemplateConfig.getStaticDocuments());

        // Delete stored templates that are no longer sent from the UI
        List<MsgTemplate> msgTemplates = msgTemplateService.findByMsgTemplateConfigId(msgTemplateConfig.getId());
        // Collects the ids of templates now stored for this config, to compare with those sent in
        // the request.
        Set<Long> msgTemplateIdsFromDB = new HashSet(0);
        Set<Long> msgTemplateIdsFromUI = new HashSet(0);
        // Counts every template in the request, including new ones that carry no id yet, while the
        // UI id set holds only existing ids.
        Long totalNoOfTemplateFromUI = 0L;
        for (MsgTemplate msgTemplate : msgTemplateConfig.getMsgTemplates()) {
            if (msgTemplate.getId() != null) {
                msgTemplateIdsFromUI.add(msgTemplate.getId());
            }
            totalNoOfTemplateFromUI++;
        }
        for (MsgTemplate msgTemplate : msgTemplates) {
            msgTemplateIdsFromDB.add(msgTemplate.getId());
        }
        // Example: stored ids are {10, 11, 12} and the request sends templates with ids 10 and 12,
        // so the count is 2; 3 > 2, removeAll leaves {11}, and template 11 is deleted.
        if (msgTemplateIdsFromDB.size() > totalNoOfTemplateFromUI) {
            msgTemplateIdsFromDB.removeAll(msgTemplateIdsFromUI);
            if (msgTemplateIdsFromDB.size() > 0) {
                for (Long id : msgTemplateIdsFromDB) {
                    msgTemplateService.delete(id);
                }
            }
        }

    }

    /**
     * Maps the stored config to its response shape, then builds the document list by hand because
     * each entry needs a type name looked up through the recipient-doc service.
     */
    @GET
    @Path("findbyId")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Consumes(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSMsgTemplateConfig findbyId(@QueryParam("id") Long templateConfigId) {
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findById(templateConfigId);
        WSMsgTemplateConfig wsmsgTemplateConfig = mapper.map(msgTemplateConfig, WSMsgTemplateConfig.class);
        Set<MsgTemplateConfigDoc> msgTemplateConfigDocs = msgTemplateConfig.getMsgTemplateConfigDocs();
        List<WSMsgTemplateConfigDoc> documents = new ArrayList<WSMsgTemplateConfigDoc>();
        // One lookup per attached document; the list order follows the iteration order of the
        // entity's document set.
        for (MsgTemplateConfigDoc msgTemplateConfigDoc : msgTemplateConfigDocs) {
            WSMsgTemplateConfigDoc doc = new WSMsgTemplateConfigDoc();
            doc.setId(msgTemplateConfigDoc.getId());
            doc.setDocumentId(msgTemplateConfigDoc.getSysMsgEvtRecipientDoc().getId());
            String typeName = sysMsgEvtRecipientDocService.findDocTypeName(msgTemplateConfigDoc.getSysMsgEvtRecipientDoc().getDocTypeId());
            doc.setDocumentName(typeName);
            documents.add(doc);
        }
        wsmsgTemplateConfig.setDocuments(documents);

        // Static documents are fetched from the service separately rather than read from the
        // mapped entity.
        wsmsgTemplateConfig.setStaticDocuments(msgTemplateConfigService.findStaticDocuments(msgTemplateConfig));

        return wsmsgTemplateConfig;

    }

    /**
     * Turns the request's document references into MsgTemplateConfigDoc entities on the config;
     * when the request has no document list, the config's documents are left as the mapper set
     * them.
     */
    private void fillDyanamicDocuments(WSMsgTemplateConfig wsMsgTemplateConfig, MsgTemplateConfig msgTemplateConfig) {
        List<WSMsgTemplateConfigDoc> docuemnts = wsMsgTemplateConfig.getDocuments();
        if (docuemnts != null) {
            Set<MsgTemplateConfigDoc> msgTemplateConfigDocs = msgTemplateConfig.getMsgTemplateConfigDocs();
            for (WSMsgTemplateConfigDoc doc : docuemnts) {
                // Each entry keeps its id, so an existing link is updated rather than recreated,
                // and refers to its recipient document through a new object that carries only that
                // document's id.
                MsgTemplateConfigDoc msgTemplateConfigDoc = new MsgTemplateConfigDoc();
                msgTemplateConfigDoc.setId(doc.getId());
                SysMsgEvtRecipientDoc sysMsgEvtRecipientDoc = new SysMsgEvtRecipientDoc();
                sysMsgEvtRecipientDoc.setId(doc.getDocumentId());
                msgTemplateConfigDoc.setSysMsgEvtRecipientDoc(sysMsgEvtRecipientDoc);
                msgTemplateConfigDoc.setMsgTemplateConfig(msgTemplateConfig);
                // Adds to the set returned by the entity itself, so documents the mapper already
                // placed there stay alongside the new ones.
                msgTemplateConfigDocs.add(msgTemplateConfigDoc);
            }
            msgTemplateConfig.setMsgTemplateConfigDocs(msgTemplateConfigDocs);
        }

    }

    /**
     * Deletes a configuration only after two guards pass: its code is not in a fixed list of
     * protected codes, and no event configuration refers to it.
     */
    @DELETE
    @Path("delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("id") Long id) {
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findById(id);
        String templateCode = msgTemplateConfig.getCode();
        // Codes are compared without regard to case; a match on any entry of this chain throws the
        // same in-use error that a referenced template gets.
        if (templateCode.equalsIgnoreCase("Committeebe539740-692d-4ae1-bc17-338c4002874d")) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        } else if (templateCode.equalsIgnoreCase("EnquirerTemplatebe539740-692d-4ae1-bc17-338c4002874d")) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        } else if (templateCode.equalsIgnoreCase("ApplicantTemplatebe539740-692d-4ae1-bc17-338c4002874d")) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        } else if (templateCode.equalsIgnoreCase("UserTemplatebe539740-692d-4ae1-bc17-338c4002874d")) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        } else if (templateCode.equalsIgnoreCase("StudentTemplatebe539740-692d-4ae1-bc17-338c4002874d")) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        } else if (templateCode.equalsIgnoreCase("FacultyTemplatebe539740-692d-4ae1-bc17-338c4002874d")) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        } else if (templateCode.equalsIgnoreCase("CourseDashletTemplatebe539740-692d-4ae1-bc17-338c4002874d")) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        } else if (templateCode.equalsIgnoreCase("PlacementJobTemplatebe539740-692d-4ae1-bc17-338c4002874d")) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        } else if (templateCode.equalsIgnoreCase("PlacementRecruitmentTemplatebe539740-692d-4ae1-bc17-338c4002874d")) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        }
        // Both a null and an empty list of referring events let the deletion go ahead.
        List<MsgEventConfig> refferedEvents = msgEventConfigService.findAllByTemplateConfigId(id);
        if (refferedEvents != null && refferedEvents.size() > 0) {
            throw new MessageCentralException("CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE");
        }
        msgTemplateConfigService.delete(id);
    }

    /**
     * Records a review: the comment's template status is copied onto the stored config, and both
     * objects go to the service together; true is returned once the service call completes.
     */
    @POST
    @Path("reviewMessageTemplateConfig")
    @Consumes(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean reviewMessageTemplateConfig(WSMsgTemplateReviewComment wsMsgTemplateReviewComment) {
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findById(wsMsgTemplateReviewComment.getMsgTemplateConfigId());
        MsgTemplateReviewComment msgTemplateReviewComment = mapper.map(wsMsgTemplateReviewComment, MsgTemplateReviewComment.class);
        msgTemplateConfig.setStatus(msgTemplateReviewComment.getTemplateStatus());

        msgTemplateConfigService.reviewMessageTemplateConfig(msgTemplateConfig, msgTemplateReviewComment);

        return true;
    }

    /**
     * Served at updateApprovalStatus; overwrites the status, author id and author name of the
     * stored config with the request values and saves it through the single-argument update, which
     * takes no static documents.
     */
    @POST
    @Path("updateApprovalStatus")
    @Consumes(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean submitForApproval(WSMsgTemplateApproval wsMsgTemplateApproval) {
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findById(wsMsgTemplateApproval.getMsgTemplateConfigId());
        msgTemplateConfig.setStatus(wsMsgTemplateApproval.getTemplateStatus());
        msgTemplateConfig.setAuthorId(wsMsgTemplateApproval.getAuthorId());
        msgTemplateConfig.setAuthorName(wsMsgTemplateApproval.getAuthorName());
        msgTemplateConfigService.update(msgTemplateConfig);

        return true;
    }

    /**
     * Reads the document id from a form parameter even though the verb is DELETE, and returns the
     * Long the service gives back.
     */
    @DELETE
    @Path("deleteStaticDoc")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long deleteStaticDoc(@FormParam("templateConfigDocId") Long templateConfigDocId) {
        Long id = msgTemplateConfigService.deleteStaticDoc(templateConfigDocId);
        return id;
    }

    /**
     * Looks a configuration up by its code and returns it in the announcement response shape.
     */
    @GET
    @Path("findBymsgTemplateCode")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Consumes(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSAnnouncementMsgTemplateConfig findBymsgTemplateCode(@QueryParam("msgCode") String msgCode) {
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findByMsgTemplateCode(msgCode);
        WSAnnouncementMsgTemplateConfig templateConfig = mapper.map(msgTemplateConfig, WSAnnouncementMsgTemplateConfig.class);
        return templateConfig;

    }

    /**
     * Replaces the committee config's templates: all stored templates are removed first, an
     * internal-message copy is added for Email, static documents are cleared, and the rebuilt
     * entity is saved like a normal update.
     */
    @POST
    @Path("updateForCommittee")
    @Consumes(MediaType.APPLICATION_JSON)

    @PreAuthorize("hasAuthority('COREERP')")
    public void updateForCommittee(WSMsgTemplateConfig wsMsgTemplateConfig) {
        List<MsgTemplate> msgTemplatesObjs = msgTemplateService.findByMsgTemplateConfigId(wsMsgTemplateConfig.getId());
        if (msgTemplatesObjs.size() > 0) {
            msgTemplateService.deleteAllInstance(msgTemplatesObjs);
        }
        // Only the first template in the request is checked, with an exact, case-sensitive match;
        // an empty template list makes iterator().next() throw NoSuchElementException.
        if (wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgDeliveryMode().getCode().equals("Email")) {
            WSMsgTemplate msgTemplate = new WSMsgTemplate();
            WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
            msgTemplate.setMsgContent(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgContent());
            msgTemplate.setSubjectLine((wsMsgTemplateConfig.getMessageTemplates().iterator().next().getSubjectLine()));
            // The added copy reuses the first template's content and subject, and its delivery
            // mode is set to code SYS_INTERNAL_MSG with id 4 and both support flags on.
            msgDeliveryMode.setCode("SYS_INTERNAL_MSG");
            msgDeliveryMode.setWhetherAttachmentSupported(true);
            msgDeliveryMode.setWhetherMsgSubjAvail(true);
            msgDeliveryMode.setId(4L);
            msgTemplate.setMsgDeliveryMode(msgDeliveryMode);
            // The copy is appended to the request's own list, and the same list is set back on the
            // request before mapping.
            List<WSMsgTemplate> list = wsMsgTemplateConfig.getMessageTemplates();
            list.add(msgTemplate);
            wsMsgTemplateConfig.setMessageTemplates(list);

        }
        // Runs before mapping and saving, so removing the stored static documents comes ahead of
        // the update that receives the request's static documents.
        msgTemplateConfigService.deleteAllStaticDoc(wsMsgTemplateConfig.getId());
        // From here the steps match update: map, link each template to its parent, add dynamic
        // documents, save, then delete stored templates that were dropped.
        MsgTemplateConfig msgTemplateConfig = mapper.map(wsMsgTemplateConfig, MsgTemplateConfig.class);
        for (MsgTemplate msgTemplate : msgTemplateConfig.getMsgTemplates()) {
            msgTemplate.setMsgTemplateConfig(msgTemplateConfig);
        }
        fillDyanamicDocuments(wsMsgTemplateConfig, msgTemplateConfig);
        msgTemplateConfigService.update(msgTemplateConfig, wsMsgTemplateConfig.getStaticDocuments());

        // Delete stored templates that are no longer sent from the UI
        List<MsgTemplate> msgTemplates = msgTemplateService.findByMsgTemplateConfigId(msgTemplateConfig.getId());
        Set<Long> msgTemplateIdsFromDB = new HashSet(0);
        Set<Long> msgTemplateIdsFromUI = new HashSet(0);
        Long totalNoOfTemplateFromUI = 0L;
        for (MsgTemplate msgTemplate : msgTemplateConfig.getMsgTemplates()) {
            if (msgTemplate.getId() != null) {
                msgTemplateIdsFromUI.add(msgTemplate.getId());
            }
            totalNoOfTemplateFromUI++;
        }
        for (MsgTemplate msgTemplate : msgTemplates) {
            msgTemplateIdsFromDB.add(msgTemplate.getId());
        }
        // Uses the same count-and-difference rule as update, applied to the list stored after the
        // save.
        if (msgTemplateIdsFromDB.size() > totalNoOfTemplateFromUI) {
            msgTemplateIdsFromDB.removeAll(msgTemplateIdsFromUI);
            if (msgTemplateIdsFromDB.size() > 0) {
                for (Long id : msgTemplateIdsFromDB) {
                    msgTemplateService.delete(id);
                }
            }
        }

    }

    /**
     * Creates a new config from a caller-supplied template set; the PUBLIC authority is also
     * accepted here.
     */
    @POST
    @Path("createTemplateConfigForAdhoc")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long createTemplateConfigForAdhoc(WSMsgTemplateConfig wsMsgTemplateConfig) {
        // Any code or name sent by the caller is replaced; with a random UUID u, the code becomes
        // "Templatebe539740-" + u and the name "Template" + u.
        String uniqueKey = UUID.randomUUID().toString();
        wsMsgTemplateConfig.setCode("Templatebe539740-" + uniqueKey);
        wsMsgTemplateConfig.setTemplateConfigName("Template" + uniqueKey);
        // The branch depends only on the first template's delivery mode code with exact matching;
        // codes other than the three tested leave the template list unchanged.
        if (wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgDeliveryMode().getCode().equals("Email")) {
            WSMsgTemplate msgTemplate = new WSMsgTemplate();
            WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
            msgTemplate.setMsgContent(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgContent());
            msgTemplate.setSubjectLine((wsMsgTemplateConfig.getMessageTemplates().iterator().next().getSubjectLine()));
            msgDeliveryMode.setCode("SYS_INTERNAL_MSG");
            msgDeliveryMode.setWhetherAttachmentSupported(true);
            msgDeliveryMode.setWhetherMsgSubjAvail(true);
            msgDeliveryMode.setId(4L);
            msgTemplate.setMsgDeliveryMode(msgDeliveryMode);
            List<WSMsgTemplate> list = wsMsgTemplateConfig.getMessageTemplates();
            list.add(msgTemplate);
            wsMsgTemplateConfig.setMessageTemplates(list);

        } else if (wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgDeliveryMode().getCode().equals("PUSH_NOTIFICATION")) {
            List<WSMsgTemplate> pesList = wsMsgTemplateConfig.getMessageTemplates();
            addedPushAndEmailAndSIN(pesList, wsMsgTemplateConfig);
        } else if (wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgDeliveryMode().getCode().equals("PUSH_NOTIFICATION_ONLY")) {
            List<WSMsgTemplate> pushList = wsMsgTemplateConfig.getMessageTemplates();

            // Push notifications carry plain text: strip HTML tags and non-breaking spaces
            for (WSMsgTemplate wsMsgTemplate : pushList) {
                if (wsMsgTemplate.getMsgDeliveryMode() != null && "PUSH_NOTIFICATION_ONLY".equals(wsMsgTemplate.getMsgDeliveryMode().getCode())) {
                    byte[] contentArray = wsMsgTemplate.getMsgContent();
                    if (contentArray != null) {
                        String contentObj = new String(contentArray, StandardCharsets.UTF_8);
                        // The regex removes each shortest run from '<' to '>' on one line, then
                        // &nbsp; becomes a space and the text is trimmed: "<p>Hi&nbsp;there</p>\n"
                        // becomes "Hi&nbsp;there\n", then "Hi there\n", then "Hi there".
                        wsMsgTemplate.setMsgContent(contentObj.replaceAll("\\<.*?\\>", "").replace("&nbsp;", " ")
                                .trim().getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
        // Mapping happens after all list changes so the added templates and cleaned content reach
        // the entity.
        MsgTemplateConfig msgTemplateConfig = mapper.map(wsMsgTemplateConfig, MsgTemplateConfig.class);
        for (MsgTemplate msgTemplate : msgTemplateConfig.getMsgTemplates()) {
            msgTemplate.setMsgTemplateConfig(msgTemplateConfig);
        }
        fillDyanamicDocuments(wsMsgTemplateConfig, msgTemplateConfig);
        // The service's create result is returned as the new configuration's id.
        Long templateId = msgTemplateConfigService.create(msgTemplateConfig, wsMsgTemplateConfig.getStaticDocuments());
        return templateId;
    }

    /**
     * Appends two copies of the first template, an internal message with mode id 4 and an EMAIL
     * one with mode id 1, then strips HTML from templates in PUSH_NOTIFICATION mode.
     */
    private void addedPushAndEmailAndSIN(List<WSMsgTemplate> pesList, WSMsgTemplateConfig wsMsgTemplateConfig) {
        WSMsgTemplate msgTemplate = new WSMsgTemplate();
        WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
        // Both copies take content and subject from the first template before any stripping, and
        // because the push template later receives a new byte array, the copies keep the original
        // markup.
        msgTemplate.setMsgContent(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgContent());
        msgTemplate.setSubjectLine((wsMsgTemplateConfig.getMessageTemplates().iterator().next().getSubjectLine()));
        msgDeliveryMode.setCode("SYS_INTERNAL_MSG");
        msgDeliveryMode.setWhetherAttachmentSupported(true);
        msgDeliveryMode.setWhetherMsgSubjAvail(true);
        msgDeliveryMode.setId(4L);
        msgTemplate.setMsgDeliveryMode(msgDeliveryMode);
        pesList.add(msgTemplate);

        WSMsgTemplate emailMsgTemplate = new WSMsgTemplate();
        WSMsgDeliveryMode emailMsgDeliveryMode = new WSMsgDeliveryMode();
        emailMsgTemplate.setMsgContent(wsMsgTemplateConfig.getMessageTemplates().iterator().next().getMsgContent());
        emailMsgTemplate.setSubjectLine((wsMsgTemplateConfig.getMessageTemplates().iterator().next().getSubjectLine()));
        emailMsgDeliveryMode.setCode("EMAIL");
        emailMsgDeliveryMode.setWhetherAttachmentSupported(true);
        emailMsgDeliveryMode.setWhetherMsgSubjAvail(true);
        emailMsgDeliveryMode.setId(1L);
        emailMsgTemplate.setMsgDeliveryMode(emailMsgDeliveryMode);
        pesList.add(emailMsgTemplate);

        // pesList is the request's own list, so this sets the same list back.
        wsMsgTemplateConfig.setMessageTemplates(pesList);

        List<WSMsgTemplate> pushList = wsMsgTemplateConfig.getMessageTemplates();
        for (WSMsgTemplate wsMsgTemplate : pushList) {
            // Only templates whose mode code is exactly PUSH_NOTIFICATION are cleaned; the two
            // copies added above carry other codes and are skipped.
            if (wsMsgTemplate.getMsgDeliveryMode() != null && ("PUSH_NOTIFICATION".equals(wsMsgTemplate.getMsgDeliveryMode().getCode()))) {

                byte[] contentArray = wsMsgTemplate.getMsgContent();
                if (contentArray != null) {
                    String contentObj = new String(contentArray);
                    // Applies the same tag, &nbsp; and trim cleanup as the PUSH_NOTIFICATION_ONLY
                    // branch.
                    wsMsgTemplate.setMsgContent(contentObj.replaceAll("\\<.*?\\>", "").replace("&nbsp;", " ")
                            .trim().getBytes());
                }
            }
        }

    }

    /**
     * Passes the recipient type code straight to the service and returns the Long it gives.
     */
    @GET
    @Path("findBymsgRecipientTypeCode")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Consumes(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long findBymsgRecipientTypeCode(@QueryParam("msgRecipientTypeCode") String msgRecipientTypeCode) {
        return msgTemplateConfigService.findBymsgRecipientTypeCode(msgRecipientTypeCode);
    }

    /**
     * Builds name/value pairs by hand rather than with Dozer: code and id come from the config,
     * and the value is its template config name.
     */
    @GET
    @Path("findMsgTemplateConfigName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findMsgTemplateConfigName(@QueryParam("qry") String qry) {
        List<MsgTemplateConfig> list = msgTemplateConfigService.findMsgTemplateConfigName(qry);
        // The list is sized to the result up front; an empty result gives an empty list.
        List<WSNameValue> values = new ArrayList<>(list.size());
        if (!list.isEmpty()) {
            for (MsgTemplateConfig templateConfig : list) {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setCode(templateConfig.getCode());
                wsNameValue.setId(templateConfig.getId());
                wsNameValue.setValue(templateConfig.getTemplateConfigName());
                values.add(wsNameValue);
            }

        }
        return values;
    }

    /**
     * Returns name/value pairs for the configs tied to a recipient code, each mapped with Dozer in
     * the order the service returns them.
     */
    @GET
    @Path("findByMsgRecipientCode")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findByMsgRecipientCode(@QueryParam("msgRecipientCode") String msgRecipientCode) {
        List<MsgTemplateConfig> msgTemplateConfigs = msgTemplateConfigService.findByMsgRecipientCode(msgRecipientCode);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        for (MsgTemplateConfig msgTemplateConfig : msgTemplateConfigs) {
            WSNameValue wsNameValue = mapper.map(msgTemplateConfig, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
}
