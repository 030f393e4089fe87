/*
 * Serializable, mutable carrier for one outgoing message and its recipient. It holds message, log
 * and recipient-log ids, the content, subject and contact, attachment data, sender and location
 * ids, and flags for bulk and invitation sends. It has no logic of its own: each field has a
 * getter and a setter, and callers fill and read it directly.
 */
package in.oblaro.messaging.dto;

import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.entity.MsgRecipientType;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the referenced types must also be
 * serializable. No serialVersionUID is declared, so the runtime derives one from the class shape,
 * and adding or removing fields changes it.
 */
public class MessageDTO implements Serializable {

    private Long  msgLogId;
	private Long messageId;
    private String messageTypeCode;
	/**
	 * Kept separate from msgLogId; the two ids are set independently, and this class never derives
	 * one from the other.
	 */
	private Long msgRecipientLogId;
	private String messageContent;
	private String contact;
	private String subject;
	private MsgRecipientType msgRecipientType;
	private Long recipientUserId;
	/**
	 * A single Attachment object and the path list below are stored as given; nothing here links
	 * or syncs the two.
	 */
	private Attachment attachments;
	private List<String> attachmentPaths;
	/**
	 * This is a wrapper Boolean, so it is null until set, and unboxing it in a condition before
	 * assignment throws a NullPointerException.
	 */
	private Boolean whetherBulkMessage;
	private List<MsgRecipientDocuments> msgRecipientDynamicDocuments;
	private Long eventTriggerAcademyLocationId;
    private Long msgFromUserId;
    private String countryCode;
	/**
	 * A primitive that starts false, so unlike whetherBulkMessage it is never null.
	 */
	private boolean isInvitation = false;
    private MsgBasicInfoDTO msgBasicInfoDTO;
	/**
	 * The getter and setter pass the same array reference without copying, so changes made to a
	 * passed-in or returned array show up in this object.
	 */
	private byte[] pdfPassword;
	private String templateId;
	private Long marksheetJobDetailsId;

	public MsgRecipientType getMsgRecipientType() {
		return msgRecipientType;
	}

	public void setMsgRecipientType(MsgRecipientType msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}

	public Long getRecipientUserId() {
		return recipientUserId;
	}

	public void setRecipientUserId(Long recipientUserId) {
		this.recipientUserId = recipientUserId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public Attachment getAttachments() {
		return attachments;
	}

	public void setAttachments(Attachment attachments) {
		this.attachments = attachments;
	}

	public List<String> getAttachmentPaths() {
		return attachmentPaths;
	}

	public void setAttachmentPaths(List<String> attachmentPaths) {
		this.attachmentPaths = attachmentPaths;
	}

	public Long getMsgLogId() {
		return msgLogId;
	}

	public void setMsgLogId(Long msgLogId) {
		this.msgLogId = msgLogId;
	}

	public Boolean getWhetherBulkMessage() {
		return whetherBulkMessage;
	}

	public void setWhetherBulkMessage(Boolean whetherBulkMessage) {
		this.whetherBulkMessage = whetherBulkMessage;
	}

	public Long getMsgRecipientLogId() {
		return msgRecipientLogId;
	}

	public void setMsgRecipientLogId(Long msgRecipientLogId) {
		this.msgRecipientLogId = msgRecipientLogId;
	}

	public String getMessageTypeCode() {
		return messageTypeCode;
	}

	public void setMessageTypeCode(String messageTypeCode) {
		this.messageTypeCode = messageTypeCode;
	}

	public List<MsgRecipientDocuments> getMsgRecipientDynamicDocuments() {
		return msgRecipientDynamicDocuments;
	}
	public void setMsgRecipientDynamicDocuments(List<MsgRecipientDocuments> msgRecipientDynamicDocuments) {
		this.msgRecipientDynamicDocuments = msgRecipientDynamicDocuments;
	}
	public Long getEventTriggerAcademyLocationId() {
		return eventTriggerAcademyLocationId;
	}
	public void setEventTriggerAcademyLocationId(Long eventTriggerAcademyLocationId) {
		this.eventTriggerAcademyLocationId = eventTriggerAcademyLocationId;
	}
	public Long getMsgFromUserId() {
		return msgFromUserId;
	}
	public void setMsgFromUserId(Long msgFromUserId) {
		this.msgFromUserId = msgFromUserId;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public MsgBasicInfoDTO getMsgBasicInfoDTO() {
		return msgBasicInfoDTO;
	}
	public void setMsgBasicInfoDTO(MsgBasicInfoDTO msgBasicInfoDTO) {
		this.msgBasicInfoDTO = msgBasicInfoDTO;
	}

	/**
	 * With the get prefix, bean introspection and getter-based JSON mappers see a property named
	 * isInvitation.
	 */
	public boolean getIsInvitation() {
		return isInvitation;
	}

	public void setIsInvitation(boolean invitation) {
		isInvitation = invitation;
	}
	public byte[] getPdfPassword() {
		return pdfPassword;
	}
	public void setPdfPassword(byte[] pdfPassword) {
		this.pdfPassword = pdfPassword;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public Long getMarksheetJobDetailsId() {
		return marksheetJobDetailsId;
	}

	public void setMarksheetJobDetailsId(Long marksheetJobDetailsId) {
		this.marksheetJobDetailsId = marksheetJobDetailsId;
	}
}
