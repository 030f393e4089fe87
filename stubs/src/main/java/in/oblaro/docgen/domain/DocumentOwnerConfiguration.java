/*
 * Stand-in for the document generation library's document owner configuration (a row of
 * dydt_owner_cnfg), written from its callers (DocumentMgntQueueListener,
 * SysMsgEventDocMgntQueueListener): one document of a type for one owner, with its own template
 * or, when useDefaultTemplate is set, the type's default template.
 */
package in.oblaro.docgen.domain;

import java.io.Serializable;

public class DocumentOwnerConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long ownerId;
	private DocumentType documentTypeId;
	private Boolean useDefaultTemplate;
	private String template;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public DocumentType getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(DocumentType documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public Boolean getUseDefaultTemplate() {
		return useDefaultTemplate;
	}

	public void setUseDefaultTemplate(Boolean useDefaultTemplate) {
		this.useDefaultTemplate = useDefaultTemplate;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}
}
