/*
 * Generates the documents listed on a recipient log and then forwards the log to its delivery
 * queue. handleMessage takes a recipient log id from the message and reloads the log. It reads two
 * fields that SysMsgEventDocMgntQueueListener wrote onto it: dynamicDocuments, a comma list of doc
 * ids, and docGenParamMapDef, JSON that maps each id (under "reff") to its own JSON parameter
 * list. For each doc id not yet stored for this recipient, it resolves parameter values from the
 * event context or the recipient's context data, calls the document generator and saves the
 * result, then publishes the log id onward. handleMessage then pauses before returning.
 */
package in.oblaro.messaging.listener;

import in.oblaro.cb.model.ResultDocument;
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
import in.oblaro.messaging.service.MsgScopeParamService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component("sysMsgEventDocGenQueueListener")
public class SysMsgEventDocGenQueueListener implements MessageListener {

	private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");
	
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

	@Autowired
	DocumentGeneratorService htmlTemplateDocGenService;

	@Autowired
	MsgScopeParamService msgScopeParamService;

	@Autowired
	MsgErrorsService msgErrorsService;
	
	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;
	
	/**
	 * Pause in milliseconds after each message; it is read with Long.parseLong, so it must be
	 * plain integer text.
	 */
	@Value("${messaging.thredSleep}")
	private String messagingThreadSleep;


	/**
	 * Failures inside handleMessage's main try are logged there and never reach this catch, so an
	 * UNKNOWN_ERROR record here comes from steps outside that try, such as a non-numeric sleep
	 * setting failing Long.parseLong.
	 */
	@Override
	public void onMessage(Message message) {
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null, "SysMsgEventDocGenQueue",null);
			msgErrorsService.create(msgErrors);
		}
	}

	public void handleMessage(Message message) {
		
		if (messagingConsolePrint.equalsIgnoreCase("Yes")) {
		}
		DEBUGCOMMONLOGGER.debug("###### listened message on SysMsgEventDocGenQueueListener ######");
		// Any failure from here on is only logged: the remaining documents are skipped, the log is
		// not published onward, and handleMessage still returns normally.
		try {
			Long msgRcpntLogId = MsgQueueHelper.getMessageContent(message);
			MsgRecipientLog msgRecipientLog = msgRecipientLogService.findById(msgRcpntLogId);
			MsgRecipientTypeLog msgRecipientTypeLog = msgRecipientLog.getMsgRecipientTypeLog();
			// Parsed once per message; keys are doc ids, values are the MSG_PARAM/DOC_GEN_PARAM
			// pairs to resolve for that doc.
			Map<Long, List<Map<String, String>>> docIdParams = buildDocIdParams(msgRecipientLog);
			DEBUGCOMMONLOGGER.debug("SysMsgEventDocGenQueue Read doc config & generate required parameter map & call doc engine to generate documents - msgRecipientTypeLog "+msgRecipientTypeLog.getId());
			// Built once and shared by every document of this recipient; its keys are scope param
			// ids.
			Map<Long, Object> msgContextMap = msgRuleEvaluationService.buildMessageContextMap(msgRecipientTypeLog);
			for (Long docId : docIdParams.keySet()) {
				List<Map<String, String>> docGenParams = docIdParams.get(docId);
				DEBUGCOMMONLOGGER.debug("SysMsgEventDocGenQueue - docId "+docId+" docGenParams "+docGenParams);
				// Makes redelivery repeatable: a doc already stored for this recipient type log,
				// recipient and doc id is not generated again, and the log is still published
				// onward below.
				if (!docAlreadyExists(msgRecipientTypeLog, msgRecipientLog, docId)) {
					DynamicDocumentData documentData = generateDocument(docId, docGenParams, msgContextMap,
							msgRecipientLog);
					persistDocument(documentData, docId, msgRecipientTypeLog, msgRecipientLog.getRecipientId());
					DEBUGCOMMONLOGGER.debug("SysMsgEventDocGenQueue #2 !docAlreadyExists Generate Document - File Name "+documentData.getFileName());
				}
			}
			// Runs after the loop even when every doc was skipped as existing, so a log whose
			// documents are all stored still moves on.
			publishToNextQueue(msgRecipientLog);
			DEBUGCOMMONLOGGER.debug("SysMsgEventDocGenQueue #3 Sent To Next Queue");
		} catch (Exception e) {
			DEBUGCOMMONLOGGER.debug("SysMsgEventDocGenQueueListener #4 Exception "+e.getMessage());
			e.printStackTrace();
		}
		// Throttles this consumer; a null setting falls back to 2000 ms. An interrupt is only
		// printed, and the thread's interrupt flag stays cleared.
		try {
			if (null != messagingThreadSleep) {
				Long val = Long.parseLong(messagingThreadSleep);
				Thread.sleep(val);
			}else{
				Thread.sleep(2000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private boolean docAlreadyExists(MsgRecipientTypeLog msgRecipientTypeLog, MsgRecipientLog msgRecipientLog,
			Long docId) {
		return msgRecipientDocumentsService.checkWhetherDocAlreadyExist(msgRecipientTypeLog.getId(),
				msgRecipientLog.getRecipientId(), docId);
	}

	/**
	 * Example: dynamicDocuments "12,15" with docGenParamMapDef
	 * [{"reff":"12","docGenParamdef":"[...]"},...] gives {12: parsed list, 15: parsed list}. The
	 * id set collapses duplicates, and each entry must be a bare number for Long.valueOf. Jackson
	 * reads the untyped lists as lists of maps.
	 */
	private Map<Long, List<Map<String, String>>> buildDocIdParams(MsgRecipientLog msgRecipientLog)
			throws JsonParseException, JsonMappingException, IOException {
		Map<Long, List<Map<String, String>>> docIdParams = new HashMap<>();
		List<Map<String, String>> docWithExtraParamReffMapList = new ObjectMapper().readValue(msgRecipientLog.getDocGenParamMapDef(),
				ArrayList.class);
		Set<String> ids = StringUtils
				.commaDelimitedListToSet(msgRecipientLog.getDynamicDocuments());
		for (String docId : ids) {
			String extraParamListString = findDocExtrsParams(docWithExtraParamReffMapList, docId);
			List<Map<String, String>> extraParamList = new ObjectMapper().readValue(extraParamListString, ArrayList.class);
			docIdParams.put(Long.valueOf(docId), extraParamList);
		}
		return docIdParams;
	}

	/**
	 * Linear scan for the entry whose "reff" text equals the doc id. It returns that entry's
	 * "docGenParamdef" JSON string, or null when no entry matches.
	 */
	private String findDocExtrsParams(List<Map<String, String>> docWithExtraParamReffMapList, String docId) {
		for (Map<String, String> map : docWithExtraParamReffMapList) {
			if (map.get("reff").equals(docId)) {
				return map.get("docGenParamdef");
			}
		}
		return null;
	}

	/**
	 * The recipient id is put after the extra params, so it replaces any extra param that has the
	 * same name as the recipient type's id param.
	 */
	private DynamicDocumentData generateDocument(Long docId, List<Map<String, String>> docGenParams,
			Map<Long, Object> msgContextMap, MsgRecipientLog msgRecipientLog)
			throws JsonParseException, JsonMappingException, IOException {
		Map<String, Object> contextMap = buildRequiredExtraParamMap(msgRecipientLog, msgContextMap, docGenParams);
		contextMap.put(msgRecipientLog.getMsgRecipientTypeLog().getMsgRecipientType().getIdParamName(),
				msgRecipientLog.getRecipientId());
		DynamicDocumentData documentData = htmlTemplateDocGenService
				.generateDocumentByDocumentOwnerConfig(docId, contextMap);
		return documentData;
	}

	/**
	 * Resolves each DOC_GEN_PARAM name to a Long. The MSG_PARAM name is mapped to a scope param id
	 * through the EVENT_CONTEXT_SCOPE and DISTRIBUTION_SCOPE tables, where a DISTRIBUTION_SCOPE
	 * entry replaces an event entry with the same key. Example: pair {MSG_PARAM: "x",
	 * DOC_GEN_PARAM: "y"}, with "x" mapped to 7 and context 7 → "345", yields y → 345.
	 */
	private Map<String, Object> buildRequiredExtraParamMap(MsgRecipientLog msgRecipientLog,
			Map<Long, Object> msgContextMap, List<Map<String, String>> docGenParams)
			throws JsonParseException, JsonMappingException, IOException {
		String distrbutionContextData = msgRecipientLog.getRecipientContextData();
		ResultDocument rd = new ObjectMapper().readValue(distrbutionContextData, ResultDocument.class);
		Map<String, Long> msgScopeParams = msgScopeParamService.findByMsgScope("EVENT_CONTEXT_SCOPE");
		msgScopeParams.putAll(msgScopeParamService.findByMsgScope("DISTRIBUTION_SCOPE"));
		Map<String, Object> extraParamMap = new HashMap<>();
		for (Map<String, String> map : docGenParams) {
			String paramKey = map.get("MSG_PARAM");
			String docGenParamKey = map.get("DOC_GEN_PARAM");
			Long msgScopeParamId = msgScopeParams.get(paramKey);
			Long id = null;
			// event context value wins; otherwise fall back to the recipient's distribution context
			if (msgContextMap.get(msgScopeParamId) != null)
				id = Long.valueOf((String) msgContextMap.get(msgScopeParamId));
			// Recipient context data is read only when the event context has no value. That value
			// must be an Integer for this cast, just as an event context value must be a String
			// for the cast above.
			if (id == null)
				id = ((Integer) rd.get(paramKey)).longValue();
			extraParamMap.put(docGenParamKey, id);
		}
		return extraParamMap;
	}

	/**
	 * Sends only the log id, so the next consumer reloads the log; the queue is chosen from the
	 * delivery mode code.
	 */
	private void publishToNextQueue(MsgRecipientLog msgRecipientLog) {
		MsgDeliveryMode msgDeliveryMode = msgRecipientLog.getMsgDeliveryMode();
		String queueName = MsgRcpntsQueueHelper.findQueueNameForDeliveryMode(msgDeliveryMode.getCode());
		DEBUGCOMMONLOGGER.debug("SysMsgEventDocGenQueue #1 publishToNextQueue - Queue Name "+queueName);
		messageQueueTemplate.convertAndSend(queueName, msgRecipientLog.getId());
	}

	/**
	 * Stores the generated bytes and file name under the same recipient type log, recipient id and
	 * doc id that docAlreadyExists checks.
	 */
	private void persistDocument(DynamicDocumentData documentData, Long docId,
			MsgRecipientTypeLog msgRecipientTypeLog, Long recipientId) {
		MsgRecipientDocuments msgRecipientDocument = new MsgRecipientDocuments();
		msgRecipientDocument.setRecipientId(recipientId);
		msgRecipientDocument.setMsgRecipientTypeLog(msgRecipientTypeLog);
		msgRecipientDocument.setDocument(documentData.getData());
		msgRecipientDocument.setDocId(docId);
		msgRecipientDocument.setDocumentName(documentData.getFileName());
		Long id = msgRecipientDocumentsService.create(msgRecipientDocument);
		DEBUGCOMMONLOGGER.debug("SysMsgEventDocGenQueue #1 persistDocument - msgRecipientDocument "+id+" docId "+docId+" recipientId "+recipientId);
	}
}
