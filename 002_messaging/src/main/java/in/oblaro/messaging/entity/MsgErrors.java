/*
 * Maps one row of msg_errors: an error code, a source name and an event code, four log ids held as
 * plain Long columns, an attempt count and a last-update timestamp. Because the ids are not
 * associations, loading a row runs no joins, and the mapping neither fetches nor cascades to the
 * logs they name.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An error met while a queue processed a log, in msg_errors. The log ids are plain numbers, not
 * associations; MsgErrorsHelper fills the one that matches the error source.
 */
@Entity
@Table(name = "msg_errors")
public class MsgErrors implements Serializable {

	private Long id;
	private String errorCode;
	private String errorSourceName;
	private String eventCode;
	private Long msgLogId;
	private Long msgRcpntTypeLogId;
	private Long msgDeliveryLogId;
	private Long userTriggeredMsgLogId;
	private Integer attemptCount;
	private Date lastUpdate;

	/**
	 * Leave the id null on new rows; msg_errors_seq supplies it when the row is persisted.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "msg_errors_seq")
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
	 * The three text columns are each declared 100 long, which shapes only a generated schema.
	 */
	@Column(name = "errorCode", length = 100)
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@Column(name = "errorSourceName", length = 100)
	public String getErrorSourceName() {
		return errorSourceName;
	}

	public void setErrorSourceName(String errorSourceName) {
		this.errorSourceName = errorSourceName;
	}

	@Column(name = "eventCode", length = 100)
	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	/**
	 * Any of the four log ids may be null, since none of them is declared non-null.
	 */
	@Column(name = "msgLogId")
	public Long getMsgLogId() {
		return msgLogId;
	}

	public void setMsgLogId(Long msgLogId) {
		this.msgLogId = msgLogId;
	}

	@Column(name = "msgRcpntTypeLogId")
	public Long getMsgRcpntTypeLogId() {
		return msgRcpntTypeLogId;
	}

	public void setMsgRcpntTypeLogId(Long msgRcpntTypeLogId) {
		this.msgRcpntTypeLogId = msgRcpntTypeLogId;
	}

	@Column(name = "msgDeliveryLogId")
	public Long getMsgDeliveryLogId() {
		return msgDeliveryLogId;
	}

	public void setMsgDeliveryLogId(Long msgDeliveryLogId) {
		this.msgDeliveryLogId = msgDeliveryLogId;
	}

	@Column(name = "userTriggeredMsgLogId")
	public Long getUserTriggeredMsgLogId() {
		return userTriggeredMsgLogId;
	}

	public void setUserTriggeredMsgLogId(Long userTriggeredMsgLogId) {
		this.userTriggeredMsgLogId = userTriggeredMsgLogId;
	}

	/**
	 * A boxed Integer: an unset count stores NULL, not 0, and reads back as null, so check for
	 * null before incrementing it.
	 */
	@Column(name = "attemptCount")
	public Integer getAttemptCount() {
		return attemptCount;
	}

	public void setAttemptCount(Integer attemptCount) {
		this.attemptCount = attemptCount;
	}

	/**
	 * Holds both date and time; the value is whatever the caller set, since nothing here stamps
	 * it.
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
