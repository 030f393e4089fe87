/*
 * Consumes a queue message holding the id of a scheduled event log and loads that log, its event
 * configuration, default configuration and scopes. If the event has an initiation rule, it runs
 * the rule and proceeds only when the rule matches records. When it proceeds, it creates a message
 * log, publishes the log's id to MsgLogQueue, optionally triggers repetition, and marks the
 * scheduled log FINISH. onMessage wraps handleMessage so that any exception is stored as an error
 * record. Each message ends with a configurable pause.
 */
package in.oblaro.messaging.listener;

import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgEventScope;
import in.oblaro.messaging.entity.MsgInitRuleConfig;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.ScheduleMessageEventLog;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgLogHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgEventScopeService;
import in.oblaro.messaging.service.MsgInitRuleConfigService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.RepeatitionEventService;
import in.oblaro.messaging.service.ScheduleMessageEventLogService;
import in.oblaro.messaging.service.SysMsgEvtDefaultConfigService;
import in.oblaro.messaging.service.SystemMsgEventService;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("scheduleMsgEvtLogQueueListener")
public class ScheduleMsgEvtLogQueueListener implements MessageListener {

	private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");

	@Autowired
	private AmqpTemplate messageQueueTemplate;

	@Autowired
	MsgLogService msgLogService;

	@Autowired
	MsgInitRuleConfigService msgInitRuleConfigService;

	@Autowired
	MsgRuleEvaluationService msgRuleEvaluationService;

	@Autowired
	SysMsgEvtDefaultConfigService sysMsgEvtDefaultConfigService;

	@Autowired
	ScheduleMessageEventLogService scheduleMessageEventLogService;

	@Autowired
	MsgEventScopeService msgEventScopeService;

	@Autowired
	RepeatitionEventService repeatitionEventService;

	@Autowired
	SystemMsgEventService systemMsgEventService;

	@Autowired
	MsgErrorsService msgErrorsService;

	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	/**
	 * The pause after each message, in milliseconds. It is parsed on every message, and the 2000
	 * ms default applies only when the property resolves to null.
	 */
	@Value("${messaging.thredSleep}")
	private String messagingThreadSleep;

	/**
	 * Exceptions from handleMessage are printed and persisted as an UNKNOWN_ERROR record tagged
	 * with this queue's name, and nothing is rethrown.
	 */
	@Override
	public void onMessage(Message message) {
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null,
					"ScheduleMsgEvtLogQueue", null);
			msgErrorsService.create(msgErrors);

		}
	}

	public void handleMessage(Message message) {
		if (messagingConsolePrint.equalsIgnoreCase("Yes")) {
		}
		DEBUGCOMMONLOGGER.debug("###### listened message on ScheduleMessageEventLogListener ######");

		// The message body carries only the scheduled log's id, and everything else is reloaded
		// through the services.
		Long scheduleMessageEventLogId = MsgQueueHelper.getMessageContent(message);

		ScheduleMessageEventLog scheduleMessageEventLog = scheduleMessageEventLogService
				.findById(scheduleMessageEventLogId);
		SystemMsgEventConfig systemMsgEventConfig = scheduleMessageEventLog.getSystemMsgEventConfig();
		// The event is reloaded by id, and its two flags decide whether the initiation rule and
		// repetition run.
		SystemMsgEvent systemMsgEvent = systemMsgEventService.findById(systemMsgEventConfig.getSystemMsgEvent().getId());

		// Initiation Rule Evaluation Portion
		SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig = sysMsgEvtDefaultConfigService
				.findByEventId(systemMsgEvent.getId());
		// Build the parameter Map for parameterization
		Map<String, String> eventContextScopeParamMap = MsgLogHelper.buildEventContextScopeParamMap(systemMsgEventConfig,
				scheduleMessageEventLog);

		MsgInitRuleConfig msgInitRuleConfig = msgInitRuleConfigService
				.findById(systemMsgEventConfig.getMsgInitRuleConfig().getId());
		List<MsgEventScope> msgEventScopes = msgEventScopeService.findByMsgEventConfigId(systemMsgEventConfig.getId());
		// Build the Object context map for CB collection and rule evaluation.
		Map<Long, Object> msginitRuleContextMap = MsgLogHelper.buildInitRuleContextMap(sysMsgEvtDefaultConfig,
				eventContextScopeParamMap, msgEventScopes);

		Boolean whetherToProceed = true;

		if (systemMsgEvent.getWhetherInitiationRuleApplicable()) {
			whetherToProceed = evaluateInitiationRule(eventContextScopeParamMap, msgInitRuleConfig,
					msginitRuleContextMap);

		}
		DEBUGCOMMONLOGGER.debug("ScheduleMessageEventLog " + " ID " + scheduleMessageEventLogId + " systemMsgEvent "
				+ systemMsgEvent.getId() + " whetherToProceed " + whetherToProceed);
		// When the rule matches nothing, no log is created or sent and the scheduled log's status
		// is left unchanged.
		if (whetherToProceed) {
			// The parameter map is read after evaluation, so the record can pick up
			// CONTEXT_RECORD_ID.
			MsgLog msgLog = MsgLogHelper.buildMsgLogRecord(systemMsgEventConfig, sysMsgEvtDefaultConfig,
					eventContextScopeParamMap);
			msgLog.setScheduleMessageEventLog(scheduleMessageEventLog);
			// The log is persisted first so that its generated id can be published to MsgLogQueue.
			Long msgLogId = msgLogService.create(msgLog);
			// Pass the messageLog id to Msg log queue
			messageQueueTemplate.convertAndSend("MsgLogQueue", msgLogId);
			if (systemMsgEvent.getWhetherRepetationApplicable()) {
				// Only if the repeatitionApplicable true then only call recursive repeatition
				// event
				repeatitionEventService.repeat(systemMsgEventConfig, msgLog, "SCHEDULED");
				// Once the finished Event id interated in recursion then update status code to
				// finished.
			}
			scheduleMessageEventLog.setStatusCode(StatusCode.FINISH);
			scheduleMessageEventLogService.update(scheduleMessageEventLog);
			DEBUGCOMMONLOGGER.debug("ScheduleMessageEventLog Finish & msgLogId " + msgLogId + " scheduleMessageEventLog "
					+ scheduleMessageEventLog.getId());
		}

		// Sleep the thread in Busy state

		try {
			// A non-numeric value makes parseLong throw NumberFormatException. The exception
			// reaches onMessage and is recorded as an error even though the log work above has
			// already completed.
			if (null != messagingThreadSleep) {
				Long val = Long.parseLong(messagingThreadSleep);
				Thread.sleep(val);
			} else {
				Thread.sleep(2000);
			}
		} catch (InterruptedException e) {
			DEBUGCOMMONLOGGER.debug("ScheduleMessageEventLogQueueListener " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the rule's search returned at least one document, and in that case
	 * stores the matched IDs in the caller's parameter map.
	 */
	private Boolean evaluateInitiationRule(Map<String, String> eventContextScopeParamMap,
			MsgInitRuleConfig msgInitRuleConfig, Map<Long, Object> msginitRuleContextMap) {

		CBSearchResult cbSearchResult = msgRuleEvaluationService.evaluateRule(msgInitRuleConfig,
				msginitRuleContextMap);

		// once evaluation is success then run the query from this configuration and
		// check whether the record exists for the given search value & filter criteria.

		String ctxRecordIds = buildContextRecordIds(cbSearchResult);
		if (ctxRecordIds != null) {
			eventContextScopeParamMap.put("CONTEXT_RECORD_ID", ctxRecordIds);
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Joins each document's ID with commas. For example, IDs 12 and 7 give "12,7,", which becomes
	 * "12,7" after the last character is cut. An empty result returns null, which counts as a
	 * failed rule.
	 */
	private String buildContextRecordIds(CBSearchResult cbSearchResult) {
		List<ResultDocument> resultRecords = cbSearchResult.getResultDocuments();
		String ctxRecordIds = "";
		if (resultRecords.size() > 0) {

			for (ResultDocument resultDocument : resultRecords) {
				ctxRecordIds += "" + resultDocument.get("ID").toString() + ",";
			}
			// Remove last character from the string which is comma
			ctxRecordIds = ctxRecordIds.substring(0, ctxRecordIds.length() - 1);
		} else {
			return null;
		}
		return ctxRecordIds;

	}

}
