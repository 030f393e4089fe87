/*
 * Maps one row of schedule_msg_evt_log onto a JPA entity whose mapping sits on the getters, so the
 * provider reads and writes state through these accessors rather than the fields. Each row links
 * to its event config by msgEventCnfgId and records a status, a creation time and a repetition
 * count. Nothing here fills these values, so callers set them before persisting.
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
 * One run of a scheduled system message event, in schedule_msg_evt_log. MsgLog points at it
 * through scheduleMsgEvtLogId.
 */
@Entity
@Table(name = "schedule_msg_evt_log")
public class ScheduleMessageEventLog implements Serializable {

	private Long id;
	private SystemMsgEventConfig systemMsgEventConfig;
	private StatusCode statusCode;
	private Date createdTimeStamp;
	private Integer repeatitionCount;

	/**
	 * Ids come from the schedule_msg_evt_log_seq sequence through the generator named here, so a
	 * new row gets its id when it is persisted.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "schedule_msg_evt_log_seq")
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
	 * Lazy: the config is fetched only when first read, so read it while the persistence context
	 * is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgEventCnfgId")
	public SystemMsgEventConfig getSystemMsgEventConfig() {
		return systemMsgEventConfig;
	}

	public void setSystemMsgEventConfig(SystemMsgEventConfig systemMsgEventConfig) {
		this.systemMsgEventConfig = systemMsgEventConfig;
	}

	/**
	 * Stored as the constant's name, not its ordinal, so renaming a StatusCode constant strands
	 * existing rows; the column rejects null.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "statusCode", nullable = false, length = 50)
	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * The column length of 19 is the width of a seconds-precision timestamp such as "2021-03-05
	 * 14:07:09"; the column accepts null.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createdTimeStamp", length = 19)
	public Date getCreatedTimeStamp() {
		return createdTimeStamp;
	}

	public void setCreatedTimeStamp(Date createdTimeStamp) {
		this.createdTimeStamp = createdTimeStamp;
	}

	@Column(name = "repeatitionCount")
	public Integer getRepeatitionCount() {
		return repeatitionCount;
	}

	public void setRepeatitionCount(Integer repeatitionCount) {
		this.repeatitionCount = repeatitionCount;
	}
}
