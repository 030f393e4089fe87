package in.oblaro.messaging.exception;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintViolation;

/**
 * Raised by the validation service with the violated constraints of the object it checked.
 */
public class ValidationException extends MessageCentralException {

	private static final long serialVersionUID = 1L;

	private List<ConstraintViolation<?>> violationConstraints;

	private Object source;

	public void setViolationConstraints(List<ConstraintViolation<?>> violationConstraints) {
		this.violationConstraints = violationConstraints;
	}

	public void setSource(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}

	/**
	 * One "property: message" line for each violation, in the order they were set.
	 */
	public List<String> getViolationConstraintsMessage() {
		List<String> messages = new ArrayList<String>();
		if (violationConstraints != null) {
			for (ConstraintViolation<?> violation : violationConstraints) {
				messages.add(violation.getPropertyPath() + ": " + violation.getMessage());
			}
		}
		return messages;
	}
}
