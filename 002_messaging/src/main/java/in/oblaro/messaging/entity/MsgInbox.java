/*
 * Maps the msg_inbox table with property access. The annotations on the getters make the JPA
 * provider go through them, so any logic added to a getter or setter runs on every load and flush.
 * Rows take ids from msg_inbox_seq. The body is kept as raw bytes and the flags as nullable
 * Booleans, and the MsgDocument rows hang off a lazy collection that cascades every operation from
 * the message.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A system internal (in-app) message, in msg_inbox. Each addressee gets a MsgRecipient row that
 * points here. The attachments are saved and removed together with the message.
 */
@Entity
@Table(name = "msg_inbox")
public class MsgInbox implements Serializable {

	private Long id;
	private Long messageFrom;
	private String messageType;
	private String userType;
	private String subject;
	private byte[] messageBody;
	private Date createdTime;
	/**
	 * The three flags are Boolean wrappers over nullable columns, so each can be true, false or
	 * null; unboxing a null one into a boolean throws NullPointerException.
	 */
	private Boolean whetherCommonMessage;
	private Boolean whetherAttachement;
	private Boolean whetherAdhoc;
	/**
	 * Starts as an empty set so a new message can take attachments without a null check; the
	 * setter can still replace it with null or with another collection.
	 */
	private Set<MsgDocument> msgDocuments = new HashSet<MsgDocument>(0);

	@SequenceGenerator(name = "generator", sequenceName = "msg_inbox_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "messageFrom")
	public Long getMessageFrom() {
		return messageFrom;
	}

	public void setMessageFrom(Long messageFrom) {
		this.messageFrom = messageFrom;
	}

	@Column(name = "messageType", length = 50)
	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	@Column(name = "userType", length = 50)
	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Column(name = "subject", length = 500)
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Stored as a byte LOB with no declared length and no charset, so writers and readers must use
	 * the same encoding to turn text into these bytes and back.
	 */
	@Lob
	@Column(name = "messageBody")
	public byte[] getMessageBody() {
		return messageBody;
	}

	public void setMessageBody(byte[] messageBody) {
		this.messageBody = messageBody;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createdTime", length = 19)
	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	@Column(name = "whetherCommonMessage")
	public Boolean getWhetherCommonMessage() {
		return whetherCommonMessage;
	}

	public void setWhetherCommonMessage(Boolean whetherCommonMessage) {
		this.whetherCommonMessage = whetherCommonMessage;
	}

	@Column(name = "whetherAttachement")
	public Boolean getWhetherAttachement() {
		return whetherAttachement;
	}

	public void setWhetherAttachement(Boolean whetherAttachement) {
		this.whetherAttachement = whetherAttachement;
	}

	@Column(name = "whetherAdhoc")
	public Boolean getWhetherAdhoc() {
		return whetherAdhoc;
	}

	public void setWhetherAdhoc(Boolean whetherAdhoc) {
		this.whetherAdhoc = whetherAdhoc;
	}

	/**
	 * mappedBy makes MsgDocument.msgInbox the owner of the link, so each document needs that field
	 * set or its foreign key stays empty. CascadeType.ALL persists, merges, refreshes and removes
	 * the documents along with this message.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgInbox", cascade = CascadeType.ALL)
	public Set<MsgDocument> getMsgDocuments() {
		return msgDocuments;
	}

	public void setMsgDocuments(Set<MsgDocument> msgDocuments) {
		this.msgDocuments = msgDocuments;
	}
}
