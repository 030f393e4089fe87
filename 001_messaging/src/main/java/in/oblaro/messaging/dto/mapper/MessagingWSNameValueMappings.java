package in.oblaro.messaging.dto.mapper;

import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.wsentity.WSNameValue;

import org.dozer.loader.api.BeanMappingBuilder;
import org.dozer.loader.api.FieldsMappingOption;
import org.dozer.loader.api.TypeMappingOption;

/**
 * The entities that the resources list as WSNameValue: their key goes to code and their display
 * name to value; the id maps by name.
 */
public class MessagingWSNameValueMappings extends BeanMappingBuilder {

	@Override
	protected void configure() {
		mapping(MsgScopeParam.class, WSNameValue.class, new TypeMappingOption[0])
				.fields("paramKey", "code", new FieldsMappingOption[0])
				.fields("displayCode", "value", new FieldsMappingOption[0]);
		mapping(MsgTemplateConfig.class, WSNameValue.class, new TypeMappingOption[0])
				.fields("templateConfigName", "value", new FieldsMappingOption[0]);
	}

}
