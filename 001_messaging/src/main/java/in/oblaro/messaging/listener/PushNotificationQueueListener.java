/*
 * Accepts push-notification messages, each carrying a recipient log id, and passes them to up to
 * five worker threads through a static queue. onMessage makes sure the workers are running,
 * enqueues the message, then pauses 300 ms. Each worker polls the queue and builds content through
 * MsgContentBuilderService. It then looks up the Firebase server configuration for the event's
 * academy location, sends, and marks the recipient log FINISH with the send status. Failures
 * become MsgErrors records that carry no recipient log id.
 */
package in.oblaro.messaging.listener;

import in.oblaro.messaging.dto.FireBaseServerConfigurationDTO;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.service.DataProviderEvaluationService;
import in.oblaro.messaging.service.GatewayCredentialsService;
import in.oblaro.messaging.service.MsgContentBuilderService;
import in.oblaro.messaging.service.MsgDeliveryModeLogService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.service.MsgTemplateService;
import in.oblaro.messaging.service.TemplateConfigDocumentsService;
import in.oblaro.messaging.utility.PushNotifictionHelperUtility;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("pushNotificationQueueListener")
public class PushNotificationQueueListener implements MessageListener {

/**
 * Named logger; it is also passed into buildContents so the content builder logs under the same
 * name.
 */
private static Logger debugLogger = LogManager.getLogger("PushNotificationQueueListenerLogger");
	
	
	@Autowired
	MsgRecipientLogService msgRecipientLogService;
	
	@Autowired
	MsgRecipientTypeLogService msgRecipientTypeLogService;
	
	@Autowired
	MsgLogService msgLogService;
	
	@Autowired
	GatewayCredentialsService gatewayCredentialsService;
	
	@Autowired
	MsgDeliveryModeLogService msgDeliveryModeLogService;

	@Autowired
	DataProviderEvaluationService dataProviderEvaluationService;

	@Autowired
	MsgTemplateService msgTemplateService;

	@Autowired
	MsgRuleEvaluationService msgRuleEvaluationService;

	@Autowired
	TemplateConfigDocumentsService templateConfigDocumentsService;
	@Autowired
	MsgErrorsService msgErrorsService;

	
	@Autowired
	MsgTemplateConfigService messageTemplateConfigService;
	
	@Autowired
	MsgContentBuilderService msgContentBuilderService;
	
	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;
	
	
	/**
	 * Static, so it is shared by every instance and all five workers; ConcurrentLinkedQueue lets
	 * onMessage add and workers poll without extra locking, and it has no size limit.
	 */
	public static ConcurrentLinkedQueue<Message> queueList=new ConcurrentLinkedQueue<>();
	/**
	 * Worker slots; checkAndStartThreads replaces any slot that is null or whose continue flag is
	 * false.
	 */
	processMsg pr1,pr2,pr3,pr4,pr5;
	/**
	 * Enqueuing returns right after the 300 ms pause; the message is sent later by whichever
	 * worker polls it first.
	 */
	@Override
	public void onMessage(Message message) {
		try {
			checkAndStartThreads();
			queueList.add(message);
			Thread.sleep(300);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors= MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR",null,"EmailQueue",null);
			msgErrorsService.create(msgErrors);
		}

	}
	/**
	 * Each slot is checked on its own, so a failure starting one worker does not stop the others.
	 * isStarted reports the continue flag, not whether the thread is alive.
	 */
	public void checkAndStartThreads() {
		try {
			if(null==pr1 || !pr1.isStarted()) {
				pr1=null;
				pr1=new processMsg();
				pr1.setContinue(true);
				pr1.start();
			}
		}catch (Exception c) {
			pr1.setContinue(false);
			pr1=null;
		}
		
		try {
			if(null==pr2 || !pr2.isStarted()) {
				pr2=null;
				pr2=new processMsg();
				pr2.setContinue(true);
				pr2.start();
			}
		}catch (Exception c) {
			pr2.setContinue(false);
			pr2=null;
		}
		try {
			if(null==pr3 || !pr3.isStarted()) {
				pr3=null;
				pr3=new processMsg();
				pr3.setContinue(true);
				pr3.start();
			}
		}catch (Exception c) {
			pr3.setContinue(false);
			pr3=null;
		}
		
		try {
			if(null==pr4|| !pr4.isStarted()) {
				pr4=null;
				pr4=new processMsg();
				pr4.setContinue(true);
				pr4.start();
			}
		}catch (Exception c) {
			pr4.setContinue(false);
			pr4=null;
		}
		try {
			if(null==pr5 || !pr5.isStarted()) {
				pr5=null;
				pr5=new processMsg();
				pr5.setContinue(true);
				pr5.start();
			}
		}catch (Exception c) {
			pr5.setContinue(false);
			pr5=null;
		}
		
	}
	
	/**
	 * Worker thread; as an inner class it uses the listener's services, logger and console-print
	 * setting.
	 */
	public class processMsg extends  Thread{
		private boolean isContinue=false;
		public void setContinue(boolean iscontinue) {
			this.isContinue=iscontinue;
		}
		public boolean isStarted() {
			return isContinue;
		}
		public void run() {
			Message message=null;
			Long msgRcpntLogId=null;
			
		// Runs while the flag is true; on an empty queue it sleeps 1 s and polls again, so a new
		// message can wait up to about a second.
		while(isContinue) {	
				message = queueList.poll();
				if(null==message) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				
			if(messagingConsolePrint.equals("Yes")) {
			}
			debugLogger.debug("############# listened message on PushNotificationQueueListener ##########");
			try {
				// Here the decoded id is a recipient log id, which is both the content-building
				// key and the row updated at the end.
				msgRcpntLogId= MsgQueueHelper.getMessageContent(message);
				debugLogger.debug("PushNotificationQueueListener #1 processing msgRcpntLogId :"+msgRcpntLogId);
				
				
				debugLogger.debug("PushNotificationQueueListener #2 Building contents");
				MessageDTO messageDTO=msgContentBuilderService.buildContents(msgRcpntLogId,debugLogger,"PushNotificationQueueListener");

		
				debugLogger.debug("PushNotificationQueueListener #3 Sending push Notification Using Google Firebase");
				// Firebase configuration is chosen by the event-trigger academy location id from
				// the built DTO; a null result means none is configured.
				FireBaseServerConfigurationDTO fbsConfigurationDTO=gatewayCredentialsService.findFireBaseServerConfiguration(messageDTO.getEventTriggerAcademyLocationId());
				// Stays null if sendPushNotification throws IOException, and that null is then
				// written as the message id and failure code.
				String notficationStatus=null;
				MsgRecipientLog msgRecipientLog=msgRecipientLogService.findById(msgRcpntLogId);
				
				// Send push notification
				try {
					// With no configuration, the status text is stored in place of a send result
					// and no send is attempted.
					if(fbsConfigurationDTO==null) {
						debugLogger.debug("PushNotificationQueueListener # firebase server not configure");
						 notficationStatus="Firebase server not configure";
						if(messagingConsolePrint.equals("Yes")) {
						}
					}else {
					 notficationStatus=PushNotifictionHelperUtility.sendPushNotification(messageDTO,fbsConfigurationDTO);
					}
				} catch (IOException e) {
					e.printStackTrace();
					 
					debugLogger.debug(" ############ PushNotificationQueueListener NotificationStatus ######### "+notficationStatus);
				}
				
				debugLogger.debug("PushNotificationQueueListener #4 FINISH");
			// A found log is marked FINISH whether or not the send worked; the status string
			// written to messageId and failureCode tells the cases apart.
			if(null!=msgRecipientLog) {
				msgRecipientLog.setStatusCode(StatusCode.FINISH);
				msgRecipientLog.setMessageId(notficationStatus);
				msgRecipientLog.setLastUpdate(new Date());
				msgRecipientLog.setFailureCode(notficationStatus);
				// Locks on this worker's own loaded entity while the update runs.
				synchronized (msgRecipientLog) {
					msgRecipientLogService.update(msgRecipientLog);
				}
				if(messagingConsolePrint.equals("Yes")) {
				}
				
				debugLogger.debug(" ########### Push Notification update Sent EndDate ###########"+(new Date()));
			}else {
				debugLogger.debug("Push Notification MsgRecipientLog not found for ID msgRcpntLogId.......");
			}
			
			}  catch (NullPointerException ex) {
				debugLogger.debug(" PushNotificationQueueListener #7 Excetption occured");
				ex.printStackTrace();
				MsgErrors msgErrors= MsgErrorsHelper.buildMsgErrorReocrd("CONFIGURATION_ERROR",null,"PushNotificationQueue",null);
				msgErrorsService.create(msgErrors);
			}catch (MessageCentralException ex) {
				ex.printStackTrace();
				debugLogger.debug(" PushNotificationQueueListener #8 Excetption occured");
				MsgErrors msgErrors= MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR",null,"PushNotificationQueue",null);
				msgErrorsService.create(msgErrors);
			}catch (Exception ex) {
				ex.printStackTrace();
				debugLogger.debug(" PushNotificationQueueListener #8 Excetption occured");
				MsgErrors msgErrors= MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR",null,"PushNotificationQueue",null);
				msgErrorsService.create(msgErrors);
			}
		
			
		
		}
		
		
		}
	}
}
