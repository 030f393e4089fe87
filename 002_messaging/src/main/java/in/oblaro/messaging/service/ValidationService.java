package in.oblaro.messaging.service;

import in.oblaro.messaging.exception.ValidationException;

/**
 * Single entry point for bean validation; callers pass the groups to check and handle
 * ValidationException.
 */
public interface ValidationService {

	/**
	 * This validate the object against bean validation annotations. Specific to the
	 * validation Group
	 * 
	 * @throws ValidationException
	 */
	public void validate(Object object, Class<?>... validationGroups) throws ValidationException;
}
