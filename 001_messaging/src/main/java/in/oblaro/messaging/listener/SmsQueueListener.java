/*
 * Consumes AMQP messages that each carry a recipient-log id and sends the matching SMS through a
 * configured gateway. onMessage only puts each message on a static shared queue and makes sure
 * five worker threads are running. Each worker polls that queue and builds the message content. It
 * reads the SMS gateway credentials for the message's academy location, sends the text through
 * Gateway4SMSUtil, and writes the outcome back to the recipient log. handleMessage performs the
 * same send-and-record steps synchronously for a single message, with fewer checks on the result.
 */
package in.oblaro.messaging.listener;

import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.dto.SmsCredentialsDTO;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.esms.ESMSDialogLK;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.service.GatewayCredentialsService;
import in.oblaro.messaging.service.MsgContentBuilderService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.utility.Gateway4SMSUtil;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("smsQueueListener")
public class SmsQueueListener implements MessageListener {

	/**
	 * Two loggers are kept: one only for this queue, and one shared with the other queue
	 * listeners, so a send shows up in both logs.
	 */
	private static final Logger debugLogger = LogManager.getLogger("SmsQueueListenerLogger");
	private static final Logger DEBUGCOMMONLOGGER = LogManager.getLogger("MsgCommonQueueListenerLogger");
	@Autowired
	GatewayCredentialsService gatewayCredentialsService;

	@Autowired
	MsgContentBuilderService msgContentBuilderService;

	@Autowired
	MsgRecipientLogService msgRecipientLogService;

	@Autowired
	MsgErrorsService msgErrorsService;

	@Value("${msg.sms.username}")
	private String username;

	@Value("${msg.sms.password}")
	private String password;
	@Value("${msg.sms.api_password}")
	private String api_password;

	@Value("${msg.sms.senderId}")
	private String senderId;

	@Value("${msg.sms.reqUrl1}")
	private String reqUrl;

	@Value("${msg.sms.route}")
	private String route;

	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	/**
	 * Returns as soon as the message is queued, so sending happens later on a worker thread. The
	 * 300 ms sleep blocks the delivering thread, which caps hand-over at roughly 1000 / 300 ≈ 3
	 * messages per second for each listener thread.
	 */
	@Override
	public void onMessage(Message message) {

		try{
			checkAndStartThreads();
			queueList.add(message);
			Thread.sleep(300);
		}catch(Exception e){
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
					"UNKNOWN_ERROR", null, "ScheduleMsgQueue", null);
			msgErrorsService.create(msgErrors);
		}
	}
	// messages waiting to be picked up by the worker threads
	public static ConcurrentLinkedQueue<Message> queueList = new ConcurrentLinkedQueue<>();

	/**
	 * These are worker slots, filled lazily by checkAndStartThreads on the first delivered message
	 * and checked again on each later one.
	 */
	processMsg pr1;
	processMsg pr2;
	processMsg pr3;
	processMsg pr4;
	processMsg pr5;

	/**
	 * Each slot is replaced by a freshly started thread when it is empty or its continue flag is
	 * false. Liveness is judged only by that flag, not by Thread.isAlive, so a slot whose flag is
	 * still true is left alone.
	 */
	public void checkAndStartThreads(){

		try{
			if(pr1==null||!pr1.isStarted()){
				pr1=null;
				pr1 = new processMsg();
				pr1.setContinue(true);
				pr1.start();
			}
		}catch(Exception c){
			pr1.setContinue(false);
			pr1=null;
		}
		try{
			if(pr2==null||!pr2.isStarted()){
				pr2=null;
				pr2 = new processMsg();
				pr2.setContinue(true);
				pr2.start();
			}
		}catch(Exception c){
			pr2.setContinue(false);
			pr2=null;
		}
		try{
			if(pr3==null||!pr3.isStarted()){
				pr3=null;
				pr3 = new processMsg();
				pr3.setContinue(true);
				pr3.start();
			}
		}catch(Exception c){
			pr3.setContinue(false);
			pr3=null;
		}
		try{
			if(pr4==null||!pr4.isStarted()){
				pr4=null;
				pr4 = new processMsg();
				pr4.setContinue(true);
				pr4.start();
			}
		}catch(Exception c){
			pr4.setContinue(false);
			pr4=null;
		}
		try{
			if(pr5==null||!pr5.isStarted()){
				pr5=null;
				pr5 = new processMsg();
				pr5.setContinue(true);
				pr5.start();
			}
		}catch(Exception c){
			pr5.setContinue(false);
			pr5=null;
		}
	}

	/**
	 * It is an inner, non-static class, so each worker uses the enclosing bean's injected services
	 * and config values.
	 */
	public class processMsg extends Thread{
		/**
		 * This is set to true before start(); the run loop keeps going only while it stays true.
		 */
		private boolean isContinue=false;
		public void setContinue(boolean iscontinue){
			isContinue=iscontinue;
		}
		public boolean isStarted(){
			return isContinue;
		}
		/**
		 * On an empty queue the worker sleeps one second before polling again, so a newly queued
		 * message can wait up to about a second before it is picked up.
		 */
		public void run(){
			while(isContinue){
				Message message = queueList.poll();
				if(message==null){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				if(messagingConsolePrint.equals("Yes"));
				DEBUGCOMMONLOGGER.debug("############# listened message on SmsQueue ##########");
				debugLogger.debug("############# listened message on SmsQueue ##########");
				MessageDTO messageDTO = null;
				try {
					// The message body gives the recipient-log id, which drives both content
					// building and the final log update.
					Long msgRcpntLogId = MsgQueueHelper.getMessageContent(message);

					debugLogger.debug("SmsQueueListener #1  processing msgRcpntLogId :"+msgRcpntLogId);

					debugLogger.debug("SmsQueueListener #2 Building message contents");
					messageDTO = msgContentBuilderService.buildContents(msgRcpntLogId, debugLogger, "SmsQueueListener");

					debugLogger.debug("SmsQueueListener #3 Sending sms via Gateway4SMSUtil");

					// Without a recipient-log id nothing is sent and no log row is updated. A null
					// DTO throws here and is reported as CONFIGURATION_ERROR.
					if(messageDTO.getMsgRecipientLogId() != null){
						// Credentials are looked up by the location that triggered the event; null
						// means no SMS gateway is configured for it.
						SmsCredentialsDTO smsCredentialsDTO = gatewayCredentialsService.readSmsGatewayCredentials(messageDTO.getEventTriggerAcademyLocationId());
						// replace non-breaking spaces and stray encoding characters
						String messageContent=messageDTO.getMessageContent().replaceAll("\u00A0", " ");
						messageContent=messageContent.replace("Â", " ");
						messageContent=messageContent.replace("â", " ");
						String response=null;
						if(smsCredentialsDTO != null){
							smsCredentialsDTO.setTemplateId(messageDTO.getTemplateId());
						}
						String failureCode=null;
						if(smsCredentialsDTO != null){

							// The country code is prepended only when the credentials ask for it
							// and the DTO has one: code "91" with contact "12345" is sent to
							// "9112345". Otherwise the bare contact is used.
							if(null!=smsCredentialsDTO.getIsCountryCode() && smsCredentialsDTO.getIsCountryCode()){
								if(messageDTO.getCountryCode()!=null){
					    			 response = Gateway4SMSUtil.sendsms(messageDTO.getCountryCode()+""+messageDTO.getContact(), smsCredentialsDTO,
					    					 messageContent);	
								}else {
									 response = Gateway4SMSUtil.sendsms(messageDTO.getContact(), smsCredentialsDTO,
						    					 messageContent);
								}
							}
							else{
				    			 response = Gateway4SMSUtil.sendsms(messageDTO.getContact(), smsCredentialsDTO,
				    					 messageContent);
				    		 }
						}
						else{
							failureCode="Sms configuration doesnot exist";
							debugLogger.debug(" ########### Sms configuration doesnot exist");
						}

						debugLogger.debug(" ########### SmsQueueListener #4 FINISH");
						// The log is re-read and marked FINISH whatever the outcome; a failure
						// shows only through deliveryStatus and failureCode.
						MsgRecipientLog msgRecipientLog = msgRecipientLogService.findById(msgRcpntLogId);
						msgRecipientLog.setStatusCode(StatusCode.FINISH);
						msgRecipientLog.setMsgContent(messageContent);
						msgRecipientLog.setLastUpdate(new Date());
						msgRecipientLog.setFailureCode(failureCode);

						// On error, the failure code becomes the gateway response, replacing any
						// earlier text. In both branches the stored message id is capped at 499
						// characters: a 600-character response keeps its first 499.
						if(Gateway4SMSUtil.isError(response)){
							msgRecipientLog.setDeliveryStatus("FAILED");
							if(null!=response){
								msgRecipientLog.setMessageId(response.length()>=500?response.substring(0, 499):response);
							}
							msgRecipientLog.setFailureCode(response);
						}else{
							msgRecipientLog.setStatusCode(StatusCode.FINISH);
							if(null!=response){
								msgRecipientLog.setMessageId(response.substring(0,Math.min(response.length(), 499)));
							}
							
						}
						// For one specific gateway URL, a missing template id overrides any
						// failure code set above.
						if(smsCredentialsDTO!=null && smsCredentialsDTO.getReqUrl()!=null && smsCredentialsDTO.getReqUrl().contains("http://admin.bulksmslogin.com/api/sendhttp.php")){
							if(smsCredentialsDTO.getTemplateId()==null){
								failureCode="TemplateId is null or Empty";
								msgRecipientLog.setFailureCode(failureCode);
							}	    					
						}
						// For these two gateway hosts, ESMSDialogLK parses the raw response and
						// can further change the log fields before it is saved.
						if(smsCredentialsDTO!=null && smsCredentialsDTO.getReqUrl()!=null && smsCredentialsDTO.getReqUrl().contains("e-sms.dialog.lk")){
							ESMSDialogLK.getInstance();
							ESMSDialogLK.parseSMSResponse(msgRecipientLog,response);
						}
						if(smsCredentialsDTO!=null && smsCredentialsDTO.getReqUrl()!=null && smsCredentialsDTO.getReqUrl().contains("api.clickatell.com")){
							ESMSDialogLK.getInstance();
							ESMSDialogLK.parseClickatellSMSResponse(msgRecipientLog,response);
						}

						// This single update persists every field set above; nothing is written to
						// the log before this point.
						synchronized (msgRecipientLog) {
							msgRecipientLogService.update(msgRecipientLog);
							debugLogger.debug("SmsQueueListener msgRecipientLog Id..."+msgRecipientLog);
						}
						DEBUGCOMMONLOGGER.debug("SmsQueue Sent SMS Finish "+msgRecipientLog.getId());
					}
				} catch (NullPointerException ex) {
					debugLogger.debug(" SmsQueueListener #5 Excetption occured");
					DEBUGCOMMONLOGGER.debug("SmsQueueListener #5 Excetption occured"+ex.getMessage());
					ex.printStackTrace();

					MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
							"CONFIGURATION_ERROR", null, "SMSQueue", null);
					msgErrorsService.create(msgErrors);
				}
				catch (MessageCentralException ex) {
					debugLogger.debug(" SmsQueueListener #6 Excetption occured");
					DEBUGCOMMONLOGGER.debug("SmsQueueListener #6 Excetption occured"+ex.getMessage());
					ex.printStackTrace();

					MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
							"DB_TRANSACTION_ERROR", null, "SMSQueue", null);
					msgErrorsService.create(msgErrors);
				}
				catch (Exception e1) {
					debugLogger.debug("SmsQueueListener #7 Exception Occured \n");
					DEBUGCOMMONLOGGER.debug("SmsQueueListener #7 Exception Occured \\n"+e1.getMessage());
					e1.printStackTrace();
				}
			}
		}
	}
	/**
	 * Sends one message on the calling thread. Credentials are dereferenced without a null check,
	 * so a location with no SMS setup throws and is recorded as CONFIGURATION_ERROR rather than as
	 * a failure code on the log.
	 */
	public void handleMessage(Message message){
		if(messagingConsolePrint.equalsIgnoreCase("Yes"));
		debugLogger.debug("############# listened message on SmsQueue ##########");
		MessageDTO messageDTO = null;
		try {
			Long msgRcpntLogId = MsgQueueHelper.getMessageContent(message);

			debugLogger.debug("SmsQueueListener #1  processing msgRcpntLogId :"+msgRcpntLogId);

			debugLogger.debug("SmsQueueListener #2 Building message contents");
			messageDTO = msgContentBuilderService.buildContents(msgRcpntLogId, debugLogger, "SmsQueueListener");

			debugLogger.debug("SmsQueueListener #3 Sending sms via Gateway4SMSUtil");

			if(messageDTO.getMsgRecipientLogId() != null){
				SmsCredentialsDTO smsCredentialsDTO = gatewayCredentialsService.readSmsGatewayCredentials(messageDTO.getEventTriggerAcademyLocationId());
				// replace non-breaking spaces and stray encoding characters
				String messageContent=messageDTO.getMessageContent().replaceAll("\u00A0", " ");
				messageContent=messageContent.replace("Â", " ");
				messageContent=messageContent.replace("â", " ");
				 String response=null;
				 if((null!=smsCredentialsDTO.getIsCountryCode()) && smsCredentialsDTO.getIsCountryCode()){
					 if(messageDTO.getCountryCode()!=null){
		    			 response = Gateway4SMSUtil.sendsms(messageDTO.getCountryCode()+""+messageDTO.getContact(), smsCredentialsDTO,
		    					 messageContent);	
					}else {
						 response = Gateway4SMSUtil.sendsms(messageDTO.getContact(), smsCredentialsDTO,
			    					 messageContent);
					}
				}
				else{
	    			 response = Gateway4SMSUtil.sendsms(messageDTO.getContact(), smsCredentialsDTO,
	    					 messageContent);
	    		 }
				
				debugLogger.debug("SmsQueueListener #4 FINISH");
				MsgRecipientLog msgRecipientLog = msgRecipientLogService.findById(msgRcpntLogId);
				 msgRecipientLog.setStatusCode(StatusCode.FINISH);
				 msgRecipientLog.setMsgContent(messageContent);
				 msgRecipientLog.setLastUpdate(new Date());
				 if(Gateway4SMSUtil.isError(response)){
					 msgRecipientLog.setDeliveryStatus("FAILED");
					 // Unlike the worker path, the full response is stored as the message id, with
					 // no length cap and no gateway-specific parsing.
					 msgRecipientLog.setMessageId(response);
					 msgRecipientLog.setFailureCode(response);
				 }else{
					 msgRecipientLog.setStatusCode(StatusCode.FINISH); 
					 msgRecipientLog.setMessageId(response);
				 }
				 msgRecipientLogService.update(msgRecipientLog);
			}
		} catch (NullPointerException ex) {
			debugLogger.debug(" SmsQueueListener #5 Excetption occured");
			ex.printStackTrace();

			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
					"CONFIGURATION_ERROR", null, "SMSQueue", null);
			msgErrorsService.create(msgErrors);
		}
		catch (MessageCentralException ex) {
			debugLogger.debug(" SmsQueueListener #6 Excetption occured");
			ex.printStackTrace();

			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
					"DB_TRANSACTION_ERROR", null, "SMSQueue", null);
			msgErrorsService.create(msgErrors);
		}
		catch (Exception e1) {
			debugLogger.debug("SmsQueueListener #7 Exception Occured \n");
			e1.printStackTrace();
		}
		if(messagingConsolePrint.equalsIgnoreCase("Yes"));
	}


}
