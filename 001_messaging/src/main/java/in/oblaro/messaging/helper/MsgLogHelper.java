/*
 * Builds new log entities that record one send of a message event, and the string maps that feed
 * them. A caller first builds an event context map from a user-triggered or scheduled event log.
 * It passes that map to buildMsgLogRecord to get a MsgLog whose context params copy the matching
 * values, and to buildInitRuleContextMap to key those values, plus event scope record ids, by
 * scope param id. Recipient type logs point at the MsgLog, and delivery mode logs point at a
 * recipient type log, all starting with zero counts. The adhoc path builds its MsgLog from a map
 * of fixed scope params instead of an event context map.
 */
package in.oblaro.messaging.helper;

import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.MsgDeliveryMode;
import in.oblaro.messaging.entity.MsgDeliveryModeLog;
import in.oblaro.messaging.entity.MsgEventConfig;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgEventScope;
import in.oblaro.messaging.entity.MsgEventScopeRecord;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgLogContextParam;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.ScheduleMessageEventLog;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.entity.SysMsgEvtDefaultScope;
import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;
import in.oblaro.messaging.enumeration.StatusCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgLogHelper {
	
	 	/**
	 	 * Key under which both buildEventContextScopeParamMap overloads store the academy location
	 	 * id, and from which buildMsgLogContextParams reads it back; the adhoc path looks up the
	 	 * same text as a literal in its own scope param map.
	 	 */
	 	private static final String EVENT_TRIGGER_ACAD_LOC_ID = "EVENT_TRIGGER_ACAD_LOC_ID";
	// This method is used to build the message log record.
	public static MsgLog buildMsgLogRecord(MsgEventConfig msgEventConfig, SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig, Map<String, String> eventContextScopeParamMap) {
		
		Date currentSystemDate = Calendar.getInstance().getTime();
		
		MsgLog msgLog = new MsgLog();
		msgLog.setMsgEventConfig(msgEventConfig);
		
		// Each context param built here keeps a reference to this msgLog, so once the next line
		// runs the log and its params point at each other.
		Set<MsgLogContextParam> msgLogContextParams = buildMsgLogContextParams(msgLog, sysMsgEvtDefaultConfig, eventContextScopeParamMap);
		msgLog.setMsgLogContextParams(msgLogContextParams);
		
		msgLog.setMsgPriority(msgEventConfig.getSendingPriority());
		msgLog.setRecordCreatedTimeStamp(currentSystemDate);
		// A new log always starts at StatusCode.START, as do the recipient type logs built by
		// buildMsgRcpntTypeLogs.
		msgLog.setStatusCode(StatusCode.START);
		
		return msgLog;
	}

	// This method is used to build event context scope param while creating the message log.
	private static Set<MsgLogContextParam> buildMsgLogContextParams(MsgLog msgLog, SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig, Map<String, String> eventContextScopeParamMap) {
		Set<MsgLogContextParam> msgLogContextParams = new HashSet<>();
		
		Set<SysMsgEvtDefaultScope> msgEvtDefaultScopes = sysMsgEvtDefaultConfig.getSysMsgEvtDefaultScopes();
		// Only default scopes whose scope code is EVENT_CONTEXT_SCOPE become params; the others
		// are skipped. The value is looked up by the scope param's key, so a key absent from the
		// map gives a param with a null value, for example a CONTEXT_RECORD_ID scope when the map
		// came from the scheduled overload.
		for(SysMsgEvtDefaultScope sysMsgEvtDefaultScope : msgEvtDefaultScopes) {
			String msgScopeCode = sysMsgEvtDefaultScope.getMsgScopeParam().getMsgScope().getCode();
			
			MsgLogContextParam msgLogContextParam = null;
			if(msgScopeCode.equals("EVENT_CONTEXT_SCOPE")) {	
				msgLogContextParam = new MsgLogContextParam();
				msgLogContextParam.setMsgLog(msgLog);
				msgLogContextParam.setMsgScopeParam(sysMsgEvtDefaultScope.getMsgScopeParam());
				msgLogContextParam.setParamValue(eventContextScopeParamMap.get(sysMsgEvtDefaultScope.getMsgScopeParam().getParamKey()));
				
				msgLogContextParams.add(msgLogContextParam);
			}
		}
		
		// One more param is added after the loop, whatever the default scopes contain, holding the
		// academy location from the map; it is null when the map stored null or lacks the key.
		MsgLogContextParam msgLogContextParam = new MsgLogContextParam();
		msgLogContextParam.setMsgLog(msgLog);
		// This MsgScopeParam is a fresh instance carrying only an id, not one loaded with a scope
		// or a param key.
		MsgScopeParam msgScopeParam = new MsgScopeParam();
		// Scope param id of the event trigger academy location
		msgScopeParam.setId(14L);
		msgLogContextParam.setMsgScopeParam(msgScopeParam);
		msgLogContextParam.setParamValue(eventContextScopeParamMap.get(EVENT_TRIGGER_ACAD_LOC_ID));
		
		msgLogContextParams.add(msgLogContextParam);
		
		return msgLogContextParams;
	}

	// This method is used to create the event context scope params which then later used to persist on the log records. For user triggered message event.
	public static Map<String, String> buildEventContextScopeParamMap(MsgEventConfig systemMsgEventConfig, UserTriggeredMsgEvtLog userTriggeredMsgEvtLog) {
		
		Map<String, String> eventContextScopeParamMap = new HashMap<>();
		// Each value here is converted with toString, so the config level value, context record id
		// and created timestamp must be non-null; EVENT_TRIGGER_DATE holds the Date's default text
		// form.
		eventContextScopeParamMap.put("CONFIG_LEVEL_VALUE", systemMsgEventConfig.getMsgConfigLevelValue().toString());
		eventContextScopeParamMap.put("CONTEXT_RECORD_ID", userTriggeredMsgEvtLog.getContextRecordId().toString());
		eventContextScopeParamMap.put("EVENT_TRIGGER_DATE", userTriggeredMsgEvtLog.getCreatedTimeStamp().toString());
		// Extra params are stored as given and may be null.
		eventContextScopeParamMap.put("EXTRA_PARAMS", userTriggeredMsgEvtLog.getExtraParam());
		
		String acadLocId = null;
		// Academy location is the only value checked for null; when it is absent the key is still
		// put with a null value, which later becomes a null param value.
		if(userTriggeredMsgEvtLog.getAcademyLocationId() != null) {
			acadLocId = userTriggeredMsgEvtLog.getAcademyLocationId().toString();
		}
		eventContextScopeParamMap.put(EVENT_TRIGGER_ACAD_LOC_ID, acadLocId);
		
		return eventContextScopeParamMap;
	}

	// This method is used to create the event context scope params which then later used to persist on the log records. For schedule triggered message event.
	public static Map<String, String> buildEventContextScopeParamMap(MsgEventConfig systemMsgEventConfig, ScheduleMessageEventLog scheduleMessageEventLog) {
		Map<String, String> eventContextScopeParamMap = new HashMap<>();
		// Scheduled events put no CONTEXT_RECORD_ID or EXTRA_PARAMS, so scopes keyed on those look
		// up as null.
		eventContextScopeParamMap.put("CONFIG_LEVEL_VALUE", systemMsgEventConfig.getMsgConfigLevelValue().toString());
		eventContextScopeParamMap.put("EVENT_TRIGGER_DATE", scheduleMessageEventLog.getCreatedTimeStamp().toString());

		// The academy location defaults to the config level value and is cleared only at the
		// Organization level. For example, level code Organization with value 7 gives
		// CONFIG_LEVEL_VALUE "7" and a null academy location, while any other or null level gives
		// "7" for both.
		String acadLocId = systemMsgEventConfig.getMsgConfigLevelValue().toString();
		if(systemMsgEventConfig.getMsgConfigLevel()!=null && systemMsgEventConfig.getMsgConfigLevel().getCode().equals("Organization")) {
			acadLocId = null;
		}
		eventContextScopeParamMap.put(EVENT_TRIGGER_ACAD_LOC_ID, acadLocId);
		
		return eventContextScopeParamMap;
	}

	// This method is used to build the message recipient type log records.
	public static List<MsgRecipientTypeLog> buildMsgRcpntTypeLogs(MsgLog msgLog, MsgEventConfig msgEventConfig) {
		List<MsgRecipientTypeLog> msgRecipientTypeLogs = new ArrayList<>();
		
		Set<MsgEventRecipientConfig> msgEventRecipientConfigs = msgEventConfig.getMsgEventRecipientConfigs();
		
		// One recipient type log per recipient config, in the set's iteration order; an empty set
		// gives an empty list.
		for(MsgEventRecipientConfig msgEventRecipientConfig: msgEventRecipientConfigs) {
			MsgRecipientTypeLog msgRecipientTypeLog = new MsgRecipientTypeLog();
			msgRecipientTypeLog.setMsgEventRecipientConfig(msgEventRecipientConfig);
			msgRecipientTypeLog.setMsgRecipientType(msgEventRecipientConfig.getMsgRecipientType());
			msgRecipientTypeLog.setStatusCode(StatusCode.START);
			// Each log starts at START with a total count of zero and points at the shared msgLog.
			msgRecipientTypeLog.setTotalCount(0);
			msgRecipientTypeLog.setMsgLog(msgLog);
			
			msgRecipientTypeLogs.add(msgRecipientTypeLog);
		}
		
		return msgRecipientTypeLogs;
	}

	// This method is used to create the delivery mode log records for the given message template.
	public static List<MsgDeliveryModeLog> createMsgDeliveryModeLogRecords(MsgRecipientTypeLog msgRecipientTypeLog, MsgTemplateConfig msgTemplateConfig) {
		List<MsgDeliveryModeLog> msgDeliveryModeLogs = new ArrayList<>();
		
		Set<MsgTemplate> msgTemplates = msgTemplateConfig.getMsgTemplates();
		// One delivery mode log per template in the config, so a config with three templates gives
		// three logs, all tied to the same recipient type log.
		for(MsgTemplate msgTemplate: msgTemplates) {
			MsgDeliveryModeLog msgDeliveryModeLog = buildMsgDeliveryModeLog(msgRecipientTypeLog, msgTemplate.getMsgDeliveryMode());
			
			msgDeliveryModeLogs.add(msgDeliveryModeLog);
		}
		
		return msgDeliveryModeLogs;
	}

	// This method is used to build the delivery mode log.
	private static MsgDeliveryModeLog buildMsgDeliveryModeLog(MsgRecipientTypeLog msgRecipientTypeLog, MsgDeliveryMode msgDeliveryMode) {
		MsgDeliveryModeLog msgDeliveryModeLog = new MsgDeliveryModeLog();
		// Success and failure counts both start at zero.
		msgDeliveryModeLog.setSuccessCount(0);
		msgDeliveryModeLog.setMsgRecipientTypeLog(msgRecipientTypeLog);
		msgDeliveryModeLog.setFailureCount(0);
		msgDeliveryModeLog.setMsgDeliveryMode(msgDeliveryMode);
		
		return msgDeliveryModeLog;
	}
	
	// This method is used to build the initial context param map
	public static Map<Long, Object> buildInitRuleContextMap(SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig, Map<String, String> eventContextScopeParamMap, List<MsgEventScope> msgEventScopes) {
		// The returned map is keyed by scope param id. Its values are Strings from the event
		// context map or Lists of record ids from event scopes, hence the Object value type.
		Set<SysMsgEvtDefaultScope> msgEvtDefaultScopes = sysMsgEvtDefaultConfig.getSysMsgEvtDefaultScopes();
		
		Map<Long, Object> initRuleContextMap = new HashMap<>();
		
		for(SysMsgEvtDefaultScope sysMsgEvtDefaultScope : msgEvtDefaultScopes) {
				
			String msgScopeCode = sysMsgEvtDefaultScope.getMsgScopeParam().getMsgScope().getCode();
			//TODO check if there any other case WHERE WE NEED TO DO SOMETHING
			//STATIC CASE
			if(msgScopeCode.equals("EVENT_CONTEXT_SCOPE")) {
				Long msgScopeParamId = sysMsgEvtDefaultScope.getMsgScopeParam().getId();
				String msgScopeParamValue = eventContextScopeParamMap.get(sysMsgEvtDefaultScope.getMsgScopeParam().getParamKey());
				
				initRuleContextMap.put(msgScopeParamId, msgScopeParamValue);
			}
		}
		
		// Event scopes are applied after the defaults, so an event scope sharing a param id with a
		// default scope replaces the default's string value with the id list.
		for(MsgEventScope msgEventScope : msgEventScopes) {
			Long msgScopeParamId = msgEventScope.getMsgScopeParam().getId();
			List<Long> msgScopeParamValue = buildMsgScopeRecords(msgEventScope.getMsgEventScopeRecords());
			
			initRuleContextMap.put(msgScopeParamId, msgScopeParamValue);
		}
		return initRuleContextMap;
	}

	/**
	 * Collects each record's id in set iteration order; two distinct records with the same id give
	 * two equal entries.
	 */
	private static List<Long> buildMsgScopeRecords(Set<MsgEventScopeRecord> msgEventScopeRecords) {
		List<Long> ids = new ArrayList<>();
		
		for(MsgEventScopeRecord msgEventScopeRecord : msgEventScopeRecords) {
			ids.add(msgEventScopeRecord.getRecordId());
		}
		
		return ids;
	}

	
	
	
	
	 //***************************************************
	 //**** Implementation for ADHOC Messaging Start *****
	 //***************************************************
	
	 /**
     * This is used to build the ADHOC messaging log record.
     * @param adhocMsgEventConfig
     * @param msgScopeParams
     * @return the new message log record
     */
    public static MsgLog buildMsgLogRecord(AdhocMsgEventConfig adhocMsgEventConfig, Map<String, MsgScopeParam> msgScopeParams) {
	
		Date currentSystemDate = Calendar.getInstance().getTime();
		
		MsgLog msgLog = new MsgLog();
		msgLog.setMsgEventConfig(adhocMsgEventConfig);
		
		// Unlike the event path, this builds exactly three params from fixed keys rather than from
		// default scopes.
		Set<MsgLogContextParam> msgLogContextParams = buildMsgLogContextParams(msgLog, adhocMsgEventConfig, msgScopeParams);
		msgLog.setMsgLogContextParams(msgLogContextParams);
		
		msgLog.setMsgPriority(adhocMsgEventConfig.getSendingPriority());
		msgLog.setRecordCreatedTimeStamp(currentSystemDate);
		msgLog.setStatusCode(StatusCode.START);
		
		return msgLog;
	}

	// This method is used to build event context scope param while creating the message log.
	private static Set<MsgLogContextParam> buildMsgLogContextParams(MsgLog msgLog,
			AdhocMsgEventConfig adhocMsgEventConfig, Map<String, MsgScopeParam> msgScopeParams) {
		Set<MsgLogContextParam> msgLogContextParams = new HashSet<>();
		
		MsgLogContextParam msgLogContextParam = new MsgLogContextParam();
		msgLogContextParam.setMsgLog(msgLog);
		// Scope params come from the caller's map by fixed key; a missing key leaves that param's
		// scope param null.
		msgLogContextParam.setMsgScopeParam(msgScopeParams.get("EVENT_TRIGGER_DATE"));
		// The trigger date is a new Date taken here, not currentSystemDate, so it can differ
		// slightly from the record creation timestamp.
		msgLogContextParam.setParamValue(new Date().toString());
		
		msgLogContextParams.add(msgLogContextParam);
		
		msgLogContextParam = new MsgLogContextParam();
		msgLogContextParam.setMsgLog(msgLog);
		msgLogContextParam.setMsgScopeParam(msgScopeParams.get("EVENT_TRIGGER_ACAD_LOC_ID"));
		// Academy location and author id are converted with toString and must be non-null.
		msgLogContextParam.setParamValue(adhocMsgEventConfig.getAcademyLocationId().toString());
		
		msgLogContextParams.add(msgLogContextParam);
		
		msgLogContextParam = new MsgLogContextParam();
		msgLogContextParam.setMsgLog(msgLog);
		msgLogContextParam.setMsgScopeParam(msgScopeParams.get("MSG_FROM_USER_ID"));
		msgLogContextParam.setParamValue(adhocMsgEventConfig.getAuthorId().toString());
		
		msgLogContextParams.add(msgLogContextParam);
		
		return msgLogContextParams;
	}

	 //***************************************************
	 //**** Implementation for ADHOC Messaging End *****
	 //***************************************************
	
}
