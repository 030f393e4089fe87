/*
 * Maps msg_unblock_email_id with getter-based JPA access: an id from msg_unblock_email_id_seq, the
 * address, and a status text.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * An e-mail address that was unblocked after SES notifications had blocked it, in
 * msg_unblock_email_id.
 */
@Entity
@Table(name = "msg_unblock_email_id")
public class MsgUnblockEmailId implements Serializable {

	private Long id;
	/**
	 * Up to 255 characters; the mapping declares no uniqueness, so the same address can appear in
	 * several rows.
	 */
	private String emailId;
	/**
	 * Free text of up to 100 characters, the same width as deliveryStatus in MsgRecipientLog.
	 */
	private String deliveryStatus;

	@SequenceGenerator(name = "generator", sequenceName = "msg_unblock_email_id_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "emailId", length = 255)
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	@Column(name = "deliveryStatus", length = 100)
	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}
}
