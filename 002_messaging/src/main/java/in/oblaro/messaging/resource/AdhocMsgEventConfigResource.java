/*
 * JAX-RS endpoints under /babalu/ that create, update, load, delete and review ad hoc message
 * event configs. Each write maps the WS object to an entity with Dozer and relinks child entities
 * to their parent config. It then hands the entity to AdhocMsgEventConfigService. Loading also
 * fetches recipient configs from MsgEventRecipientConfigService and fills each data provider
 * instance on them with search codes and any saved search before returning.
 */
package in.oblaro.messaging.resource;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.AdhocMsgReview;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.MsgEventRecipientConfigService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.wsentity.WSAdhocMessageApproval;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSAdhocMsgReview;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/babalu/")
public class AdhocMsgEventConfigResource {

    @Autowired
    SystemMsgEventConfigService systemMsgEventConfigService;

    @Autowired
    MsgEventRecipientConfigService msgEventRecipientConfigService;

    @Autowired
    CbDataProviderService cbDataProviderService;

    @Autowired
    private SearchEngineService searchEngineService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    AdhocMsgEventConfigService adhocMsgEventConfigService;

    @POST
    @Path("create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Long create(WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
      // The due date is defaulted before mapping, so the entity picks up the current time whenever
      // the client sent none.
      if(wsAdhocMsgEventConfig.getMsgDueDate()==null){
    	  wsAdhocMsgEventConfig.setMsgDueDate(new Date());
      }
        AdhocMsgEventConfig adhocMsgEventConfig = mapper.map(wsAdhocMsgEventConfig, AdhocMsgEventConfig.class);
        // New configs always start as READY, whatever status the client sent.
        adhocMsgEventConfig.setStatus("READY");
        Set<AdhocRecipients> adhocRecipients = adhocMsgEventConfig.getAdhocRecipients();
        // Dozer-built children have no back-reference to their parent, so each recipient and
        // attachment is pointed at this config before saving. These loops need non-null sets from
        // the mapper.
        for (AdhocRecipients adhocRecipient : adhocRecipients) {
            adhocRecipient.setMsgEventConfig(adhocMsgEventConfig);
        }
        Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = adhocMsgEventConfig.getAdhocMsgDynamicAttachments();
        for (AdhocMsgDynamicAttachment adhocMsgDynamicAttachment : adhocMsgDynamicAttachments) {
            adhocMsgDynamicAttachment.setMsgEventConfig(adhocMsgEventConfig);
        }
        // The id is MSG- followed by the current epoch milliseconds, a 13-digit count, so calls in
        // different milliseconds get distinct ids.
        adhocMsgEventConfig.setMessageId("MSG-" + System.currentTimeMillis());
        // The service gets both the entity and the original WS object, and its Long result becomes
        // the JSON response.
        return adhocMsgEventConfigService.createAdhocMsgEventConfig(adhocMsgEventConfig, wsAdhocMsgEventConfig);

    }

    @PUT
    @Path("update")
    @Consumes(MediaType.APPLICATION_JSON)
    public void update(WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
        AdhocMsgEventConfig adhocMsgEventConfig = mapper.map(wsAdhocMsgEventConfig, AdhocMsgEventConfig.class);
        // Recipient configs are rebuilt from the WS list, each mapped separately and linked to
        // this config. A null or empty list leaves an empty set rather than null.
        Set<MsgEventRecipientConfig> msgEventRecipientConfigs = new HashSet<>();
        if (wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs() != null
                && wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs().size() > 0) {
            for (WSMsgEventRecipientConfig wsMsgEventRecipientConfig : wsAdhocMsgEventConfig
                    .getWsMsgEventRecipientConfigs()) {
                MsgEventRecipientConfig msgEventRecipientConfig = mapper.map(wsMsgEventRecipientConfig,
                        MsgEventRecipientConfig.class);
                msgEventRecipientConfig.setMsgEventConfig(adhocMsgEventConfig);
                msgEventRecipientConfigs.add(msgEventRecipientConfig);
            }
        }
        adhocMsgEventConfig.setMsgEventRecipientConfigs(msgEventRecipientConfigs);

        // Attachments get the same back-reference as in create. Unlike create, status, message id
        // and adhoc recipients are left exactly as mapped.
        Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = adhocMsgEventConfig.getAdhocMsgDynamicAttachments();
        for (AdhocMsgDynamicAttachment adhocMsgDynamicAttachment : adhocMsgDynamicAttachments) {
            adhocMsgDynamicAttachment.setMsgEventConfig(adhocMsgEventConfig);
        }

        adhocMsgEventConfigService.update(adhocMsgEventConfig);

    }

    @GET
    @Path("findById")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public WSAdhocMsgEventConfig findbyId(@QueryParam("id") Long adhocMsgEventConfigId) {
        AdhocMsgEventConfig adhocMsgEventConfig = adhocMsgEventConfigService.findById(adhocMsgEventConfigId);
        WSAdhocMsgEventConfig wsAdhocMsgEventConfig = mapper.map(adhocMsgEventConfig, WSAdhocMsgEventConfig.class);
        // Recipient configs are loaded separately by event id, not read from the mapped entity.
        List<MsgEventRecipientConfig> msgEventRecipientConfigs = msgEventRecipientConfigService
                .findAllByMsgEventId(adhocMsgEventConfigId);
        List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs = new ArrayList<>();
        for (MsgEventRecipientConfig msgEventRecipientConfig : msgEventRecipientConfigs) {
            // recipient configs of type 8 are left out of the response
            if(msgEventRecipientConfig.getMsgRecipientType().getId()!=8){
            WSMsgEventRecipientConfig wsMsgEventRecipientConfig = mapper.map(msgEventRecipientConfig, WSMsgEventRecipientConfig.class);
            // Each non-null provider instance is enriched in place through updateCBConfigCodes.
            if (wsMsgEventRecipientConfig.getDistrListInstance() != null) {
                updateCBConfigCodes(wsMsgEventRecipientConfig.getDistrListInstance());

            }
            if (wsMsgEventRecipientConfig.getDistrRuleInstance() != null) {
                updateCBConfigCodes(wsMsgEventRecipientConfig.getDistrRuleInstance());
            }
            
            // For the AdhocRecipients type, its template config id is copied onto the top-level
            // DTO. If several such configs exist, the last one iterated wins, and
            // getMsgTemplateConfig must be non-null here.
            if(msgEventRecipientConfig.getMsgRecipientType().getCode().equals("AdhocRecipients")){
            	Long adhocRcpntMsgTemplateCnfgId=msgEventRecipientConfig.getMsgTemplateConfig().getId();
            	wsAdhocMsgEventConfig.setAdhocRcpntMsgTemplateCnfgId(adhocRcpntMsgTemplateCnfgId);
            }
            wsMsgEventRecipientConfigs.add(wsMsgEventRecipientConfig);
          }
        }
        wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wsMsgEventRecipientConfigs);

        return wsAdhocMsgEventConfig;

    }

    /**
     * Copies the search config code and result view code from the CbDataProvider that matches the
     * instance's data provider id, and leaves them unchanged when none is found. It also loads the
     * saved search whenever a saved rule reference id is set. The DTO is changed in place.
     */
    private void updateCBConfigCodes(WSDataProviderInstance wsDataProviderInstance) {
        CbDataProvider cbProvider = null;
        cbProvider = cbDataProviderService.findByDtproviderId(wsDataProviderInstance.getDataProviderId());
        if (cbProvider != null) {
            wsDataProviderInstance.setSearchConfigCode(cbProvider.getSearchConfigCode());
            wsDataProviderInstance.setSearchResultViewCode(cbProvider.getSearchResultViewCode());
        }
        if (wsDataProviderInstance.getSavedRuleRefId() != null) {
            AdvancedSearchDTO advancedSearchDTO = searchEngineService.loadSaveSearch(wsDataProviderInstance.getSavedRuleRefId());
            wsDataProviderInstance.setAdvancedSearchDTO(advancedSearchDTO);
        }
    }

    @DELETE
    @Path("delete")
    @Consumes(MediaType.APPLICATION_JSON)
    public void delete(@QueryParam("id") Long id) {
        adhocMsgEventConfigService.delete(id);
    }
    
    @POST
    @Path("reviewAdhocMessageConfig")
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces(MediaType.APPLICATION_JSON)
    public Boolean reviewAdhocMessageConfig(WSAdhocMsgReview wsAdhocMsgReview){
    	// The stored config takes the review's message status as its review status, and the
    	// service then persists the config together with the mapped review. The method returns
    	// true whenever no exception was thrown.
    	AdhocMsgEventConfig adhocMsgEventConfig = adhocMsgEventConfigService.findById(wsAdhocMsgReview.getMsgEventConfigId());
    	AdhocMsgReview adhocMsgReview=mapper.map(wsAdhocMsgReview, AdhocMsgReview.class);
    	adhocMsgEventConfig.setReviewStatusCode(wsAdhocMsgReview.getMessageStatus());
    	adhocMsgEventConfigService.reviewAdhocMessageConfig(adhocMsgEventConfig, adhocMsgReview);
		return true;
    }
    
    @POST
    @Path("updateReviewStatus")
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces(MediaType.APPLICATION_JSON)
    public Boolean updateReviewStatus(WSAdhocMessageApproval wsAdhocMessageApproval){
    	// Approval writes the status and approving author onto the stored config, then saves it
    	// through the same service update used by the update endpoint.
    	AdhocMsgEventConfig adhocMsgEventConfig = adhocMsgEventConfigService.findById(wsAdhocMessageApproval.getAdhocMsgEventConfigId());
    	adhocMsgEventConfig.setReviewStatusCode(wsAdhocMessageApproval.getMessageStatus());
    	adhocMsgEventConfig.setAuthorId(wsAdhocMessageApproval.getAuthorId());
    	adhocMsgEventConfig.setAuthorName(wsAdhocMessageApproval.getAuthorName());
    	adhocMsgEventConfigService.update(adhocMsgEventConfig);
		return true;
    }

}
