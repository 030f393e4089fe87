/*
 * Maps msg_log_context_param, one row per context value recorded for a message log, through
 * getter-based JPA access with ids from msg_log_context_param_seq. Both links are lazy many-to-one
 * joins written from this side, and the value itself is free text.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * One context value of a message log, keyed by its scope param, in msg_log_context_param.
 * MsgLog.msgLogContextParams cascades to it; this side owns msgLogId.
 */
@Entity
@Table(name = "msg_log_context_param")
public class MsgLogContextParam implements Serializable {

	private Long id;
	private MsgLog msgLog;
	/**
	 * Names the scope param this value belongs to through msgScopeParamId; it is loaded lazily,
	 * only when first read.
	 */
	private MsgScopeParam msgScopeParam;
	private String paramValue;

	@SequenceGenerator(name = "generator", sequenceName = "msg_log_context_param_seq")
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
	@JoinColumn(name = "msgLogId")
	public MsgLog getMsgLog() {
		return msgLog;
	}

	public void setMsgLog(MsgLog msgLog) {
		this.msgLog = msgLog;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgScopeParamId")
	public MsgScopeParam getMsgScopeParam() {
		return msgScopeParam;
	}

	public void setMsgScopeParam(MsgScopeParam msgScopeParam) {
		this.msgScopeParam = msgScopeParam;
	}

	/**
	 * Kept as a character LOB, so a value has no fixed maximum length; it is a String, so any
	 * typed value must be turned into text before it is stored.
	 */
	@Lob
	@Column(name = "paramValue")
	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
}
