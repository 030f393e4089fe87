/*
 * Consumes a message-log id from "MsgLogQueue" and fans it out by recipient type. It loads the
 * MsgLog and its event config, and MsgLogHelper turns them into recipient-type logs. For each
 * recipient type it persists the log, loads the template config, persists the delivery-mode logs
 * built from that template and publishes the new id to "MsgReceipntTypeLogQueue". The MsgLog is
 * marked FINISH once every type is done. Failures are stored as MsgErrors rows rather than
 * propagated, and a successful run ends with a configured pause on the listener thread.
 */
package in.oblaro.messaging.listener;

import in.oblaro.messaging.entity.MsgDeliveryModeLog;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgEventConfig;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgLogHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.helper.RabbitMQHelper;
import in.oblaro.messaging.service.MsgDeliveryModeLogService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgEventConfigService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;
import in.oblaro.messaging.service.MsgTemplateConfigService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.amqp.AmqpAuthenticationException;
import org.springframework.amqp.AmqpConnectException;
import org.springframework.amqp.AmqpIOException;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("msgLogQueueListener")
public class MsgLogQueueListener implements MessageListener {

	private static Logger debugLogger = Logger
			.getLogger("MsgLogQueueListenerLogger");
	
	private static final Logger DEBUGCOMMONLOGGER = Logger
			.getLogger("MsgCommonQueueListenerLogger");
	
	/**
	 * Used only to publish recipient-type-log ids to the next queue.
	 */
	@Autowired
	private AmqpTemplate messageQueueTemplate;
	@Autowired
	MsgLogService msgLogService;

	@Autowired
	MsgEventConfigService msgEventConfigService;

	@Autowired
	MsgTemplateConfigService msgTemplateConfigService;

	@Autowired
	MsgDeliveryModeLogService msgDeliveryModeLogService;

	@Autowired
	MsgRecipientTypeLogService msgRecipientTypeLogService;

	@Autowired
	MsgErrorsService msgErrorsService;

	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	/**
	 * Pause in milliseconds after each successfully handled message. It is parsed with
	 * Long.parseLong, so it must be a plain integer such as "2000".
	 */
	@Value("${messaging.thredSleep}")
	private String messagingThreadSleep;

	/**
	 * Outer guard for anything handleMessage does not catch itself, including a
	 * NumberFormatException from the sleep setting. The exception is printed and stored as an
	 * UNKNOWN_ERROR row with no log id, and it is not rethrown.
	 */
	@Override
	public void onMessage(Message message) {
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
					"UNKNOWN_ERROR", null,
					"MsgLogQueue", null);
			msgErrorsService.create(msgErrors);

		}
		return;
	}

	/**
	 * Each catch below records the error and returns early. The FINISH update and the trailing
	 * sleep therefore happen only when every step succeeded.
	 */
	public void handleMessage(Message message) {
		if (messagingConsolePrint.equalsIgnoreCase("Yes")) {

		}
		
		debugLogger.debug("############# listened message on MsgLogQueue ##########");
		// The message body is read as the MsgLog id. It is kept outside the try so each error
		// record below can reference it.
		Long msgLogId = MsgQueueHelper.getMessageContent(message);
		
		DEBUGCOMMONLOGGER.debug("###### listened message on MsgLogQueue ###### "+msgLogId);
		try {
			MsgLog msgLog = (MsgLog) msgLogService.findById(msgLogId);
			debugLogger.debug(" MsgLogQueueListener #1 Read msgLog  record : msgLogId"+msgLog.getId());
			
			MsgEventConfig msgEventConfig = (MsgEventConfig) msgEventConfigService
					.findById(msgLog.getMsgEventConfig().getId());
			
			debugLogger.debug(" MsgLogQueueListener #2 Read msgEventConfig  record : msgEventConfigId"+msgEventConfig.getId());
			// The helper only returns the list, and each entry is persisted in the loop below. An
			// empty list skips the loop, and the MsgLog still goes straight to FINISH.
			List<MsgRecipientTypeLog> msgRecipientTypeLogs = MsgLogHelper
					.buildMsgRcpntTypeLogs(msgLog, msgEventConfig);
			
			debugLogger.debug(" MsgLogQueueListener #3 build MsgRcpntType Logs. (size) : "+msgRecipientTypeLogs.size());
			
			DEBUGCOMMONLOGGER.debug(" MsgLogQueueListener #2 & #3 Read msgEventConfig  record : msgEventConfigId"+msgEventConfig.getId()
					+ " MsgRcpntType Logs. (size) : "+msgRecipientTypeLogs.size());
			debugLogger.debug(" MsgLogQueueListener #4 creating msgRcpntTypeLog for each rcpnt type");
			// The order per type matters. The type log is created first to obtain its id, its
			// delivery-mode logs are persisted next, and only then is the id published. A failure
			// partway through leaves earlier types already created and published while the MsgLog
			// stays unfinished.
			for (MsgRecipientTypeLog msgRecipientTypeLog : msgRecipientTypeLogs) {
				Long msgRcpntTypeLogId = msgRecipientTypeLogService
						.create(msgRecipientTypeLog);

				debugLogger.debug(" MsgLogQueueListener #4.1 created msgRcpntTypeLog for rcpnt type log  id : "+msgRcpntTypeLogId);
				// The template is reached through the recipient-type log's event-recipient config.
				// A null anywhere on that chain lands in the NullPointerException catch.
				MsgTemplateConfig msgTemplateConfig = (MsgTemplateConfig) msgTemplateConfigService
						.findById(msgRecipientTypeLog.getMsgEventRecipientConfig()
								.getMsgTemplateConfig().getId());

				debugLogger.debug(" MsgLogQueueListener #4.2 read msgTemplateConfig for rcpnt type. id  : "+msgTemplateConfig.getId());
				debugLogger.debug(" MsgLogQueueListener #4.3 creating MsgDeliveryModeLogs for given rcpntType");
				List<MsgDeliveryModeLog> modeLogs = MsgLogHelper
						.createMsgDeliveryModeLogRecords(msgRecipientTypeLog,
								msgTemplateConfig);
				for (MsgDeliveryModeLog msgDeliveryModeLog : modeLogs) {
					msgDeliveryModeLogService.create(msgDeliveryModeLog);
					debugLogger.debug(" MsgLogQueueListener #4.3.1 created MsgDeliveryModeLog for given rcpntType for mode :"+msgDeliveryModeLog.getMsgDeliveryMode().getCode());
				}

				debugLogger.debug(" MsgLogQueueListener #5   Pushing to MessageRecipientType Log Queue msgRcpntTypeLogId="
								+ msgRcpntTypeLogId);
				// This one-string overload of convertAndSend treats the name as a routing key on
				// the template's default exchange. The Long id is converted into the message body.
				messageQueueTemplate.convertAndSend(
						"MsgReceipntTypeLogQueue",
						msgRcpntTypeLogId);

				debugLogger.debug(" MsgLogQueueListener #6   Pushed to MessageRecipientType Log Queue msgRcpntTypeLogId="
								+ msgRcpntTypeLogId);
				DEBUGCOMMONLOGGER.debug(" MsgLogQueueListener #4.1 created msgRcpntTypeLog for rcpnt type log  id : "+msgRcpntTypeLogId
						+" msgTemplateConfig "+msgTemplateConfig.getId()+" modeLogs "+modeLogs.size());

			}

			// Reached only after every recipient type has been created, given its mode logs and
			// published.
			msgLog.setStatusCode(StatusCode.FINISH);

			msgLogService.update(msgLog);
			debugLogger.debug(" MsgLogQueueListener #7  Updated MsgLog status to finish. msgLogId : "+msgLog.getId());
			DEBUGCOMMONLOGGER.debug("MsgLogQueueListener #7  Updated MsgLog status to finish. msgLogId : "+msgLog.getId());

		} catch (MessageCentralException ex) {
			// Persistence failures signalled by the services are stored as DB_TRANSACTION_ERROR
			// against the MsgLog id.
			debugLogger.debug(" MsgLogQueueListener #8 Excetption occured");
			DEBUGCOMMONLOGGER.debug(" MsgLogQueueListener #8 Excetption occured"+ex.getMessage());
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
					"DB_TRANSACTION_ERROR", null,
					"MsgLogQueue", msgLogId);
			msgErrorsService.create(msgErrors);
			return;
		} catch (AmqpConnectException | AmqpAuthenticationException | AmqpIOException e) {
			// Broker connection, authentication and I/O failures get their error code from
			// RabbitMQHelper rather than a fixed one.
			debugLogger.debug(" MsgLogQueueListener #9 Excetption occured");
			DEBUGCOMMONLOGGER.debug(" MsgLogQueueListener #9 Excetption occured"+e.getMessage());
			String errorcode = RabbitMQHelper.findRabitMqErrorCode(e);
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
					errorcode, null,
					"MsgLogQueue", msgLogId);
			msgErrorsService.create(msgErrors);
			return;
		}catch (NullPointerException ex) {
			// A NullPointerException is also stored as DB_TRANSACTION_ERROR, for example when a
			// lookup yields null and the next getter dereferences it.
			debugLogger.debug(" MsgLogQueueListener #10 Excetption occured");
			DEBUGCOMMONLOGGER.debug(" MsgLogQueueListener #10 Excetption occured"+ex.getMessage());
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
					"DB_TRANSACTION_ERROR", null,
					"MsgLogQueue", msgLogId);
			msgErrorsService.create(msgErrors);
			return;
		}

		// Throttles the listener by holding the consuming thread for the configured milliseconds,
		// or 2000 when the value is null. For example, "500" holds it for half a second.
		try {
			if (null != messagingThreadSleep) {
				Long val = Long.parseLong(messagingThreadSleep);
				Thread.sleep(val);
			} else {
				Thread.sleep(2000);
			}

		} catch (InterruptedException e) {
			// An interrupt only prints the trace, and the method then returns normally.
			e.printStackTrace();

		}

	}
}
