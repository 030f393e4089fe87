/*
 * Extends MsgEventConfig with the settings of one system message event: the event it configures,
 * an enabled flag, a repetition frequency and a cron definition string. Rows of
 * system_msg_event_config share their key with the parent MsgEventConfig row through the
 * msgEventCnfgId column, so the id comes from the superclass mapping.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * This class is defined for the system message event configuration 
 */
@Entity
@PrimaryKeyJoinColumn(name = "msgEventCnfgId")
@Table(name = "system_msg_event_config")
public class SystemMsgEventConfig extends MsgEventConfig implements Serializable {

	private SystemMsgEvent systemMsgEvent;
	private Boolean whetherEnabled;
	private Long repeatitionFrequency;
	private String repeatitionRuleCronDef;

	public SystemMsgEventConfig() {
	}

	
	/**
	 * Owning side of SystemMsgEvent.getSystemMsgEventConfigs; setting this property writes
	 * systemMsgEventId and is what actually links the two rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "systemMsgEventId")
	
	public SystemMsgEvent getSystemMsgEvent() {
		return this.systemMsgEvent;
	}

	public void setSystemMsgEvent(SystemMsgEvent systemMsgEvent) {
		this.systemMsgEvent = systemMsgEvent;
	}
	@Column(name = "whetherEnabled")
	
	public Boolean getWhetherEnabled() {
		return this.whetherEnabled;
	}

	public void setWhetherEnabled(Boolean whetherEnabled) {
		this.whetherEnabled = whetherEnabled;
	}
	@Column(name = "repeatitionFrequency")
	
	public Long getRepeatitionFrequency() {
		return this.repeatitionFrequency;
	}

	public void setRepeatitionFrequency(Long repeatitionFrequency) {
		this.repeatitionFrequency = repeatitionFrequency;
	}
	@Column(name = "repeatitionRuleCronDef")
	
	public String getRepeatitionRuleCronDef() {
		return this.repeatitionRuleCronDef;
	}

	public void setRepeatitionRuleCronDef(String repeatitionRuleCronDef) {
		this.repeatitionRuleCronDef = repeatitionRuleCronDef;
	}


}
