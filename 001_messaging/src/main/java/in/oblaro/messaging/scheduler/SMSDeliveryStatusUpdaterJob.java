/*
 * Quartz job that refreshes the delivery status of every sent SMS recipient log by asking the
 * gateway utility for a report for each message id, then saving each log back. The service is
 * fetched by bean id on each run, and each log is saved even when its status query fails.
 */
package in.oblaro.messaging.scheduler;

import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.utility.Gateway4SMSUtil;
import in.oblaro.messaging.utility.ServerApplicationContextUtil;

import java.io.IOException;
import java.util.List;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class SMSDeliveryStatusUpdaterJob extends QuartzJobBean{
    
    private MsgRecipientLogService msgRecipientLogService;
    
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
            msgRecipientLogService = getMsgRecipientLogService();
            
            //1. Get all sent SMS logs.
            List<MsgRecipientLog> msgRecipientLogs = msgRecipientLogService.findAllSentSMSLogs();
           
            // 2. For each sent message, request the delivery status
            for(MsgRecipientLog msgRecipientLog : msgRecipientLogs){
                // Changes the log in place; the update that follows persists whatever status this
                // step left.
                updateDeliveryStatus(msgRecipientLog);

                // 3. Save updated delivery status.
                msgRecipientLogService.update(msgRecipientLog);
            }
        
    }

    private void updateDeliveryStatus(MsgRecipientLog msgRecipientLog) {
        String messageId = msgRecipientLog.getMessageId();
        // Starts from the stored status so that an IOException leaves it unchanged: a log whose
        // stored status is pending is saved as pending again when the report request fails.
        String status = msgRecipientLog.getDeliveryStatus();
        try {
            status = Gateway4SMSUtil.getDeliveryReports(messageId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        msgRecipientLog.setDeliveryStatus(status);
    }

    public MsgRecipientLogService getMsgRecipientLogService(){
        MsgRecipientLogService msgRecipientLogService = (MsgRecipientLogService)ServerApplicationContextUtil.getBeanById("msgRecipientLogService");
        return msgRecipientLogService;
    }

}
