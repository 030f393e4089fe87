/*
 * Quartz job that hands a message log to ScheduledEventJobService for repeated processing, taking
 * the scheduled or the user-triggered path according to msgEventType. Spring's QuartzJobBean fills
 * msgEventType, msgLog and contextData through the setters from the job data map before
 * executeInternal runs.
 */
package in.oblaro.messaging.scheduler;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.service.ScheduledEventJobService;
import in.oblaro.messaging.utility.ServerApplicationContextUtil;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class RepeatitionEventJob extends QuartzJobBean {
	
	private String contextData;
	private String msgEventType;
	private MsgLog msgLog;
	
	@Override
	protected void executeInternal(JobExecutionContext context)	throws JobExecutionException {
		
		// msgEventType must be set, since equals is called on it; any value other than SCHEDULED
		// or USER_TRIGGERED does nothing.
		if(msgEventType.equals("SCHEDULED")){
		    ScheduledEventJobService scheduledEventJobService = getScheduledEventJobService();
		    scheduledEventJobService.processScheduledRepeatitiveEvent(msgLog);
            
        }else if(msgEventType.equals("USER_TRIGGERED")){
            ScheduledEventJobService scheduledEventJobService = getScheduledEventJobService();
            scheduledEventJobService.processUserTrigerredRepeatitiveEvent(msgLog);
        }
		
	}

	public void setContextData(String contextData) {
		this.contextData = contextData;
	}
	
	public void setMsgEventType(String msgEventType){
	    this.msgEventType = msgEventType;
	}
	
	/**
	 * The MsgLog object itself comes from the job data map, so it must be stored there as an
	 * object.
	 */
	public void setMsgLog(MsgLog msgLog){
	    this.msgLog = msgLog;
	}
	
	public void setMsgLogId(Long msgLogId){
        
    }
	
	public ScheduledEventJobService getScheduledEventJobService(){
	    ScheduledEventJobService eventJobService = (ScheduledEventJobService)ServerApplicationContextUtil.getBeanById("scheduledEventJobService");
		return eventJobService;
	}
	
}
