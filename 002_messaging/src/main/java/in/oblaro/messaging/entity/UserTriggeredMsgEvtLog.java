/*
 * Maps rows of user_triggered_msg_evt_log, each tying a SystemMsgEventConfig to the record it
 * concerns. Each row also holds a status, a creation time, an extra parameter string, a repetition
 * count and an academy location id. Annotations on the getters make the provider use property
 * access. The id is taken from user_triggered_msg_evt_log_seq when the entity is persisted.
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
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * This class defined for the user triggered message event logs. 
 *
 */
@Entity
@Table(name = "user_triggered_msg_evt_log")
public class UserTriggeredMsgEvtLog implements Serializable {

	private Long id;
	private SystemMsgEventConfig systemMsgEventConfig;
	private Long contextRecordId;
	private StatusCode statusCode;
	/**
	 * Nothing in this class fills this in, so callers must set it before saving; the column is a
	 * timestamp sized at 19 characters, which fits the yyyy-MM-dd HH:mm:ss form.
	 */
	private Date createdTimeStamp;
	private String extraParam;
	private Integer repeatitionCount;
	private Long academyLocationId;
	
	public UserTriggeredMsgEvtLog() {

	}

	@SequenceGenerator(name = "generator", sequenceName = "user_triggered_msg_evt_log_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "contextRecordId")
	public Long getContextRecordId() {
		return this.contextRecordId;
	}

	public void setContextRecordId(Long contextRecordId) {
		this.contextRecordId = contextRecordId;
	}
	/**
	 * Stored as the enum constant's name rather than its ordinal, so renaming a StatusCode
	 * constant leaves existing rows unreadable; null is refused, and names longer than 50
	 * characters do not fit.
	 */
	@Column(name = "statusCode", nullable = false, length = 50)
	@Enumerated(EnumType.STRING)	
	public StatusCode getStatusCode() {
		return this.statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createdTimeStamp", length = 19)
	
	public Date getCreatedTimeStamp() {
		return this.createdTimeStamp;
	}

	public void setCreatedTimeStamp(Date createdTimeStamp) {
		this.createdTimeStamp = createdTimeStamp;
	}
	/**
	 * Joins on msgEventCnfgId, the same column that keys SystemMsgEventConfig rows, and loads the
	 * config lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgEventCnfgId")
	
	public SystemMsgEventConfig getSystemMsgEventConfig() {
		return this.systemMsgEventConfig;
	}

	public void setSystemMsgEventConfig(SystemMsgEventConfig systemMsgEventConfig) {
		this.systemMsgEventConfig = systemMsgEventConfig;
	}
	/**
	 * Free-form text capped at 255 characters.
	 */
	@Column(name = "extraParam", length = 255)
	
	public String getExtraParam() {
		return this.extraParam;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}
	@Column(name = "repeatitionCount")
	
	public Integer getRepeatitionCount() {
		return this.repeatitionCount;
	}

	public void setRepeatitionCount(Integer repeatitionCount) {
		this.repeatitionCount = repeatitionCount;
	}	

	@Column(name = "academyLocationId")
	public Long getAcademyLocationId() {
		return this.academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

}
