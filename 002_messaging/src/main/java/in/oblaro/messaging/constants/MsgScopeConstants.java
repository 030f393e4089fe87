package in.oblaro.messaging.constants;

/**
 * Contains the constants of Message Scope, which will be identified by Message
 * Consumer how to process the Message JSON
 *
 */
public class MsgScopeConstants {
	/**
	 * Consumers read the message JSON by these values, so producer and consumer must agree on
	 * them.
	 */
	public static final String MESSAGE_SCOPE = "MESSAGE_SCOPE";
	public static final String EVENT_CONTEXT_SCOPE = "EVENT_CONTEXT_SCOPE";
	public static final String DISTRIBUTION_SCOPE = "DISTRIBUTION_SCOPE";
}
