package in.oblaro.messaging.wsentity;

import in.oblaro.messaging.enumeration.DocumentStatus;
import in.oblaro.messaging.serializer.DateDeserializer;
import in.oblaro.messaging.serializer.DateSerializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Transfer object describing a stored document. Unlike WSEmailDocument, its status is the
 * DocumentStatus enum, so a payload whose status name matches no constant fails to deserialize.
 */
@SuppressWarnings("serial")
@XmlRootElement
public class WSDocument{
	
	protected Long id;
	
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
	 * Purpose : Specify the document creator.
	 */
    private WSNameValue createdBy;
	
	/**
	 * Purpose : To specify the current status of the document.
	 */
    private DocumentStatus status;
	
	/*Purpose: to specify what type of document it is*/
    private WSNameValue documentType;
    
    private WSNameValue documentStatusCSM;
    
    /**
     * This is the only field with a default. A payload that omits it leaves false rather than
     * null, though the setter still accepts null.
     */
    private Boolean isDoctExistsInBaseDir=Boolean.FALSE;
    
    
    public Boolean getIsDoctExistsInBaseDir() {
		return isDoctExistsInBaseDir;
	}

	public void setIsDoctExistsInBaseDir(Boolean isDoctExistsInBaseDir) {
		this.isDoctExistsInBaseDir = isDoctExistsInBaseDir;
	}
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
	 * Uses DateSerializer and DateDeserializer, not the DateTime pair used in
	 * WSAdhocMsgEventConfig, so dates in the two classes need not share a format. Keep the getter
	 * and setter annotated alike.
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
	
	public WSNameValue getCreatedBy() {
		return createdBy;
	}
	
	public void setCreatedBy(WSNameValue  createdBy) {
		this.createdBy = createdBy;
	}
	public void setName(String name) {
		this.name = name;
	}	
	public DocumentStatus getStatus() {
		return status;
	}
	public void setStatus(DocumentStatus status) {
		this.status = status;
	}
	public WSNameValue getDocumentType() {
		return documentType;
	}
	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}
	public Long getTemplateConfigDocId() {
		return templateConfigDocId;
	}
	public void setTemplateConfigDocId(Long templateConfigDocId) {
		this.templateConfigDocId = templateConfigDocId;
	}
	public WSNameValue getDocumentStatusCSM() {
		return documentStatusCSM;
	}
	public void setDocumentStatusCSM(WSNameValue documentStatusCSM) {
		this.documentStatusCSM = documentStatusCSM;
	}
	

}
