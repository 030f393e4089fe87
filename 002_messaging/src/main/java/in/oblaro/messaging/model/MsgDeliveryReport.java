package in.oblaro.messaging.model;

/**
 * Delivery outcome of one sent message, matched to its recipient log by messageId.
 */
public class MsgDeliveryReport {

	private String messageId;
	private String deliveryStatus;
	private String failureCode;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public String getFailureCode() {
		return failureCode;
	}

	public void setFailureCode(String failureCode) {
		this.failureCode = failureCode;
	}
}
