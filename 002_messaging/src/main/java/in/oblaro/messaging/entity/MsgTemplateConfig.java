/*
 * Maps one row of msg_template_config to a message template configuration: its code, name, type
 * and language, the flags for bulk, static, ad hoc, approval and enabled handling, author and
 * location ids, lazy links to recipient type, message type, data provider, category and system
 * event, and the child sets of templates, event configs, default event configs, review comments
 * and documents. Mapping annotations sit on the getters, so JPA reads and writes state through the
 * accessors. Each child set is the inverse side of a msgTemplateConfig property on the child, so a
 * child is linked only when that reference is set. Uniqueness of code is checked by the
 * class-level validation constraint, not by the column mapping.
 */
package in.oblaro.messaging.entity;

import in.oblaro.messaging.annotations.UniqueFieldConstraint;
import in.oblaro.messaging.groups.CreateGroup;
import in.oblaro.messaging.groups.UpdateGroup;
import in.oblaro.messaging.providers.Severity;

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
@Table(name = "msg_template_config")
@UniqueFieldConstraint.List({
	// Declares a uniqueness check on the code property for both the create and update validation
	// groups, reporting the message key template_ConfigName_notunique with an Error severity
	// payload; the code column mapping itself carries no unique flag.
	@UniqueFieldConstraint(
			properties = "code", 
			message = "template_ConfigName_notunique", 
			groups = { CreateGroup.class, UpdateGroup.class},
			payload = Severity.Error.class
		)
})
public class MsgTemplateConfig implements Serializable {

	private Long id;
	private String code;
	private MsgRecipientType msgRecipientType;
	private MsgMessageType msgMessageType;
	private TemplateDataProvider templateDataProvider;
	private MsgCategory msgCategory;
	private SystemMsgEvent systemMsgEvent;
	private String templateConfigType;
	private String templateConfigName;
	private Boolean whetherBulkMesaging;
	private Boolean approvalRequired;
	private Long approverId;
	private Boolean whetherStaticMsg;
	private Boolean availableForAdhocMsg;
	private String status;
	private String authorName;
	private Long authorId;
	private Long academyLocationId;
	// Child collections start as empty sets, so a new instance can be added to and iterated before
	// it is ever saved; passing null to a setter removes that guarantee.
	private Set<MsgTemplate> msgTemplates = new HashSet<MsgTemplate>(0);
	private Set<MsgEventConfig> msgEventConfigs = new HashSet<MsgEventConfig>(0);
	private Set<SysMsgEvtDefaultConfig> sysMsgEvtDefaultConfigs = new HashSet<SysMsgEvtDefaultConfig>(0);
	private Set<MsgTemplateReviewComment> msgTemplateReviewComments = new HashSet<MsgTemplateReviewComment>(0);
	private Set<MsgTemplateConfigDoc> msgTemplateConfigDocs = new HashSet<MsgTemplateConfigDoc>(0);
	private Set<TemplateConfigDocuments> templateConfigDocuments = new HashSet<TemplateConfigDocuments>(0);
	private Long templateLanguageId;
	private String templateLanguageValue;
	// A new config is enabled by default and is persisted as true when no setter is called, while
	// every other Boolean flag starts null.
	private Boolean whetherEnabled = Boolean.TRUE;
	private String templateId;
	
	// No-argument constructor that JPA uses to build loaded rows; it sets nothing beyond the field
	// initialisers.
	public MsgTemplateConfig() {
	}

	// Ids come from the sequence msg_template_config_seq through the generator named generator;
	// new rows leave id null and get it when the entity is persisted.
	@SequenceGenerator(name="generator", sequenceName="msg_template_config_seq")
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO, generator="generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Lazy many-to-one through the recipientTypeId column; the related row is fetched on first
	// access, which needs the persistence context to still be open.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recipientTypeId")
	public MsgRecipientType getMsgRecipientType() {
		return this.msgRecipientType;
	}

	public void setMsgRecipientType(MsgRecipientType msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgMessageTypeId")
	public MsgMessageType getMsgMessageType() {
		return this.msgMessageType;
	}

	public void setMsgMessageType(MsgMessageType msgMessageType) {
		this.msgMessageType = msgMessageType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "templateDataProviderId")
	public TemplateDataProvider getTemplateDataProvider() {
		return templateDataProvider;
	}

	public void setTemplateDataProvider(TemplateDataProvider templateDataProvider) {
		this.templateDataProvider = templateDataProvider;
	}

	// The category association reads and writes the msgSubCategoryId column, so queries on the
	// table must use that column name.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgSubCategoryId")
	public MsgCategory getMsgCategory() {
		return this.msgCategory;
	}

	public void setMsgCategory(MsgCategory msgCategory) {
		this.msgCategory = msgCategory;
	}

	@Column(name = "templateConfigType", length = 100)
	public String getTemplateConfigType() {
		return this.templateConfigType;
	}

	public void setTemplateConfigType(String templateConfigType) {
		this.templateConfigType = templateConfigType;
	}

	// Mapped as a not-null column of up to 100 characters; unlike code, it has no uniqueness check
	// here.
	@Column(name = "templateConfigName", nullable = false, length = 100)
	public String getTemplateConfigName() {
		return this.templateConfigName;
	}

	public void setTemplateConfigName(String templateConfigName) {
		this.templateConfigName = templateConfigName;
	}

	@Column(name = "whetherBulkMesaging")
	public Boolean getWhetherBulkMesaging() {
		return this.whetherBulkMesaging;
	}

	public void setWhetherBulkMesaging(Boolean whetherBulkMesaging) {
		this.whetherBulkMesaging = whetherBulkMesaging;
	}

	@Column(name = "approvalRequired")
	public Boolean getApprovalRequired() {
		return this.approvalRequired;
	}

	public void setApprovalRequired(Boolean approvalRequired) {
		this.approvalRequired = approvalRequired;
	}

	// approverId and authorId are plain numeric columns, not associations, so no mapping ties them
	// to an existing row.
	@Column(name = "approverId")
	public Long getApproverId() {
		return approverId;
	}

	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}

	@Column(name = "whetherStaticMsg")
	public Boolean getWhetherStaticMsg() {
		return this.whetherStaticMsg;
	}

	public void setWhetherStaticMsg(Boolean whetherStaticMsg) {
		this.whetherStaticMsg = whetherStaticMsg;
	}

	@Column(name = "status")
	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "availableForAdhocMsg")
	public Boolean getAvailableForAdhocMsg() {
		return this.availableForAdhocMsg;
	}

	public void setAvailableForAdhocMsg(Boolean availableForAdhocMsg) {
		this.availableForAdhocMsg = availableForAdhocMsg;
	}

	// Templates cascade every operation, so persisting, merging or removing this config does the
	// same to each template in the set.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgTemplateConfig", cascade = CascadeType.ALL)
	public Set<MsgTemplate> getMsgTemplates() {
		return this.msgTemplates;
	}

	public void setMsgTemplates(Set<MsgTemplate> msgTemplates) {
		this.msgTemplates = msgTemplates;
	}

	// No cascade on this set: saving this config does not save new entries, and removing it does
	// not remove them, since each row keeps its own foreign key.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgTemplateConfig")
	public Set<MsgEventConfig> getMsgEventConfigs() {
		return this.msgEventConfigs;
	}

	public void setMsgEventConfigs(Set<MsgEventConfig> msgEventConfigs) {
		this.msgEventConfigs = msgEventConfigs;
	}

	// Same non-cascading inverse link as msgEventConfigs; each SysMsgEvtDefaultConfig stores the
	// key in its msgTemplateConfigId column.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgTemplateConfig")
	public Set<SysMsgEvtDefaultConfig> getSysMsgEvtDefaultConfigs() {
		return this.sysMsgEvtDefaultConfigs;
	}

	public void setSysMsgEvtDefaultConfigs(Set<SysMsgEvtDefaultConfig> sysMsgEvtDefaultConfigs) {
		this.sysMsgEvtDefaultConfigs = sysMsgEvtDefaultConfigs;
	}

	@Column(name = "code")
	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	// The system event link uses the sysMsgEventId column, separate from the system event each
	// SysMsgEvtDefaultConfig holds.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sysMsgEventId")
	public SystemMsgEvent getSystemMsgEvent() {
		return systemMsgEvent;
	}

	public void setSystemMsgEvent(SystemMsgEvent systemMsgEvent) {
		this.systemMsgEvent = systemMsgEvent;
	}

	@Column(name = "academyLocationId")
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	// Review comments cascade every operation, so they are saved and removed with this config.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgTemplateConfig", cascade = CascadeType.ALL)
	public Set<MsgTemplateReviewComment> getMsgTemplateReviewComments() {
		return msgTemplateReviewComments;
	}

	public void setMsgTemplateReviewComments(Set<MsgTemplateReviewComment> msgTemplateReviewComments) {
		this.msgTemplateReviewComments = msgTemplateReviewComments;
	}

	@Column(name = "authorName")
	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	@Column(name = "authorId")
	public Long getAuthorId() {
		return authorId;
	}

	public void setAuthorId(Long authorId) {
		this.authorId = authorId;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgTemplateConfig", cascade = CascadeType.ALL)
	public Set<MsgTemplateConfigDoc> getMsgTemplateConfigDocs() {
		return msgTemplateConfigDocs;
	}

	public void setMsgTemplateConfigDocs(Set<MsgTemplateConfigDoc> msgTemplateConfigDocs) {
		this.msgTemplateConfigDocs = msgTemplateConfigDocs;
	}

	// Unlike msgTemplateConfigDocs, this set also has orphan removal: a document taken out of the
	// set is deleted, not just unlinked.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgTemplateConfig", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TemplateConfigDocuments> getTemplateConfigDocuments() {
		return templateConfigDocuments;
	}

	public void setTemplateConfigDocuments(Set<TemplateConfigDocuments> templateConfigDocuments) {
		this.templateConfigDocuments = templateConfigDocuments;
	}

	// Language is kept as both an id and a value column, and nothing in this class keeps the two
	// in step.
	@Column(name = "templatelanguageId")
	public Long getTemplateLanguageId() {
		return templateLanguageId;
	}

	public void setTemplateLanguageId(Long templateLanguageId) {
		this.templateLanguageId = templateLanguageId;
	}

	@Column(name = "templatelanguageValue")
	public String getTemplateLanguageValue() {
		return templateLanguageValue;
	}

	public void setTemplateLanguageValue(String templateLanguageValue) {
		this.templateLanguageValue = templateLanguageValue;
	}
	
	@Column(name = "whetherEnabled")
	public Boolean getWhetherEnabled() {
		return whetherEnabled;
	}

	public void setWhetherEnabled(Boolean whetherEnabled) {
		this.whetherEnabled = whetherEnabled;
	}

	// templateId is a string column distinct from the numeric primary key id.
	@Column(name = "templateId")
	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	
	
}
