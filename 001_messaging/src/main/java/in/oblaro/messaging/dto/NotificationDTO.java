package in.oblaro.messaging.dto;

/**
 * A single message text returned as JSON by the SNS resource.
 */
public class NotificationDTO {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
