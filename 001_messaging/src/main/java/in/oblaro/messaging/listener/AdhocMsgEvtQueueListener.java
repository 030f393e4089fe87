/*
 * Consumes ad hoc event messages that carry an AdhocMsgEventConfig id. It builds a MsgLog record
 * from that config and from all message scope parameters, stores it, and forwards the new MsgLog
 * id to "MsgLogQueue". onMessage wraps handleMessage, so any exception is printed and not
 * rethrown. Each handled message ends with a fixed three-second pause on the listener thread.
 */
package in.oblaro.messaging.listener;

import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.helper.MsgLogHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgScopeParamService;
import in.oblaro.messaging.service.SchedulerService;

import java.util.Date;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Listener to ADHOC Event Driven Queue.
 * 
 */
@Component("adhocMsgEvtQueueListener")
public class AdhocMsgEvtQueueListener implements MessageListener{
	
	/**
	 * Sends the stored MsgLog id on to the next queue.
	 */
	@Autowired
	private AmqpTemplate messageQueueTemplate;
	
	@Autowired
	SchedulerService schedulerService;
	
	@Autowired
	AdhocMsgEventConfigService adhocMsgEventConfigService;

	@Autowired
	MsgLogService msgLogService;
	
	@Autowired
	MsgScopeParamService msgScopeParamService;
	
	@Autowired
	MsgErrorsService msgErrorsService;
	
	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;
	
	/**
	 * Shares its logger name with DocumentGeneratorQueueListener, so both listeners write their
	 * debug lines to one log.
	 */
	private static final Logger DEBUGCOMMONLOGGER = LogManager.getLogger("MsgCommonQueueListenerLogger");

	/**
	 * Process the listened message & Build MsgLog Entry and publish to MSG_LOG_QUEUE
	 */
	@Override
	public void onMessage(Message message) {
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void handleMessage(Message message) {
		
		if(messagingConsolePrint.equalsIgnoreCase("Yes")) {
		}
		DEBUGCOMMONLOGGER.debug("###### listened message on AdhocMsgEvtQueue ###### "+new Date());
		
		// MsgQueueHelper decodes the message body into the config id.
		Long adhocMsgEventCnfgId = MsgQueueHelper.getMessageContent(message);
		AdhocMsgEventConfig adhocMsgEventConfig = (AdhocMsgEventConfig) adhocMsgEventConfigService.findById(adhocMsgEventCnfgId);
		
		// Every scope parameter is reloaded on each message and passed to the builder along with
		// the config.
		Map<String, MsgScopeParam> msgScopeParams = msgScopeParamService.findAllMsgScopeParams();
		
		MsgLog msgLog = MsgLogHelper.buildMsgLogRecord(adhocMsgEventConfig, msgScopeParams);
		// The record is saved first so that its generated id exists before it is published.
		Long msgLogId = msgLogService.create(msgLog);
		
		messageQueueTemplate.convertAndSend("MsgLogQueue", msgLogId);
		
		if(messagingConsolePrint.equalsIgnoreCase("Yes")) {
		}
		DEBUGCOMMONLOGGER.debug("Adhoc Event ID Processed & Send to MSG_LOG_QUEUE ID "+msgLogId+" adhocMsgEventCnfgId "+adhocMsgEventCnfgId);
		
		try {
			// Holds the listener thread for 3000 ms after publishing; an interrupt is printed and
			// handling then ends normally.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
