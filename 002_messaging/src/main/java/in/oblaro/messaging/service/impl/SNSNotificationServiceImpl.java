/*
 * Records Amazon SES feedback notifications that arrive as JSON. Three handlers parse a bounce,
 * delivery or complaint payload with Jackson and copy sender, recipient, subject, timestamps and
 * status into a new SNSNotification row. Each handler then sets the upper-cased notification type
 * on the MsgRecipientLog whose delivery id equals the SES message id. Later methods maintain these
 * rows: unblocking resets chosen notifications to "Delivery" and clears the status of given logs,
 * and saveAllBlockEmail writes back notifications the caller has edited.
 */
package in.oblaro.messaging.service.impl;

import com.amazonaws.util.DateUtils;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.dao.MsgUnblockEmailIdDAO;
import in.oblaro.messaging.dao.SNSNotificationDAO;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgUnblockEmailId;
import in.oblaro.messaging.entity.SNSNotification;
import in.oblaro.messaging.service.SNSNotificationService;
import in.oblaro.messaging.sns.model.BouncedRecipient;
import in.oblaro.messaging.sns.model.ComplainedRecipient;
import in.oblaro.messaging.sns.model.Mail;
import in.oblaro.messaging.sns.model.SNSBouncedMessage;
import in.oblaro.messaging.sns.model.SNSComplaintMessage;
import in.oblaro.messaging.sns.model.SNSDeliveryMessage;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("snsNotificationService")
public class SNSNotificationServiceImpl extends MsgGenericServiceImpl<SNSNotification> implements SNSNotificationService {
	
	@Autowired
	private SNSNotificationDAO snsNotificationDAO;
	@Autowired
	private MsgRecipientLogDAO msgRecipientLogDAO;
	@Autowired
	MsgUnblockEmailIdDAO msgUnblockEmailIdDAO;
	
	@Override
	public MsgGenericDAO<SNSNotification, Long> getBaseDAO() {
		return snsNotificationDAO;
	}
	
	/**
	 * The recipient is chosen in three steps: the first To header when commonHeaders exist, else
	 * the first bounced recipient on the mail's bounce, else the first destination address. Status
	 * and diagnostic code come from the first bounced recipient of the top-level bounce, so when a
	 * bounce lists several addresses only the first is recorded.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveBouncedMessage(String responseJson) throws JsonParseException,
			JsonMappingException, IOException {
		
		//Parse the SES notification JSON into its model object
		SNSBouncedMessage snsBouncedMessageDTO = new ObjectMapper().readValue(responseJson,SNSBouncedMessage.class);

		SNSNotification snsNotification = new SNSNotification();
		snsNotification.setNotificationType(snsBouncedMessageDTO.getNotificationType());
		snsNotification.setResponseJson(responseJson);
		
		//setting for the Mail 
		Mail mail = snsBouncedMessageDTO.getMail();
		snsNotification.setMessageId(mail.getMessageId());
		// The sender is the first From header, or the mail's source address when the payload has
		// no commonHeaders.
		if(null != mail.getCommonHeaders()) 
			snsNotification.setSender((String) mail.getCommonHeaders().getFrom().get(0));
		else
			snsNotification.setSender(mail.getSource());
		
		if(null != mail.getCommonHeaders())
			snsNotification.setSubject(mail.getCommonHeaders().getSubject());
		
		//setting for the Recipient	
		if(null != mail.getCommonHeaders())	
			snsNotification.setRecipient((String)mail.getCommonHeaders().getTo().get(0));
		else if(null != mail.getBounce()) {
			if(null != mail.getBounce().getBouncedRecipients().get(0))
				snsNotification.setRecipient((String)((BouncedRecipient)mail.getBounce().getBouncedRecipients().get(0)).getEmailAddress());
			else
				snsNotification.setRecipient((String)mail.getDestination().get(0));
		}else
			snsNotification.setRecipient((String)mail.getDestination().get(0));
				
		// Two times are kept: the mail's own and the bounce event's. Both are parsed from ISO 8601
		// text with the AWS SDK DateUtils.
		snsNotification.setMailTimestamp(DateUtils.parseISO8601Date(mail.getTimestamp()));
		
		BouncedRecipient bounceReceipient = snsBouncedMessageDTO.getBounce().getBouncedRecipients().get(0);		
		snsNotification.setSmpStatus(bounceReceipient.getStatus());
		snsNotification.setDiagnosticCode(bounceReceipient.getDiagnosticCode());
		
		// Setting for the notification response
		snsNotification.setNotificationTimestamp(DateUtils.parseISO8601Date(snsBouncedMessageDTO.getBounce().getTimestamp()));
		// The row is created before the recipient log is touched, and both writes share this
		// transaction, so a runtime exception in the log update also undoes the new row.
		snsNotificationDAO.create(snsNotification);
		
		// A matching log's delivery status becomes the upper-cased type, so "Bounce" becomes
		// "BOUNCE". With no matching log, the notification is still saved.
		MsgRecipientLog mrl = msgRecipientLogDAO.findByMsgDeliveryId(snsNotification.getMessageId());
		if(mrl != null 	) {
			mrl.setDeliveryStatus(snsNotification.getNotificationType().toUpperCase());
			msgRecipientLogDAO.update(mrl);
		}
	}

	
	/**
	 * Delivery payloads take the sender from the mail source and the recipient from the first
	 * destination, without the header fallbacks used for bounces. The SMTP response text is stored
	 * in smpStatus.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveDeliveryMessage(String responseJson)throws JsonParseException,
			JsonMappingException, IOException {
		
		//Parse the SES notification JSON into its model object
		SNSDeliveryMessage snsDeliveryMessage = new ObjectMapper().readValue(responseJson,SNSDeliveryMessage.class);

		// Setting for the notification
		SNSNotification snsNotification = new SNSNotification();

		snsNotification.setNotificationType(snsDeliveryMessage.getNotificationType());
		snsNotification.setResponseJson(responseJson);
		//Settings for the Mail
		Mail mail = snsDeliveryMessage.getMail();
		snsNotification.setMessageId(mail.getMessageId());
		snsNotification.setSender(mail.getSource());
		snsNotification.setRecipient((String)mail.getDestination().get(0));
		
		if(null != mail.getCommonHeaders())
			snsNotification.setSubject(mail.getCommonHeaders().getSubject());
		
		snsNotification.setMailTimestamp(DateUtils.parseISO8601Date(mail.getTimestamp()));
		
		//settings for the delivery
		snsNotification.setSmpStatus(snsDeliveryMessage.getDelivery().getSmtpResponse());
		
		//Setting for the Notification
		snsNotification.setNotificationTimestamp(DateUtils.parseISO8601Date(snsDeliveryMessage.getDelivery().getTimestamp()));
		snsNotificationDAO.create(snsNotification);
		
		MsgRecipientLog mrl =  msgRecipientLogDAO.findByMsgDeliveryId(snsNotification.getMessageId());
		if(mrl != null) {
			mrl.setDeliveryStatus(snsNotification.getNotificationType().toUpperCase());
			msgRecipientLogDAO.update(mrl);
		}
	}


	/**
	 * The recipient is the first complained recipient when the mail carries a complaint, else the
	 * first destination address. The feedback type becomes the status, and the complaint's
	 * timestamp becomes the notification time.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveComplaintMessage(String responseJson) throws JsonParseException,
			JsonMappingException, IOException {
		//Parse the SES notification JSON into its model object
		SNSComplaintMessage snsComplaint = new ObjectMapper().readValue(responseJson,SNSComplaintMessage.class);

		// Setting for the notification
		SNSNotification snsNotification = new SNSNotification();
		snsNotification.setResponseJson(responseJson);
		snsNotification.setNotificationType(snsComplaint.getNotificationType());
		
		//Settings for the Mail
		Mail mail = snsComplaint.getMail();
		snsNotification.setMessageId(mail.getMessageId());		
		snsNotification.setSender(mail.getSource());
		
		if(null != mail.getComplaint()) {
			if(null != mail.getComplaint().getComplainedRecipients().get(0)) 
				snsNotification.setRecipient((String)((ComplainedRecipient)mail.getComplaint().getComplainedRecipients().get(0)).getEmailAddress());
			else 
				snsNotification.setRecipient((String)mail.getDestination().get(0));
					
		}else
			snsNotification.setRecipient((String)mail.getDestination().get(0));
		
		if(null != mail.getCommonHeaders())
			snsNotification.setSubject(mail.getCommonHeaders().getSubject());
		
		snsNotification.setMailTimestamp(DateUtils.parseISO8601Date(mail.getTimestamp()));
		
		//settings for the complaint
		snsNotification.setSmpStatus(snsComplaint.getComplaint().getComplaintFeedbackType());
		
		//Setting for the Notification
		snsNotification.setNotificationTimestamp(DateUtils.parseISO8601Date(snsComplaint.getComplaint().getTimestamp()));
		snsNotificationDAO.create(snsNotification);
		MsgRecipientLog mrl =  msgRecipientLogDAO.findByMsgDeliveryId(snsNotification.getMessageId());
		if(mrl != null) {
			mrl.setDeliveryStatus(snsNotification.getNotificationType().toUpperCase());
			msgRecipientLogDAO.update(mrl);
		}
	}

	/**
	 * Builds a notification from already-parsed parts. It stores no response JSON and updates no
	 * recipient log. Sender, recipient and subject come only from commonHeaders, which must hold
	 * at least one From and one To entry. The method has no transaction annotation of its own.
	 */
	public void save(String notificationType, Mail mail, String smtpStatus, String timestamp) {

		SNSNotification snsNotification = new SNSNotification();

		snsNotification.setNotificationType(notificationType);
		snsNotification.setMessageId(mail.getMessageId());
		snsNotification.setSender((String) mail.getCommonHeaders().getFrom().get(0));
		snsNotification.setRecipient((String) mail.getCommonHeaders().getTo().get(0));

		snsNotification.setSubject(mail.getCommonHeaders().getSubject());

		snsNotification.setMailTimestamp(DateUtils.parseISO8601Date(mail.getTimestamp()));

		snsNotification.setSmpStatus(smtpStatus);
		snsNotification.setNotificationTimestamp(DateUtils.parseISO8601Date(timestamp));
		snsNotificationDAO.create(snsNotification);
	}

	/**
	 * Each notification the DAO returns for the given statuses and email ids is retyped as
	 * "Delivery", and a MsgUnblockEmailId row records its recipient.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED) 
	public List<SNSNotification> unblockEmailNotifications(List<String> status, List<String> emailIdList,List<Long> msgRcpntLogIds) {
		List<SNSNotification> snsNotifications = snsNotificationDAO.unblockEmailNotifications(status,emailIdList);
		for (SNSNotification snsNotification : snsNotifications) {
			// This is set first so that the unblock record copies "Delivery" as its status.
			snsNotification.setNotificationType("Delivery");
			MsgUnblockEmailId msgUnblockEmailId =  new MsgUnblockEmailId();
			msgUnblockEmailId.setEmailId(snsNotification.getRecipient());
			msgUnblockEmailId.setDeliveryStatus(snsNotification.getNotificationType());
			snsNotificationDAO.update(snsNotification);
			msgUnblockEmailIdDAO.create(msgUnblockEmailId);
		}
		// msgRcpntLogIds must be non-null. An empty list skips the lookup; otherwise each listed
		// log has its delivery status cleared to null.
		if(!msgRcpntLogIds.isEmpty()) {
			List<MsgRecipientLog> msgRecipientLogList =msgRecipientLogDAO.findMsgRcpntLogByIds(msgRcpntLogIds);
			for (MsgRecipientLog msgRecipientLog : msgRecipientLogList) {
				msgRecipientLog.setDeliveryStatus(null);
				msgRecipientLogDAO.update(msgRecipientLog);
			}	
		}	
		return snsNotifications;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveAllBlockEmail(List<SNSNotification> blockingEmailData) {
		blockingEmailData.forEach((data)-> {
			snsNotificationDAO.update(data);
		});

	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED) 
	public Boolean isCommunicationHoldAppliedOnStudent(String emailId) {
		return snsNotificationDAO.isCommunicationHoldAppliedOnStudent(emailId);
	}
	
	
}
