/*
 * Maps msg_event_config, the central record of a message event. It links a template config, an
 * initiation rule config and a config level, and stores a numeric level value and a sending
 * priority. JOINED inheritance lets subclasses keep their own tables, joined to this one by
 * primary key. The initiation rule and the scope, recipient-config, ad hoc recipient and
 * attachment collections are cascaded, so they are persisted, merged and removed together with
 * this entity. Logs and ad hoc reviews are plain inverse views.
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
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "msg_event_config")
@Inheritance(strategy=InheritanceType.JOINED)
public class MsgEventConfig implements Serializable {

	private Long id;

	private MsgTemplateConfig msgTemplateConfig;
	private MsgInitRuleConfig msgInitRuleConfig;
	private MsgConfigLevel msgConfigLevel;
	/**
	 * This is a plain number column with no mapped relation, so what it identifies is not checked
	 * by this mapping.
	 */
	private Long msgConfigLevelValue;
	private String sendingPriority;

	private Set<MsgLog> msgLogs = new HashSet<MsgLog>(0);
	private Set<MsgEventScope> msgEventScopes = new HashSet<MsgEventScope>(0);
	private Set<MsgEventRecipientConfig> msgEventRecipientConfigs = new HashSet<MsgEventRecipientConfig>(0);
	private Set<AdhocMsgReview> adhocMsgReviews = new HashSet<AdhocMsgReview>(0);
	private Set<AdhocRecipients> adhocRecipients = new HashSet<>(0);
	private Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments = new HashSet<>(0);

	public MsgEventConfig() {
	}

	@SequenceGenerator(name = "generator", sequenceName = "msg_event_config_seq")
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
	@JoinColumn(name = "msgTemplateCnfgId")
	public MsgTemplateConfig getMsgTemplateConfig() {
		return msgTemplateConfig;
	}

	public void setMsgTemplateConfig(MsgTemplateConfig msgTemplateConfig) {
		this.msgTemplateConfig = msgTemplateConfig;
	}

	/**
	 * CascadeType.ALL on a many-to-one means persisting, merging or removing this event config
	 * does the same to its initiation rule config.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "msgInitRuleCnfgId")
	public MsgInitRuleConfig getMsgInitRuleConfig() {
		return msgInitRuleConfig;
	}

	public void setMsgInitRuleConfig(MsgInitRuleConfig msgInitRuleConfig) {
		this.msgInitRuleConfig = msgInitRuleConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgCnfgLevelId")
	public MsgConfigLevel getMsgConfigLevel() {
		return msgConfigLevel;
	}

	public void setMsgConfigLevel(MsgConfigLevel msgConfigLevel) {
		this.msgConfigLevel = msgConfigLevel;
	}

	@Column(name = "msgCnfgLevelValue")
	public Long getMsgConfigLevelValue() {
		return msgConfigLevelValue;
	}

	public void setMsgConfigLevelValue(Long msgConfigLevelValue) {
		this.msgConfigLevelValue = msgConfigLevelValue;
	}

	/**
	 * No cascade here: logs must be saved on their own and are not deleted with the event config.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgEventConfig")
	public Set<MsgLog> getMsgLogs() {
		return msgLogs;
	}

	public void setMsgLogs(Set<MsgLog> msgLogs) {
		this.msgLogs = msgLogs;
	}

	/**
	 * With orphanRemoval, a scope removed from this set is deleted on flush. Because the set is
	 * mappedBy, each scope must also have its msgEventConfig set to this instance for its row to
	 * link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgEventConfig", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<MsgEventScope> getMsgEventScopes() {
		return msgEventScopes;
	}

	public void setMsgEventScopes(Set<MsgEventScope> msgEventScopes) {
		this.msgEventScopes = msgEventScopes;
	}

	/**
	 * Recipient configs are handled the same way as scopes: dropping one from the set deletes its
	 * row, and each must point back through its own msgEventConfig.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgEventConfig", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<MsgEventRecipientConfig> getMsgEventRecipientConfigs() {
		return msgEventRecipientConfigs;
	}

	public void setMsgEventRecipientConfigs(Set<MsgEventRecipientConfig> msgEventRecipientConfigs) {
		this.msgEventRecipientConfigs = msgEventRecipientConfigs;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy="msgEventConfig")
	public Set<AdhocMsgReview> getAdhocMsgReviews() {
		return this.adhocMsgReviews;
	}

	public void setAdhocMsgReviews(Set<AdhocMsgReview> msgReviews) {
		this.adhocMsgReviews = msgReviews;
	}

	/**
	 * Stored as free text of up to 50 characters. Nothing in this entity restricts its values.
	 */
	@Column(name = "sendingPriority", length = 50)
	public String getSendingPriority() {
		return sendingPriority;
	}

	public void setSendingPriority(String sendingPriority) {
		this.sendingPriority = sendingPriority;
	}

	/**
	 * Cascade ALL is declared without orphanRemoval, so removing an ad hoc recipient from this set
	 * leaves its row in place. Only deleting the event config removes it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy="msgEventConfig", cascade = CascadeType.ALL)
	public Set<AdhocRecipients> getAdhocRecipients() {
		return this.adhocRecipients;
	}

	public void setAdhocRecipients(Set<AdhocRecipients> AdhocRecipients) {
		this.adhocRecipients = AdhocRecipients;
	}

	/**
	 * Attachments are fully owned, like scopes: they are cascaded and deleted when removed from
	 * the set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgEventConfig", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<AdhocMsgDynamicAttachment> getAdhocMsgDynamicAttachments() {
		return adhocMsgDynamicAttachments;
	}

	public void setAdhocMsgDynamicAttachments(Set<AdhocMsgDynamicAttachment> adhocMsgDynamicAttachments) {
		this.adhocMsgDynamicAttachments = adhocMsgDynamicAttachments;
	}

}
