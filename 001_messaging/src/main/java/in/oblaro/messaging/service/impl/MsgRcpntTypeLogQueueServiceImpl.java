/*
 * Turns a recipient-type log into saved per-recipient logs and AMQP queue messages. The methods
 * chain through their inputs and outputs. Recipient ids come from buildDistributionList,
 * buildDistributionListWithExtraDetails or evaluateDistributionRule, and the first two also store
 * the ids in the shared context map under key 4L. readRecipientsBasicDetails loads recipient data,
 * buildAndCreateMsgRecipientLogs builds and saves MsgRecipientLog rows, and publishToNextQueue
 * sends their ids to queues chosen by delivery mode and by whether attachments exist. Adhoc
 * recipient types skip id building and data loading and take their logs from an AdhocRecipients
 * list instead.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.dto.EmailDomainConfigurationDTO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.entity.MsgDeliveryMode;
import in.oblaro.messaging.entity.MsgDeliveryModeLog;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgTemplateConfigDoc;
import in.oblaro.messaging.helper.MsgRcpntTypeQueueHelper;
import in.oblaro.messaging.helper.MsgRcpntsQueueHelper;
import in.oblaro.messaging.service.AdhocMsgDynamicAttachmentService;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.service.AdhocRecipientsService;
import in.oblaro.messaging.service.DataProviderEvaluationService;
import in.oblaro.messaging.service.GatewayCredentialsService;
import in.oblaro.messaging.service.MsgDeliveryModeLogService;
import in.oblaro.messaging.service.MsgEventRecipientConfigService;
import in.oblaro.messaging.service.MsgRcpntTypeLogQueueService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.MsgTemplateConfigDocService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("msgRcpntTypeLogQueueService")
public class MsgRcpntTypeLogQueueServiceImpl implements MsgRcpntTypeLogQueueService {

	@Autowired
	DataProviderEvaluationService dataProviderEvaluationService;

	@Autowired
	MsgRuleEvaluationService msgRuleEvaluationService;

	@Autowired
	AdhocRecipientsService adhocRecipientsService;

	@Autowired
	MsgDeliveryModeLogService msgDeliveryModeLogService;

	@Autowired
	MsgRecipientLogService msgRecipientLogService;
	
	@Autowired
	private AmqpTemplate messageQueueTemplate;

	@Autowired
	AdhocMsgEventConfigService adhocMsgEventConfigService;

	@Autowired
	SystemMsgEventConfigService systemMsgEventConfigService;

	@Autowired
	MsgTemplateConfigDocService msgTemplateConfigDocService;

	@Autowired
	MsgEventRecipientConfigService msgEventRecipientConfigService;

	@Autowired
	AdhocMsgDynamicAttachmentService adhocMsgDynamicAttachmentService;
	
	@Autowired
	GatewayCredentialsService gatewayCredentialService;
	
	/**
	 * Compared against the recipient type code, and every public method branches on it.
	 */
	private static final String ADHOC_RECIPIENTS = "AdhocRecipients";

	/**
	 * Only recipient logs of this type get their sendBy value filled before they are saved.
	 */
	private static final String  REJECT_APPLICATION_RECIPIENTS="REJECT_APPLICATION_RECIPIENTS";



	@Override
	public List<Long> buildDistributionList(MsgRecipientTypeLog msgRecipientTypeLog,
			 Map<Long,Object>msgContextMap)  {
		List<Long>receipientIds=new ArrayList<>();
		// Adhoc types return an empty list and leave the context map untouched.
		if(!msgRecipientTypeLog.getMsgRecipientType().getCode().equals(ADHOC_RECIPIENTS)) {
			if(msgContextMap.get(9L)!=null) {
				//if selected Ids are specified here, take them accordingly.
				String selectedRcpntIds=(String) msgContextMap.get(9L);
				// An id string at key 9L overrides the data-provider lookup. The parsed ids are
				// also written to key 4L, which
				// MsgRuleEvaluationServiceImpl.evaluateDistributionRule returns when there is no
				// distribution rule.
				receipientIds=MsgRcpntTypeQueueHelper.convertStringToListOfLong(selectedRcpntIds);
				msgContextMap.put(4L, receipientIds);
			}
			else {
			  // Without selected ids, the data provider computes the list, and the same list is
			  // mirrored into key 4L.
			  receipientIds=dataProviderEvaluationService.buildDistributionList(msgRecipientTypeLog,msgContextMap);
				msgContextMap.put(4L, receipientIds);
			}
		}
		
		return receipientIds;
	}


	@Override
	public Map<Long, ResultDocument> buildDistributionListWithExtraDetails(MsgRecipientTypeLog msgRecipientTypeLog,
			Map<Long, Object> msgContextMap) {
		List<ResultDocument>receipients =new ArrayList<>();
		Map<Long, ResultDocument> distributionListWithContextData=new HashMap<Long, ResultDocument>();
		
		List<Long>receipientIds=new ArrayList<>();
		if(!msgRecipientTypeLog.getMsgRecipientType().getCode().equals(ADHOC_RECIPIENTS)) {
			// When ids come from key 9L, only key 4L is filled, no ResultDocuments are loaded, and
			// the returned map stays empty.
			if(msgContextMap.get(9L)!=null) {
				//if selected Ids are specified here, take them accordingly.
				String selectedRcpntIds=(String) msgContextMap.get(9L);
				receipientIds=MsgRcpntTypeQueueHelper.convertStringToListOfLong(selectedRcpntIds);
				msgContextMap.put(4L, receipientIds);
			}
			else {
				receipients=dataProviderEvaluationService.buildDistributionListWithExtraDetails(msgRecipientTypeLog,msgContextMap);
				// The helper receives the empty map that this method returns, and it returns the
				// ids placed under key 4L.
				receipientIds=MsgRcpntTypeQueueHelper.buildRecipientIdsAndDistributionContext(receipients,distributionListWithContextData);
				msgContextMap.put(4L, receipientIds);
			}
		}
		return distributionListWithContextData;
	}
	
	
	
	@Override
	public List<Long> evaluateDistributionRule(MsgRecipientTypeLog msgRecipientTypeLog, Map<Long, Object> msgContextMap) {
		List<Long>receipientIds= new ArrayList<>();
		if (!msgRecipientTypeLog.getMsgRecipientType().getCode().equals(ADHOC_RECIPIENTS)) {
			// Adhoc types get an empty list. Other types take whatever the rule service yields,
			// which can be the key-4L list.
			receipientIds = msgRuleEvaluationService.evaluateDistributionRule(msgRecipientTypeLog, msgContextMap);
		}
		return receipientIds;

	}

	@Override
	public List<ResultDocument> readRecipientsBasicDetails(MsgRecipientTypeLog msgRecipientTypeLog,
			List<Long> receipientIds) {
		List<ResultDocument> recepients;
		// Adhoc types, or an empty id list, return an empty list without calling the data
		// provider.
		if (!msgRecipientTypeLog.getMsgRecipientType().getCode().equals(ADHOC_RECIPIENTS) && receipientIds.size() > 0) {
		    recepients = dataProviderEvaluationService.readRecipientsData(msgRecipientTypeLog, receipientIds);
		}
		else {
			return new ArrayList<ResultDocument>();
		}
		return recepients;
	}

	@Override
	public List<MsgRecipientLog> buildAndCreateMsgRecipientLogs(MsgRecipientTypeLog msgRecipientTypeLog,
			List<ResultDocument> recipients, List<AdhocRecipients> adhocRecipients,Map<Long,ResultDocument> distributionListContextData) {
		// The early exit happens only when both lists are null. If only one is null, processing
		// continues with the branch for the type.
		if(adhocRecipients==null && recipients==null) {
			return new ArrayList<MsgRecipientLog>();
		}
		// The delivery-mode logs already stored for this recipient-type log are passed to the
		// helper to build the recipient logs.
		List<MsgDeliveryModeLog> msgDeliveryModeLogs = msgDeliveryModeLogService
				.findByMsgRcpntTypeLogId(msgRecipientTypeLog.getId());
				
		List<MsgRecipientLog> msgRecipientLogs=null;
 
		if (msgRecipientTypeLog.getMsgRecipientType().getCode().equals(ADHOC_RECIPIENTS)) {
			msgRecipientLogs = MsgRcpntTypeQueueHelper.createMessageAdhocRecipientsLog(msgRecipientTypeLog,adhocRecipients, msgDeliveryModeLogs);
		} else {
			// The email domain configuration is read only for non-adhoc types and handed to the
			// helper along with the context data.
			EmailDomainConfigurationDTO emailDomainConfigurationDTO=gatewayCredentialService.readEmailDomainControl();
			msgRecipientLogs = MsgRcpntTypeQueueHelper.createMessageRecipientsLog(msgRecipientTypeLog, recipients,
					msgDeliveryModeLogs,distributionListContextData,emailDomainConfigurationDTO);
		}
		RecepientInfoDTO recepientInfoDTO = null;

		for (MsgRecipientLog msgRecipientLog : msgRecipientLogs) {
			// For reject-application recipients, the owner is looked up by recipient id and the
			// first name is stored in sendBy before create. Each log is saved in the order the
			// helper returned, and the same list is returned.
			if (msgRecipientTypeLog.getMsgRecipientType().getCode().equals(REJECT_APPLICATION_RECIPIENTS)) {
				recepientInfoDTO = gatewayCredentialService
						.getOwnerNameForRejectApplication(msgRecipientLog.getRecipientId());
				msgRecipientLog.setSendBy(recepientInfoDTO.getFirstName());
			}
			msgRecipientLogService.create(msgRecipientLog);
		}
		return msgRecipientLogs;
	}

	@Override
	public void publishToNextQueue(MsgRecipientTypeLog msgRecipientTypeLog, List<MsgRecipientLog> msgRecipientLogs) {
		// A null or empty list publishes nothing.
		if(msgRecipientLogs==null || msgRecipientLogs.size()<=0) {
			return;
		}
		Boolean hasDynamicAttachements=hasDynamicAttachements(msgRecipientTypeLog);
		// Routing through document management happens only when attachments exist and the type is
		// not adhoc. Adhoc types, and types without attachments, go to the last branch.
		if(hasDynamicAttachements && !msgRecipientTypeLog.getMsgRecipientType().getCode().equals(ADHOC_RECIPIENTS)) {
			//Event has attachments, so route through document management
			
			
			if(!whetherSystemEvent(msgRecipientTypeLog)) {
				//If  User Triggered Message 	
				
				messageQueueTemplate.convertAndSend("DocumentMgntQueue", msgRecipientTypeLog.getId());
				// For a user-triggered event, the recipient-type log id was sent once to
				// DocumentMgntQueue. Afterwards only SMS, LETTER and PushNotification logs go
				// straight to their delivery-mode queue.
				for (MsgRecipientLog msgRecipientLog : msgRecipientLogs) {
					if(msgRecipientLog.getMsgDeliveryMode().getCode().equals("SMS")||
							msgRecipientLog.getMsgDeliveryMode().getCode().equals("LETTER")||
							msgRecipientLog.getMsgDeliveryMode().getCode().equals("PushNotification"))
						       {
						publishAsPerDeliveryModeQueue(msgRecipientLog);
					}
					//Other delivery modes get their document attachments via the document management queue
				}
			}
				
			
			else {
				//System Message Event
				for (MsgRecipientLog msgRecipientLog : msgRecipientLogs) {
					// For a system event, the three non-document modes go straight to their queue.
					// Logs carrying one of the three contact failure codes are dropped. Every
					// other log id is sent one by one to SysMsgEventDocMgntQueue, not as the
					// single type-log id used for user-triggered events.
					if(msgRecipientLog.getMsgDeliveryMode().getCode().equals("SMS")||
						       msgRecipientLog.getMsgDeliveryMode().getCode().equals("LETTER")||
							   msgRecipientLog.getMsgDeliveryMode().getCode().equals("PushNotification"))
						{
							publishAsPerDeliveryModeQueue(msgRecipientLog);
						}
					else if((msgRecipientLog.getFailureCode()!=null
							&& msgRecipientLog.getFailureCode().equals("CONTACT_NOT_AVAILABLE")) || 
							(msgRecipientLog.getFailureCode()!=null
							&&(msgRecipientLog.getFailureCode().equals("EMAIL_ID_NOT_VALID")|| msgRecipientLog.getFailureCode().equals("SNS_EMAIL_RESTRICTED"))))
						{
						//No valid contact, nothing to publish
						}
					else {
						//Redirect to the system document management queue
						messageQueueTemplate.convertAndSend("SysMsgEventDocMgntQueue", msgRecipientLog.getId());
						
					}
				}
			}
		}
		else {
			
			// Each log goes to its own delivery-mode queue, subject to the failure-code filter
			// inside publishAsPerDeliveryModeQueue.
			for (MsgRecipientLog msgRecipientLog : msgRecipientLogs) {
				publishAsPerDeliveryModeQueue(msgRecipientLog);
				
			}
		}
	}
	
	
	
	private void publishAsPerDeliveryModeQueue(MsgRecipientLog msgRecipientLog) {

		// Logs whose failure code is CONTACT_NOT_AVAILABLE, EMAIL_ID_NOT_VALID or
		// SNS_EMAIL_RESTRICTED are skipped. A null or any other code is published.
		if ((msgRecipientLog.getFailureCode() != null
				&& msgRecipientLog.getFailureCode().equals("CONTACT_NOT_AVAILABLE"))
				|| (msgRecipientLog.getFailureCode() != null
						&& (msgRecipientLog.getFailureCode().equals("EMAIL_ID_NOT_VALID")
								|| msgRecipientLog.getFailureCode()
										.equals("SNS_EMAIL_RESTRICTED")))) {
			//No valid contact, nothing to publish
		} else       {
			MsgDeliveryMode msgDeliveryMode = msgRecipientLog.getMsgDeliveryMode();
			// The queue name is resolved from the delivery mode code by the helper. Only the log
			// id is sent as the message body.
			String queueName = MsgRcpntsQueueHelper.findQueueNameForDeliveryMode(msgDeliveryMode.getCode());
			messageQueueTemplate.convertAndSend(queueName, msgRecipientLog.getId());
		}

	}
	
	
	/**
	 * For user-triggered events, this checks the event config's dynamic attachments. For system
	 * events, it checks the static documents of the template configured for this event and
	 * recipient type. It returns true when the list found is non-empty and false otherwise,
	 * including when the list is null.
	 */
	private Boolean hasDynamicAttachements(MsgRecipientTypeLog msgRecipientTypeLog) {
		Long msgEventConfigId = msgRecipientTypeLog.getMsgLog().getMsgEventConfig().getId();
		adhocMsgEventConfigService.findById(msgEventConfigId);
		List<AdhocMsgDynamicAttachment>dynamicAttachments =new ArrayList<AdhocMsgDynamicAttachment>();
		if(!whetherSystemEvent(msgRecipientTypeLog)) {
					
			dynamicAttachments=adhocMsgDynamicAttachmentService.findAllByMsgEventConfigId(msgEventConfigId);
			if (dynamicAttachments != null && dynamicAttachments.size() > 0)
				return true;
			
		}else {
			//Check For Static Attachments from Template Configuration
			MsgEventRecipientConfig msgEventRecipientConfig = msgEventRecipientConfigService.findByMsgEventConfigAndRecipientType(msgEventConfigId, msgRecipientTypeLog.getMsgRecipientType().getId());
			List<MsgTemplateConfigDoc>templateAttachments=msgTemplateConfigDocService.findByMsgTemplateConfigId(msgEventRecipientConfig.getMsgTemplateConfig().getId());
			if(templateAttachments!=null && templateAttachments.size()>0)
				return true;
		}
		
		return false;
	}

	
	
	/**
	 * An event counts as a system event when no adhoc event config exists under its event config
	 * id. For example, if findById returns null, the result is true.
	 */
	private boolean whetherSystemEvent(MsgRecipientTypeLog msgRecipientTypeLog) {
		
		Long msgEventConfigId = msgRecipientTypeLog.getMsgLog().getMsgEventConfig().getId();
		Object config = adhocMsgEventConfigService.findById(msgEventConfigId);
		if(config!=null){
			return false;
		}
		return true;
	}


}
