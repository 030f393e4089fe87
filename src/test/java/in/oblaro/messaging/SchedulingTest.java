/*
 * Exercises the Quartz scheduler bean named stdScheduler, through HTTP calls to the cronschedular
 * resource and through SchedulerService, and checks both the triggers it holds and the log rows
 * its jobs write. The one-time setup deletes every row in the 9600 to 9699 range, children before
 * parents, and adds two delivery modes. The helper await polls a condition for up to 15 seconds,
 * everyTwoSeconds temporarily speeds up a wired periodic trigger, and Runs records the executions
 * of one job. Tests share the static JdbcTemplate and the one scheduler, and each removes or
 * restores the triggers it changes.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.jdbc.core.JdbcTemplate;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.RepeatitionEventService;
import in.oblaro.messaging.service.ScheduleMessageEventLogService;
import in.oblaro.messaging.service.SchedulerService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.service.UserTriggeredMsgEvtLogService;

/**
 * The Quartz scheduler "stdScheduler", its jobs and triggers, and the cronschedular resource.
 * Rows and codes of this class: ids 96xx, codes T9_*.
 */
public class SchedulingTest {

	/**
	 * A Quartz cron with a seconds field that fires whenever the second is divisible by two.
	 */
	private static final String EVERY_TWO_SECONDS = "0/2 * * * * ?";

	/**
	 * Set in rows(), which JUnit runs before any test, so the static helpers can use it.
	 */
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void rows() {
		jdbc = ProgramServer.jdbc();
		// Matches logs by their config id or by their own id, so logs inserted directly with ids
		// like 9631 and 9641 are also cleared.
		String logs = "select id from msg_log where msgEventCnfgId between 9600 and 9699 or id between 9600 and 9699";
		String typeLogs = "select id from msg_rcpnt_type_log where msgLogId in (" + logs + ")";
		// The recipient and delivery-mode logs go first because typeLogs finds them through
		// msg_rcpnt_type_log rows, which are deleted on the next lines.
		jdbc.update("delete from msg_recipient_log where id between 9600 and 9699 or msgRecipientTypeLogId in (select id from (" + typeLogs + ") t)");
		jdbc.update("delete from msg_delivery_mode_log where id between 9600 and 9699 or msgRcpntTypeLogId in (select id from (" + typeLogs + ") t)");
		jdbc.update("delete from msg_rcpnt_type_log where msgLogId in (select id from (" + logs + ") t)");
		jdbc.update("delete from msg_log_context_param where msgLogId in (select id from (" + logs + ") t)");
		jdbc.update("delete from msg_log where msgEventCnfgId between 9600 and 9699 or id between 9600 and 9699");
		jdbc.update("delete from schedule_msg_evt_log where id between 9600 and 9699 or msgEventCnfgId between 9600 and 9699");
		jdbc.update("delete from user_triggered_msg_evt_log where id between 9600 and 9699");
		jdbc.update("delete from system_msg_event_config where msgEventCnfgId between 9600 and 9699");
		jdbc.update("delete from adhoc_msg_event_config where msgEventCnfgId between 9600 and 9699");
		// Event configs are deleted after their system and adhoc rows, and rule configs after the
		// event configs.
		jdbc.update("delete from msg_event_config where id between 9600 and 9699");
		jdbc.update("delete from msg_init_rule_cnfg where id between 9600 and 9699");
		jdbc.update("delete from system_msg_event where id between 9600 and 9699");
		jdbc.update("delete from msg_delivery_mode where id between 9600 and 9699");
		// Mode 9631 is coded SMS and is used for the SMS status test and the SMS counts; 9632 is a
		// second mode.
		jdbc.update("insert into msg_delivery_mode (id, code) values (9631, 'SMS'), (9632, 'T9_EMAIL')");
	}

	/** A system event with its config; repetition frequency and cron as given. */
	private static void systemEvent(long id, String code, Long frequency, String repeatCron) {
		// The event row has repetition off; repetition for these tests comes from the config's
		// frequency and cron.
		jdbc.update("insert into system_msg_event (id, code, description, whetherRepetationApplicable) values (?, ?, 'T9', 0)", id, code);
		jdbc.update("insert into msg_init_rule_cnfg (id) values (?)", id);
		// The event config and its rule config share the event's id.
		jdbc.update("insert into msg_event_config (id, msgInitRuleCnfgId, msgCnfgLevelValue) values (?, ?, 1)", id, id);
		jdbc.update("insert into system_msg_event_config (msgEventCnfgId, systemMsgEventId, whetherEnabled, repeatitionFrequency, repeatitionRuleCronDef) values (?, ?, 1, ?, ?)",
				id, id, frequency, repeatCron);
	}

	private static int count(String sql, Object... args) {
		// The Integer result is unboxed, so a null value such as an unset repeatitionCount throws
		// a NullPointerException.
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/**
	 * Checks the condition every 200 ms and fails the test once 15 seconds have passed; exceptions
	 * thrown by the condition propagate.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			assertTrue("not done within 15 s", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	private static Scheduler scheduler() {
		return (Scheduler) ProgramServer.context().getBean("stdScheduler");
	}

	private static String cronOf(String name, String group) throws Exception {
		Trigger trigger = scheduler().getTrigger(new TriggerKey(name, group));
		// Returns null when the trigger is absent; the cast assumes every trigger looked up here
		// is a cron trigger.
		return trigger == null ? null : ((CronTrigger) trigger).getCronExpression();
	}

	private static String[] cronschedular(String call) throws Exception {
		// POSTs an empty JSON body with the arguments in the query string; callers read element 0
		// as the status and element 1 as the body.
		return ProgramServer.call("POST", "cronschedular/" + call, "{}");
	}

	private static String encoded(String cron) throws Exception {
		// Cron expressions contain spaces, '?' and '/', which must be encoded in a query string.
		return URLEncoder.encode(cron, "UTF-8");
	}

	/** Runs a periodic job of the wiring on a cron of every two seconds until done, then puts its own cron back. */
	private static void everyTwoSeconds(String triggerName, Callable<Boolean> done) throws Exception {
		// The wired periodic triggers live in group Academia.
		TriggerKey key = new TriggerKey(triggerName, "Academia");
		Trigger periodic = scheduler().getTrigger(key);
		// Replaces the trigger under the same key and job with a two-second cron, keeping the
		// original to restore later.
		scheduler().rescheduleJob(key, TriggerBuilder.newTrigger().withIdentity(key).forJob(periodic.getJobKey())
				.withSchedule(CronScheduleBuilder.cronSchedule(EVERY_TWO_SECONDS)).build());
		try {
			await(done);
		} finally {
			// Restores the original trigger even after a timeout. startNow resets the start time
			// of the rebuilt trigger, and the original cron comes back from getTriggerBuilder.
			scheduler().rescheduleJob(key, periodic.getTriggerBuilder().startNow().build());
		}
	}

	/** Records the runs of one job: its trigger's job data and the error it ended with, if any. */
	private static final class Runs extends JobListenerSupport {
		/**
		 * Quartz worker threads append while the test thread reads, so copy-on-write lists are
		 * used.
		 */
		final List<Map<String, Object>> data = new CopyOnWriteArrayList<>();
		final List<JobExecutionException> errors = new CopyOnWriteArrayList<>();

		static Runs of(String job, String group) throws Exception {
			Runs runs = new Runs();
			// The key matcher limits recording to the one named job.
			scheduler().getListenerManager().addJobListener(runs, KeyMatcher.keyEquals(new JobKey(job, group)));
			return runs;
		}

		@Override
		public String getName() {
			// stop() removes the listener by this name, which depends only on the instance and so
			// is the same on every call.
			return "T9_" + System.identityHashCode(this);
		}

		@Override
		public void jobWasExecuted(JobExecutionContext context, JobExecutionException error) {
			// The merged map includes the trigger's job data, which is where the first test finds
			// contextData.
			data.add(context.getMergedJobDataMap().getWrappedMap());
			if (error != null) {
				errors.add(error);
			}
		}

		/**
		 * Callers invoke this in finally so the listener does not outlive its test.
		 */
		void stop() throws Exception {
			scheduler().getListenerManager().removeJobListener(getName());
		}
	}

	@Test
	public void cronschedularAddsUpdatesAndRemovesTriggersOnGroup1Jobs() throws Exception {
		Runs runs = Runs.of("runMeJob", "group1");
		try {
			// T9_TRIGGER fires every two seconds, and the wait below needs one recorded run.
			String[] added = cronschedular("addTrigger?job=runMeJob&trigger=T9_TRIGGER&cronexp=" + encoded(EVERY_TWO_SECONDS));
			assertEquals(added[1], "200", added[0]);
			await(() -> !runs.data.isEmpty());
			// The resource sets contextData to the trigger name followed by " cdata".
			assertEquals("T9_TRIGGER cdata", runs.data.get(0).get("contextData"));
			assertTrue(runs.errors.isEmpty());

			// A far-future cron keeps cronTrigger from firing; updateTrigger is given no trigger
			// name, and the assertion expects cronTrigger in group1 to take the new cron.
			cronschedular("addTrigger?job=runMeJob&trigger=cronTrigger&cronexp=" + encoded("0 0 1 1 1 ? 2099"));
			assertEquals("200", cronschedular("updateTrigger?cronexp=" + encoded("0 0 2 1 1 ? 2099"))[0]);
			assertEquals("0 0 2 1 1 ? 2099", cronOf("cronTrigger", "group1"));

			assertEquals("200", cronschedular("removeTrigger?job=runMeJob&trigger=T9_TRIGGER")[0]);
			assertEquals("200", cronschedular("removeTrigger?job=runMeJob&trigger=cronTrigger")[0]);
			assertNull(cronOf("T9_TRIGGER", "group1"));
			assertNull(cronOf("cronTrigger", "group1"));

			// An invalid cron gives status 500, and the body carries the parse message with its
			// quotes escaped as &apos;; no trigger is left behind.
			String[] invalid = cronschedular("addTrigger?job=runMeJob&trigger=T9_BAD&cronexp=" + encoded("not a cron"));
			assertEquals("500", invalid[0]);
			assertTrue(invalid[1], invalid[1].contains("CronExpression &apos;not a cron&apos; is invalid."));
			assertNull(cronOf("T9_BAD", "group1"));
		} finally {
			runs.stop();
		}
	}

	@Test
	public void scheduleEventSavesTheCronAndItsTriggerLogsEachRun() throws Exception {
		systemEvent(9601, "T9_SCHEDULED", null, null);
		// The event is looked up by id, and its trigger is named by its code, as the removal in
		// finally shows.
		String[] answer = cronschedular("scheduleEvent?msgEventId=9601&trigger=" + encoded(EVERY_TWO_SECONDS));
		assertEquals(answer[1], "200", answer[0]);
		try {
			await(() -> count("select count(*) from schedule_msg_evt_log where msgEventCnfgId = 9601") > 0);
		} finally {
			ProgramServer.bean(SchedulerService.class).removeTrigger("T9_SCHEDULED");
		}
		// The cron passed in is stored as the rule config's initial schedule.
		assertEquals(EVERY_TWO_SECONDS, jdbc.queryForObject("select initScheduleCronDef from msg_init_rule_cnfg where id = 9601", String.class));
	}

	@Test
	public void anAdhocEventIsLoggedFromItsQueueAndOnceFromItsTrigger() throws Exception {
		// The config has no init rule id, which sends the adhoc job down its send-once path.
		jdbc.update("insert into msg_event_config (id) values (9611)");
		jdbc.update("insert into adhoc_msg_event_config (msgEventCnfgId, msgDueDate, lastUpdate, academyLocationId, authorId, displayCode) values (9611, now(), now(), 1, 1, 'T9_ADHOC')");
		String logs = "select count(*) from msg_log where msgEventCnfgId = 9611";

		// Queueing the adhoc event gives exactly one log.
		assertEquals("200", cronschedular("scheduleAdhocEvent?msgEventId=9611")[0]);
		await(() -> count(logs) == 1);

		// ScheduledAdhocEventJob: a config with no init rule is sent once, then its trigger goes
		ProgramServer.bean(SchedulerService.class).addTrigger("T9_ADHOC", EVERY_TWO_SECONDS, 9611L, "ScheduledAdhocEventJob");
		await(() -> count(logs) == 2 && cronOf("T9_ADHOC", "Academia") == null);
		// The sleep is longer than one two-second period, so a further firing would raise the
		// count above 2.
		Thread.sleep(2500);
		assertEquals(2, count(logs));
	}

	@Test
	public void aScheduledEventIsSentAgainOnItsRepetitionCronAndItsTriggerEndsAtTheFrequency() throws Exception {
		systemEvent(9621, "T9_REPEAT", 1L, EVERY_TWO_SECONDS);
		// The schedule log starts with a repetition count of 0.
		jdbc.update("insert into schedule_msg_evt_log (id, msgEventCnfgId, statusCode, repeatitionCount) values (9621, 9621, 'FINISH', 0)");
		MsgLog msgLog = firstLog(9621L);
		msgLog.setScheduleMessageEventLog(ProgramServer.bean(ScheduleMessageEventLogService.class).findById(9621L));
		// The first log is saved tied to schedule log 9621 before repeat is called.
		Long id = ProgramServer.bean(MsgLogService.class).create(msgLog);

		// as ScheduleMsgEvtLogQueueListener does after it has queued the event's first log
		ProgramServer.bean(RepeatitionEventService.class).repeat(config(9621L), msgLog, "SCHEDULED");
		assertEquals(EVERY_TWO_SECONDS, cronOf("T9_REPEAT" + id, "Academia"));
		// With frequency 1 the trigger removes itself after one repeat, which gives two logs in
		// total and a count of 1.
		await(() -> cronOf("T9_REPEAT" + id, "Academia") == null);
		Thread.sleep(2500);
		assertEquals(2, count("select count(*) from msg_log where msgEventCnfgId = 9621 and scheduleMsgEvtLogId = 9621"));
		assertEquals(1, count("select repeatitionCount from schedule_msg_evt_log where id = 9621"));
	}

	@Test
	public void aUserTriggeredEventIsSentAgainAsOftenAsItsFrequencyAndNotAfter() throws Exception {
		// Frequency 2: a first log plus two repeats should give 3 logs.
		systemEvent(9622, "T9_USER_REPEAT", 2L, EVERY_TWO_SECONDS);
		jdbc.update("insert into user_triggered_msg_evt_log (id, msgEventCnfgId, statusCode, repeatitionCount) values (9622, 9622, 'FINISH', 0)");
		MsgLog msgLog = firstLog(9622L);
		msgLog.setUserTriggeredMsgEvtLog(ProgramServer.bean(UserTriggeredMsgEvtLogService.class).findById(9622L));
		Long id = ProgramServer.bean(MsgLogService.class).create(msgLog);

		ProgramServer.bean(RepeatitionEventService.class).repeat(config(9622L), msgLog, "USER_TRIGGERED");
		try {
			// a third firing counts, and sends nothing
			await(() -> count("select repeatitionCount from user_triggered_msg_evt_log where id = 9622") >= 3);
		} finally {
			// The trigger is removed explicitly so it cannot keep firing into later tests.
			ProgramServer.bean(SchedulerService.class).removeTrigger("T9_USER_REPEAT" + id);
		}
		assertEquals(3, count("select count(*) from msg_log where msgEventCnfgId = 9622 and userTriggeredMsgEvtLogId = 9622"));
	}

	/**
	 * Builds an unsaved first log with status START and the current time; callers attach an event
	 * log and save it.
	 */
	private static MsgLog firstLog(Long configId) {
		MsgLog msgLog = new MsgLog();
		msgLog.setMsgEventConfig(config(configId));
		msgLog.setRecordCreatedTimeStamp(new Date());
		msgLog.setStatusCode(StatusCode.START);
		return msgLog;
	}

	private static SystemMsgEventConfig config(Long id) {
		return ProgramServer.bean(SystemMsgEventConfigService.class).findById(id);
	}

	@Test
	public void schedulerServiceTriggersAreNamedByEventCodeInGroupAcademia() throws Exception {
		SchedulerService service = ProgramServer.bean(SchedulerService.class);
		// The trigger is named by the first argument in group Academia, targets the job named by
		// the fourth argument, and carries the config id and the name as job data.
		service.addTrigger("T9_RULE", "0 0 1 1 1 ? 2099", 9690L, "ScheduledEventJob");
		Trigger trigger = scheduler().getTrigger(new TriggerKey("T9_RULE", "Academia"));
		assertEquals(new JobKey("ScheduledEventJob", "Academia"), trigger.getJobKey());
		assertEquals(9690L, trigger.getJobDataMap().get("msgEvtConfigId"));
		assertEquals("T9_RULE", trigger.getJobDataMap().get("contextData"));

		// Adding again under the same name replaces both the cron and the job data.
		service.addTrigger("T9_RULE", "0 0 2 1 1 ? 2099", 9691L, "ScheduledEventJob");
		assertEquals("0 0 2 1 1 ? 2099", cronOf("T9_RULE", "Academia"));
		assertEquals(9691L, scheduler().getTrigger(new TriggerKey("T9_RULE", "Academia")).getJobDataMap().get("msgEvtConfigId"));
		service.updateTrigger("T9_RULE", "0 0 3 1 1 ? 2099");
		assertEquals("0 0 3 1 1 ? 2099", cronOf("T9_RULE", "Academia"));
		service.removeTrigger("T9_RULE");
		assertNull(cronOf("T9_RULE", "Academia"));
	}

	@Test
	public void msgCountUpdaterJobWritesTotalsSuccessesAndFailuresPerDeliveryMode() throws Exception {
		jdbc.update("insert into msg_log (id, recordCreatedTimeStamp, statusCode) values (9631, now(), 'FINISH')");
		jdbc.update("insert into msg_rcpnt_type_log (id, msgLogId, statusCode) values (9631, 9631, 'FINISH')");
		// Type log 9631 has two delivery modes: three SMS recipients (two SUCCESS, one FAILED) and
		// one recipient on mode 9632 with a null status.
		jdbc.update("insert into msg_delivery_mode_log (id, msgRcpntTypeLogId, msgDeliveryModeId) values (9631, 9631, 9631), (9632, 9631, 9632)");
		jdbc.update("insert into msg_recipient_log (id, msgRecipientTypeLogId, msgDeliveryModeId, deliveryStatus) values "
				+ "(9631, 9631, 9631, 'SUCCESS'), (9632, 9631, 9631, 'SUCCESS'), (9633, 9631, 9631, 'FAILED'), (9634, 9631, 9632, null)");
		String sms = "select concat_ws('/', totalMessages, successCount, failureCount) from msg_delivery_mode_log where id = 9631";
		everyTwoSeconds("MsgCountUpdaterTrigger", () -> "3/2/1".equals(jdbc.queryForObject(sms, String.class)));
		// concat_ws skips NULL values, so "1" means a total of 1 while the success and failure
		// counts on mode 9632 stay null.
		assertEquals("1", jdbc.queryForObject(sms.replace("9631", "9632"), String.class));
	}

	@Test
	public void msgLogFlushingJobDeletesLogsOlderThanAWeekWithTheirEventLogs() throws Exception {
		jdbc.update("insert into user_triggered_msg_evt_log (id, statusCode) values (9641, 'FINISH')");
		jdbc.update("insert into schedule_msg_evt_log (id, statusCode) values (9641, 'FINISH')");
		// Log 9641 is eight days old and links both event logs; log 9642 is six days old and must
		// survive.
		jdbc.update("insert into msg_log (id, recordCreatedTimeStamp, statusCode, userTriggeredMsgEvtLogId, scheduleMsgEvtLogId) values "
				+ "(9641, now() - interval 8 day, 'FINISH', 9641, 9641), (9642, now() - interval 6 day, 'FINISH', null, null)");
		// The wait ends once the old log is gone, and its linked event logs are checked after
		// that.
		everyTwoSeconds("MsgLogFlushingTrigger", () -> count("select count(*) from msg_log where id = 9641") == 0);
		assertEquals(0, count("select count(*) from user_triggered_msg_evt_log where id = 9641"));
		assertEquals(0, count("select count(*) from schedule_msg_evt_log where id = 9641"));
		assertEquals(1, count("select count(*) from msg_log where id = 9642"));
	}

	@Test
	public void smsDeliveryStatusUpdaterJobAsksTheGatewayForEachSentSms() throws Exception {
		// The gateway's address is fixed in Gateway4SMSUtil to an outside host, which cannot be
		// reached here: the job runs through each sent SMS and keeps its status.
		jdbc.update("insert into msg_recipient_log (id, msgDeliveryModeId, statusCode, messageId) values (9651, 9631, 'FINISH', 'T9-1')");
		Runs runs = Runs.of("SMSDeliveryStatusUpdaterJob", "Academia");
		try {
			everyTwoSeconds("SMSDeliveryStatusUpdaterTrigger", () -> !runs.data.isEmpty());
		} finally {
			runs.stop();
		}
		// The job must finish each run without an exception even though the lookup cannot
		// complete.
		assertTrue(runs.errors.isEmpty());
		assertNull(jdbc.queryForObject("select deliveryStatus from msg_recipient_log where id = 9651", String.class));
	}
}
