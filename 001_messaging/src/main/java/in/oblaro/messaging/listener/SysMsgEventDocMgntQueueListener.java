/*
 * Decides which documents a recipient needs and hands the recipient log to SysMsgEventDocGenQueue
 * for generation. handleMessage reloads the recipient log named in the message. It finds the
 * event's configuration for this recipient type and the template attachments that configuration
 * lists. findDocuments then resolves each attachment to doc ids, using the event context map or
 * the recipient's context data to find the document owner. When any ids are found, they and their
 * parameter definitions are written onto the log, the log is saved, and its id is sent to the
 * generation queue; when none are found, the log goes no further. handleMessage then pauses before
 * returning.
 */
package in.oblaro.messaging.listener;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.entity.MsgTemplateConfigDoc;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDoc;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgEventRecipientConfigService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.MsgScopeParamService;
import in.oblaro.messaging.service.MsgTemplateConfigDocService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("sysMsgEventDocMgntQueueListener")
public class SysMsgEventDocMgntQueueListener implements MessageListener {

	private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");
	
	@Autowired
	private AmqpTemplate messageQueueTemplate;

	@Autowired
	MsgRecipientTypeLogService msgRecipientTypeLogService;

	@Autowired
	MsgRecipientLogService msgRecipientLogService;

	@Autowired
	DocumentTypeEntityMappingService documentTypeEntityMappingService;

	@Autowired
	MsgTemplateConfigDocService msgTemplateConfigDocService;

	@Autowired
	MsgEventRecipientConfigService msgEventRecipientConfigService;

	@Autowired
	MsgRuleEvaluationService msgRuleEvaluationService;

	@Autowired
	MsgScopeParamService msgScopeParamService;

	@Autowired
	MsgErrorsService msgErrorsService;
	
	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;
	
	/**
	 * Pause in milliseconds after each message; it must parse as a long.
	 */
	@Value("${messaging.thredSleep}")
	private String messagingThreadSleep;


	/**
	 * Errors in handleMessage's main try are logged there, so this catch records UNKNOWN_ERROR
	 * only for steps outside it, such as a non-numeric sleep setting.
	 */
	@Override
	public void onMessage(Message message) {
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null, "SysMsgEventDocMgntQueue",null);
			msgErrorsService.create(msgErrors);
		}
	}

	public void handleMessage(Message message) {
		
		if (messagingConsolePrint.equalsIgnoreCase("Yes")) {
		}
		DEBUGCOMMONLOGGER.debug("###### listened message on SysMsgEventDocMgntQueueListener ######");
		// Any failure here is only logged, and the log is not sent on to the generation queue.
		try {
			Long msgRcpntLogId = MsgQueueHelper.getMessageContent(message);
			MsgRecipientLog msgRecipientLog = msgRecipientLogService.findById(msgRcpntLogId);
			Long msgEventConfigId = msgRecipientLog.getMsgRecipientTypeLog().getMsgLog().getMsgEventConfig().getId();
			// The event config id and the recipient type id together select one
			// MsgEventRecipientConfig, whose template config supplies the attachment list.
			MsgEventRecipientConfig msgEventRecipientConfig = msgEventRecipientConfigService
					.findByMsgEventConfigAndRecipientType(msgEventConfigId,
							msgRecipientLog.getMsgRecipientTypeLog().getMsgRecipientType().getId());
			List<MsgTemplateConfigDoc> templateAttachments = msgTemplateConfigDocService
					.findByMsgTemplateConfigId(msgEventRecipientConfig.getMsgTemplateConfig().getId());
			Map<Long, Object> msgContextMap = msgRuleEvaluationService
					.buildMessageContextMap(msgRecipientLog.getMsgRecipientTypeLog());
			Map<Long, String> docIdParamMap = findDocuments(templateAttachments, msgContextMap,
					msgRecipientLog.getRecipientContextData());
			DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #1 - msgRcpntLogId"+msgRcpntLogId+" msgEventConfigId "+msgEventConfigId+" MsgTemplateConfigDoc "+templateAttachments.size());
			// The log is saved before its id is sent, because the generation listener reloads it
			// by id and reads dynamicDocuments and docGenParamMapDef from the stored log. An empty
			// result sends nothing.
			if (docIdParamMap != null && docIdParamMap.size() > 0) {
				updateMsgRecipientLogWithDocuments(msgRecipientLog, docIdParamMap);
				DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #3 Push Into SYS_MSG_EVT_DOC_GEN_QUEUE");
				messageQueueTemplate.convertAndSend("SysMsgEventDocGenQueue", msgRecipientLog.getId());
			}
		} catch (Exception e) {
			DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #4 Exception "+e.getMessage());
			e.printStackTrace();
		}
		// Throttles this consumer; a null setting falls back to 2000 ms, and an interrupt is only
		// printed.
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
	
	/**
	 * dynamicDocuments is the comma-joined id text: for example {12, 15} gives "12,15", in the
	 * map's iteration order. There are no spaces, so the generation side can read each id with
	 * Long.valueOf.
	 */
	private void updateMsgRecipientLogWithDocuments(MsgRecipientLog msgRecipientLog, Map<Long, String> docIdParamMap)
			throws JsonGenerationException, JsonMappingException, IOException {
		String docGenParamMapDef = buildDocGenParamDef(docIdParamMap);
		String dynamicDocuments = StringUtils.join(docIdParamMap.keySet(), ',');
		msgRecipientLog.setDocGenParamMapDef(docGenParamMapDef);
		msgRecipientLog.setDynamicDocuments(dynamicDocuments);
		msgRecipientLogService.update(msgRecipientLog);
		DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #3 updateMsgRecipientLogWithDocuments - dynamicDocuments "+dynamicDocuments);
	}

	/**
	 * Example: {12: "[...]"} becomes [{"reff":"12","docGenParamdef":"[...]"}]. The parameter
	 * definition stays a JSON string nested inside this JSON, and the generation listener parses
	 * it a second time.
	 */
	private String buildDocGenParamDef(Map<Long, String> docIdParamMap)
			throws JsonGenerationException, JsonMappingException, IOException {
		List<Map<String, String>> docWithExtraParamReffMapList = new ArrayList<>();
		for (Long docId : docIdParamMap.keySet()) {
			Map<String, String> docWithExtraParamReffMap = new HashMap<>();
			docWithExtraParamReffMap.put("reff", docId.toString());
			docWithExtraParamReffMap.put("docGenParamdef", docIdParamMap.get(docId));
			docWithExtraParamReffMapList.add(docWithExtraParamReffMap);
		}
		return new ObjectMapper().writeValueAsString(docWithExtraParamReffMapList);
	}

	/**
	 * Result keys are doc ids and values are the attachment's parameter definition text; a later
	 * attachment that yields the same id overwrites the earlier definition. Every configuration
	 * that is not an offer letter is added. For an OFFER_LETTER configuration, the id comes from
	 * the application program's offer letter mapping when one exists, otherwise from the
	 * configuration itself if it uses the default template. If neither applies, the next
	 * configuration is tried.
	 */
	private Map<Long, String> findDocuments(List<MsgTemplateConfigDoc> templateAttachments,
			Map<Long, Object> msgContextMap, String distributionListContextData) {

		Map<Long, String> documents = new HashMap<>();
		for (MsgTemplateConfigDoc msgTemplateConfigDoc : templateAttachments) {
			Long docTypeId = msgTemplateConfigDoc.getSysMsgEvtRecipientDoc().getDocTypeId();
			Long ownerId = findOwnerId(msgTemplateConfigDoc.getSysMsgEvtRecipientDoc(), msgContextMap,
					distributionListContextData);
			List<DocumentOwnerConfiguration> docs = documentTypeEntityMappingService.findByDocTypeIdAndOwnerId(docTypeId,
					ownerId);
			String extraParams = msgTemplateConfigDoc.getSysMsgEvtRecipientDoc().getDocGenParamMapDef();
			for (DocumentOwnerConfiguration documentOwnerConfiguration : docs) {
				DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #1.1 inside findDocuments...");
				if(null!=documentOwnerConfiguration.getDocumentTypeId() && "OFFER_LETTER".equals(documentOwnerConfiguration.getDocumentTypeId().getTypeCode())) {
					// offer letters are resolved per application program, read from context key 1
					Long apID= Long.valueOf((msgContextMap.get(1L).toString()));
					// The context value is read through toString, so a Number or a numeric String
					// both parse; a missing key throws and aborts the whole message.
					WSDynamicDocumentType mapDocId = documentTypeEntityMappingService.readAppOfferLetterByApplicationProgId(apID);
					DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #1.2 findDocuments apID "+apID+" mapDocId "+mapDocId);
					if(null!=mapDocId && null!=mapDocId.getDocumentTypeId()) {
						documents.put(mapDocId.getDocumentTypeId(), extraParams);
						DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #1.2 findDocuments mapDocId "+mapDocId.getDocumentTypeId());
						// break leaves only the inner loop, so the remaining attachments are still
						// processed.
						break;
					}else {
						if(documentOwnerConfiguration.getUseDefaultTemplate()) {
							documents.put(documentOwnerConfiguration.getId(), extraParams);
							DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #1.3 findDocuments default template "+documentOwnerConfiguration.getId());
							break;
						}
					}
				}else {
					documents.put(documentOwnerConfiguration.getId(), extraParams);
				}
			}
			DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #1 findDocuments - docTypeId "+docTypeId+" ownerId "+ownerId+" Docs Size "+docs.size());
		}
		return documents;
	}

	/**
	 * The owner id comes from the event context first, read through toString; for example, scope
	 * param 5 with context 5 → "42" gives 42. Only when the context has no entry does it fall back
	 * to the recipient's context data.
	 */
	private Long findOwnerId(SysMsgEvtRecipientDoc sysMsgEvtRecipientDoc, Map<Long, Object> msgContextMap,
			String distributionListContextData) {
		Long msgScopeParamId = sysMsgEvtRecipientDoc.getMsgScopeParam().getId();
		Long OwnerId = null;
		if (msgContextMap.get(msgScopeParamId) != null)
			OwnerId = Long.valueOf(msgContextMap.get(msgScopeParamId).toString());
		if (OwnerId == null)
			OwnerId = findOwnerIdFromDistributionContext(msgScopeParamId, distributionListContextData);
		return OwnerId;
	}

	/**
	 * Looks up the scope param's key and reads that key from the recipient context JSON; the value
	 * must be an Integer for the cast. A JSON read failure is logged and yields null, which is
	 * then passed on as the owner id.
	 */
	private Long findOwnerIdFromDistributionContext(Long msgScopeParamId, String distributionListContextData) {
		try {
			ResultDocument rd = new ObjectMapper().readValue(distributionListContextData, ResultDocument.class);
			MsgScopeParam msgScopeParam = msgScopeParamService.findById(msgScopeParamId);
			return ((Integer) rd.get(msgScopeParam.getParamKey())).longValue();
		} catch (IOException e) {
			DEBUGCOMMONLOGGER.debug("SysMsgEventDocMgntQueue #4.1 IOException  "+e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
}
