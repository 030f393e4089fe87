package in.oblaro.messaging.dto.mapper;

import in.oblaro.cb.common.wsentity.AdvancedSearchConfigResponse;
import in.oblaro.cb.common.wsentity.WSSearchConfigTable;
import in.oblaro.cb.common.wsentity.WSSearchResultViewColumn;
import in.oblaro.cb.entity.SearchConfig;
import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgEventScope;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.wsentity.WSAnnouncementMsgTemplateConfig;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSMsgEventScope;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfig;
import in.oblaro.messaging.wsentity.WSSystemMsgEvent;
import in.oblaro.messaging.wsentity.WSSystemMsgEventConfig;

import org.dozer.loader.api.BeanMappingBuilder;
import org.dozer.loader.api.FieldsMappingOption;
import org.dozer.loader.api.FieldsMappingOptions;
import org.dozer.loader.api.TypeMappingOption;
import org.dozer.loader.api.TypeMappingOptions;

/**
 * Programmatic Dozer mappings between the search configuration entities and their web-service
 * forms.
 */
public class MessagingEntityCommonMappings extends BeanMappingBuilder {

	@Override
	protected void configure() {

		// An empty option array means no options. The first two mappings are two-way, so they also
		// map back from the response types.
		mapping(SearchConfig.class, AdvancedSearchConfigResponse.class, new TypeMappingOption[0])
				.fields("id", "searchConfigId", new FieldsMappingOption[0])
				.fields("searchConfigurationTables", "wsSearchConfigTables", new FieldsMappingOption[0]);
		// The dotted source paths read values through the linked search table entity.
		mapping(SearchConfigTable.class, WSSearchConfigTable.class, new TypeMappingOption[0])
				.fields("searchTableBySearchTableId.i18nDisplayCode", "displayCode", new FieldsMappingOption[0])
				.fields("searchTableBySearchTableId.searchTableColumns", "wsSearchTableColumns",
						new FieldsMappingOption[0]);
		// This mapping is one-way: the flat ids fill the nested searchConfigurationTable and
		// searchTableColumn objects, but an entity is never mapped back to the web-service column
		// here.
		mapping(WSSearchResultViewColumn.class, SearchResultViewColumn.class, TypeMappingOptions.oneWay())
				.fields("searchConfigurationTableId", "searchConfigurationTable.id", new FieldsMappingOption[0])
				.fields("searchTableColumnId", "searchTableColumn.id", new FieldsMappingOption[0]);

		// The event configuration forms carry the ids of the entities they refer to.
		mapping(SystemMsgEvent.class, WSSystemMsgEvent.class, new TypeMappingOption[0])
				.fields("msgConfigLevel", "msgConfigLevelId", byId())
				.fields("msgCategory", "msgCategoryId", byId());
		mapping(SystemMsgEventConfig.class, WSSystemMsgEventConfig.class, new TypeMappingOption[0])
				.fields("systemMsgEvent", "systemMsgEventId", byId())
				.fields("msgConfigLevel", "msgConfigLevelId", byId())
				.fields("msgTemplateConfig", "msgTemplateConfigId", byId());
		mapping(MsgEventScope.class, WSMsgEventScope.class, new TypeMappingOption[0])
				.fields("msgScopeParam", "msgScopeParamId", byId());
		mapping(MsgEventRecipientConfig.class, WSMsgEventRecipientConfig.class, new TypeMappingOption[0])
				.fields("msgRecipientType", "msgRecipientTypeId", byId())
				.fields("msgTemplateConfig", "msgTemplateConfigId", byId());
		mapping(DataProviderInstance.class, WSDataProviderInstance.class, new TypeMappingOption[0])
				.fields("dataProvider", "dataProviderId", byId());

		// The template form spells the language fields in lower case; the resources set them on the
		// entity by hand, so only the way back is mapped here.
		mapping(MsgTemplateConfig.class, WSMsgTemplateConfig.class, TypeMappingOptions.oneWay())
				.fields("templateLanguageId", "templatelanguageId", new FieldsMappingOption[0])
				.fields("templateLanguageValue", "templatelanguageValue", new FieldsMappingOption[0]);
		// An announcement template lists its sub-category and that sub-category's parent.
		mapping(MsgTemplateConfig.class, WSAnnouncementMsgTemplateConfig.class, TypeMappingOptions.oneWay())
				.fields("msgCategory.id", "msgSubCategoryId", new FieldsMappingOption[0])
				.fields("msgCategory.msgCategory.id", "msgCategoryId", new FieldsMappingOption[0]);

	}

	private static FieldsMappingOption byId() {
		return FieldsMappingOptions.customConverter(EntityIdConverter.class);
	}

}
