/*
 * Turns due message events into stored log records and puts the new record ids on message queues.
 * An enabled scheduled system event gets a schedule log sent to ScheduleMsgEvtLogQueue. An ad hoc
 * event gets a message log sent to MsgLogQueue. The two repetition handlers each run once per
 * firing of a per-log repeat trigger. Each one queues a copy of the message log while the stored
 * count is below the config's frequency, removes the trigger on the firing that reaches it, and
 * then saves the count plus one. Every queued id comes from a create call made just before it, so
 * the record exists before the message is sent.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.entity.ScheduleEventTriggerDetails;
import in.oblaro.messaging.entity.ScheduleMessageEventLog;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.helper.MsgLogHelper;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgScopeParamService;
import in.oblaro.messaging.service.ScheduleEventTriggerDetailsService;
import in.oblaro.messaging.service.ScheduleMessageEventLogService;
import in.oblaro.messaging.service.ScheduledEventJobService;
import in.oblaro.messaging.service.SchedulerService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.service.UserTriggeredMsgEvtLogService;

import java.util.Date;
import java.util.Map;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("scheduledEventJobService")
public class ScheduledEventJobServiceImpl implements ScheduledEventJobService {
	@Autowired
	SystemMsgEventConfigService systemMsgEventConfigService;
	@Autowired
	ScheduleMessageEventLogService scheduleMessageEventLogService;

	@Autowired
	AdhocMsgEventConfigService adhocMsgEventConfigService;

	@Autowired
	MsgLogService msgLogService;

	@Autowired
	ScheduleEventTriggerDetailsService scheduleEventTriggerDetailsService;

	@Autowired
	MsgScopeParamService msgScopeParamService;
	@Autowired
	SchedulerService schedulerService;

	@Autowired
	private AmqpTemplate amqpTemplate;

	@Autowired
	UserTriggeredMsgEvtLogService userTriggeredMsgEvtLogService;

	@Override
	public void processEvent(Long sysMsgEvtConfigId) {
		SystemMsgEventConfig systemMsgEventConfig = (SystemMsgEventConfig) systemMsgEventConfigService
				.findById(sysMsgEvtConfigId);
		// A disabled config produces nothing: no schedule log is written and nothing is queued.
		if (systemMsgEventConfig.getWhetherEnabled()) {
			ScheduleMessageEventLog scheduleMessageEventLog = new ScheduleMessageEventLog();
			scheduleMessageEventLog.setCreatedTimeStamp(new Date());
			scheduleMessageEventLog.setStatusCode(StatusCode.START);
			scheduleMessageEventLog.setRepeatitionCount(0);
			scheduleMessageEventLog.setSystemMsgEventConfig(systemMsgEventConfig);
			// Storing the log first yields the id that both the trigger-detail row and the queue
			// message refer to.
			Long id = scheduleMessageEventLogService.create(scheduleMessageEventLog);
			// Only these four attendance report codes, matched case-insensitively, also get a
			// trigger-detail row. That row records the academy location, taken from the config
			// level value, and the schedule log id as text.
			if (systemMsgEventConfig.getSystemMsgEvent().getCode()
					.equalsIgnoreCase("MSG_COURSEWISE_WEEKLY_ATTENDACE_REPORT")
					|| systemMsgEventConfig.getSystemMsgEvent().getCode()
							.equalsIgnoreCase("MSG_COURSEWISE_WEEKLY_ATTENDACE_PARENT_REPORT")
					|| systemMsgEventConfig.getSystemMsgEvent().getCode()
							.equalsIgnoreCase("ATTENDANCE_MISSED_BY_FACULTY")
					|| systemMsgEventConfig.getSystemMsgEvent().getCode()
							.equalsIgnoreCase("CONSOLIDATED_ATTENDANCE_MISSED_BY_FACULTY")) {
				ScheduleEventTriggerDetails scheduleEventTriggerDetails = new ScheduleEventTriggerDetails();
				scheduleEventTriggerDetails.setAcademyLocation(systemMsgEventConfig.getMsgConfigLevelValue().toString());
				scheduleEventTriggerDetails.setStatus(StatusCode.START.getCodeValue());
				scheduleEventTriggerDetails.setTriggeredOn(new Date());
				scheduleEventTriggerDetails.setScheduleMessageEventLogId(id.toString());
				scheduleEventTriggerDetails.setDisplayCode(systemMsgEventConfig.getSystemMsgEvent().getCode());
				scheduleEventTriggerDetailsService.create(scheduleEventTriggerDetails);
			}
			// The id is sent whether or not a trigger-detail row was written.
			amqpTemplate.convertAndSend("ScheduleMsgEvtLogQueue", id);
		}
	}

	@Override
	public void processAdhocEvent(Long adhocMsgEvtConfigId) {
		// Scope parameters are loaded as a map and handed with the config to MsgLogHelper, which
		// builds the record that is stored and queued.
		AdhocMsgEventConfig adhocMsgEventConfig = (AdhocMsgEventConfig) adhocMsgEventConfigService
				.findById(adhocMsgEvtConfigId);
		Map<String, MsgScopeParam> msgScopeParams = msgScopeParamService.findAllMsgScopeParams();
		MsgLog msgLog = MsgLogHelper.buildMsgLogRecord(adhocMsgEventConfig, msgScopeParams);
		Long msgLogId = msgLogService.create(msgLog);
		amqpTemplate.convertAndSend("MsgLogQueue", msgLogId);
		// With no init rule config, the trigger keyed by the display code is unscheduled after
		// this single firing; configs that have a rule keep their trigger.
		if (adhocMsgEventConfig.getMsgInitRuleConfig() == null) {
			// Remove the trigger
			schedulerService.removeTrigger(adhocMsgEventConfig.getDisplayCode());
		}
	}

	@Override
	public void processScheduledRepeatitiveEvent(MsgLog msgLog) {
		// The trigger was named with the id the log had before create gives it a new one.
		Long triggerMsgLogId = msgLog.getId();
		SystemMsgEventConfig systemMsgEventConfig = (SystemMsgEventConfig) systemMsgEventConfigService
				.findById(msgLog.getMsgEventConfig().getId());
		// The count lives on the schedule log carried inside the passed msgLog, so it is read and
		// updated through that object rather than reloaded.
		ScheduleMessageEventLog scheduleMessageEventLog = msgLog.getScheduleMessageEventLog();

		// Example with frequency 3: the firings see counts 0, 1 and 2, and each one queues a copy.
		// At count 2 the sum 2 + 1 equals 3, so the trigger named event code plus the old log id
		// is removed. The count is then saved as 3, and any later firing queues nothing.
		if (scheduleMessageEventLog.getRepeatitionCount() < systemMsgEventConfig.getRepeatitionFrequency()) {
			// Queue for processing
			Long msgLogId = msgLogService.create(msgLog);
			amqpTemplate.convertAndSend("MsgLogQueue", msgLogId);
		}
		if (scheduleMessageEventLog.getRepeatitionCount() + 1 == systemMsgEventConfig.getRepeatitionFrequency()) {
			// Remove the trigger
			schedulerService.removeTrigger(systemMsgEventConfig.getSystemMsgEvent().getCode() + triggerMsgLogId);
		}
		// The count is saved after both checks, so both comparisons see the value from before this
		// firing.
		scheduleMessageEventLog.setRepeatitionCount(scheduleMessageEventLog.getRepeatitionCount() + 1);
		scheduleMessageEventLogService.update(scheduleMessageEventLog);
	}

	@Override
	public void processUserTrigerredRepeatitiveEvent(MsgLog msgLog) {
		// Read before create reuses this object, because the repeat trigger was named with the
		// event code plus this id.
		Long msgLogId = msgLog.getId();
		SystemMsgEventConfig systemMsgEventConfig = (SystemMsgEventConfig) systemMsgEventConfigService
				.findById(msgLog.getMsgEventConfig().getId());
		// Unlike the scheduled variant, the count comes from a freshly loaded user-triggered log
		// rather than from the object inside msgLog.
		UserTriggeredMsgEvtLog userTriggeredMsgEvtLog = (UserTriggeredMsgEvtLog) userTriggeredMsgEvtLogService
				.findById(msgLog.getUserTriggeredMsgEvtLog().getId());
		if (userTriggeredMsgEvtLog.getRepeatitionCount() < systemMsgEventConfig.getRepeatitionFrequency()) {
			// Queue for processing
			msgLog.setStatusCode(StatusCode.START);
			// The status is reset to START just before this create, so each repetition is stored
			// as a new record ready for processing.
			Long id = msgLogService.create(msgLog);
			amqpTemplate.convertAndSend("MsgLogQueue", id);
		}
		// The same rule applies as in the scheduled variant: copies are queued while the count is
		// below the frequency, and the trigger is removed on the firing where the count plus one
		// reaches it.
		if (userTriggeredMsgEvtLog.getRepeatitionCount() + 1 == systemMsgEventConfig.getRepeatitionFrequency()) {
			// Remove the trigger
			schedulerService.removeTrigger(systemMsgEventConfig.getSystemMsgEvent().getCode() + msgLogId);
		}
		userTriggeredMsgEvtLog.setRepeatitionCount(userTriggeredMsgEvtLog.getRepeatitionCount() + 1);
		userTriggeredMsgEvtLogService.update(userTriggeredMsgEvtLog);
	}

}
