package in.oblaro.messaging.dto;

/**
 * A recipient resolved by the native look-ups of GatewayCredentialsDAO, filled by aliasToBean
 * from the declared scalars: the user id and, for some events, the paths of the files to attach.
 */
public class RecepientInfoDTO {

	private Long id;
	private String firstName;
	private String attachmentPath;
	private String documentPath;
	private String hallTicketPath;
	private String marksheetPath;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getAttachmentPath() {
		return attachmentPath;
	}

	public void setAttachmentPath(String attachmentPath) {
		this.attachmentPath = attachmentPath;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public String getHallTicketPath() {
		return hallTicketPath;
	}

	public void setHallTicketPath(String hallTicketPath) {
		this.hallTicketPath = hallTicketPath;
	}

	public String getMarksheetPath() {
		return marksheetPath;
	}

	public void setMarksheetPath(String marksheetPath) {
		this.marksheetPath = marksheetPath;
	}
}
