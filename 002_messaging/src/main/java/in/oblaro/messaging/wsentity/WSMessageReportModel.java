package in.oblaro.messaging.wsentity;

import in.oblaro.messaging.enumeration.StatusCode;

import java.util.Date;

/**
 * All fields default to null, and every getter returns its field unchanged, with no formatting or
 * fallback values.
 */
public class WSMessageReportModel {
	/* recipient information */
	private String contact;
	/* delivery status from sms gateway */
	private String deliveryStatus;

	/* recipient details */
	private String recipientFullName;

	/* sender details */
	private String sendersName;

	/* content */
	private String msgContent;
	/* optional */
	private String eventName;

	/* last update */
	private Date lastUpdate;

	/* Message Type like sms, email or both */
	private String sentBy;
	
	private Long msgRcpntLogId;
	
	/**
	 * A Boolean wrapper, so it may be null as well as true or false. A check such as if
	 * (getAttachedDocument()) throws NullPointerException while it is unset.
	 */
	private Boolean attachedDocument;
	
	/**
	 * Typed as the StatusCode enum, while snsQueueStatus and diagnosticCode are free text. Their
	 * values are not checked here.
	 */
	private StatusCode queueStatus;
	
	private String snsQueueStatus;
	private String diagnosticCode;


	/**
	 * @return the contact
	 */
	public String getContact() {
		return contact;
	}

	/**
	 * @return the deliveryStatus
	 */
	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	/**
	 * @return the recipientFullName
	 */
	public String getRecipientFullName() {
		return recipientFullName;
	}

	/**
	 * @return the sendersName
	 */
	public String getSendersName() {
		return sendersName;
	}

	/**
	 * @return the msgContent
	 */
	public String getMsgContent() {
		return msgContent;
	}

	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * @return the lastUpdate
	 */
	public Date getLastUpdate() {
		// Returns the stored Date itself, not a copy. A caller that modifies it changes this model
		// too.
		return lastUpdate;
	}

	/**
	 * @param contact
	 *            the contact to set
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * @param deliveryStatus
	 *            the deliveryStatus to set
	 */
	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	/**
	 * @param recipientFullName
	 *            the recipientFullName to set
	 */
	public void setRecipientFullName(String recipientFullName) {
		this.recipientFullName = recipientFullName;
	}

	/**
	 * @param sendersName
	 *            the sendersName to set
	 */
	public void setSendersName(String sendersName) {
		this.sendersName = sendersName;
	}

	/**
	 * @param msgContent
	 *            the msgContent to set
	 */
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	/**
	 * @param eventName
	 *            the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @param lastUpdate
	 *            the lastUpdate to set
	 */
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	/**
	 * @return the sentBy
	 */
	public String getSentBy() {
		return sentBy;
	}

	/**
	 * @param sentBy
	 *            the sentBy to set
	 */
	public void setSentBy(String sentBy) {
		this.sentBy = sentBy;
	}

	public Long getMsgRcpntLogId() {
		return msgRcpntLogId;
	}

	public void setMsgRcpntLogId(Long msgRcpntLogId) {
		this.msgRcpntLogId = msgRcpntLogId;
	}

	public Boolean getAttachedDocument() {
		return attachedDocument;
	}

	public void setAttachedDocument(Boolean attachedDocument) {
		this.attachedDocument = attachedDocument;
	}

	public StatusCode getQueueStatus() {
		return queueStatus;
	}

	public void setQueueStatus(StatusCode queueStatus) {
		this.queueStatus = queueStatus;
	}

	public String getSnsQueueStatus() {
		return snsQueueStatus;
	}

	public void setSnsQueueStatus(String snsQueueStatus) {
		this.snsQueueStatus = snsQueueStatus;
	}

	public String getDiagnosticCode() {
		return diagnosticCode;
	}

	public void setDiagnosticCode(String diagnosticCode) {
		this.diagnosticCode = diagnosticCode;
	}

}
