/*
 * Maps msg_delivery_mode, a delivery mode identified by a required code of up to 50 characters.
 * Two nullable Boolean flags record whether a message subject is available and whether attachments
 * are supported. The id is drawn from msg_delivery_mode_seq. Lazy inverse sets list the
 * delivery-mode logs and message templates that point back through their msgDeliveryMode property.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "msg_delivery_mode")
public class MsgDeliveryMode implements Serializable {

	private Long id;
	private String code;
	/**
	 * Both flags are boxed and their columns allow null, so each has three states. Unboxing a null
	 * value throws NullPointerException.
	 */
	private Boolean whetherMsgSubjAvail;
	private Boolean whetherAttachmentSupported;
	/**
	 * The sets start empty so getters never return null on a new instance, and Hibernate swaps in
	 * its own collection on load.
	 */
	private Set<MsgDeliveryModeLog> msgDeliveryModeLogs = new HashSet<MsgDeliveryModeLog>(0);
	private Set<MsgTemplate> msgTemplates = new HashSet<MsgTemplate>(0);

	public MsgDeliveryMode() {
	}

	@SequenceGenerator(name = "generator", sequenceName = "msg_delivery_mode_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "code", nullable = false, length = 50)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "whetherMsgSubjAvail")
	public Boolean getWhetherMsgSubjAvail() {
		return whetherMsgSubjAvail;
	}

	public void setWhetherMsgSubjAvail(Boolean whetherMsgSubjAvail) {
		this.whetherMsgSubjAvail = whetherMsgSubjAvail;
	}

	@Column(name = "whetherAttachmentSupported")
	public Boolean getWhetherAttachmentSupported() {
		return whetherAttachmentSupported;
	}

	public void setWhetherAttachmentSupported(Boolean whetherAttachmentSupported) {
		this.whetherAttachmentSupported = whetherAttachmentSupported;
	}

	/**
	 * The mappedBy side owns nothing in the database. A log or template is linked only by setting
	 * its own msgDeliveryMode.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgDeliveryMode")
	public Set<MsgDeliveryModeLog> getMsgDeliveryModeLogs() {
		return msgDeliveryModeLogs;
	}

	public void setMsgDeliveryModeLogs(Set<MsgDeliveryModeLog> msgDeliveryModeLogs) {
		this.msgDeliveryModeLogs = msgDeliveryModeLogs;
	}

	/**
	 * No cascade is declared, so saving or deleting a mode does not save or delete its templates.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgDeliveryMode")
	public Set<MsgTemplate> getMsgTemplates() {
		return msgTemplates;
	}

	public void setMsgTemplates(Set<MsgTemplate> msgTemplates) {
		this.msgTemplates = msgTemplates;
	}
}
