/*
 * Serves REST endpoints that create, update, read, delete and enable or disable system message
 * event configs. Incoming web objects become entities through the Dozer mapper. Child scopes and
 * recipient configs are linked back to their parent, and the referenced SystemMsgEvent is loaded
 * and given a UI display code. Persistence is left to SystemMsgEventConfigService. Create, delete
 * and status changes also publish SCHEDULE or UNSCHEDULE messages to the "ScheduleMsgQueue" AMQP
 * queue when the config carries an init schedule cron, while reading reverses the mapping and
 * fills data provider instances with search codes and saved searches.
 */
package in.oblaro.messaging.resource;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgEventScope;
import in.oblaro.messaging.entity.MsgEventScopeRecord;
import in.oblaro.messaging.entity.MsgInitRuleConfig;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.model.SystemScheduledEventModel;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.MsgEventRecipientConfigService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.service.SystemMsgEventService;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSMsgInitRuleConfig;
import in.oblaro.messaging.wsentity.WSRepetitionRuleConfig;
import in.oblaro.messaging.wsentity.WSSystemMsgEventConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean exposed under this JAX-RS path prefix; the services, mapper and AMQP template below
 * are all injected by the container.
 */
@Component
@Path("/systemMsgEventConfigResource/")
public class SystemMsgEventConfigResource {

	@Autowired
	SystemMsgEventConfigService systemMsgEventConfigService;
	
	@Autowired
	MsgEventRecipientConfigService msgEventRecipientConfigService;
	
	@Autowired
	CbDataProviderService cbDataProviderService;
	@Autowired 
	private SearchEngineService searchEngineService;
	@Autowired
	private SystemMsgEventService systemMsgEventService;
    @Autowired
    private DozerBeanMapper mapper;
    
    @Autowired
    private AmqpTemplate amqpTemplate;
	
	@POST
	@Path("create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public  Long create(WSSystemMsgEventConfig wsSystemMsgEventConfig){
		SystemMsgEventConfig systemMsgEventConfig= mapper.map(wsSystemMsgEventConfig,SystemMsgEventConfig.class);
		// New configs are always stored enabled, whatever the request says; only changeStatus
		// switches the flag afterwards.
		systemMsgEventConfig.setWhetherEnabled(true);
		// Each scope gets a reference to this config and each scope record a reference to its
		// scope, so every child points back to its parent when the graph is handed to the service.
		for(MsgEventScope msgEventScope :systemMsgEventConfig.getMsgEventScopes()){
			msgEventScope.setMsgEventConfig(systemMsgEventConfig);
			for(MsgEventScopeRecord msgEventScopeRecord :msgEventScope.getMsgEventScopeRecords()){
				msgEventScopeRecord.setMsgEventScope(msgEventScope);
			}
		}
		// The web repetition rule is split over two places: followupCron and followupFrequency go
		// onto the config itself, while repetationCron becomes the init schedule cron of a new
		// MsgInitRuleConfig. Without a rule no init rule is set here, so no schedule message
		// follows.
		WSRepetitionRuleConfig wsRepetitionRuleConfig = wsSystemMsgEventConfig.getMsgRepetationRuleConfig();
		if(wsRepetitionRuleConfig!=null){
			systemMsgEventConfig.setRepeatitionRuleCronDef(wsRepetitionRuleConfig.getFollowupCron());
			// followupFrequency is unboxed with longValue, so a rule without a frequency fails
			// here with NullPointerException; an int 5 is stored as 5L.
			systemMsgEventConfig.setRepeatitionFrequency(wsRepetitionRuleConfig.getFollowupFrequency().longValue());
			MsgInitRuleConfig msgInitRuleConfig=new MsgInitRuleConfig();
			msgInitRuleConfig.setInitScheduleCronDef(wsRepetitionRuleConfig.getRepetationCron());
			systemMsgEventConfig.setMsgInitRuleConfig(msgInitRuleConfig);
		}
		// The event is loaded by id and its UI display code set before it is attached: a null or
		// empty code in the request falls back to the event's own display code, and any other
		// value is copied as given.
		SystemMsgEvent systemMsgEvent = systemMsgEventService.findById(wsSystemMsgEventConfig.getSystemMsgEventId());
		if(wsSystemMsgEventConfig.getUiDisplayCode() == null || wsSystemMsgEventConfig.getUiDisplayCode().equals("")){
			systemMsgEvent.setUiDisplayCode(systemMsgEvent.getDisplayCode());
			systemMsgEventConfig.setSystemMsgEvent(systemMsgEvent);
		}else{
			systemMsgEvent.setUiDisplayCode(wsSystemMsgEventConfig.getUiDisplayCode());
			systemMsgEventConfig.setSystemMsgEvent(systemMsgEvent);
		}
		// The service gets both the entity and the raw request; the returned id is copied onto the
		// entity because the schedule message built next carries the config id.
		Long sysMsgEvtConfigId=systemMsgEventConfigService.createSystemMsgEventConfig(systemMsgEventConfig,wsSystemMsgEventConfig);
		systemMsgEventConfig.setId(sysMsgEvtConfigId);
		addTriggerifScheduledEvent(systemMsgEventConfig);
		return sysMsgEvtConfigId;
	}

	/**
	 * Publishes a SCHEDULE message only when the config has an init rule with a non-null cron. The
	 * event is read again by id to obtain its code, so only the id of the attached event has to be
	 * set.
	 */
	private void addTriggerifScheduledEvent(SystemMsgEventConfig systemMsgEventConfig) {
		if(systemMsgEventConfig.getMsgInitRuleConfig()!=null && systemMsgEventConfig.getMsgInitRuleConfig().getInitScheduleCronDef()!=null){
			SystemScheduledEventModel scheduledEventModel=new SystemScheduledEventModel();
			scheduledEventModel.setCronExpression(systemMsgEventConfig.getMsgInitRuleConfig().getInitScheduleCronDef());
			SystemMsgEvent systemMessageEvent=systemMsgEventService.findById(systemMsgEventConfig.getSystemMsgEvent().getId());
			scheduledEventModel.setEventCode(systemMessageEvent.getCode());
			scheduledEventModel.setAction("SCHEDULE");
			scheduledEventModel.setSystemMessageEventconfigId(systemMsgEventConfig.getId());
			amqpTemplate.convertAndSend("ScheduleMsgQueue", scheduledEventModel);
		}
	}
	/**
	 * Mirror of the scheduling call with action UNSCHEDULE and the same cron, event code and
	 * config id, here taking the code from the attached event without a second lookup; configs
	 * without an init cron send nothing.
	 */
	private void removeTriggerOfScheduledEvent(SystemMsgEventConfig systemMsgEventConfig) {
		if(systemMsgEventConfig.getMsgInitRuleConfig()!=null && systemMsgEventConfig.getMsgInitRuleConfig().getInitScheduleCronDef()!=null){
			SystemScheduledEventModel scheduledEventModel=new SystemScheduledEventModel();
			scheduledEventModel.setCronExpression(systemMsgEventConfig.getMsgInitRuleConfig().getInitScheduleCronDef());
			scheduledEventModel.setEventCode(systemMsgEventConfig.getSystemMsgEvent().getCode());
			scheduledEventModel.setAction("UNSCHEDULE");
			scheduledEventModel.setSystemMessageEventconfigId(systemMsgEventConfig.getId());
			amqpTemplate.convertAndSend("ScheduleMsgQueue", scheduledEventModel);
		}
	}
	
	@POST
	@Path("update")
	@Consumes(MediaType.APPLICATION_JSON)
	public  void update(WSSystemMsgEventConfig wsSystemMsgEventConfig){
		SystemMsgEventConfig systemMsgEventConfig= mapper.map(wsSystemMsgEventConfig,SystemMsgEventConfig.class);
		// Recipient configs are rebuilt from the request list, each linked to this config, and
		// replace the mapped set; the request list must not be null because it is iterated
		// directly.
		Set<MsgEventRecipientConfig> msgEventRecipientConfigs=new HashSet<MsgEventRecipientConfig>();
		for(WSMsgEventRecipientConfig wsMsgEventRecipientConfig: wsSystemMsgEventConfig.getWsMsgEventRecipientConfigs()){
			MsgEventRecipientConfig msgEventRecipientConfig = mapper.map(wsMsgEventRecipientConfig,MsgEventRecipientConfig.class);
			msgEventRecipientConfig.setMsgEventConfig(systemMsgEventConfig);
			msgEventRecipientConfigs.add(msgEventRecipientConfig);
		}
		systemMsgEventConfig.setMsgEventRecipientConfigs(msgEventRecipientConfigs);
		for(MsgEventScope msgEventScope :systemMsgEventConfig.getMsgEventScopes()){
			msgEventScope.setMsgEventConfig(systemMsgEventConfig);
			for(MsgEventScopeRecord msgEventScopeRecord :msgEventScope.getMsgEventScopeRecords()){
				msgEventScopeRecord.setMsgEventScope(msgEventScope);
			}
		}
		// Unlike create, update builds no init rule from repetationCron, does not force the
		// enabled flag and sends no schedule message.
		WSRepetitionRuleConfig wsRepetitionRuleConfig = wsSystemMsgEventConfig.getMsgRepetationRuleConfig();
		if(wsRepetitionRuleConfig!=null){
			systemMsgEventConfig.setRepeatitionRuleCronDef(wsRepetitionRuleConfig.getFollowupCron());
			systemMsgEventConfig.setRepeatitionFrequency(wsRepetitionRuleConfig.getFollowupFrequency().longValue());
			
		}
		SystemMsgEvent systemMsgEvent = systemMsgEventService.findById(wsSystemMsgEventConfig.getSystemMsgEventId());
		if(wsSystemMsgEventConfig.getUiDisplayCode() == null || wsSystemMsgEventConfig.getUiDisplayCode().equals("")){
			systemMsgEvent.setUiDisplayCode(systemMsgEvent.getDisplayCode());
			systemMsgEventConfig.setSystemMsgEvent(systemMsgEvent);
		}else{
			systemMsgEvent.setUiDisplayCode(wsSystemMsgEventConfig.getUiDisplayCode());
			systemMsgEventConfig.setSystemMsgEvent(systemMsgEvent);
		}
		systemMsgEventConfigService.updateSystemMsgEventConfig(systemMsgEventConfig);
	}
	
	@GET
	@Path("findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public WSSystemMsgEventConfig findbyId(@QueryParam("id")Long systemMsgEventConfigId){
		SystemMsgEventConfig systemMsgEventConfig= systemMsgEventConfigService.findMsgEventConfigById(systemMsgEventConfigId);
		// The entity's event is kept aside because the flags deciding which parts to fill come
		// from it, not from the mapped web object.
		SystemMsgEvent systemMsgEvent = systemMsgEventConfig.getSystemMsgEvent();
		WSSystemMsgEventConfig wsSystemMsgEventConfig=mapper.map(systemMsgEventConfig,WSSystemMsgEventConfig.class);
		// Recipient configs are loaded separately by the config id and mapped one by one, and the
		// resulting list replaces whatever the mapper put into the web object.
		List<MsgEventRecipientConfig> msgEventRecipientConfigs= msgEventRecipientConfigService.findAllByMsgEventId(systemMsgEventConfigId);
		List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs=new ArrayList<WSMsgEventRecipientConfig>();
		WSMsgInitRuleConfig wsMsgInitRuleConfig=wsSystemMsgEventConfig.getMsgInitRuleConfig();
		// Data provider details of the init rule are filled only when the event allows an
		// initiation rule and the mapped config has one.
		if(systemMsgEvent.getWhetherInitiationRuleApplicable()  && wsMsgInitRuleConfig!=null){
			WSDataProviderInstance wsDataProviderInstance=wsMsgInitRuleConfig.getDataProviderInstance();
			if(wsDataProviderInstance!=null)
				updateCBConfigCodes(wsDataProviderInstance);
		}
		// For each recipient, the distribution list instance and the distribution rule instance
		// are each enriched when present.
		for(MsgEventRecipientConfig msgEventRecipientConfig : msgEventRecipientConfigs){
			WSMsgEventRecipientConfig wsMsgEventRecipientConfig=mapper.map(msgEventRecipientConfig, WSMsgEventRecipientConfig.class);
			if(wsMsgEventRecipientConfig.getDistrListInstance()!=null)
				updateCBConfigCodes(wsMsgEventRecipientConfig.getDistrListInstance());
			if(wsMsgEventRecipientConfig.getDistrRuleInstance()!=null)
				updateCBConfigCodes(wsMsgEventRecipientConfig.getDistrRuleInstance());
			wsMsgEventRecipientConfigs.add(wsMsgEventRecipientConfig);
		}
		wsSystemMsgEventConfig.setWsMsgEventRecipientConfigs(wsMsgEventRecipientConfigs);
		// The repetition rule is rebuilt as the inverse of create: repeatitionRuleCronDef becomes
		// followupCron, the Long frequency is narrowed with intValue (7L gives 7), and the init
		// rule cron becomes repetationCron.
		if(systemMsgEvent.getWhetherRepetationApplicable()){
			WSRepetitionRuleConfig wsRepetitionRuleConfig= new WSRepetitionRuleConfig();
			wsRepetitionRuleConfig.setFollowupCron(systemMsgEventConfig.getRepeatitionRuleCronDef());
			if(systemMsgEventConfig.getRepeatitionFrequency()!=null){
				wsRepetitionRuleConfig.setFollowupFrequency(systemMsgEventConfig.getRepeatitionFrequency().intValue());
			}
			if(systemMsgEventConfig.getMsgInitRuleConfig()!=null){
				wsRepetitionRuleConfig.setRepetationCron(systemMsgEventConfig.getMsgInitRuleConfig().getInitScheduleCronDef());
			}
			wsSystemMsgEventConfig.setMsgRepetationRuleConfig(wsRepetitionRuleConfig);	
		}
		
		// A non-empty UI display code stored on the event overrides whatever the mapper set.
		if(systemMsgEvent.getUiDisplayCode() != null && !systemMsgEvent.getUiDisplayCode().equals("")){
			
			wsSystemMsgEventConfig.setUiDisplayCode(systemMsgEvent.getUiDisplayCode());
		}
		
		return wsSystemMsgEventConfig;
	}
	/**
	 * Fills the given web instance in place. The CB data provider found by its data provider id
	 * supplies the search config and result view codes; if none is found those stay as mapped.
	 * Independently, a non-null saved rule reference id loads the saved search into the instance.
	 */
	private void updateCBConfigCodes(
			WSDataProviderInstance wsDataProviderInstance) {
		CbDataProvider cbProvider = null;
		cbProvider=cbDataProviderService.findByDtproviderId(wsDataProviderInstance.getDataProviderId());
		if(cbProvider!=null){
			wsDataProviderInstance.setSearchConfigCode(cbProvider.getSearchConfigCode());
			wsDataProviderInstance.setSearchResultViewCode(cbProvider.getSearchResultViewCode());
		}
		if(wsDataProviderInstance.getSavedRuleRefId()!=null){
			AdvancedSearchDTO advancedSearchDTO = searchEngineService.loadSaveSearch(wsDataProviderInstance.getSavedRuleRefId());
			wsDataProviderInstance.setAdvancedSearchDTO(advancedSearchDTO);
		}
	}

	@DELETE
	@Path("delete")
	@Consumes(MediaType.APPLICATION_JSON)
	public String delete(@QueryParam("id") Long id){
		// The config is read before deletion so the unschedule message can still carry its cron,
		// event code and id.
		SystemMsgEventConfig systemMsgEventConfig=systemMsgEventConfigService.findMsgEventConfigById(id);
		String isSuccess ="";
		// Any exception from delete or from sending the message is printed and reported as
		// "EXCEPTION"; if delete throws, no unschedule message is sent, and "SUCCESS" comes back
		// only when both steps finish.
		try{
			systemMsgEventConfigService.delete(id);	
			removeTriggerOfScheduledEvent(systemMsgEventConfig);
			isSuccess ="SUCCESS";
		}catch (Exception e){
			e.printStackTrace();
			isSuccess="EXCEPTION";
		}
		return isSuccess;
	}
	
	@PUT
	@Path("changeStatus")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public void changeStatus(@FormParam("id")Long systemMsgEventConfigId , @FormParam("status")Boolean status){
		// The flag is saved first, then the scheduler is told; status is unboxed by the if, so it
		// must not be null. A message goes out on every call, even when the flag did not change,
		// but only for configs with an init schedule cron.
		SystemMsgEventConfig systemMsgEventConfig = systemMsgEventConfigService.findMsgEventConfigById(systemMsgEventConfigId);
		systemMsgEventConfig.setWhetherEnabled(status);
		systemMsgEventConfigService.update(systemMsgEventConfig);
		if(status){
			addTriggerifScheduledEvent(systemMsgEventConfig);
		}else{
			removeTriggerOfScheduledEvent(systemMsgEventConfig);
		}
	}
	
}
