/*
 * Maps one recipient rule for a default event message setup: the recipient type plus two data
 * providers, one read from distrListProviderId and one from distrRuleProviderId. It is the owning
 * side of SysMsgEvtDefaultConfig.sysMsgEvtRecipientDefaultConfigs, so the parent link is stored
 * only through this entity's sysMsgEvtDefaultConfig property. All associations are lazy and mapped
 * on the getters.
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

@Entity
@Table(name = "sys_msg_evtrcpt_default_conf")
public class SysMsgEvtRecipientDefaultConfig implements Serializable {

	private Long id;
	private MsgRecipientType msgRecipientType;
	private DataProvider distrListProvider;
	private SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig;
	private DataProvider distrRuleProvider;

	public SysMsgEvtRecipientDefaultConfig() {
	}

	/**
	 * Ids come from sys_msg_evtrcpt_default_conf_seq through the generator named generator,
	 * assigned when the entity is persisted.
	 */
	@SequenceGenerator(name="generator", sequenceName="sys_msg_evtrcpt_default_conf_seq")
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO, generator="generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recipientTypeId")
	public MsgRecipientType getMsgRecipientType() {
		return this.msgRecipientType;
	}

	public void setMsgRecipientType(MsgRecipientType msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}

	/**
	 * Both provider properties point at DataProvider, so the same provider row may serve as both
	 * list and rule provider; only the join column tells them apart.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "distrListProviderId")
	public DataProvider getDistrListProvider() {
		return this.distrListProvider;
	}

	public void setDistrListProvider(DataProvider distrListProvider) {
		this.distrListProvider = distrListProvider;
	}

	/**
	 * The parent's mappedBy names this property, so renaming the getter breaks that mapping, while
	 * the column name sysMsgEvtDefaultConfId is independent of it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sysMsgEvtDefaultConfId")
	public SysMsgEvtDefaultConfig getSysMsgEvtDefaultConfig() {
		return this.sysMsgEvtDefaultConfig;
	}

	public void setSysMsgEvtDefaultConfig(SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig) {
		this.sysMsgEvtDefaultConfig = sysMsgEvtDefaultConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "distrRuleProviderId")
	public DataProvider getDistrRuleProvider() {
		return this.distrRuleProvider;
	}

	public void setDistrRuleProvider(DataProvider distrRuleProvider) {
		this.distrRuleProvider = distrRuleProvider;
	}

}
