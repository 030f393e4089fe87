/*
 * Manages Quartz cron triggers in the group Academia. Triggers for recurring event configs are
 * keyed by event code; repeat triggers are keyed by event code plus message log id. Every trigger
 * points at a job named by the caller in the same group and carries its values in a JobDataMap.
 * Each public method looks up the scheduler bean from the application context and stores it in a
 * field before use. Scheduler errors are printed and swallowed, so callers get no signal of
 * failure.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.SchedulerService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.utility.ServerApplicationContextUtil;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdScheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("schedulerService")
public class SchedulerServiceImpl implements SchedulerService {

	/**
	 * Overwritten by every public method with the bean returned by getStdScheduler.
	 */
	private StdScheduler stdScheduler;
	@Autowired
	SystemMsgEventConfigService systemMsgEventConfigService;

	@Autowired
	MsgLogService msgLogService;

	@Override
	public void addTrigger(String eventCode, String cronExpression, Long msgEvtConfigId, String jobName) {
		try {
			stdScheduler = getStdScheduler();
			CronTrigger cronTrigger = (CronTrigger) stdScheduler
					.getTrigger(new TriggerKey(eventCode, "Academia"));
			// Quartz returns null for an unknown key, and that result chooses between scheduling a
			// new trigger and replacing the one already stored under this key.
			if (cronTrigger == null) {
				// trigger has not been declared yet, so add the job
				// add user defined data into JobDataMap object, to be passed
				// to the
				// job class
				JobDataMap jobDataMap = new JobDataMap();
				jobDataMap.put("contextData", eventCode);
				jobDataMap.put("msgEvtConfigId", msgEvtConfigId);
				cronTrigger = (CronTrigger) TriggerBuilder.newTrigger()
						.withIdentity(eventCode,
								"Academia")
						.withSchedule(CronScheduleBuilder.cronSchedule(cronExpression))
						.usingJobData(jobDataMap)
						.forJob(jobName,
								"Academia")
						.build();

				stdScheduler.scheduleJob(cronTrigger);
			} else {
				// trigger with given identity already existing, reschedule it
				JobDataMap jobDataMap = new JobDataMap();
				jobDataMap.put("contextData", eventCode);
				jobDataMap.put("msgEvtConfigId", msgEvtConfigId);
				cronTrigger = (CronTrigger) TriggerBuilder.newTrigger()
						.withIdentity(eventCode,
								"Academia")
						.withSchedule(CronScheduleBuilder.cronSchedule(cronExpression))
						.usingJobData(jobDataMap)
						.forJob(jobName,
								"Academia")
						.build();
				// Replacing the stored trigger lets a changed cron expression or config id take
				// effect without a duplicate-key error.
				stdScheduler.rescheduleJob(new TriggerKey(eventCode, "Academia"),
						cronTrigger);
			}
		} catch (SchedulerException e1) {
			// The failure is only printed, so the caller cannot tell whether the trigger was
			// stored.
			e1.printStackTrace();
		}
	}

	@Override
	public void updateTrigger(String eventCode, String cronExpression) {
		try {
			stdScheduler = getStdScheduler();
			CronTrigger cronTrigger = (CronTrigger) stdScheduler
					.getTrigger(new TriggerKey(eventCode, "Academia"));
			// Reusing the stored trigger's builder keeps its key, job and data and replaces only
			// the schedule. The trigger must already exist, because the lookup result is
			// dereferenced directly.
			cronTrigger = (CronTrigger) cronTrigger.getTriggerBuilder()
					.withSchedule(CronScheduleBuilder.cronSchedule(cronExpression)).build();
			stdScheduler.rescheduleJob(new TriggerKey(eventCode, "Academia"),
					cronTrigger);

		} catch (SchedulerException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void removeTrigger(String eventCode) {
		try {
			stdScheduler = getStdScheduler();
			// The boolean result is ignored, so removing a key that has no trigger simply does
			// nothing.
			stdScheduler.unscheduleJob(new TriggerKey(eventCode, "Academia"));

		} catch (SchedulerException e1) {
			e1.printStackTrace();
		}
	}

	private StdScheduler getStdScheduler() {
		// The scheduler is looked up by bean id on every call rather than injected.
		StdScheduler stdScheduler = (StdScheduler) ServerApplicationContextUtil
				.getBeanById("stdScheduler");
		return stdScheduler;
	}

	@Override
	public void addTrigger(String eventCode, String repeatitionCron, MsgLog msgLog, String jobName, String msgEventType) {
		try {
			// This variant does no existence check. A second call with the same event code and log
			// id makes Quartz raise ObjectAlreadyExistsException, which is caught and printed.
			stdScheduler = getStdScheduler();
			JobDataMap jobDataMap = new JobDataMap();
			jobDataMap.put("contextData", eventCode);
			jobDataMap.put("msgEventType", msgEventType);
			// The whole MsgLog object goes into the data map, alongside the event type and code.
			jobDataMap.put("msgLog", msgLog);

			// Example: event code X with log id 42 gives the key X42, the same name the repetition
			// handlers later pass to removeTrigger.
			CronTrigger cronTrigger = (CronTrigger) TriggerBuilder.newTrigger()
					.withIdentity(eventCode + msgLog.getId(),
							"Academia")
					.withSchedule(CronScheduleBuilder.cronSchedule(repeatitionCron))
					.usingJobData(jobDataMap)
					.forJob(jobName,
							"Academia")
					.build();

			stdScheduler.scheduleJob(cronTrigger);

		} catch (SchedulerException e1) {
			e1.printStackTrace();
		}
	}
}
