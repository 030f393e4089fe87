/*
 * Plain bean for a message template config as exchanged over the web API. It nests the web forms
 * of its recipient type, message type, data provider, category and system event, and holds lists
 * of templates and documents. It has no logic of its own. When Dozer maps it to the entity,
 * same-named properties match by default, so a property whose name differs from the entity's needs
 * either the Mapping annotation on its getter or copying by hand.
 */
package in.oblaro.messaging.wsentity;

import java.util.List;

import org.dozer.Mapping;

/**
 * Web form of a message template config.
 */
public class WSMsgTemplateConfig {

	private Long id;

	private String code;

	private String templateConfigName;

	private String templateConfigType;

	/**
	 * Setters store the given nested objects as they are. A later change to one of those objects
	 * therefore shows through this config.
	 */
	private WSMsgRecipientType msgRecipientType;

	private WSMsgMessageType msgMessageType;

	private WSTemplateDataProvider templateDataProvider;

	/** The sub-category of the template */
	private WSMsgCategory msgCategory;

	private WSSystemMsgEvent systemMsgEvent;

	/**
	 * The spelling stands as written, and the JSON name and any Dozer match by name both follow
	 * the accessors. The Boolean flags here are null when unset, so a caller must check for null
	 * before unboxing.
	 */
	private Boolean whetherBulkMesaging;

	private Boolean approvalRequired;

	/**
	 * This is held apart from approvalRequired, and nothing here ties the two together. A config
	 * can carry an approver without requiring approval, or require approval with no approver.
	 */
	private Long approverId;

	private Boolean whetherStaticMsg;

	private Boolean availableForAdhocMsg;

	/**
	 * Free status string, not checked here against the values that WSMsgTemplateApproval carries
	 * in templateStatus.
	 */
	private String status;

	private String authorName;

	/**
	 * This is stored separately from authorName, and nothing here keeps the name in step with the
	 * id.
	 */
	private Long authorId;

	private Long academyLocationId;

	private Boolean whetherEnabled;

	/**
	 * A String value separate from the Long id above. The two are not linked in this class.
	 */
	private String templateId;

	/** Copied to the entity's templateLanguageId by the resource */
	private Long templatelanguageId;

	/** Copied to the entity's templateLanguageValue by the resource */
	private String templatelanguageValue;

	/** The templates, one per delivery mode. Mapped to the entity's msgTemplates */
	private List<WSMsgTemplate> messageTemplates;

	/** Generated documents attached; copied to and from the entity by the resource */
	private List<WSMsgTemplateConfigDoc> documents;

	/** Static documents attached; handed to the service by the resource */
	private List<WSDocument> staticDocuments;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTemplateConfigName() {
		return templateConfigName;
	}

	public void setTemplateConfigName(String templateConfigName) {
		this.templateConfigName = templateConfigName;
	}

	public String getTemplateConfigType() {
		return templateConfigType;
	}

	public void setTemplateConfigType(String templateConfigType) {
		this.templateConfigType = templateConfigType;
	}

	public WSMsgRecipientType getMsgRecipientType() {
		return msgRecipientType;
	}

	public void setMsgRecipientType(WSMsgRecipientType msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}

	public WSMsgMessageType getMsgMessageType() {
		return msgMessageType;
	}

	public void setMsgMessageType(WSMsgMessageType msgMessageType) {
		this.msgMessageType = msgMessageType;
	}

	public WSTemplateDataProvider getTemplateDataProvider() {
		return templateDataProvider;
	}

	public void setTemplateDataProvider(WSTemplateDataProvider templateDataProvider) {
		this.templateDataProvider = templateDataProvider;
	}

	public WSMsgCategory getMsgCategory() {
		return msgCategory;
	}

	public void setMsgCategory(WSMsgCategory msgCategory) {
		this.msgCategory = msgCategory;
	}

	public WSSystemMsgEvent getSystemMsgEvent() {
		return systemMsgEvent;
	}

	public void setSystemMsgEvent(WSSystemMsgEvent systemMsgEvent) {
		this.systemMsgEvent = systemMsgEvent;
	}

	public Boolean getWhetherBulkMesaging() {
		return whetherBulkMesaging;
	}

	public void setWhetherBulkMesaging(Boolean whetherBulkMesaging) {
		this.whetherBulkMesaging = whetherBulkMesaging;
	}

	public Boolean getApprovalRequired() {
		return approvalRequired;
	}

	public void setApprovalRequired(Boolean approvalRequired) {
		this.approvalRequired = approvalRequired;
	}

	public Long getApproverId() {
		return approverId;
	}

	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}

	public Boolean getWhetherStaticMsg() {
		return whetherStaticMsg;
	}

	public void setWhetherStaticMsg(Boolean whetherStaticMsg) {
		this.whetherStaticMsg = whetherStaticMsg;
	}

	public Boolean getAvailableForAdhocMsg() {
		return availableForAdhocMsg;
	}

	public void setAvailableForAdhocMsg(Boolean availableForAdhocMsg) {
		this.availableForAdhocMsg = availableForAdhocMsg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public Long getAuthorId() {
		return authorId;
	}

	public void setAuthorId(Long authorId) {
		this.authorId = authorId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Boolean getWhetherEnabled() {
		return whetherEnabled;
	}

	public void setWhetherEnabled(Boolean whetherEnabled) {
		this.whetherEnabled = whetherEnabled;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public Long getTemplatelanguageId() {
		return templatelanguageId;
	}

	public void setTemplatelanguageId(Long templatelanguageId) {
		this.templatelanguageId = templatelanguageId;
	}

	public String getTemplatelanguageValue() {
		return templatelanguageValue;
	}

	public void setTemplatelanguageValue(String templatelanguageValue) {
		this.templatelanguageValue = templatelanguageValue;
	}

	/**
	 * Dozer reads this annotation on the getter. Without it, messageTemplates would find no
	 * same-named property on the entity, and the templates would be left unmapped.
	 */
	@Mapping("msgTemplates")
	public List<WSMsgTemplate> getMessageTemplates() {
		return messageTemplates;
	}

	public void setMessageTemplates(List<WSMsgTemplate> messageTemplates) {
		this.messageTemplates = messageTemplates;
	}

	public List<WSMsgTemplateConfigDoc> getDocuments() {
		return documents;
	}

	public void setDocuments(List<WSMsgTemplateConfigDoc> documents) {
		this.documents = documents;
	}

	public List<WSDocument> getStaticDocuments() {
		return staticDocuments;
	}

	public void setStaticDocuments(List<WSDocument> staticDocuments) {
		this.staticDocuments = staticDocuments;
	}

}
