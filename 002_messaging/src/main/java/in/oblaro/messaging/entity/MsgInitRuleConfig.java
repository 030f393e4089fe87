/*
 * Maps msg_init_rule_cnfg, an initiation rule built from one data-provider instance and a
 * schedule. The schedule is a cron definition of up to 20 characters plus free-form metadata text.
 * MsgEventConfig references this entity with CascadeType.ALL from its own side. The
 * msgEventConfigs set here is only the inverse view and cascades nothing. The id comes from
 * msg_init_rule_cnfg_seq.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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
@Table(name = "msg_init_rule_cnfg")
public class MsgInitRuleConfig implements Serializable {

	private Long id;
	private DataProviderInstance dataProviderInstance;
	private String initScheduleCronDef;
	private String initScheduleMetaData;

	private Set<MsgEventConfig> msgEventConfigs = new HashSet<MsgEventConfig>(0);

	public MsgInitRuleConfig() {
	}

	@SequenceGenerator(name = "generator", sequenceName = "msg_init_rule_cnfg_seq")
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
	 * Cascade ALL means the data-provider instance is persisted, merged and removed together with
	 * this rule config.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "initRuleInstanceId")
	public DataProviderInstance getDataProviderInstance() {
		return dataProviderInstance;
	}

	public void setDataProviderInstance(DataProviderInstance dataProviderInstance) {
		this.dataProviderInstance = dataProviderInstance;
	}

	/**
	 * Values longer than 20 characters do not fit this column as mapped.
	 */
	@Column(name = "initScheduleCronDef", length = 20)
	public String getInitScheduleCronDef() {
		return initScheduleCronDef;
	}

	public void setInitScheduleCronDef(String initScheduleCronDef) {
		this.initScheduleCronDef = initScheduleCronDef;
	}

	/**
	 * No length is given, so the JPA default of 255 applies when the schema is generated from this
	 * mapping.
	 */
	@Column(name = "initScheduleMetaData")
	public String getInitScheduleMetaData() {
		return initScheduleMetaData;
	}

	public void setInitScheduleMetaData(String initScheduleMetaData) {
		this.initScheduleMetaData = initScheduleMetaData;
	}

	/**
	 * This is the inverse of MsgEventConfig.msgInitRuleConfig. Several event configs may share one
	 * rule, and adding to this set does not link them.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgInitRuleConfig")
	public Set<MsgEventConfig> getMsgEventConfigs() {
		return msgEventConfigs;
	}

	public void setMsgEventConfigs(Set<MsgEventConfig> msgEventConfigs) {
		this.msgEventConfigs = msgEventConfigs;
	}

}
