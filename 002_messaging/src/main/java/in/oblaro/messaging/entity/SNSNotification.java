/*
 * Maps sns_notification with getter-based JPA access and ids from sns_notification_seq. Each row
 * keeps fields pulled from one notification as plain columns beside the full payload in a
 * character LOB, so a field without its own column can still be read from responseJson. There are
 * no links to other entities. messageId has the same name and 500-character width as the column in
 * MsgRecipientLog.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An Amazon SES bounce, delivery or complaint notification received over SNS, in
 * sns_notification, with the raw JSON. Native SQL reads messageId, notificationType,
 * notificationTimeStamp, diagnosticCode and recipient.
 */
@Entity
@Table(name = "sns_notification")
public class SNSNotification implements Serializable {

	private Long id;
	/**
	 * Up to 50 characters, held as text rather than an enum, so whatever kind the payload names is
	 * stored as is.
	 */
	private String notificationType;
	private String messageId;
	private String sender;
	private String recipient;
	private String subject;
	/**
	 * smpStatus and diagnosticCode allow up to 1000 characters each, wider than the other text
	 * columns here.
	 */
	private String smpStatus;
	private String diagnosticCode;
	private Date mailTimestamp;
	/**
	 * The property is notificationTimestamp but its column is notificationTimeStamp with a capital
	 * S; JPQL uses the property name and native SQL the column name.
	 */
	private Date notificationTimestamp;
	/**
	 * A character LOB with no length cap, so the whole payload fits however long it is.
	 */
	private String responseJson;

	@SequenceGenerator(name = "generator", sequenceName = "sns_notification_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "notificationType", length = 50)
	public String getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}

	@Column(name = "messageId", length = 500)
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Column(name = "sender", length = 255)
	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	@Column(name = "recipient", length = 255)
	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	@Column(name = "subject", length = 500)
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Column(name = "smpStatus", length = 1000)
	public String getSmpStatus() {
		return smpStatus;
	}

	public void setSmpStatus(String smpStatus) {
		this.smpStatus = smpStatus;
	}

	@Column(name = "diagnosticCode", length = 1000)
	public String getDiagnosticCode() {
		return diagnosticCode;
	}

	public void setDiagnosticCode(String diagnosticCode) {
		this.diagnosticCode = diagnosticCode;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "mailTimestamp", length = 19)
	public Date getMailTimestamp() {
		return mailTimestamp;
	}

	public void setMailTimestamp(Date mailTimestamp) {
		this.mailTimestamp = mailTimestamp;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "notificationTimeStamp", length = 19)
	public Date getNotificationTimestamp() {
		return notificationTimestamp;
	}

	public void setNotificationTimestamp(Date notificationTimestamp) {
		this.notificationTimestamp = notificationTimestamp;
	}

	@Lob
	@Column(name = "responseJson")
	public String getResponseJson() {
		return responseJson;
	}

	public void setResponseJson(String responseJson) {
		this.responseJson = responseJson;
	}
}
