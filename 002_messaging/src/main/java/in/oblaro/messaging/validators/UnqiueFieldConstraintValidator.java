/*
 * Checks that another row of the same mapped class does not already hold an entity's configured
 * string property, ignoring case and surrounding spaces. The annotation supplies the property name
 * and message in initialize. isValid then gets the Spring-held session factory's current session,
 * builds an HQL count query, and turns a nonzero count into a violation on the bean.
 */
package in.oblaro.messaging.validators;

import in.oblaro.messaging.annotations.UniqueFieldConstraint;
import in.oblaro.messaging.utility.ServerApplicationContextUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.FlushMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.metadata.ClassMetadata;

public class UnqiueFieldConstraintValidator implements ConstraintValidator<UniqueFieldConstraint, Object> {
	private String field;
	private String message;

	@Override
	public void initialize(UniqueFieldConstraint annotation) {
		// properties() is read as one property name, used both to find the getter and inside the
		// query text.
		field = annotation.properties();
		message = annotation.message();
	}

	@Override
	public boolean isValid(Object value, ConstraintValidatorContext context) {
		try {
			return countRows(value, context);
		} catch (Exception e) {
			// Any failure escapes as an unchecked exception rather than a false result, so
			// validation stops instead of reporting a violation.
			throw new RuntimeException(e);
		}
	}

	private boolean countRows(Object value, ConstraintValidatorContext context) throws Exception {
		SessionFactory sessionFactory=(SessionFactory) ServerApplicationContextUtil.getBeanById("sessionFactory");
		Session currentSession=sessionFactory.getCurrentSession();
		ClassMetadata meta = sessionFactory.getClassMetadata(value.getClass());
		
		StringBuilder buffer = new StringBuilder();
		buffer.append("SELECT COUNT(id) FROM " + value.getClass().getName());

		List<String> clauseItems = new ArrayList<String>();
		String identifier = meta.getIdentifierPropertyName();
		// The identifier is null for an entity not yet saved, so every row counts; for a saved
		// entity its own row is excluded.
		Serializable identifierValue = meta.getIdentifier(value, (SessionImplementor) currentSession);

		if (identifierValue != null) {
			clauseItems.add(identifier + "<>" + identifierValue.toString());
		}

		String propertyValue = (String) getFieldValue(value, field);
		
		// value is bound as a parameter to keep it out of the query text
		clauseItems.add("UPPER("+field+")=:propertyValue");
		
		if (clauseItems.size() > 0) {
			buffer.append(" WHERE " + StringUtils.join(clauseItems, " AND "));
		}

		Query query = currentSession.createQuery(buffer.toString());
		// The column is compared upper-cased and the value is trimmed and upper-cased to match, so
		// an input of " abc " counts a stored "Abc".
		query.setParameter("propertyValue", propertyValue.toString().trim().toUpperCase());
		// Commit-only flushing keeps this query from flushing pending session changes first, and
		// the mode stays set on the session afterwards.
		currentSession.setFlushMode(FlushMode.COMMIT);

		int itemCount = ((Number) query.uniqueResult()).intValue();
		if (itemCount > 0) {
			context.disableDefaultConstraintViolation();
			// Replaces the default message with the annotation's template and attaches it to the
			// bean itself rather than to a property.
			context.buildConstraintViolationWithTemplate(message).addBeanNode().addConstraintViolation();
			return false;
		}
		return true;
	}

	/**
	 * Capitalizes the first letter to build the getter name, so "email" calls getEmail. A null
	 * object or name, or any reflection failure, yields null.
	 */
	public static Object getFieldValue(Object object, String fieldName) {
		if ((object == null) || (fieldName == null)) {
			return null;
		}

		fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length());
		String getterName = "get" + fieldName;
		try {
			Method method = object.getClass().getMethod(getterName);
			Object valueObject = method.invoke(object, (Object[]) null);
			return valueObject;
		} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			e.printStackTrace();
			return null;
		}
	}
}
