package in.oblaro.messaging.dto.mapper;

import org.dozer.CustomFieldMapper;
import org.dozer.classmap.ClassMap;
import org.dozer.fieldmap.FieldMap;
import org.hibernate.collection.internal.PersistentSet;

/**
 * Dozer hook that stops lazy Hibernate sets from being loaded during mapping. Returning true makes
 * Dozer skip its own handling of the field.
 */
public class MessagingCustomFieldMapper implements CustomFieldMapper {

	/**
	 * Only PersistentSet is checked, so other lazy collection types fall through to normal Dozer
	 * mapping.
	 */
	@Override
	public boolean mapField(Object source, Object destination, Object sourceFieldValue, ClassMap classMap,
			FieldMap fieldMapping) {

		// Map null values to null
		if (sourceFieldValue == null) {
			// Writing null explicitly clears any value the destination already held.
			fieldMapping.writeDestValue(destination, null);
			return true;
		}

		// If an uninitialized Hibernate collection is encountered, return true to
		// indicate that we handled mapping this field, but leave the target collection
		// as null.
		if (!(sourceFieldValue instanceof PersistentSet)) {
			// Return false to indicate that we didn't handle this one and let
			// the standard Dozer mapping recurse into the value itself.
			return false;
		}

		// wasInitialized only reads a flag and does not load the set, so this check never hits the
		// database.
		if (((PersistentSet) sourceFieldValue).wasInitialized()) {
			// Field was initialized, so return false to indicate we didn't deal with it
			// and rely on standard processing.
			return false;
		}

		// If we get to here, the field is an uninitialized Hibernate set and we don't
		// want the Java object value. Return true to indicate that we handled the
		// mapping and leave the target collection unmapped.
		return true;
	}

}
