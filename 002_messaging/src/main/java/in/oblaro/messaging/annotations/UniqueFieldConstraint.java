package in.oblaro.messaging.annotations;

import in.oblaro.messaging.validators.UnqiueFieldConstraintValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Class-level constraint checked by {@link UnqiueFieldConstraintValidator}
 * against the fields named in {@link #properties()}.
 */
@Target( { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = UnqiueFieldConstraintValidator.class)
public @interface UniqueFieldConstraint {

	// Braces mark a message key, which Bean Validation resolves from the message bundle instead of
	// showing the text as is.
	String message() default "{message.unique}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	// This has no default, so every use of the annotation must name the properties the validator
	// checks.
	String properties();

	/**
	 * Defines several {@link UniqueFieldConstraint} annotations on the same
	 * type.
	 */
	@Target( { ElementType.TYPE })
	@Retention(RetentionPolicy.RUNTIME)
	@interface List {

		/**
		 * @return The UniqueFieldConstraint annotations grouped by this annotation.
		 */
		UniqueFieldConstraint[] value();
	}
}
