/*
 * String error codes for the messaging module, covering database, connection, validation,
 * configuration, recipient and document failures. Each value is the same text as its constant
 * name, so a code that is stored or compared as text reads exactly like the constant that produced
 * it.
 */
package in.oblaro.messaging.constants;

public class MsgErrorCodes {

	public static final String DB_CONNECTION_ERROR = "DB_CONNECTION_ERROR";
	public static final String DB_TRANSACTION_ERROR = "DB_TRANSACTION_ERROR";
	public static final String DB_ERROR = "DB_ERROR";
	public static final String INVALID_EMIAL = "INVALID_EMIAL";
	public static final String INVALID_MOBILENO = "INVALID_MOBILENO";
	public static final String RMQ_NOT_AVAILABLE = "RMQ_NOT_AVAILABLE";
	public static final String RMQ_AUTHENTICATION_ERROR = "RMQ_AUTHENTICATION_ERROR";
	public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";
	public static final String RMQ_IO_ERROR = "RMQ_IO_ERROR";
	public static final String INVALID_EVENT_CODE = "INVALID_EVENT_CODE";
	public static final String CONFIGURATION_ERROR = "CONFIGURATION_ERROR";
	public static final String INIT_RULE_CONFIG_ERROR = "INIT_RULE_CONFIG_ERROR";
	public static final String EVENT_NOT_CONFIGURED = "EVENT_NOT_CONFIGURED";
	public static final String NO_RECIPIENT_FOUND = "NO_RECIPIENT_FOUND";

	/**
	 * These two codes come after a blank line and cover document attachment and event seed data.
	 */
	public static final String IS_ATTACHED_DOCUMENT_ERROR = "IS_ATTACHED_DOCUMENT_ERROR";
	public static final String SEED_DATA_IS_NOT_EXECUTED_FOR_EVENT = "SEED_DATA_IS_NOT_EXECUTED_FOR_EVENT";
}
