/*
 * Second stage of the pipeline: consumes a recipient-type-log id from "MsgReceipntTypeLogQueue"
 * and builds a context map for that log with MsgRuleEvaluationService. With
 * MsgRcpntTypeLogQueueService it then builds a distribution list keyed by recipient id, filters
 * the ids through the distribution rule, loads the recipients and creates their MsgRecipientLog
 * rows. Those logs are published onward and the type log is marked FINISH. Adhoc types are read by
 * event config id instead of by the filtered ids, so they may continue with no ids. Errors become
 * MsgErrors rows, and a successful run ends with a configured pause.
 */
package in.oblaro.messaging.listener;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.helper.RabbitMQHelper;
import in.oblaro.messaging.service.AdhocMsgDynamicAttachmentService;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.service.AdhocRecipientsService;
import in.oblaro.messaging.service.DataProviderEvaluationService;
import in.oblaro.messaging.service.MsgDeliveryModeLogService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgEventConfigService;
import in.oblaro.messaging.service.MsgRcpntTypeLogQueueService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.amqp.AmqpAuthenticationException;
import org.springframework.amqp.AmqpConnectException;
import org.springframework.amqp.AmqpIOException;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("msgRcpntTypeLogQueueListener")
public class MsgRcpntTypeLogQueueListener implements MessageListener {

	private static final Logger debugLogger = Logger
			.getLogger("MsgRcpntTypeLogQueueListenerLogger");

	private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");

	@Autowired
	MsgDeliveryModeLogService msgDeliveryModeLogService;

	@Autowired
	MsgRecipientTypeLogService msgRecipientTypeLogService;

	@Autowired
	MsgRecipientLogService msgRecipientLogService;

	@Autowired
	DataProviderEvaluationService dataProviderEvaluationService;

	@Autowired
	MsgRuleEvaluationService msgRuleEvaluationService;

	@Autowired
	MsgErrorsService msgErrorsService;

	@Autowired
	AdhocMsgEventConfigService adhocMsgEventConfigService;

	@Autowired
	AdhocRecipientsService adhocRecipientsService;

	@Autowired
	MsgEventConfigService msgEventConfigService;
	
	@Autowired
	AdhocMsgDynamicAttachmentService adhocMsgDynamicAttachmentService;

	/**
	 * Does most of this listener's work: the distribution list, rule filtering, recipient reads,
	 * recipient-log creation and publishing.
	 */
	@Autowired
	MsgRcpntTypeLogQueueService msgRcpntTypeLogQueueService;

	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	/**
	 * Pause in milliseconds after each successful message. A non-numeric value makes
	 * Long.parseLong throw NumberFormatException, which onMessage records as UNKNOWN_ERROR.
	 */
	@Value("${messaging.thredSleep}")
	private String messagingThreadSleep;

	/**
	 * Catches anything handleMessage lets through, prints it and stores an UNKNOWN_ERROR row
	 * without a log id. Nothing is rethrown.
	 */
	@Override
	public void onMessage(Message message) {
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper
					.buildMsgErrorReocrd(
							"UNKNOWN_ERROR", null,
							"MsgReceipntTypeLogQueue", null);
			msgErrorsService.create(msgErrors);

		}
		return;
	}

	/**
	 * The early returns, on an error or on finding no recipients, skip both the FINISH update and
	 * the sleep.
	 */
	public void handleMessage(Message message) {

		if (messagingConsolePrint.equalsIgnoreCase("Yes")) {

		}
		// Read before the try so every error row below can carry this id.
		Long msgRcpntTypeLogId = MsgQueueHelper.getMessageContent(message);

		debugLogger.debug(" MsgRcpntTypeLogQueueListener #1 read log id on queue msgRcpntTypeLogId:"+msgRcpntTypeLogId);
		DEBUGCOMMONLOGGER.debug("######listened message on MsgRcpntTypeLogQueueListener ###### msgRcpntTypeLogId"+msgRcpntTypeLogId);
		try {

			MsgRecipientTypeLog msgRecipientTypeLog = (MsgRecipientTypeLog) msgRecipientTypeLogService
					.findById(msgRcpntTypeLogId);

			debugLogger.debug(" MsgRcpntTypeLogQueueListener #2 read log record. msgRcpntTypeLogId:"+msgRecipientTypeLog.getId());
			
			// The same context map feeds both the distribution-list build and the rule evaluation.
			Map<Long, Object> msgContextMap = msgRuleEvaluationService
					.buildMessageContextMap(msgRecipientTypeLog);
			
			debugLogger.debug(" MsgRcpntTypeLogQueueListener #3 build msgContextMap (size):"+msgContextMap.size());
			
			// Keyed by recipient id, with a ResultDocument of extra details for each recipient.
			// The whole map is later handed to the recipient-log builder.
			Map<Long, ResultDocument> distributionListWithContextData = msgRcpntTypeLogQueueService
					.buildDistributionListWithExtraDetails(
							msgRecipientTypeLog, msgContextMap);

			debugLogger.debug(" MsgRcpntTypeLogQueueListener #4 buildDistributionList With Extra recipient Details (size)"+distributionListWithContextData.size());
			
			List<Long> receipientIds = new ArrayList<Long>();
			receipientIds.addAll(distributionListWithContextData.keySet());

			debugLogger.debug(" MsgRcpntTypeLogQueueListener #5 found recipients (SIZE) : "+receipientIds.size());
			
			debugLogger.debug(" MsgRcpntTypeLogQueueListener #6.1 evaluating distribution rule for recipeints");
			// The rule result replaces the list, so from here on the ids are only those that
			// passed the distribution rule. These are the ids read for system users.
			receipientIds = msgRcpntTypeLogQueueService
					.evaluateDistributionRule(msgRecipientTypeLog,
							msgContextMap);

			debugLogger.debug(" MsgRcpntTypeLogQueueListener #6.2 evaluated distribution rule for recipeints");
			debugLogger.debug(" MsgRcpntTypeLogQueueListener #7 checking if recipeints found after distribution rule");
			
			DEBUGCOMMONLOGGER.debug(" MsgRcpntTypeLogQueueListener #1 checking if recipeints found after distribution rule "+receipientIds.size()
					+" distributionListWithContextData"+distributionListWithContextData.size());
			// Zero ids ends the run only for non-adhoc types. A type with code "AdhocRecipients"
			// and 0 ids continues, because its recipients come from the event config. Any other
			// code with 0 ids stores NO_RECIPIENT_FOUND and returns, leaving the type log
			// unfinished.
			if (receipientIds.size() == 0
					&& !msgRecipientTypeLog.getMsgRecipientType().getCode()
							.equals("AdhocRecipients")) {

				debugLogger.debug(" MsgRcpntTypeLogQueueListener #8 No recipeints found after distribution rule. Logging error & Exit");
				MsgErrors msgErrors = MsgErrorsHelper
						.buildMsgErrorReocrd(
								"NO_RECIPIENT_FOUND",
								null,
								"MsgReceipntTypeLogQueue",
								msgRcpntTypeLogId);
				msgErrorsService.create(msgErrors);
				return;
			}

			debugLogger.debug(" MsgRcpntTypeLogQueueListener #9  recipeints found after distribution rule. (SIZE) :"+receipientIds.size());

			debugLogger.debug(" MsgRcpntTypeLogQueueListener #10  Reading Recipients Data ");
			// Only one of these two lists is filled, by the branch below. The other reaches the
			// recipient-log builder as null.
			List<AdhocRecipients> adhocRecipients = null;
			List<ResultDocument> recepients = null;

			debugLogger.debug(" MsgRcpntTypeLogQueueListener #10.1 check if  AdhocRecipients  ");

			if (msgRecipientTypeLog.getMsgRecipientType().getCode()
					.equals("AdhocRecipients")) {

				// Adhoc recipients are looked up through the parent MsgLog's event config id, not
				// through the filtered recipient ids.
				Long msgEventConfigId = msgRecipientTypeLog.getMsgLog()
						.getMsgEventConfig().getId();
				adhocRecipients = adhocRecipientsService
						.findAllByMsgEventConfigId(msgEventConfigId);

				debugLogger.debug(" MsgRcpntTypeLogQueueListener #10.2 read AdhocRecipients data  ");

			} else {

				debugLogger.debug(" MsgRcpntTypeLogQueueListener #10.3 system User recipient. Reading data");

				// System-user recipients are read only for the ids that passed the distribution
				// rule.
				recepients = msgRcpntTypeLogQueueService
						.readRecipientsBasicDetails(msgRecipientTypeLog,
								receipientIds);

				debugLogger.debug(" MsgRcpntTypeLogQueueListener #10.4 read recipient data  ");
			}

			debugLogger.debug(" MsgRcpntTypeLogQueueListener #11 build MsgRecipientLogs");
			
			// Creates and returns the recipient logs for this type. The returned list is what gets
			// published next, and its size is logged at the end.
			List<MsgRecipientLog> msgRecipientLogs = msgRcpntTypeLogQueueService
					.buildAndCreateMsgRecipientLogs(msgRecipientTypeLog,
							recepients, adhocRecipients,
							distributionListWithContextData);
			
			System.out.println("write on msg sent report..."+new Date());
			debugLogger.debug(" MsgRcpntTypeLogQueueListener #12 publishToNextQueue");
			
			// Publishing happens before the FINISH update. If the update then fails, recipient
			// logs may already be on the next queue while this type log keeps its earlier status.
			msgRcpntTypeLogQueueService.publishToNextQueue(
					msgRecipientTypeLog, msgRecipientLogs);

			debugLogger.debug(" MsgRcpntTypeLogQueueListener #13 updating msgRecipientTypeLog status");
			msgRecipientTypeLog.setStatusCode(StatusCode.FINISH);
			msgRecipientTypeLogService.update(msgRecipientTypeLog);
			debugLogger.debug(" MsgRcpntTypeLogQueueListener #14 updated msgRecipientTypeLog status to FINISH");
			DEBUGCOMMONLOGGER.debug(" MsgRcpntTypeLogQueueListener #3 build MsgRecipientLogs & Finish "+msgRecipientLogs.size());

		} catch (MessageCentralException ex) {
			// Persistence failures signalled by the services are recorded as DB_TRANSACTION_ERROR
			// against this type-log id.
			debugLogger.debug(" MsgLogQueueListener #15 Excetption occured");
			DEBUGCOMMONLOGGER.debug(" MsgLogQueueListener #4 Excetption occured"+ex.getMessage());
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
					"DB_TRANSACTION_ERROR", null,
					"MsgReceipntTypeLogQueue",
					msgRcpntTypeLogId);
			msgErrorsService.create(msgErrors);
			return;
		} catch (AmqpConnectException | AmqpAuthenticationException | AmqpIOException e) {
			debugLogger.debug(" MsgLogQueueListener #16 Excetption occured");
			DEBUGCOMMONLOGGER.debug(" MsgLogQueueListener #5 Excetption occured"+e.getMessage());
			// Broker failures are mapped to an error code by RabbitMQHelper.
			String errorcode = RabbitMQHelper.findRabitMqErrorCode(e);
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(errorcode, null,
					"MsgReceipntTypeLogQueue", msgRcpntTypeLogId);
			msgErrorsService.create(msgErrors);
			return;
		}catch (NullPointerException ex) {
			debugLogger.debug(" MsgLogQueueListener #17 Excetption occured");
			DEBUGCOMMONLOGGER.debug(" MsgLogQueueListener #6 NullPointerException occured"+ex.getMessage());
			// Here a NullPointerException, such as a missing recipient type or event config on the
			// loaded log, is recorded as CONFIGURATION_ERROR.
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(
					"CONFIGURATION_ERROR", null,
					"MsgReceipntTypeLogQueue", msgRcpntTypeLogId);
			msgErrorsService.create(msgErrors);
			return;
		}
		// Same throttle as the first stage: the consuming thread is held for the configured
		// milliseconds, or 2000 when the value is null, after a successful run.
		try {
			if (null != messagingThreadSleep) {
				Long val = Long.parseLong(messagingThreadSleep);
				Thread.sleep(val);
			} else {
				Thread.sleep(2000);
			}

		} catch (InterruptedException e) {
			// An interrupt only prints the trace before the method returns.
			e.printStackTrace();

		}

	}
}
