package in.oblaro.messaging.dto.mapper;

import org.dozer.CustomConverter;
import org.dozer.MappingException;

/**
 * Maps an entity reference to the id a web form carries for it, and that id back to a reference
 * holding only the id (as the resources do by hand). A missing id stays a missing reference.
 */
public class EntityIdConverter implements CustomConverter {

	@Override
	public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
			Class<?> sourceClass) {
		if (sourceFieldValue == null) {
			return null;
		}
		try {
			if (Long.class.equals(destinationClass)) {
				return sourceFieldValue.getClass().getMethod("getId").invoke(sourceFieldValue);
			}
			Object reference = destinationClass.newInstance();
			destinationClass.getMethod("setId", Long.class).invoke(reference, sourceFieldValue);
			return reference;
		} catch (ReflectiveOperationException e) {
			throw new MappingException(e);
		}
	}

}
