/*
 * Plain bean that carries an approval decision on a template config: the config id, the status
 * given, and the author's id and name. It has no logic, every field may be null, and the status is
 * not checked against any set of values.
 */
package in.oblaro.messaging.wsentity;

/**
 * Approval status sent for a template config.
 */
public class WSMsgTemplateApproval {

	private Long msgTemplateConfigId;

	private String templateStatus;

	private Long authorId;

	private String authorName;


	/**
	 * Getters and setters
	 */
	public Long getMsgTemplateConfigId() {
		return msgTemplateConfigId;
	}

	public void setMsgTemplateConfigId(Long msgTemplateConfigId) {
		this.msgTemplateConfigId = msgTemplateConfigId;
	}

	public String getTemplateStatus() {
		return templateStatus;
	}

	public void setTemplateStatus(String templateStatus) {
		this.templateStatus = templateStatus;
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

}
