/*
 * Holds an ad hoc message event configuration as a plain bean for web service exchange, with no
 * logic of its own. JAXB treats it as an XML root element, and Jackson maps each getter/setter
 * pair to a JSON property. Each getter returns exactly what the matching setter stored. Only the
 * due date and the last-update time get custom conversion, through the DateTimeSerializer and
 * DateTimeDeserializer pair. Every other field uses default mapping.
 */
package in.oblaro.messaging.wsentity;

import in.oblaro.cb.model.basic.BasicSearchCriteriaDTO;
import in.oblaro.messaging.serializer.DateTimeDeserializer;
import in.oblaro.messaging.serializer.DateTimeSerializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@SuppressWarnings("serial")
@XmlRootElement
public class WSAdhocMsgEventConfig{
	
	/**
	 * Every field is a boxed type with no initializer, so each starts null after the no-argument
	 * construction that JAXB and Jackson rely on. Any property missing from an incoming payload
	 * stays null.
	 */
	private Long id;
	
	private Long msgTemplateConfigId;

    /**
     * Boolean flags such as this one, approvalRequired, isSendMsgToAll and isApplicant have three
     * states: true, false and null. Unboxing a null one in a plain if test throws
     * NullPointerException.
     */
    private Boolean whetherEnabled;
    
    private String sendingPriority;
    
    private Long msgCategoryId;
    
    private Long msgSubCategoryId;
    
    /**
     * Besides lastUpdate, this is the only field written and read through the date-time serializer
     * pair rather than Jackson's default Date handling.
     */
    private Date msgDueDate;
    
    private String reviewStatusCode;
    
    private String messageId;
    
    private String displayCode;
    
    private String status;
    
    private Long authorId;
    
    private String authorName;
    
    private Boolean approvalRequired;
    
    private Long approverId;
    
    private Long academyLocationId;
    
    private Date lastUpdate;
    
    /**
     * The lists are held as given: the setter keeps the caller's reference and the getter hands
     * back that same object. A change made through either side is seen by the other.
     */
    private List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs;
    
    private List<WSAdhocRecipients> wsAdhocRecipients;
    
   
    private Long adhocRcpntMsgTemplateCnfgId;
    
    private List<WSAdhocMsgDynamicAttachment> adhocMsgDynamicAttachments;
    
    private Long courseHWAssignmentId;
    
    private Boolean isSendMsgToAll;
    
    private List<BasicSearchCriteriaDTO> searchCriterias;
    
    private Boolean isApplicant;
    
    private String templateId;
    
    /**
     * userCodes is a single String rather than a list, and nothing in this class splits it into
     * separate codes.
     */
    private String userCodes;
    
    private String userType;

	public Long getId() {
		return id;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getMsgTemplateConfigId() {
		return msgTemplateConfigId;
	}

	public void setMsgTemplateConfigId(Long msgTemplateConfigId) {
		this.msgTemplateConfigId = msgTemplateConfigId;
	}

	public Boolean getWhetherEnabled() {
		return whetherEnabled;
	}

	public void setWhetherEnabled(Boolean whetherEnabled) {
		this.whetherEnabled = whetherEnabled;
	}

	public String getSendingPriority() {
		return sendingPriority;
	}

	public void setSendingPriority(String sendingPriority) {
		this.sendingPriority = sendingPriority;
	}

	public Long getMsgCategoryId() {
		return msgCategoryId;
	}

	public void setMsgCategoryId(Long msgCategoryId) {
		this.msgCategoryId = msgCategoryId;
	}

	public Long getMsgSubCategoryId() {
		return msgSubCategoryId;
	}

	public void setMsgSubCategoryId(Long msgSubCategoryId) {
		this.msgSubCategoryId = msgSubCategoryId;
	}

	/**
	 * The serializer annotation sits on the getter, so it governs only writing. For a due date to
	 * read back unchanged, DateTimeSerializer and the DateTimeDeserializer on the setter must use
	 * matching formats.
	 */
	@JsonSerialize(using = DateTimeSerializer.class)
	public Date getMsgDueDate() {
		return msgDueDate;
	}

	/**
	 * Placed on the setter, this annotation applies only when Jackson reads the property, pairing
	 * with the serializer on getMsgDueDate.
	 */
	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setMsgDueDate(Date msgDueDate) {
		this.msgDueDate = msgDueDate;
	}
	
	public String getReviewStatusCode() {
		return reviewStatusCode;
	}

	public void setReviewStatusCode(String reviewStatusCode) {
		this.reviewStatusCode = reviewStatusCode;
	}	
	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}
	
	/**
	 * lastUpdate uses the same serializer pair as msgDueDate, so both dates share one wire format.
	 */
	@JsonSerialize(using = DateTimeSerializer.class)
	public Date getLastUpdate() {
		return lastUpdate;
	}

	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public List<WSMsgEventRecipientConfig> getWsMsgEventRecipientConfigs() {
		return wsMsgEventRecipientConfigs;
	}

	public void setWsMsgEventRecipientConfigs(
			List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs) {
		this.wsMsgEventRecipientConfigs = wsMsgEventRecipientConfigs;
	}	
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public List<WSAdhocRecipients> getWsAdhocRecipients() {
		return wsAdhocRecipients;
	}

	public void setWsAdhocRecipients(List<WSAdhocRecipients> wsAdhocRecipients) {
		this.wsAdhocRecipients = wsAdhocRecipients;
	}

	public Long getAdhocRcpntMsgTemplateCnfgId() {
		return adhocRcpntMsgTemplateCnfgId;
	}

	public void setAdhocRcpntMsgTemplateCnfgId(Long adhocRcpntMsgTemplateCnfgId) {
		this.adhocRcpntMsgTemplateCnfgId = adhocRcpntMsgTemplateCnfgId;
	}

	public Long getAuthorId() {
		return authorId;
	}

	public void setAuthorId(Long authorId) {
		this.authorId = authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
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

	public List<WSAdhocMsgDynamicAttachment> getAdhocMsgDynamicAttachments() {
		return adhocMsgDynamicAttachments;
	}

	public void setAdhocMsgDynamicAttachments(List<WSAdhocMsgDynamicAttachment> adhocMsgDynamicAttachments) {
		this.adhocMsgDynamicAttachments = adhocMsgDynamicAttachments;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getCourseHWAssignmentId() {
		return courseHWAssignmentId;
	}

	public void setCourseHWAssignmentId(Long courseHWAssignmentId) {
		this.courseHWAssignmentId = courseHWAssignmentId;
	}

	/**
	 * Jackson derives the property name by dropping get and lowercasing the next letter. For
	 * example, getIsSendMsgToAll maps to isSendMsgToAll and getIsApplicant maps to isApplicant,
	 * which matches the field names.
	 */
	public Boolean getIsSendMsgToAll() {
		return isSendMsgToAll;
	}

	public void setIsSendMsgToAll(Boolean isSendMsgToAll) {
		this.isSendMsgToAll = isSendMsgToAll;
	}

	

	public List<BasicSearchCriteriaDTO> getSearchCriterias() {
		return searchCriterias;
	}

	/**
	 * The criteria list is stored by reference like the other lists, so a caller that later clears
	 * its own list also empties this one.
	 */
	public void setSearchCriterias(List<BasicSearchCriteriaDTO> searchCriterias) {
		this.searchCriterias = searchCriterias;
	}

	public String getUserCodes() {
		return userCodes;
	}

	public void setUserCodes(String userCodes) {
		this.userCodes = userCodes;
	}

	public Boolean getIsApplicant() {
		return isApplicant;
	}

	public void setIsApplicant(Boolean isApplicant) {
		this.isApplicant = isApplicant;
	}

	/**
	 * templateId is a String while msgTemplateConfigId is a Long, so the two cannot be compared or
	 * swapped without conversion.
	 */
	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	

}
