/*
 * Quartz job that, on each run, fetches the message logs needing count updates and refreshes their
 * TOTAL, SUCCESS and FAILED counts through MsgCountUpdaterJobService. For each log it queries the
 * counts of one category and writes each back with the same category string, always in that order.
 * The service is looked up from the application context on every run instead of being injected.
 */
package in.oblaro.messaging.scheduler;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.model.MsgCount;
import in.oblaro.messaging.service.MsgCountUpdaterJobService;
import in.oblaro.messaging.utility.ServerApplicationContextUtil;

import java.util.List;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class MsgCountUpdaterJob extends QuartzJobBean {

	private MsgCountUpdaterJobService msgCountUpdaterJobService;
	
	@Override
	protected void executeInternal(JobExecutionContext context)	throws JobExecutionException {
		
		//get logs which needs to be updated
		msgCountUpdaterJobService = getMsgCountUpdaterJobService();
		// With two logs, the loop below makes six findMessageCounts calls, three per log; an empty
		// list ends the run without any update.
		List<MsgLog> msgLogs = msgCountUpdaterJobService.findMsgLogstoUpdate();
		
		//For each msg log do the counts update
		for(MsgLog msgLog : msgLogs){
			
			//Update all the Total Recipients count 
			List<MsgCount> msgTotalCounts = msgCountUpdaterJobService.findMessageCounts(msgLog.getId(), "TOTAL");
			for(MsgCount msgCount : msgTotalCounts){
				// The category passed here must match the one used in the query above.
				msgCountUpdaterJobService.updateMessageCounts(msgCount,"TOTAL");
			}
			
			//Update all the Successful messages count
			List<MsgCount> msgSuccessCounts = msgCountUpdaterJobService.findMessageCounts(msgLog.getId(), "SUCCESS");
			for(MsgCount msgCount : msgSuccessCounts){
				msgCountUpdaterJobService.updateMessageCounts(msgCount,"SUCCESS");
			}
			
			//Update all the Failed messages count
			List<MsgCount> msgFailureCounts = msgCountUpdaterJobService.findMessageCounts(msgLog.getId(), "FAILED");
			for(MsgCount msgCount : msgFailureCounts){
				msgCountUpdaterJobService.updateMessageCounts(msgCount,"FAILED");
			}
			
		}
		
	}
	
	public MsgCountUpdaterJobService getMsgCountUpdaterJobService(){
		MsgCountUpdaterJobService msgCountUpdaterJobService = (MsgCountUpdaterJobService)ServerApplicationContextUtil.getBeanById("msgCountUpdaterJobService");
		return msgCountUpdaterJobService;
	}

}
