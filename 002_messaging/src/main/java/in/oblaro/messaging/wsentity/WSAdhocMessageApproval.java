/*
 * Carries the review outcome for an adhoc message as a plain bean: the adhoc message event config
 * reviewed, the status given, and the author's id and name. It has no logic, and every field stays
 * null until it is set.
 */
package in.oblaro.messaging.wsentity;

/**
 * Review status sent for an adhoc message.
 */
public class WSAdhocMessageApproval {

	private Long adhocMsgEventConfigId;

	/**
	 * This is a free string, and nothing in this class checks it against a set of allowed values.
	 */
	private String messageStatus;

	private Long authorId;

	private String authorName;


	/**
	 * Getters and setters
	 */
	public Long getAdhocMsgEventConfigId() {
		return adhocMsgEventConfigId;
	}

	public void setAdhocMsgEventConfigId(Long adhocMsgEventConfigId) {
		this.adhocMsgEventConfigId = adhocMsgEventConfigId;
	}

	public String getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(String messageStatus) {
		this.messageStatus = messageStatus;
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
