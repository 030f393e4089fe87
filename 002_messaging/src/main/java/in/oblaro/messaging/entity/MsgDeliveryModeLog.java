/*
 * Maps one row of msg_delivery_mode_log: two lazy links, to a recipient type log and to a delivery
 * mode, and three Integer counters for total, success and failure.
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
 * Message counters of one recipient type log for one delivery mode, in msg_delivery_mode_log.
 * MsgDeliveryModeLogDAO.updateCount writes the three counters with native SQL by these column
 * names.
 */
@Entity
@Table(name = "msg_delivery_mode_log")
public class MsgDeliveryModeLog implements Serializable {

	private Long id;
	private MsgRecipientTypeLog msgRecipientTypeLog;
	private MsgDeliveryMode msgDeliveryMode;
	private Integer totalMessages;
	private Integer successCount;
	private Integer failureCount;

	/**
	 * Leave the id null on new rows; the sequence fills it in on persist.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "msg_delivery_mode_log_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Owning side of msgRcpntTypeLogId; it may be a proxy that needs an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgRcpntTypeLogId")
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

	/**
	 * Native SQL also changes the counters, and native updates do not touch managed entities, so
	 * an instance already loaded keeps its old values until it is refreshed or reloaded.
	 */
	@Column(name = "totalMessages")
	public Integer getTotalMessages() {
		return totalMessages;
	}

	/**
	 * The counters are boxed: a new row left unset stores NULL, not 0, and reading it gives null,
	 * so unboxing it into an int throws NullPointerException.
	 */
	public void setTotalMessages(Integer totalMessages) {
		this.totalMessages = totalMessages;
	}

	@Column(name = "successCount")
	public Integer getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(Integer successCount) {
		this.successCount = successCount;
	}

	@Column(name = "failureCount")
	public Integer getFailureCount() {
		return failureCount;
	}

	public void setFailureCount(Integer failureCount) {
		this.failureCount = failureCount;
	}
}
