/*
 * Runs Bean Validation on an object for the given groups and turns any violations into a
 * ValidationException. The violations are first sorted by property path, ignoring case, and each
 * one is logged. The ValidatorFactory arrives through the setter and must be set before the first
 * validate call, because getValidator reads it then. The Validator it yields is cached, so later
 * setter calls do not change it.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.exception.ExceptionFactory;
import in.oblaro.messaging.exception.ValidationException;
import in.oblaro.messaging.service.ValidationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ValidationServiceImpl implements ValidationService {

	private static final Logger LOG = LogManager.getLogger(ValidationServiceImpl.class);
	
	// Obtained lazily from the validatorFactory and kept for reuse.
	private Validator validator;

	private ValidatorFactory validatorFactory;

	@Override
	public void validate(Object toBeValidated, Class<?>... validationGroups) throws ValidationException {

		// With no groups passed, Bean Validation checks the Default group. A non-empty violation
		// set makes isValid throw, and an empty one returns quietly.
		isValid(getValidator().validate(toBeValidated, validationGroups), toBeValidated);

	}

	public void setValidatorFactory(ValidatorFactory validatorFactory) {
		this.validatorFactory = validatorFactory;
	}

	private void isValid(Set<? extends ConstraintViolation<?>> set, Object toBeValidated)
			throws ValidationException {
		if (set != null && set.size() > 0) {
			// Sort the violations based on property name to display them in order.
			List<ConstraintViolation<?>> listViolations = new ArrayList<ConstraintViolation<?>>(set);
			// Case-insensitive order puts e.g. "email" before "Name" before "phone" whatever their
			// case.
			Collections.sort(listViolations, new Comparator<ConstraintViolation<?>>() {
				@Override
				public int compare(ConstraintViolation<?> v1, ConstraintViolation<?> v2) {
					return v1.getPropertyPath().toString().compareToIgnoreCase(v2.getPropertyPath().toString());
				}
			});
			LOG.info("Number of violations:" + listViolations.size());
			
			for (ConstraintViolation<?> violation : listViolations) {
				LOG.info("Violation:" + violation.getPropertyPath() + " -> " + violation.getMessage());
			}
			// The exception carries the sorted violations and the validated object, so callers can
			// report each failing property.
			ValidationException validationException = ExceptionFactory.createException(
					ValidationException.class);
			validationException.setViolationConstraints(listViolations);
			validationException.setSource(toBeValidated);

			throw validationException;
		}
	}

	private Validator getValidator() {
		if (validator == null) {
			validator = validatorFactory.getValidator();
		}
		return validator;
	}

}
