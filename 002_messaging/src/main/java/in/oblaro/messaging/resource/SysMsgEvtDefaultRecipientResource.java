/*
 * Exposes read-only JSON GET endpoints over the default recipient setup of a system message event,
 * each delegating lookup to an injected service and shaping the result for the web layer.
 * Recipient configs are Dozer-mapped, and each one gets the message templates for the requested
 * category and its own recipient type. Data-provider criteria pass through unchanged. Applicable
 * documents are built by hand from an id and a looked-up type name. The endpoints keep no state
 * between calls beyond the injected beans.
 */
package in.oblaro.messaging.resource;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDefaultConfig;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDoc;
import in.oblaro.messaging.service.DataProviderService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.service.SysMsgEvtRecipientDefaultConfigService;
import in.oblaro.messaging.service.SysMsgEvtRecipientDocService;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfigDoc;
import in.oblaro.messaging.wsentity.WSNameValue;
import in.oblaro.messaging.wsentity.WSSysMsgEvtRecipientDefaultConfig;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/sysMsgEvtDefaultRecipientResource/")
public class SysMsgEvtDefaultRecipientResource {
	
	@Autowired
	SysMsgEvtRecipientDefaultConfigService sysMsgEvtRecipientDefaultConfigService;
	
	@Autowired
	MsgTemplateConfigService msgTemplateConfigService;
	
	@Autowired
	DataProviderService dataProviderService;

	@Autowired
	SysMsgEvtRecipientDocService sysMsgEvtRecipientDocService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("findBySysMsgEvtId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<WSSysMsgEvtRecipientDefaultConfig> findbydefaultconfigId(@QueryParam("sysMsgEvtId") Long sysMsgEvtId, @QueryParam("msgCatagoryId") Long msgCatagoryId){
		
		List<WSSysMsgEvtRecipientDefaultConfig> wsSysMsgEvtRecipientDefaultConfigs = new ArrayList<>();
		
		List<SysMsgEvtRecipientDefaultConfig> sysMsgEvtRecipientDefaultConfigs = sysMsgEvtRecipientDefaultConfigService.findBySysMsgEvtId(sysMsgEvtId);
		
		for(SysMsgEvtRecipientDefaultConfig sysMsgEvtRecipientDefaultConfig : sysMsgEvtRecipientDefaultConfigs) {
			
			// The two boolean flags are always false and true here; getMsgRecipientType() is read
			// without a check, so a config whose recipient type is null throws at this call.
			List<MsgTemplateConfig> msgTemplateConfigs = msgTemplateConfigService.findByMsgCatagoryAndReceipientType(msgCatagoryId, sysMsgEvtRecipientDefaultConfig.getMsgRecipientType().getId(), false, true);
			
			List<WSNameValue> wsMsgTemplateConfigs = new ArrayList<>();
			
			for(MsgTemplateConfig msgTemplateConfig : msgTemplateConfigs) {

				WSNameValue msgTemplateconfig = mapper.map(msgTemplateConfig, WSNameValue.class);
				
				wsMsgTemplateConfigs.add(msgTemplateconfig);
			}

			WSSysMsgEvtRecipientDefaultConfig wsSysMsgEvtRecipientDefaultConfig = mapper.map(sysMsgEvtRecipientDefaultConfig, WSSysMsgEvtRecipientDefaultConfig.class);

			// Set after mapping, so the response carries the per-recipient-type list built above
			// regardless of what the mapper placed in this field.
			wsSysMsgEvtRecipientDefaultConfig.setMsgTemplateConfigs(wsMsgTemplateConfigs);
			
			wsSysMsgEvtRecipientDefaultConfigs.add(wsSysMsgEvtRecipientDefaultConfig);
		}
		
		return wsSysMsgEvtRecipientDefaultConfigs;
	}
	
	@GET
	@Path("findDefaultDataProviderConfigById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public AdvancedSearchDTO findDefaultDataProviderConfigById (@QueryParam("id") Long dataProviderId) {

		// Returned exactly as the service builds it, with no mapping step, unlike the other
		// endpoints.
		AdvancedSearchDTO advancedSearchDTO = dataProviderService.loadDefaultCriterias(dataProviderId);

		return advancedSearchDTO;
	}
	
	@GET
	@Path("findRecipientTypeApplicableDocs")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<WSMsgTemplateConfigDoc> findRecipientTypeApplicableDocs (@QueryParam("id") Long recipientDefaultConfigId) {
		
		List<WSMsgTemplateConfigDoc> applicableDocs = new ArrayList<WSMsgTemplateConfigDoc>();
		
		List<SysMsgEvtRecipientDoc> recipientdocs = sysMsgEvtRecipientDocService.findApplicableDocs(recipientDefaultConfigId);
		
		for(SysMsgEvtRecipientDoc sysMsgEvtRecipientDoc :recipientdocs) {
			// Each document costs a separate name lookup by its doc type id; the response pairs
			// the recipient-doc row's own id, not the doc type id, with that name.
			String	typeName	= sysMsgEvtRecipientDocService.findDocTypeName(sysMsgEvtRecipientDoc.getDocTypeId());
			WSMsgTemplateConfigDoc	doc	= new WSMsgTemplateConfigDoc();
			doc.setDocumentId(sysMsgEvtRecipientDoc.getId());	
			doc.setDocumentName(typeName);
			applicableDocs.add(doc);
		}
		
		return applicableDocs;
	}
}
