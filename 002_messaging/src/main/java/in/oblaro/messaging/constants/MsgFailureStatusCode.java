package in.oblaro.messaging.constants;

/**
 * Contains the possible failure status code which will get updated in logs to
 * identify the failure reason.
 *
 */
public class MsgFailureStatusCode {

	/**
	 * Undetermined error occurred, check the logs for more detail
	 */
	public static final String UNDETERMINED = "UNDETERMINED";

	/**
	 * Recipient Details not found to send the message.
	 */
	public static final String RECIPIENT_NOT_FOUND = "RECIPIENT_NOT_FOUND";

}
