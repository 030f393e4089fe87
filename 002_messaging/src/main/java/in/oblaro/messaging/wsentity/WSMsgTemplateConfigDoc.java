package in.oblaro.messaging.wsentity;

/**
 * A generated document attached to a template config.
 */
public class WSMsgTemplateConfigDoc {

	/** Id of the template config document row */
	private Long id;

	/** Id of the recipient document (SysMsgEvtRecipientDoc) */
	private Long documentId;

	/** Name of the document type */
	private String documentName;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

}
