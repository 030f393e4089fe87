/*
 * Takes a message holding a recipient-type log id, works out which dynamic documents each
 * recipient of that log should get, and passes each recipient on for document generation.
 * handleMessage runs the steps in order. It loads the recipient-type log and collects the document
 * owner configurations attached to its message event. It groups them by owner and config level,
 * then runs one applicability query per config level to map recipients to owners, and unions the
 * matching documents per recipient. Recipient logs are then updated with those document ids and
 * one message per recipient is sent on DocumentGeneratorQueue. Failures become MsgErrors rows
 * tagged DocumentMgntQueue, and each handled message ends with a pause on the listener thread.
 */
package in.oblaro.messaging.listener;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;
import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;
import in.oblaro.messaging.entity.MsgDynamicDocumentApplicability;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.helper.RabbitMQHelper;
import in.oblaro.messaging.service.AdhocMsgDynamicAttachmentService;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.service.MsgDynamicDocumentApplicabilityService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import org.springframework.util.StringUtils;

/***
 * Document Managemnet service queuing for generatig the documents
 *
 */

@Component("documentMgntQueueListener")
public class DocumentMgntQueueListener implements
        MessageListener
{

	/**
	 * Sends the per-recipient maps onward in publishToNextQueue.
	 */
	@Autowired
	private AmqpTemplate messageQueueTemplate;

	@Autowired
	MsgRecipientTypeLogService msgRecipientTypeLogService;

	@Autowired
	MsgRecipientLogService msgRecipientLogService;

	@Autowired
	MsgLogService msgLogService;

	@Autowired
	AdhocMsgEventConfigService adhocMsgEventConfigService;

	@Autowired
	AdhocMsgDynamicAttachmentService adhocMsgDynamicAttachmentService;

	@Autowired
	DocumentTypeEntityMappingService documentTypeEntityMappingService;

	@Autowired
	MsgDynamicDocumentApplicabilityService msgDynamicDocumentApplicabilityService;

	@Autowired
	MsgErrorsService msgErrorsService;

	/**
	 * Compared case-insensitively with "Yes"; a null value throws NullPointerException at the
	 * first check in handleMessage, before its try block, so onMessage records it as
	 * UNKNOWN_ERROR.
	 */
	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	/**
	 * Pause in milliseconds, parsed with Long.parseLong after every message; when the value is
	 * null, 2000 is used.
	 */
	@Value("${messaging.thredSleep}")
	private String messagingThreadSleep;

	/**
	 * log4j returns the same logger for the same name, so this output is shared with any other
	 * code asking for "MsgCommonQueueListenerLogger".
	 */
	private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");

	@Override
	public void onMessage(Message message)
	{
		try
		{
			// handleMessage handles its own failures inside its try block, so this catch mainly
			// sees failures before that block or in the final pause.
			handleMessage(message);
		} catch (Exception e)
		{
			e.printStackTrace();
			// No recipient-type log id is known at this level, so the error row is written with a
			// null id.
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null, "DocumentMgntQueue", null);
			msgErrorsService.create(msgErrors);
		}

	}

	public void handleMessage(Message message)
	{
		if (messagingConsolePrint.equalsIgnoreCase("Yes"))
		{
		}
		// Read outside the try below, so a failure here skips the specific error codes and lands
		// in onMessage.
		Long msgRcpntTypeLogId = MsgQueueHelper.getMessageContent(message);
		DEBUGCOMMONLOGGER.debug("###### listened message on DocumentMgntQueueListener for Adhoc Message dynamic attachments ######");
		try
		{
			MsgRecipientTypeLog msgRecipientTypeLog = msgRecipientTypeLogService.findById(msgRcpntTypeLogId);
			if (messagingConsolePrint.equalsIgnoreCase("Yes"))
			{
			}
			DEBUGCOMMONLOGGER.debug(
					"DocumentMgntQueueListener #1 Read msgRecipientTypeLog record msgRecipientTypeLogId:" + msgRecipientTypeLog.getId());

			// An empty list, when the event has no adhoc config or no attachments, gives no config
			// levels and no queries, so nothing is published, though the pause still runs.
			List<DocumentOwnerConfiguration> DocumentOwnerConfigs = findAllDynamicAttachemnts(msgRecipientTypeLog);
			if (messagingConsolePrint.equalsIgnoreCase("Yes"))
			{
			}
			DEBUGCOMMONLOGGER.debug(
					"DocumentMgntQueueListener #4 found DynamicAttachemnts attached (SIZE) :" + DocumentOwnerConfigs.size());

			List<String> documentConfigLevels = buildConfigLevels(DocumentOwnerConfigs);
			if (messagingConsolePrint.equalsIgnoreCase("Yes"))
			{
			}
			DEBUGCOMMONLOGGER.debug("DocumentMgntQueueListener #6 ConfigLevels size : " + documentConfigLevels.size());

			DEBUGCOMMONLOGGER.debug(
					"DocumentMgntQueueListener #6 Build map of docs - owner wise , config level wise set of docs ");
			// build map of <ownerId#configLevelcode , Set of documents> of Docx
			// list
			Map<String, Set<Long>> ownerDocuments = buildOwnerDocumnetsMap(DocumentOwnerConfigs);
			if (messagingConsolePrint.equalsIgnoreCase("Yes"))
			{
			}
			DEBUGCOMMONLOGGER.debug("DocumentMgntQueueListener #7 ownerDocuments size: " + ownerDocuments.size());

			DEBUGCOMMONLOGGER.debug(
					"DocumentMgntQueueListener #8 checking Document Applicability For Recipients msgRecipientTypeLog " + msgRecipientTypeLog);
			// Build map of <RecipientId, Set of Docs to attach>
			Map<Long, Set<Long>> recipientDocs = checkDocumentApplicabilityForRecipients(msgRecipientTypeLog, documentConfigLevels,
					ownerDocuments);

			if (messagingConsolePrint.equalsIgnoreCase("Yes"))
			{
			}
			DEBUGCOMMONLOGGER.debug("DocumentMgntQueueListener #9 Applicabile docs of Recipients (size): " + recipientDocs.size());

			DEBUGCOMMONLOGGER.debug("DocumentMgntQueueListener #10 update msgRecipientLogs for DynamicDocuments");
			for (Long rcpntId : recipientDocs.keySet())
			{
				Set<Long> docOwnerConfigs = recipientDocs.get(rcpntId);
				// For each recipient, the matched ids are stored on its recipient logs first, then
				// the distinct recipient ids from the returned logs are published.
				List<MsgRecipientLog> msgRecipientLogs = msgRecipientLogService.updateDynamicDocuments(rcpntId, msgRcpntTypeLogId,
						docOwnerConfigs);
				publishToNextQueue(msgRecipientLogs, msgRcpntTypeLogId);
			}

			DEBUGCOMMONLOGGER
					.debug("DocumentMgntQueueListener #11 push to next queue recipientDocs keySet : " + recipientDocs.keySet());

		} catch (MessageCentralException ex)
		{
			DEBUGCOMMONLOGGER.debug("DocumentMgntQueueListener #12 " + ex.getMessage());

			// Service failures raised as MessageCentralException are stored as
			// DB_TRANSACTION_ERROR against the recipient-type log id.
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR", null, "DocumentMgntQueue",
					msgRcpntTypeLogId);
			msgErrorsService.create(msgErrors);
			ex.printStackTrace();
		} catch (AmqpConnectException | AmqpAuthenticationException | AmqpIOException e)
		{
			DEBUGCOMMONLOGGER.debug("DocumentMgntQueueListener #12.1 " + e.getMessage());
			// The stored error code is derived from the AMQP exception by RabbitMQHelper.
			String errorcode = RabbitMQHelper.findRabitMqErrorCode(e);
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(errorcode, null, "DocumentMgntQueue", msgRcpntTypeLogId);
			msgErrorsService.create(msgErrors);
			e.printStackTrace();
		} catch (NullPointerException ex)
		{
			DEBUGCOMMONLOGGER.debug("DocumentMgntQueueListener #12.2 " + ex.getMessage());

			// Several configuration gaps end here: no recipient-type log for the id, no
			// applicability row for a level, or a query returning an owner that has no documents
			// at that level.
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("CONFIGURATION_ERROR", null, "DocumentMgntQueue",
					msgRcpntTypeLogId);
			msgErrorsService.create(msgErrors);
			ex.printStackTrace();
		} catch (Exception ex)
		{
			// Any other exception is only logged and printed; no MsgErrors row is written.
			DEBUGCOMMONLOGGER.debug("DocumentMgntQueueListener #12.3 " + ex.getMessage());
			ex.printStackTrace();
		}
		try
		{
			// Runs after success and after every caught failure, spacing out how fast this
			// listener takes messages; a non-numeric value throws NumberFormatException, which
			// this catch does not cover, so it reaches onMessage.
			if (null != messagingThreadSleep)
			{
				Long val = Long.parseLong(messagingThreadSleep);
				Thread.sleep(val);
			} else
				Thread.sleep(2000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	private void publishToNextQueue(List<MsgRecipientLog> msgRecipientLogs, Long msgRcpntTypeLogId)
	{
		List<Long> recipientIds = findUniqueRecipients(msgRecipientLogs);
		// One map is refilled for each recipient, so every send carries exactly the keys
		// recipientId and msgRcpntTypeLogId.
		Map<String, Long> logIds = new HashMap<String, Long>();
		for (Long recipientId : recipientIds)
		{
			logIds.put("recipientId", recipientId);
			logIds.put("msgRcpntTypeLogId", msgRcpntTypeLogId);
			// With a single String argument, convertAndSend uses it as the routing key on the
			// template's default exchange.
			messageQueueTemplate.convertAndSend("DocumentGeneratorQueue", logIds);
		}
	}

	/**
	 * find unique recipients to publish to next queue
	 * 
	 * @param msgRecipientLogs recipient logs to scan
	 * @return distinct recipient ids in encounter order
	 */
	private List<Long> findUniqueRecipients(List<MsgRecipientLog> msgRecipientLogs)
	{
		List<Long> recipientIds = new ArrayList<Long>();
		for (MsgRecipientLog msgRecipientLog : msgRecipientLogs)
		{
			// List.contains compares Long values with equals, so repeated ids collapse while
			// first-seen order is kept.
			if (!recipientIds.contains(msgRecipientLog.getRecipientId()))
				recipientIds.add(msgRecipientLog.getRecipientId());
		}
		return recipientIds;
	}

	private Map<Long, Set<Long>> checkDocumentApplicabilityForRecipients(MsgRecipientTypeLog msgRecipientTypeLog,
			List<String> documentConfigLevels, Map<String, Set<Long>> ownerDocuments)
	{
		Map<Long, Set<Long>> recipientDocs = new HashMap<Long, Set<Long>>();
		for (String configLevelCode : documentConfigLevels)
		{
			// One applicability row is expected per recipient type and config level; none found
			// gives a NullPointerException on the next line.
			MsgDynamicDocumentApplicability msgDynamicDocumentApplicability = msgDynamicDocumentApplicabilityService
					.findRecipientTypeAndConfigLevel(msgRecipientTypeLog.getMsgRecipientType().getId(), configLevelCode);

			String adhocSqlQuery = msgDynamicDocumentApplicability.getAdhocMsgSqlQuery();
			// String.replace swaps every occurrence of the placeholder; OWNER_IDS receives owners
			// from all config levels, not just this one.
			adhocSqlQuery = adhocSqlQuery.replace("RCPNT_TYPE_LOG_ID", msgRecipientTypeLog.getId().toString());
			adhocSqlQuery = adhocSqlQuery.replace("OWNER_IDS", buildOwnerIdsCommaSeperatedString(ownerDocuments));

			// Each recipient id maps to a single owner id, so within one level a recipient takes
			// documents from one owner only.
			Map<Long, Long> rcpntOwnerMap = msgDynamicDocumentApplicabilityService.executeAdhocSqlQuery(adhocSqlQuery);

			addRecipientDocumnets(recipientDocs, rcpntOwnerMap, configLevelCode, ownerDocuments);
			DEBUGCOMMONLOGGER.debug(
					"DocumentMgntQueueListener #8.1 checkDocumentApplicabilityForRecipients with replace RCPNT_TYPE_LOG_ID"+adhocSqlQuery);
			DEBUGCOMMONLOGGER.debug(
					"DocumentMgntQueueListener #8.2 checkDocumentApplicabilityForRecipients with replace OWNER_IDS"+adhocSqlQuery);
		
		}
		return recipientDocs;
	}

	private String buildOwnerIdsCommaSeperatedString(Map<String, Set<Long>> ownerDocuments)
	{
		Set<String> ownerids = new HashSet<String>();
		for (String string : ownerDocuments.keySet())
		{
			// Keeps the part before the first '#'; keys "12#A", "12#B" and "15#A" give
			// {"12","15"}, joined as "12,15" in the set's iteration order.
			ownerids.add(string.substring(0, string.indexOf('#')));

		}
		return StringUtils.collectionToCommaDelimitedString(ownerids);
	}

	private void addRecipientDocumnets(Map<Long, Set<Long>> recipientDocs, Map<Long, Long> rcpntOwnerMap, String configLevelCode,
			Map<String, Set<Long>> ownerDocuments)
	{
		for (Long rcpntId : rcpntOwnerMap.keySet())
		{
			Long ownerID = rcpntOwnerMap.get(rcpntId);

			// Example: recipient 7 mapped to owner 12 at level A reads key "12#A" = {101,102}; a
			// later level B mapping it to owner 15 adds "15#B" = {205}, giving {101,102,205}.
			Set<Long> ownerConfigLevelDocuments = ownerDocuments.get(ownerID + "#" + configLevelCode);
			Set<Long> docs = recipientDocs.get(rcpntId);

			if (docs != null)
			{
				// If the owner has no entry for this level, the lookup is null and addAll throws
				// NullPointerException.
				docs.addAll(ownerConfigLevelDocuments);
				recipientDocs.put(rcpntId, docs);
			} else
			{
				docs = new HashSet<Long>();
				docs.addAll(ownerConfigLevelDocuments);
				recipientDocs.put(rcpntId, docs);
			}
		}
	}

	private List<String> buildConfigLevels(List<DocumentOwnerConfiguration> dydtOwnerCnfgs)
	{
		List<String> documentConfigLevels = new ArrayList<String>();
		for (DocumentOwnerConfiguration documentOwnerConfiguration : dydtOwnerCnfgs)
		{
			// Each configuration's level name drives both the grouping key and the per-level
			// applicability query.
			String configLevelCode = documentOwnerConfiguration.getDocumentTypeId().getConfigLevel().name();

			// Keeps each level once, in first-seen order, so each level's query runs once.
			if (!documentConfigLevels.contains(configLevelCode))
				documentConfigLevels.add(configLevelCode);
		}

		return documentConfigLevels;
	}

	private Map<String, Set<Long>> buildOwnerDocumnetsMap(List<DocumentOwnerConfiguration> dydtOwnerCnfgs)
	{
		Map<String, Set<Long>> ownerDocs = new HashMap<String, Set<Long>>();
		for (DocumentOwnerConfiguration documentOwnerConfiguration : dydtOwnerCnfgs)
		{
			Long ownerId = documentOwnerConfiguration.getOwnerId();
			String configLevelCode = documentOwnerConfiguration.getDocumentTypeId().getConfigLevel().name();
			// Example: configs (101, owner 12, level A), (102, owner 12, level A) and (205, owner
			// 15, level B) build {"12#A": {101,102}, "15#B": {205}}.
			Set<Long> docs = ownerDocs.get(ownerId + "#" + configLevelCode);
			if (docs != null)
			{
				docs.add(documentOwnerConfiguration.getId());
				ownerDocs.put(ownerId + "#" + configLevelCode, docs);
			} else
			{
				docs = new HashSet<Long>();
				docs.add(documentOwnerConfiguration.getId());
				ownerDocs.put(ownerId + "#" + configLevelCode, docs);
			}
			DEBUGCOMMONLOGGER.debug(
					"DocumentMgntQueueListener #6.1 buildOwnerDocumnetsMap of docs - owner wise , config level wise set of docs ownerId "+ownerId+" configLevelCode "+configLevelCode);
		
		}
		return ownerDocs;
	}

	/**
	 * @param msgRecipientTypeLog recipient type log whose message event is inspected
	 * @return owner configurations of the dynamic attachments of the message event
	 * @throws Exception
	 */

	private List<DocumentOwnerConfiguration> findAllDynamicAttachemnts(MsgRecipientTypeLog msgRecipientTypeLog) throws Exception
	{
		// The message log is loaded again by id to reach its event config id.
		MsgLog msgLog = msgLogService.findById(msgRecipientTypeLog.getMsgLog().getId());
		Long msgEventConfigId = msgLog.getMsgEventConfig().getId();
		Object config = adhocMsgEventConfigService.findById(msgEventConfigId);

		List<AdhocMsgDynamicAttachment> attachments = new ArrayList<AdhocMsgDynamicAttachment>();
		List<DocumentOwnerConfiguration> dydtOwnerCnfgs = new ArrayList<DocumentOwnerConfiguration>();
		// A null adhoc event config yields an empty list rather than an error.
		if (config != null)
		{
			attachments = adhocMsgDynamicAttachmentService.findAllByMsgEventConfigId(msgEventConfigId);
			DEBUGCOMMONLOGGER.debug(
					"DocumentMgntQueueListener #4 findAllDynamicAttachemnts : msgEventConfigId "+msgEventConfigId+" attachments "+attachments.size());
		
			for (AdhocMsgDynamicAttachment adhocMsgDynamicAttachment : attachments)
			{
				// Each attachment names an owner configuration by id; it is loaded with its
				// document type, which the grouping methods read for the config level.
				DocumentOwnerConfiguration docOwnerConfig = documentTypeEntityMappingService
						.findWithTypeById(adhocMsgDynamicAttachment.getDydtOwnerCnfgId());
				dydtOwnerCnfgs.add(docOwnerConfig);
			}
		}
		return dydtOwnerCnfgs;
	}
}
