/*
 * Takes a delivery-mode log id off the queue and loads its delivery-mode log, recipient-type log,
 * message log and the recipient logs for that type and mode. It then publishes one MessageDTO per
 * recipient to the queue picked by the delivery mode's code. Ad hoc recipient types are built
 * straight from their recipient log rows. Other types first read recipient data and shared
 * template data through DataProviderEvaluationService, using a context map built by
 * MsgRuleEvaluationService. Database, RabbitMQ and null-reference failures each become an
 * MsgErrors record tagged with the delivery log id, and anything else reaching onMessage is stored
 * as UNKNOWN_ERROR.
 */
package in.oblaro.messaging.listener;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.entity.MsgDeliveryMode;
import in.oblaro.messaging.entity.MsgDeliveryModeLog;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgContentBuilderHelper;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.helper.MsgRcpntTypeQueueHelper;
import in.oblaro.messaging.helper.MsgRcpntsQueueHelper;
import in.oblaro.messaging.helper.RabbitMQHelper;
import in.oblaro.messaging.service.DataProviderEvaluationService;
import in.oblaro.messaging.service.MsgDeliveryModeLogService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.service.MsgTemplateService;
import in.oblaro.messaging.service.TemplateConfigDocumentsService;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.amqp.AmqpAuthenticationException;
import org.springframework.amqp.AmqpConnectException;
import org.springframework.amqp.AmqpException;
import org.springframework.amqp.AmqpIOException;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/*
 * 1, Read Message Content
 * 2, Build Required Filters from Rules
 * 3, Build MsgRecepientQuedata
 * 4, Find Template Configuration
 * 5, Read Template Data
 * 6, Read Documents
 * 7, Build MsgDTO to be sent on Queue
 * 8, Send Message on Respective Queue
 * 9, Error Handling for Database and RabbitMQ Exceptions
 */


@Component("msgRcpntsQueueListener")
public class MsgRcpntsQueueListener implements MessageListener {

	/**
	 * Named logger: its output follows whatever the logging configuration binds to this name, not
	 * to this class's name.
	 */
	private final static Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");
	
	/**
	 * Publishes each built MessageDTO; convertAndSend turns the DTO into a message body through
	 * the template's configured converter.
	 */
	@Autowired
	private AmqpTemplate messageQueueTemplate;

	@Autowired
	MsgLogService msgLogService;

	@Autowired
	MsgTemplateConfigService msgTemplateConfigService;

	@Autowired
	MsgDeliveryModeLogService msgDeliveryModeLogService;

	@Autowired
	MsgRecipientTypeLogService msgRecipientTypeLogService;

	@Autowired
	MsgRecipientLogService msgRecipientLogService;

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
	
	/**
	 * Must resolve to a non-null value, because handleMessage calls equalsIgnoreCase on it before
	 * doing anything else.
	 */
	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;
	
	/**
	 * Milliseconds to pause after a non-ad-hoc pass, parsed with Long.parseLong; "1500" pauses 1.5
	 * s, and a non-numeric value throws NumberFormatException, which onMessage records as
	 * UNKNOWN_ERROR.
	 */
	@Value("${messaging.thredSleep}")
	private String messagingThreadSleep;

	

	
	/**
	 * Container entry point; any exception handleMessage does not handle itself is logged here and
	 * recorded with no delivery log id.
	 */
	@Override
	public void onMessage(Message message) {
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null, "MsgReceipntsQueue", null);
			msgErrorsService.create(msgErrors);
		}
	}

	public void handleMessage(final Message message) {
		if(messagingConsolePrint.equalsIgnoreCase("Yes")){
		}
		
		DEBUGCOMMONLOGGER.debug("###### listened message on MsgReceipntsQueueListner ######");
		// The message body decodes to the MsgDeliveryModeLog id; the same id is attached to every
		// error record written below.
		Long msgDeliveryLogId = MsgQueueHelper.getMessageContent(message);
		try {
			MsgDeliveryModeLog msgDeliveryModeLog = msgDeliveryModeLogService.findById(msgDeliveryLogId);

			// The recipient-type log and message log are each re-read by id, so a missing row or a
			// null reference in this chain ends in the NullPointerException branch.
			MsgRecipientTypeLog msgRecipientTypeLog = msgRecipientTypeLogService
					.findById(msgDeliveryModeLog.getMsgRecipientTypeLog().getId());

			MsgLog msgLog = msgLogService.findById(msgRecipientTypeLog.getMsgLog().getId());

			// Filtering on both recipient type and delivery mode limits the fan-out to recipients
			// of this one mode.
			List<MsgRecipientLog> msgRecipientLogs = msgRecipientLogService.findAllByRcpntTypeAndDeliveryMode(
					msgRecipientTypeLog.getId(), msgDeliveryModeLog.getMsgDeliveryMode().getId());		
			
			
			DEBUGCOMMONLOGGER.debug("MsgReceipntsQueueListner #1 msgRecipientLogs (Size) "+msgRecipientLogs.size());

			// Ad hoc recipients skip the data-provider and rule-evaluation steps; each MessageDTO
			// is built from its recipient log row.
			if (msgRecipientTypeLog.getMsgRecipientType().getCode().equals("AdhocRecipients")) {
				MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService
						.findById(msgRecipientTypeLog.getMsgEventRecipientConfig().getMsgTemplateConfig().getId());
				templateConfigDocumentsService.findByMsgTemplateConfigId(msgTemplateConfig.getId());
				List<String> attachmentsPaths = MsgRcpntTypeQueueHelper.readAttachment();
				MsgDeliveryMode deliveryMode = msgDeliveryModeLog.getMsgDeliveryMode();
				MsgTemplate msgTemplate = msgTemplateService.findByMsgTemplateCnfgAndMode(msgTemplateConfig.getId(),
						deliveryMode.getId());
				// One queue name per delivery mode code, shared by every message this pass
				// publishes.
				String queueName = MsgRcpntsQueueHelper.findQueueNameForDeliveryMode(deliveryMode.getCode());
				
				DEBUGCOMMONLOGGER.debug("MsgReceipntsQueueListner #2 msgTemplateConfig "+queueName+" "+msgTemplateConfig.getId());
				// One message per recipient log: three log rows publish three MessageDTOs, all
				// stamped with the same message log id.
				for (MsgRecipientLog msgRecipientLog : msgRecipientLogs) {
					MessageDTO messageDTO = MsgContentBuilderHelper.buildAdhocRecipientsMessageDTO(msgTemplate,
							msgRecipientTypeLog, msgRecipientLog, attachmentsPaths, msgTemplateConfig);
					messageDTO.setMsgLogId(msgLog.getId());
					messageQueueTemplate.convertAndSend(queueName, messageDTO);
				}
				// Returning here also skips the pause at the end of the method, so only the
				// data-provider path sleeps.
				return;
			}

			// The recipient ids collected from the log rows drive the recipient data lookup and
			// are also handed to the template data query.
			List<Long> receipientIds = MsgRcpntsQueueHelper.buildRecepientsList(msgRecipientLogs);
			List<ResultDocument> recipientsData = dataProviderEvaluationService.readRecipientsData(msgRecipientTypeLog,
					receipientIds);
			DEBUGCOMMONLOGGER.debug("MsgReceipntsQueueListener #3 recipientsData (Size) "+recipientsData.size());
			// The rule-derived context map gets the recipient id list under key 4L before the
			// template data is read.
			Map<Long, Object> msgContextMap = msgRuleEvaluationService.buildMessageContextMap(msgRecipientTypeLog);
			msgContextMap.put(4L, receipientIds);

			MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService
					.findById(msgRecipientTypeLog.getMsgEventRecipientConfig().getMsgTemplateConfig().getId());
			// Template data is read once and reused for every recipient in the loop below.
			ResultDocument templateData = dataProviderEvaluationService.readTemplateData(msgTemplateConfig,
					msgContextMap);
			templateConfigDocumentsService.findByMsgTemplateConfigId(msgTemplateConfig.getId());
			List<String> attachmentsPaths = MsgRcpntTypeQueueHelper.readAttachment();
			DEBUGCOMMONLOGGER.debug("MsgReceipntsQueueListener #4 Read Attachments Size "+attachmentsPaths.size());
			MsgDeliveryMode deliveryMode = msgDeliveryModeLog.getMsgDeliveryMode();
			MsgTemplate msgTemplate = msgTemplateService.findByMsgTemplateCnfgAndMode(msgTemplateConfig.getId(),
					deliveryMode.getId());
			String queueName = MsgRcpntsQueueHelper.findQueueNameForDeliveryMode(deliveryMode.getCode());
			
			DEBUGCOMMONLOGGER.debug("MsgReceipntsQueueListener #5 buildContents & push to respective delivery mode queue "+queueName+" msgTemplateConfig "+msgTemplateConfig.getId());
			// One message per recipient data document, not per log row; the full recipient log
			// list goes to the builder with each document.
			for (ResultDocument recepientData : recipientsData) {
				MessageDTO messageDTO = MsgContentBuilderHelper.buildMessageDTO(deliveryMode, msgTemplate,
						recepientData, templateData, msgRecipientTypeLog, msgRecipientLogs, attachmentsPaths,
						msgTemplateConfig);
				messageDTO.setMsgLogId(msgLog.getId());
				messageQueueTemplate.convertAndSend(queueName, messageDTO);
			}
		} catch (MessageCentralException ex) {
			DEBUGCOMMONLOGGER.debug("MsgReceipntsQueueListener #6 MessageCentralException "+ex.getMessage());
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR", null,
					"MsgReceipntsQueue", msgDeliveryLogId);
			msgErrorsService.create(msgErrors);
			return;
		} catch (AmqpConnectException | AmqpAuthenticationException | AmqpIOException e) {
			DEBUGCOMMONLOGGER.debug("MsgReceipntsQueueListener #7 Exception "+e.getMessage());
			String errorcode = RabbitMQHelper.findRabitMqErrorCode(e);
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(errorcode, null, "MsgReceipntsQueue",
					msgDeliveryLogId);
			msgErrorsService.create(msgErrors);
			return;
		} catch (NullPointerException ex) {
			DEBUGCOMMONLOGGER.debug("MsgReceipntsQueueListener #8 NullPointerException "+ex.getMessage());
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("CONFIGURATION_ERROR", null, "MsgReceipntsQueue",
					msgDeliveryLogId);
			msgErrorsService.create(msgErrors);
			return;
		}

		// The pause runs only after the data-provider path succeeds; with the property null it
		// defaults to 2000 ms, and an interruption only prints the stack trace.
		try {

			if (null != messagingThreadSleep) {
				Long val = Long.parseLong(messagingThreadSleep);
				Thread.sleep(val);
			} else {
				Thread.sleep(2000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
