/*
 * Maps msg_recipient with getter-based JPA access and ids from msg_recipient_seq. Each row ties
 * one user id to a message in msg_inbox and to a recipient type, through lazy many-to-one joins
 * owned by this side, and carries a read flag for that one addressee.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * One addressee of a system internal message, in msg_recipient, with its read flag.
 */
@Entity
@Table(name = "msg_recipient")
public class MsgRecipient implements Serializable {

	private Long id;
	/**
	 * Written to msgInboxId; many recipient rows can point to one message, so the read flag in
	 * this row covers only this addressee.
	 */
	private MsgInbox msgInbox;
	private MsgRecipientType msgRecipientType;
	/**
	 * A bare user id, not a relation; the mapping does not check it against any user table.
	 */
	private Long recipientUserId;
	/**
	 * Nullable Boolean, so an unset flag is null rather than false; Boolean.TRUE.equals(flag)
	 * gives false for null instead of throwing on unboxing.
	 */
	private Boolean whetherRead;

	@SequenceGenerator(name = "generator", sequenceName = "msg_recipient_seq")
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
	@JoinColumn(name = "msgInboxId")
	public MsgInbox getMsgInbox() {
		return msgInbox;
	}

	public void setMsgInbox(MsgInbox msgInbox) {
		this.msgInbox = msgInbox;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recipientTypeId")
	public MsgRecipientType getMsgRecipientType() {
		return msgRecipientType;
	}

	public void setMsgRecipientType(MsgRecipientType msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}

	@Column(name = "recipientUserId")
	public Long getRecipientUserId() {
		return recipientUserId;
	}

	public void setRecipientUserId(Long recipientUserId) {
		this.recipientUserId = recipientUserId;
	}

	@Column(name = "whetherRead")
	public Boolean getWhetherRead() {
		return whetherRead;
	}

	public void setWhetherRead(Boolean whetherRead) {
		this.whetherRead = whetherRead;
	}
}
