package in.oblaro.messaging.exception;

import in.oblaro.messaging.enumeration.ErrorCodeEnum;

/**
 * The application's exception. It is unchecked, because the aspects rethrow it from methods that
 * declare no checked exception. A message key set through setMessage replaces the original text.
 */
public class MessageCentralException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String message;

	private ErrorCodeEnum errorCode;

	public MessageCentralException() {
		super();
	}

	public MessageCentralException(String message) {
		super(message);
	}

	public MessageCentralException(Throwable cause) {
		super(cause);
	}

	public MessageCentralException(String message, Throwable cause) {
		super(message, cause);
	}

	public MessageCentralException(String message, ErrorCodeEnum errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public ErrorCodeEnum getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return message != null ? message : super.getMessage();
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
