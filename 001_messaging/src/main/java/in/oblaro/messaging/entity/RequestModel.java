/*
 * Mutable bean describing one recipient document: its id, the recipient id, the document name and
 * path, the recipient type and a contact email, all set and read through plain accessors.
 */
package in.oblaro.messaging.entity;

public class RequestModel {

	private Long msgRecpMsgRecipientDocumentId;

	private Long recipientId;
	private String documentName;

	private String documentPath;

	/**
	 * The recipient type is a plain String here, not the MsgRecipientType used by MessageDTO, so
	 * any mapping between the two happens outside this class.
	 */
	private String msgRecipientType;

	private String contactEmail;

	public Long getMsgRecpMsgRecipientDocumentId() {
		return msgRecpMsgRecipientDocumentId;
	}

	public void setMsgRecpMsgRecipientDocumentId(Long msgRecpMsgRecipientDocumentId) {
		this.msgRecpMsgRecipientDocumentId = msgRecpMsgRecipientDocumentId;
	}

	public Long getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(Long recipientId) {
		this.recipientId = recipientId;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getMsgRecipientType() {
		return msgRecipientType;
	}

	public void setMsgRecipientType(String msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

}
