package in.oblaro.messaging.dto.mapper;

import org.dozer.loader.api.BeanMappingBuilder;

/**
 * Adds no mappings. Classes mapped with it use Dozer's default field-by-name matching.
 */
public class MessagingWSNameValueMappings extends BeanMappingBuilder {

	@Override
	protected void configure() {
	}

}
