/*
 * Maps msg_event_recepient_config, one recipient setting of an event config. It ties that config
 * to a recipient type and an optional template config, and keeps text for selective recipients.
 * Two data-provider instances, one for the distribution list and one for the distribution rule,
 * are cascaded with this entity. Equality and hashing use the id once it is neither null nor 0.
 * Otherwise they fall back to object identity, so two distinct unsaved instances are never equal.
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
@Table(name = "msg_event_recepient_config")
public class MsgEventRecipientConfig implements Serializable {

	private Long id;
	/**
	 * This is the owning side of MsgEventConfig.msgEventRecipientConfigs, and its msgEventCnfgId
	 * column is what actually links the two rows.
	 */
	private MsgEventConfig msgEventConfig;
	private MsgRecipientType msgRecipientType;
	private MsgTemplateConfig msgTemplateConfig;
	/**
	 * The two fields share a type but map to separate join columns, distrListInstanceId and
	 * distrRuleInstanceId, so they may reference different instances.
	 */
	private DataProviderInstance distrListInstance;
	private DataProviderInstance distrRuleInstance;
	private String selectiveRecipients;

	private Set<MsgRecipientTypeLog> msgRecipientTypeLogs = new HashSet<MsgRecipientTypeLog>(0);

	public MsgEventRecipientConfig() {
	}

	@SequenceGenerator(name = "generator", sequenceName = "msg_event_recepient_config_seq")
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
	@JoinColumn(name = "msgEventCnfgId")
	public MsgEventConfig getMsgEventConfig() {
		return msgEventConfig;
	}

	public void setMsgEventConfig(MsgEventConfig msgEventConfig) {
		this.msgEventConfig = msgEventConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recipientTypeId")
	public MsgRecipientType getMsgRecipientType() {
		return msgRecipientType;
	}

	public void setMsgRecipientType(MsgRecipientType msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}

	/**
	 * Cascade ALL means saving or deleting this recipient config saves or deletes the referenced
	 * distribution-list instance as well.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "distrListInstanceId")
	public DataProviderInstance getDistrListInstance() {
		return distrListInstance;
	}

	public void setDistrListInstance(DataProviderInstance distrListInstance) {
		this.distrListInstance = distrListInstance;
	}

	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "distrRuleInstanceId")
	public DataProviderInstance getDistrRuleInstance() {
		return distrRuleInstance;
	}

	public void setDistrRuleInstance(DataProviderInstance distrRuleInstance) {
		this.distrRuleInstance = distrRuleInstance;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgEventRecipientConfig")
	public Set<MsgRecipientTypeLog> getMsgRecipientTypeLogs() {
		return msgRecipientTypeLogs;
	}

	public void setMsgRecipientTypeLogs(Set<MsgRecipientTypeLog> msgRecipientTypeLogs) {
		this.msgRecipientTypeLogs = msgRecipientTypeLogs;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="msgTemplateCnfgId")
	public MsgTemplateConfig getMsgTemplateConfig() {
		return this.msgTemplateConfig;
	}

	public void setMsgTemplateConfig(MsgTemplateConfig msgTemplateConfig) {
		this.msgTemplateConfig = msgTemplateConfig;
	}

	/**
	 * For example, two instances with id 7 pass the id check and return true. Two instances with
	 * null ids, or with ids of 0, reach super.equals and are equal only if they are the same
	 * object.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so this never equals an instance of a subclass, even with the
		// same id.
		if (getClass() != obj.getClass())
			return false;
		MsgEventRecipientConfig other = (MsgEventRecipientConfig) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		// unsaved instances (no id or id 0) fall back to identity
		if(!(id == null || id.equals(0l))) return true;
		return super.equals(obj);
	}

	@Column(name = "selectiveRecipients")
	public String getSelectiveRecipients() {
		return selectiveRecipients;
	}

	public void setSelectiveRecipients(String selectiveRecipients) {
		this.selectiveRecipients = selectiveRecipients;
	}

	/**
	 * Final, and it uses the same null-or-0 test as equals, so objects that are equal always hash
	 * alike. For id 7, the result is 31 * 1 + Long.hashCode(7) = 31 + 7 = 38. Unsaved instances
	 * use the identity hash.
	 */
	@Override
	public final int hashCode() {
		if(!(id == null || id.equals(0l)))
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}
}
