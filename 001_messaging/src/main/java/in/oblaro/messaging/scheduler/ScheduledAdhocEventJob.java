/*
 * Quartz job that passes the message event config id from its job data to
 * ScheduledEventJobService.processAdhocEvent, looking the service up by bean id on each run.
 */
package in.oblaro.messaging.scheduler;

import in.oblaro.messaging.service.ScheduledEventJobService;
import in.oblaro.messaging.utility.ServerApplicationContextUtil;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class ScheduledAdhocEventJob extends QuartzJobBean {
	
	private Long msgEvtConfigId;

	@Override
	protected void executeInternal(JobExecutionContext context)	throws JobExecutionException {
		
		ScheduledEventJobService scheduledEventJobService = getScheduledEventJobService();
		
		scheduledEventJobService.processAdhocEvent(msgEvtConfigId);
		
	}

	/**
	 * Accepts the contextData entry placed in trigger data, for example by addTrigger, and keeps
	 * nothing.
	 */
	public void setContextData(String contextData) {
	}
	
	/**
	 * QuartzJobBean fills this from the msgEvtConfigId job data entry; if that entry is absent,
	 * null is passed to the service.
	 */
	public void setMsgEvtConfigId(Long msgEvtConfigId) {
		this.msgEvtConfigId = msgEvtConfigId;
	}

	public ScheduledEventJobService getScheduledEventJobService(){
		ScheduledEventJobService eventJobService = (ScheduledEventJobService)ServerApplicationContextUtil.getBeanById("scheduledEventJobService");
		return eventJobService;
	}
	
}
