package in.oblaro.messaging.wsentity;

/**
 * A document attached to an in-app message.
 */
public class WSMsgDocument {

	private Long id;

	private String documentName;

	/** Content of a generated document; null for a static file */
	private byte[] documentContent;

	/** True when the document is a static file read from documentPath */
	private Boolean isStatic;

	private String documentPath;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public byte[] getDocumentContent() {
		return documentContent;
	}

	public void setDocumentContent(byte[] documentContent) {
		this.documentContent = documentContent;
	}

	public Boolean getIsStatic() {
		return isStatic;
	}

	public void setIsStatic(Boolean isStatic) {
		this.isStatic = isStatic;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

}
