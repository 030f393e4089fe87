/*
 * REST endpoints that manage Quartz cron triggers in group group1 and pass message-event
 * scheduling requests to RabbitMQ queues. The trigger endpoints look up the scheduler bean on
 * every call and add, replace or remove triggers by name. The event endpoints either save a cron
 * definition and queue a schedule request, or just queue an event id, and whatever listens on
 * those queues does the rest. Every endpoint returns 1 when it completes, and failures surface as
 * thrown exceptions.
 */
package in.oblaro.messaging.rs;

import in.oblaro.messaging.entity.MsgEventConfig;
import in.oblaro.messaging.entity.MsgInitRuleConfig;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.model.SystemScheduledEventModel;
import in.oblaro.messaging.service.MsgEventConfigService;
import in.oblaro.messaging.service.MsgInitRuleConfigService;
import in.oblaro.messaging.utility.ServerApplicationContextUtil;

import java.text.ParseException;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdScheduler;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/cronschedular/")
public class SchedularResource {

	@Autowired
	MsgEventConfigService msgEventConfigService;
	
	@Autowired
	MsgInitRuleConfigService msgInitRuleConfigService;
	
	@Autowired
    private AmqpTemplate messageQueueTemplate;
	
	@POST
	@Path("updateTrigger")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Long updateTrigger(@QueryParam("cronexp") String cronexpression) throws SchedulerException, ParseException{
		// Always targets the trigger keyed cronTrigger in group1, whatever the request; an invalid
		// cron expression makes cronSchedule throw before the scheduler is touched.
		StdScheduler stdScheduler = getStdScheduler();
		CronTrigger trigger = (CronTrigger)TriggerBuilder.newTrigger()
									   .withIdentity("cronTrigger","group1")
									   .withSchedule(CronScheduleBuilder.cronSchedule(cronexpression))
									   .build();
		// Quartz returns null when no trigger with this key exists; the returned date is not used,
		// and 1 is returned either way.
		stdScheduler.rescheduleJob(trigger.getKey(), trigger);
		return 1L;
	}
	
	@POST
	@Path("addTrigger")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Long addTrigger(@QueryParam("job") String jobName, @QueryParam("trigger") String triggerName, @QueryParam("cronexp") String cronexpression) throws SchedulerException, ParseException{
		StdScheduler stdScheduler = getStdScheduler();
		
		// The trigger carries contextData, for example "nightly cdata" for trigger nightly;
		// Spring's QuartzJobBean copies such entries into matching job setters like
		// setContextData.
		JobDataMap jobDataMap = new JobDataMap();
		jobDataMap.put("contextData", triggerName+" cdata");
		CronTrigger trigger  = (CronTrigger)TriggerBuilder.newTrigger()
				 .withIdentity(triggerName,"group1")
				 .withSchedule(CronScheduleBuilder.cronSchedule(cronexpression))
				 .usingJobData(jobDataMap)
				 .forJob(jobName, "group1")
				 .build();
		 // The job named by the job parameter must already be stored in group1; an unknown job or
		 // a trigger name already in use makes Quartz throw a SchedulerException.
		 stdScheduler.scheduleJob(trigger);
		return 1L;
	}
	@POST
	@Path("removeTrigger")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Long removeTrigger(@QueryParam("job") String jobName, @QueryParam("trigger") String triggerName) throws SchedulerException, ParseException{
		StdScheduler stdScheduler = getStdScheduler();
		
		// Only the trigger name selects what is removed; unscheduleJob returns false without error
		// if no such trigger exists.
		TriggerKey triggerKey = new TriggerKey(triggerName,"group1");
		stdScheduler.unscheduleJob(triggerKey);
		return 1L;
	}
	
	private StdScheduler getStdScheduler(){
		// Fetched by bean id from the application context on each call rather than injected; the
		// cast requires that bean to be a StdScheduler.
		StdScheduler stdScheduler = (StdScheduler)ServerApplicationContextUtil.getBeanById("stdScheduler");
		return stdScheduler;
	}
	
	@POST
    @Path("scheduleEvent")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Long scheduleEvent(@QueryParam("msgEventId") Long msgEventId, @QueryParam("trigger") String cronDef) throws SchedulerException, ParseException{
        // The id must name a config that is a SystemMsgEventConfig, because it is cast to that
        // type when the event code is read below.
        MsgEventConfig msgEventConfig  = (MsgEventConfig) msgEventConfigService.findById(msgEventId);
        MsgInitRuleConfig msgInitRuleConfig = msgEventConfig.getMsgInitRuleConfig();
        // The cron definition is saved on the rule config before the queue message is built, so it
        // stays persisted even if the send below fails.
        msgInitRuleConfig.setInitScheduleCronDef(cronDef);
        msgInitRuleConfigService.update(msgInitRuleConfig);
        // The queued model carries the event code, cron expression, SCHEDULE action and config id
        // for the listener on ScheduleMsgQueue.
        SystemScheduledEventModel scheduledEventModel = new SystemScheduledEventModel();
        scheduledEventModel.setEventCode(((SystemMsgEventConfig) msgEventConfig).getSystemMsgEvent().getCode());
        scheduledEventModel.setCronExpression(cronDef);
        scheduledEventModel.setAction("SCHEDULE");
        scheduledEventModel.setSystemMessageEventconfigId(msgEventId);
        messageQueueTemplate.convertAndSend("ScheduleMsgQueue", scheduledEventModel);
        return 1L;
    }
	
	@POST
    @Path("scheduleAdhocEvent")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Long scheduleAdhocEvent(@QueryParam("msgEventId") Long msgEventId, @QueryParam("trigger") String cronDef) throws SchedulerException, ParseException{
        // Only the event id is queued: nothing is persisted, and the trigger parameter does not
        // reach the message.
        messageQueueTemplate.convertAndSend("AdhocMsgEvtQueue", msgEventId);
        return 1L;
    }
	
}
