/*
 * Plain bean that holds one re-submission row entirely as strings, ready for a template to place.
 * It has no logic, and nothing here converts or checks a value.
 */
package in.oblaro.messaging.wsentity;

/**
 * One row of document re-submission data handed to a message template.
 */
public class WSMsgTemplateApplicantDocumentReSubmission {

	private String inspectionBy;

	/**
	 * This is kept as a string, so whatever format the filler chooses reaches the template
	 * unchanged. No date parsing or formatting happens here.
	 */
	private String inspectionDate;

	private String documentName;

	private String documentRemark;

	private String documentUrl;


	/**
	 * Getters and setters
	 */
	public String getInspectionBy() {
		return inspectionBy;
	}

	public void setInspectionBy(String inspectionBy) {
		this.inspectionBy = inspectionBy;
	}

	public String getInspectionDate() {
		return inspectionDate;
	}

	public void setInspectionDate(String inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentRemark() {
		return documentRemark;
	}

	public void setDocumentRemark(String documentRemark) {
		this.documentRemark = documentRemark;
	}

	public String getDocumentUrl() {
		return documentUrl;
	}

	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}

}
