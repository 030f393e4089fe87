package in.oblaro.messaging.constants;

/**
 * Contains the possible delivery status code which will get updated in logs to
 * identify the delivery status
 *
 *
 */
public class MsgDeliveryStatusCode {

	/**
	 * Sucessfully delivered the message.
	 */
	public static final String SUCCESS = "SUCCESS";

	/**
	 * Message delivery has been failed, and it is failed based on
	 * {@link MsgFailureStatusCode}.
	 */
	public static final String FAILED = "FAILED";

	/**
	 * If EMAIL is Bounced back, then set status
	 */
	public static final String BOUNCED = "BOUNCED";

	/**
	 * status for message which will handover to respective consumer.
	 */
	public static final String PENDING = "PENDING";

}
