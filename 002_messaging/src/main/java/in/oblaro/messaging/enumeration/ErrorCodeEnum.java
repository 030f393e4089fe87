package in.oblaro.messaging.enumeration;

/**
 * Error codes that a MessageCentralException carries.
 */
public enum ErrorCodeEnum {

	BASE_DB_ERROR
}
