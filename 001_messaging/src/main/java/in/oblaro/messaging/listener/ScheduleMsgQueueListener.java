/*
 * Consumes queue messages that describe scheduled events and adds or removes scheduler triggers to
 * match. The action "SCHEDULE" registers a trigger under the event code, using the cron expression
 * and configuration id, for ScheduledEventJob. The action "UNSCHEDULE" removes the trigger with
 * that event code, and a null or any other action is ignored. Deserialization failures are logged
 * locally, while other exceptions reach onMessage. Every message that gets past deserialization
 * handling ends with the same configurable pause as the event log listener.
 */
package in.oblaro.messaging.listener;

import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.model.SystemScheduledEventModel;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.SchedulerService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("scheduleMsgQueueListener")
public class ScheduleMsgQueueListener implements MessageListener {

	private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");

	@Autowired
	SchedulerService schedulerService;
	
	@Autowired
	SystemMsgEventConfigService systemMsgEventConfigService;
	
	@Autowired
	MsgErrorsService msgErrorsService;

	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	@Value("${messaging.thredSleep}")
	private String messagingThreadSleep;

	/**
	 * Exceptions from handleMessage, such as those raised by the scheduler calls or by parsing the
	 * sleep setting, are stored as an UNKNOWN_ERROR record for ScheduleMsgQueue rather than
	 * rethrown.
	 */
	@Override
	public void onMessage(Message message) {
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null, "ScheduleMsgQueue",
					null);
			msgErrorsService.create(msgErrors);
		}
	}

	public void handleMessage(Message message) {
		if (messagingConsolePrint.equalsIgnoreCase("Yes")) {
			System.out.println("############# listened message on ScheduledMsgEventQueue ##########");
		}
		DEBUGCOMMONLOGGER.debug("######listened message on ScheduledMsgEventQueueListener ######");

		try {
			SystemScheduledEventModel scheduledEventModel = MsgQueueHelper.getSystemScheduledEventModel(message);
			// The null check comes before equals, so a message without an action falls through
			// both branches and is ignored.
			if (scheduledEventModel.getAction() != null && scheduledEventModel.getAction().equals("SCHEDULE")) {
				schedulerService.addTrigger(scheduledEventModel.getEventCode(), scheduledEventModel.getCronExpression(),
						scheduledEventModel.getSystemMessageEventconfigId(), "ScheduledEventJob");
				DEBUGCOMMONLOGGER.debug("SCHEDULE ScheduledMsgEventQueueListener" + scheduledEventModel.getEventCode());
			}else if(scheduledEventModel.getAction()!=null && scheduledEventModel.getAction().equals("UNSCHEDULE")) {
				
				schedulerService.removeTrigger(scheduledEventModel.getEventCode());
				DEBUGCOMMONLOGGER.debug("UNSCHEDULE ScheduledMsgEventQueueListener" + scheduledEventModel.getEventCode());
			}
			

		} catch (ClassNotFoundException e1) {
			DEBUGCOMMONLOGGER.debug("ScheduledMsgEventQueueListener " + e1.getMessage());
			 e1.printStackTrace();
		} catch (IOException e1) {
			DEBUGCOMMONLOGGER.debug("ScheduledMsgEventQueueListener " + e1.getMessage());
			 e1.printStackTrace();
		}

		// A null property means a 2000 ms pause, while a non-numeric value throws
		// NumberFormatException out to onMessage.
		try {
			if (null != messagingThreadSleep) {
				Long val = Long.parseLong(messagingThreadSleep);
				Thread.sleep(val);
			} else {

				Thread.sleep(2000);
			}
		} catch (InterruptedException e) {
			DEBUGCOMMONLOGGER.debug("ScheduledMsgEventQueueListener " + e.getMessage());
			 e.printStackTrace();
		}
	}

}
