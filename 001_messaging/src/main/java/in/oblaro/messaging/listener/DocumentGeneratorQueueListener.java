/*
 * Consumes messages that name a recipient id and a MsgRecipientTypeLog id. It generates each
 * dynamic document listed on that recipient's first MsgRecipientLog and stores every result as a
 * MsgRecipientDocuments row. Once all documents are stored, every MsgRecipientLog found for the
 * recipient is published by id to the queue that matches its delivery mode. handleMessage catches
 * its own processing errors and then pauses for a configured or default time. onMessage records an
 * UNKNOWN_ERROR entry only for exceptions that escape handleMessage.
 */
package in.oblaro.messaging.listener;

import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.service.DocumentGeneratorService;
import in.oblaro.messaging.entity.MsgDeliveryMode;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.helper.MsgRcpntsQueueHelper;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgRecipientDocumentsService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Listener on DocumentGeneratorQueue.
 * 
 */
@Component("documentGeneratorQueueListener")
public class DocumentGeneratorQueueListener implements MessageListener{
	
	@Autowired
	private AmqpTemplate messageQueueTemplate;
	
	@Autowired
	MsgRecipientLogService msgRecipientLogService;
	
	@Autowired
	MsgRecipientTypeLogService msgRecipientTypeLogService;
	
	@Autowired
	MsgRuleEvaluationService msgRuleEvaluationService;
	
	@Autowired
	MsgRecipientDocumentsService msgRecipientDocumentsService;
	
	/**
	 * Builds a document from a doc id and a context map of parameter values.
	 */
	@Autowired
	DocumentGeneratorService htmlTemplateDocGenService;
	
	@Autowired
	MsgErrorsService msgErrorsService;
	
	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	/**
	 * Pause in milliseconds after each message; when the value is null, 2000 ms is used.
	 */
	@Value("${messaging.thredSleep}")
	private String messagingThreadSleep;


	
	private static final Logger DEBUGCOMMONLOGGER = LogManager.getLogger("MsgCommonQueueListenerLogger");
	
	@Override
	public void onMessage(Message message) {
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			
			// Only the queue name is recorded, because the failing message's ids are not known at
			// this point.
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null, "DocumentGeneratorQueue", null);
			msgErrorsService.create(msgErrors);
		}
	}
	
	public void handleMessage(Message message) {

		if (messagingConsolePrint.equalsIgnoreCase("Yes")) {
		}
		DEBUGCOMMONLOGGER.debug("###### listened message on DocumentGeneratorQueue #1 ######");
		
		try {
			// Both ids are read from the decoded map; a missing key yields null here.
			Map<String, Long> logIds = MsgQueueHelper.getLogIds(message);
			Long recipientId = logIds.get("recipientId");
			Long msgRcpntTypeLogId = logIds.get("msgRcpntTypeLogId");
			
			MsgRecipientTypeLog msgRecipientTypeLog = (MsgRecipientTypeLog) msgRecipientTypeLogService.findById(msgRcpntTypeLogId);
			
			// Several logs can match. All of them are published later, but documents are built
			// from the first one only.
			List<MsgRecipientLog> msgRecipientLogs = msgRecipientLogService.findAllByRecipientTypeAndRecipientId(msgRcpntTypeLogId, recipientId);
			
			// An empty list throws here; the catch below prints the error, and nothing is
			// generated or published.
			MsgRecipientLog msgRecipientLog = msgRecipientLogs.get(0);
			
			// Doc ids come from the comma-separated string on this first log only.
			Set<Long> docIds = buildDocIds(msgRecipientLog.getDynamicDocuments());
			
			DEBUGCOMMONLOGGER.debug("DocumentGeneratorQueue #01 recipientId "+recipientId+" msgRcpntTypeLogId "+msgRcpntTypeLogId+" msgRecipientLog.get(0) "+msgRecipientLog);
			
			for(Long docId : docIds) {
				// The recipient type's id parameter name becomes the context key that holds the
				// recipient id.
				DynamicDocumentData documentData = generateDocument(docId,msgRecipientTypeLog.getMsgRecipientType().getIdParamName(),msgRecipientLog.getRecipientId());
				persistDocument(documentData,docId,msgRecipientTypeLog, msgRecipientLog.getRecipientId());
				
				DEBUGCOMMONLOGGER.debug("DocumentGeneratorQueue DynamicDocumentData #02 docId "+docId+" getMsgRecipientType "+msgRecipientTypeLog.getMsgRecipientType()+" getIdParamName "+msgRecipientTypeLog.getMsgRecipientType().getIdParamName()+" getRecipientId "+msgRecipientLog.getRecipientId());
			}
			
			// After successful generation of documents for the given recipient, publish to correct queue
			publishToNextQueue(msgRecipientLogs);
		
		} catch (Exception e1) {
			// A failure before publishing leaves the documents already stored in place and
			// publishes nothing; the pause below still runs.
			e1.printStackTrace();
		}
		
		try {
			if(null != messagingThreadSleep) {
					// A non-numeric value throws NumberFormatException, which the
					// InterruptedException catch does not handle; it reaches onMessage and is
					// recorded as UNKNOWN_ERROR.
					Long val = Long.parseLong(messagingThreadSleep);
					Thread.sleep(val);
			}else {
					Thread.sleep(2000);	
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
	// Publish to the correct queue based on the delivery mode of the record.
	private void publishToNextQueue(List<MsgRecipientLog> msgRecipientLogs) {
		for(MsgRecipientLog msgRecipientLogRecord : msgRecipientLogs) {
			MsgDeliveryMode msgDeliveryMode = msgRecipientLogRecord.getMsgDeliveryMode();
			// The delivery mode code picks the queue name, so each log goes to its own mode's
			// queue, and the message carries only the log id.
			String queueName = MsgRcpntsQueueHelper.findQueueNameForDeliveryMode(msgDeliveryMode.getCode());

			messageQueueTemplate.convertAndSend(queueName, msgRecipientLogRecord.getId());
			
			DEBUGCOMMONLOGGER.debug("DocumentGeneratorQueue publishToNextQueue #04 queueName "+queueName+" msgRecipientLogs "+msgRecipientLogRecord.getId());
		}
	}

	/**
	 * Saves the generated document to DB
	 * @param documentData
	 * @param docId
	 * @param msgRecipientTypeLog
	 * @param recipientId
	 */
	private void persistDocument(DynamicDocumentData documentData, Long docId,
			MsgRecipientTypeLog msgRecipientTypeLog, Long recipientId) {
		// Links the stored document to the recipient and the type log, and keeps the doc id and
		// file name from the generated data.
		MsgRecipientDocuments msgRecipientDocument = new MsgRecipientDocuments();
		
		msgRecipientDocument.setRecipientId(recipientId);
		msgRecipientDocument.setMsgRecipientTypeLog(msgRecipientTypeLog);
		msgRecipientDocument.setDocument(documentData.getData());
		msgRecipientDocument.setDocId(docId);
		msgRecipientDocument.setDocumentName(documentData.getFileName());
		
		Long id = msgRecipientDocumentsService.create(msgRecipientDocument);
		
		DEBUGCOMMONLOGGER.debug("DocumentGeneratorQueue persistDocument #03 MsgRecipientDocuments "+id+" File Name "+documentData.getFileName());
	}

	/**
	 * Generate the document for the given Doc ID and recipient using the details mentioned in Document Owner Config
	 * @param docId
	 * @param idParamName - This is passed in context as key; it is taken from the recipient type.
	 * @param recipientId - This is the id that the system uses to retrieve data.
	 * @return the generated document
	 */
	private DynamicDocumentData generateDocument(Long docId, String idParamName, Long recipientId) {
		
		// The context holds two entries: the recipient id under idParamName, and the fixed value
		// 10L under PRM_APPLICATION_PROGRAM_ID.
		Map<String, Object> contextMap = new HashMap<String, Object>();
		
		contextMap.put(idParamName, recipientId);
		
		contextMap.put("PRM_APPLICATION_PROGRAM_ID", 10L);
		
		DynamicDocumentData documentData = htmlTemplateDocGenService.generateDocumentByDocumentOwnerConfig(docId, contextMap);
		
		return documentData;
	}
	
	private Set<Long> buildDocIds(String dynamicDocuments){
		Set<Long> docIds = new HashSet<Long>();
		// Duplicate ids collapse in the set, e.g. "4,7,4" yields {4, 7}, so doc 4 is generated
		// once; a token that is not a whole number makes Long.valueOf throw.
		Set<String> ids = StringUtils.commaDelimitedListToSet(dynamicDocuments);
		for(String docId : ids) {
			docIds.add(Long.valueOf(docId));
		}
		return docIds;
	}

}
