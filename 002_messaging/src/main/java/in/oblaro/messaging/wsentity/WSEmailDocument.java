/*
 * Carries one document entry linked to email message records as a plain JAXB and Jackson bean,
 * with no logic beyond getters and setters. Only submissionDate has custom conversion, through the
 * DateSerializer and DateDeserializer pair. lastUpdate and every other field use default mapping.
 */
package in.oblaro.messaging.wsentity;

import in.oblaro.messaging.serializer.DateDeserializer;
import in.oblaro.messaging.serializer.DateSerializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@SuppressWarnings("serial")
@XmlRootElement
public class WSEmailDocument{
	
	/**
	 * Each field is a boxed type or a String with no initializer, so all start null and stay null
	 * when absent from the payload.
	 */
	private Long id;
	
	/**
	 * Purpose : To send Id of the template config document.
	 */
    private Long templateConfigDocId;
	
	/**
	 * Purpose : To send the document name.
	 */
    private String name;
	
	/**
	 * Purpose : To send created date of Document
	 */
    private Date submissionDate;
	
	/**
	 * Purpose : To specify the Document path in File system.
	 */
    private String path;
	
	/**
	 * Purpose : To specify the current status of the document.
	 */
    private String status;
	
	
    private Long msgRcpntLogId;
	
    private Long msgRcpntTypeLogId;
    
    /**
     * Unlike submissionDate, lastUpdate carries no serializer annotations, so Jackson writes and
     * reads it with its default Date handling.
     */
    private Date lastUpdate;
    
    /**
     * A null here is distinct from false, so callers must check for null before unboxing.
     */
    private Boolean staticDocOfMSR;
    
    private Long recipientId;
    
    
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	
	/**
	 * This uses the DateSerializer pair rather than the DateTimeSerializer pair used by
	 * WSAdhocMsgEventConfig, so the two classes may format dates differently.
	 */
	@JsonSerialize(using = DateSerializer.class)
	public Date getSubmissionDate() {
		return submissionDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	
	
	public void setName(String name) {
		this.name = name;
	}	
	/**
	 * Status is a free String here, so any value passes through unchecked, unlike the
	 * DocumentStatus enum that WSDocument uses for its status.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Long getMsgRcpntLogId() {
		return msgRcpntLogId;
	}
	public void setMsgRcpntLogId(Long msgRcpntLogId) {
		this.msgRcpntLogId = msgRcpntLogId;
	}
	public Long getMsgRcpntTypeLogId() {
		return msgRcpntTypeLogId;
	}
	public void setMsgRcpntTypeLogId(Long msgRcpntTypeLogId) {
		this.msgRcpntTypeLogId = msgRcpntTypeLogId;
	}
	public Date getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public Long getTemplateConfigDocId() {
		return templateConfigDocId;
	}
	public void setTemplateConfigDocId(Long templateConfigDocId) {
		this.templateConfigDocId = templateConfigDocId;
	}
	public Boolean getStaticDocOfMSR() {
		return staticDocOfMSR;
	}
	public void setStaticDocOfMSR(Boolean staticDocOfMSR) {
		this.staticDocOfMSR = staticDocOfMSR;
	}
	public Long getRecipientId() {
		return recipientId;
	}
	public void setRecipientId(Long recipientId) {
		this.recipientId = recipientId;
	}

	

}
