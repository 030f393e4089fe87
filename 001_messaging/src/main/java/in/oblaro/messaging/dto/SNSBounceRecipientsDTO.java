package in.oblaro.messaging.dto;

/**
 * Latest SES notification type recorded for an e-mail address.
 */
public class SNSBounceRecipientsDTO {

	private String emailAddress;
	private String status;

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
