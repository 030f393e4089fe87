/*
 * Maps msg_recipient_log, the record of one send to one recipient through one delivery mode, with
 * getter-based JPA access and ids from msg_recipient_log_seq. Two lazy joins written from this
 * side tie each row to its recipient type log and its delivery mode. The rest are plain columns
 * for recipient details, status fields, content and template names. Text columns carry declared
 * widths, while the content and context fields are character LOBs with no cap.
 */
package in.oblaro.messaging.entity;

import in.oblaro.messaging.enumeration.StatusCode;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One delivery to one recipient through one delivery mode, in msg_recipient_log. The reports
 * read this table with native SQL by these column names (msgRecipientTypeLogId, msgDeliveryModeId,
 * deliveryContact, recipientFullName, lastUpdate, msgContent, messageId, statusCode, recipientId).
 * messageId and failureCode hold at most 500 characters, the width the senders cut responses to.
 */
@Entity
@Table(name = "msg_recipient_log")
public class MsgRecipientLog implements Serializable {

	private Long id;
	/**
	 * Written to msgRecipientTypeLogId; it is fetched lazily, so the parent log is read only when
	 * this getter is first used.
	 */
	private MsgRecipientTypeLog msgRecipientTypeLog;
	private MsgDeliveryMode msgDeliveryMode;
	/**
	 * A bare id of the recipient, not mapped as a relation.
	 */
	private Long recipientId;
	private String recipientFullName;
	private String deliveryContact;
	/**
	 * At most 20 characters in a generated schema, and stored apart from deliveryContact.
	 */
	private String countryCode;
	private String userType;
	/**
	 * Stored as the name of the StatusCode constant, not its ordinal. Reordering the constants is
	 * harmless, but renaming one leaves old rows that no longer map, and each name must fit in 50
	 * characters.
	 */
	private StatusCode statusCode;
	/**
	 * Free-text status kept beside the typed statusCode; the two columns are independent, and
	 * nothing in this class keeps them in step.
	 */
	private String deliveryStatus;
	private String failureCode;
	private String messageId;
	/**
	 * msgContent, recipientContextData and docGenParamMapDef are character LOBs, so the mapping
	 * does not bound their size; dynamicDocuments, by contrast, is a plain column capped at 1000
	 * characters.
	 */
	private String msgContent;
	private String recipientContextData;
	private String docGenParamMapDef;
	private String dynamicDocuments;
	/**
	 * templateTosend and templateActuallySent are separate 50-character columns, each set through
	 * its own setter; nothing in this class copies one into the other.
	 */
	private String templateTosend;
	private String templateActuallySent;
	/**
	 * Text of up to 255 characters, not a link to a user entity.
	 */
	private String sendBy;
	/**
	 * Set by callers only: no annotation here fills it on insert or update, so a row saved without
	 * a setLastUpdate call stores null.
	 */
	private Date lastUpdate;

	@SequenceGenerator(name = "generator", sequenceName = "msg_recipient_log_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgRecipientTypeLogId")
	public MsgRecipientTypeLog getMsgRecipientTypeLog() {
		return msgRecipientTypeLog;
	}

	public void setMsgRecipientTypeLog(MsgRecipientTypeLog msgRecipientTypeLog) {
		this.msgRecipientTypeLog = msgRecipientTypeLog;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgDeliveryModeId")
	public MsgDeliveryMode getMsgDeliveryMode() {
		return msgDeliveryMode;
	}

	public void setMsgDeliveryMode(MsgDeliveryMode msgDeliveryMode) {
		this.msgDeliveryMode = msgDeliveryMode;
	}

	@Column(name = "recipientId")
	public Long getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(Long recipientId) {
		this.recipientId = recipientId;
	}

	@Column(name = "recipientFullName", length = 255)
	public String getRecipientFullName() {
		return recipientFullName;
	}

	public void setRecipientFullName(String recipientFullName) {
		this.recipientFullName = recipientFullName;
	}

	@Column(name = "deliveryContact", length = 255)
	public String getDeliveryContact() {
		return deliveryContact;
	}

	public void setDeliveryContact(String deliveryContact) {
		this.deliveryContact = deliveryContact;
	}

	@Column(name = "countryCode", length = 20)
	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	@Column(name = "userType", length = 50)
	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "statusCode", length = 50)
	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	@Column(name = "deliveryStatus", length = 100)
	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	@Column(name = "failureCode", length = 500)
	public String getFailureCode() {
		return failureCode;
	}

	public void setFailureCode(String failureCode) {
		this.failureCode = failureCode;
	}

	@Column(name = "messageId", length = 500)
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Lob
	@Column(name = "msgContent")
	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	@Lob
	@Column(name = "recipientContextData")
	public String getRecipientContextData() {
		return recipientContextData;
	}

	public void setRecipientContextData(String recipientContextData) {
		this.recipientContextData = recipientContextData;
	}

	@Lob
	@Column(name = "docGenParamMapDef")
	public String getDocGenParamMapDef() {
		return docGenParamMapDef;
	}

	public void setDocGenParamMapDef(String docGenParamMapDef) {
		this.docGenParamMapDef = docGenParamMapDef;
	}

	@Column(name = "dynamicDocuments", length = 1000)
	public String getDynamicDocuments() {
		return dynamicDocuments;
	}

	public void setDynamicDocuments(String dynamicDocuments) {
		this.dynamicDocuments = dynamicDocuments;
	}

	@Column(name = "templateTosend", length = 50)
	public String getTemplateTosend() {
		return templateTosend;
	}

	public void setTemplateTosend(String templateTosend) {
		this.templateTosend = templateTosend;
	}

	@Column(name = "templateActuallySent", length = 50)
	public String getTemplateActuallySent() {
		return templateActuallySent;
	}

	public void setTemplateActuallySent(String templateActuallySent) {
		this.templateActuallySent = templateActuallySent;
	}

	@Column(name = "sendBy", length = 255)
	public String getSendBy() {
		return sendBy;
	}

	public void setSendBy(String sendBy) {
		this.sendBy = sendBy;
	}

	/**
	 * TIMESTAMP keeps both date and time of day; JPA applies the length of 19 only to string
	 * columns, so it does not change the timestamp type.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "lastUpdate", length = 19)
	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
