/*
 * Maps a default message setup for a system event: the template config and system event it uses,
 * the data provider read from initiationRuleProviderId, a repetition rule id, a schedule string
 * and a sending priority. Recipient defaults and scopes hang off it as inverse one-to-many sets
 * whose rows hold the foreign key. Annotations on the getters give property access, as in
 * MsgTemplateConfig.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "sys_msg_evt_default_conf")
public class SysMsgEvtDefaultConfig implements Serializable {

	private Long id;
	private MsgTemplateConfig msgTemplateConfig;
	private SystemMsgEvent systemMsgEvent;
	private DataProvider dataProvider;
	private Long repeatitionRuleId;
	private String intiationScheduleCronDef;
	private String sendingPriority;
	/**
	 * Both child sets start empty rather than null, so callers can add to them on a new instance.
	 */
	private Set<SysMsgEvtRecipientDefaultConfig> sysMsgEvtRecipientDefaultConfigs = new HashSet<SysMsgEvtRecipientDefaultConfig>(0);
	private Set<SysMsgEvtDefaultScope> sysMsgEvtDefaultScopes = new HashSet<SysMsgEvtDefaultScope>(0);

	public SysMsgEvtDefaultConfig() {
	}

	/**
	 * Ids come from sys_msg_evt_default_conf_seq through the generator named generator, assigned
	 * when the entity is persisted.
	 */
	@SequenceGenerator(name="generator", sequenceName="sys_msg_evt_default_conf_seq")
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO, generator="generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Owning side of MsgTemplateConfig.sysMsgEvtDefaultConfigs: setting this reference is what
	 * writes msgTemplateConfigId, and adding to the other side's set alone stores nothing.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgTemplateConfigId")
	public MsgTemplateConfig getMsgTemplateConfig() {
		return this.msgTemplateConfig;
	}

	public void setMsgTemplateConfig(MsgTemplateConfig msgTemplateConfig) {
		this.msgTemplateConfig = msgTemplateConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "systemMsgEventId")
	public SystemMsgEvent getSystemMsgEvent() {
		return this.systemMsgEvent;
	}

	public void setSystemMsgEvent(SystemMsgEvent systemMsgEvent) {
		this.systemMsgEvent = systemMsgEvent;
	}

	/**
	 * The dataProvider property reads and writes the initiationRuleProviderId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "initiationRuleProviderId")
	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	/**
	 * Held as a bare id, not an association, so no mapping checks that it refers to an existing
	 * row.
	 */
	@Column(name = "repeatitionRuleId")
	public Long getRepeatitionRuleId() {
		return this.repeatitionRuleId;
	}

	public void setRepeatitionRuleId(Long repeatitionRuleId) {
		this.repeatitionRuleId = repeatitionRuleId;
	}

	/**
	 * The column mapping limits the schedule definition to 20 characters.
	 */
	@Column(name = "intiationScheduleCronDef", length = 20)
	public String getIntiationScheduleCronDef() {
		return this.intiationScheduleCronDef;
	}

	public void setIntiationScheduleCronDef(String intiationScheduleCronDef) {
		this.intiationScheduleCronDef = intiationScheduleCronDef;
	}

	@Column(name = "sendingPriority", length = 50)
	public String getSendingPriority() {
		return this.sendingPriority;
	}

	public void setSendingPriority(String sendingPriority) {
		this.sendingPriority = sendingPriority;
	}

	/**
	 * No cascade: recipient defaults must be persisted and removed on their own, and each links
	 * here through its sysMsgEvtDefaultConfig property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sysMsgEvtDefaultConfig")
	public Set<SysMsgEvtRecipientDefaultConfig> getSysMsgEvtRecipientDefaultConfigs() {
		return this.sysMsgEvtRecipientDefaultConfigs;
	}

	public void setSysMsgEvtRecipientDefaultConfigs(Set<SysMsgEvtRecipientDefaultConfig> sysMsgEvtRecipientDefaultConfigs) {
		this.sysMsgEvtRecipientDefaultConfigs = sysMsgEvtRecipientDefaultConfigs;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sysMsgEvtDefaultConfig")
	public Set<SysMsgEvtDefaultScope> getSysMsgEvtDefaultScopes() {
		return this.sysMsgEvtDefaultScopes;
	}

	public void setSysMsgEvtDefaultScopes(Set<SysMsgEvtDefaultScope> sysMsgEvtDefaultScopes) {
		this.sysMsgEvtDefaultScopes = sysMsgEvtDefaultScopes;
	}

}
