package in.oblaro.messaging.wsentity;

/**
 * One review comment on a template config. msgTemplateConfigId links it to that config by id only.
 */
public class WSMsgTemplateReviewComment {

	private Long id;

	private Long msgTemplateConfigId;

	private String comment;

	/** Status the review gives the template config */
	private String templateStatus;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTemplateStatus() {
		return templateStatus;
	}

	public void setTemplateStatus(String templateStatus) {
		this.templateStatus = templateStatus;
	}

}
