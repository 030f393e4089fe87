/*
 * Builds a MsgLog entity and its context parameters from an event config and its system default
 * config. The methods fit together in order: buildEventContextScopeParamMap yields a key-to-value
 * map that buildMsgLogRecord reads by each scope param's key, and addUserMsgLogContextParams then
 * appends caller values. That last method adds into the log's existing parameter set, so the log
 * must already hold a set, as one from buildMsgLogRecord does. No state is kept between calls.
 */
package in.oblaro.messaging.service.helper;

import in.oblaro.messaging.entity.MsgEventConfig;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgLogContextParam;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.entity.SysMsgEvtDefaultScope;
import in.oblaro.messaging.enumeration.StatusCode;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SelectiveDistributionListServiceHelper {

	/**
	 * Stamps the log with the time of this call, takes its priority from the event config's
	 * sending priority and starts it in START status.
	 */
	public static MsgLog buildMsgLogRecord(MsgEventConfig msgEventConfig, SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig, Map<String, String> eventContextScopeParamMap) {
		Date currentSystemDate = Calendar.getInstance().getTime(); 
		MsgLog msgLog = new MsgLog();
		msgLog.setMsgEventConfig(msgEventConfig);
		Set<MsgLogContextParam> msgLogContextParams = buildMsgLogContextParams(msgLog, sysMsgEvtDefaultConfig, eventContextScopeParamMap);
		msgLog.setMsgLogContextParams(msgLogContextParams);
		msgLog.setMsgPriority(msgEventConfig.getSendingPriority());
		msgLog.setRecordCreatedTimeStamp(currentSystemDate);
		msgLog.setStatusCode(StatusCode.START);
		return msgLog;
	}

	private static Set<MsgLogContextParam> buildMsgLogContextParams(MsgLog msgLog,
			SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig, Map<String, String> eventContextScopeParamMap) {
		Set<MsgLogContextParam> msgLogContextParams = new HashSet<MsgLogContextParam>();
		Set<SysMsgEvtDefaultScope> msgEvtDefaultScopes = sysMsgEvtDefaultConfig.getSysMsgEvtDefaultScopes();
		for (SysMsgEvtDefaultScope sysMsgEvtDefaultScope : msgEvtDefaultScopes) {
			// Only default scopes whose scope code is EVENT_CONTEXT_SCOPE produce a parameter, so
			// a config with no such scope yields an empty set.
			String msgScopeCode = sysMsgEvtDefaultScope.getMsgScopeParam().getMsgScope().getCode();
			MsgLogContextParam msgLogContextParam = null;
			if (msgScopeCode.equals("EVENT_CONTEXT_SCOPE")) {
				msgLogContextParam = new MsgLogContextParam();
				msgLogContextParam.setMsgLog(msgLog);
				msgLogContextParam.setMsgScopeParam(sysMsgEvtDefaultScope.getMsgScopeParam());
				// A param key absent from the map stores a null value rather than failing.
				msgLogContextParam.setParamValue(eventContextScopeParamMap.get(sysMsgEvtDefaultScope.getMsgScopeParam().getParamKey()));
				msgLogContextParams.add(msgLogContextParam);
			}
		}
		return msgLogContextParams;
	}

	public static Map<String, String> buildEventContextScopeParamMap(MsgEventConfig systemMsgEventConfig) {
		Map<String, String> eventContextScopeParamMap = new HashMap<>();
		// Throws if the config has no level value; a level that prints as 42 is stored as the
		// string "42".
		eventContextScopeParamMap.put("CONFIG_LEVEL_VALUE", systemMsgEventConfig.getMsgConfigLevelValue().toString());
		// The trigger date is the current time in Date's default toString form, separate from the
		// timestamp buildMsgLogRecord sets.
		eventContextScopeParamMap.put("EVENT_TRIGGER_DATE", new Date().toString());
		return eventContextScopeParamMap;
	}
	
	public static void addUserMsgLogContextParams(MsgLog msgLog, Map<String, Object> contextParameters, Map<String, MsgScopeParam> msgScopeParams) {
		MsgLogContextParam msgLogContextParam;
		Set<MsgLogContextParam> msgLogContextParams = msgLog.getMsgLogContextParams();
		for (Map.Entry<String, Object> entry : contextParameters.entrySet()) {
			msgLogContextParam = new MsgLogContextParam();
			msgLogContextParam.setMsgLog(msgLog);
			// A key with no matching MsgScopeParam leaves the scope param null, and a null context
			// value throws on toString.
			msgLogContextParam.setMsgScopeParam(msgScopeParams.get(entry.getKey()));
			msgLogContextParam.setParamValue(entry.getValue().toString());
			msgLogContextParams.add(msgLogContextParam);
		}
		msgLog.setMsgLogContextParams(msgLogContextParams);
	}
}
