/*
 * Quartz job that asks MsgLogFlushingJobService for the logs it finds flushable and flushes them
 * one at a time, looking the service up by bean id on each run.
 */
package in.oblaro.messaging.scheduler;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.service.MsgLogFlushingJobService;
import in.oblaro.messaging.utility.ServerApplicationContextUtil;

import java.util.List;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class MsgLogFlushingJob extends QuartzJobBean {

	private MsgLogFlushingJobService msgLogFlushingJobService;
	
	@Override
	protected void executeInternal(JobExecutionContext context)	throws JobExecutionException {
		
		//get logs which can be flushed
		msgLogFlushingJobService = getMsgLogFlushingJobService();
		List<MsgLog> msgLogs = msgLogFlushingJobService.findAllFlushableLogs();
		
		// Records are flushed in list order; an exception thrown by one flush stops the loop, so
		// later records in the list are not flushed in this run.
		for(MsgLog msgLog:msgLogs){
		    msgLogFlushingJobService.flushMsgLogRecord(msgLog);
		}
		
	}
	
	public MsgLogFlushingJobService getMsgLogFlushingJobService(){
		MsgLogFlushingJobService msgLogFlushingJobService = (MsgLogFlushingJobService)ServerApplicationContextUtil.getBeanById("msgLogFlushingJobService");
		return msgLogFlushingJobService;
	}

}
