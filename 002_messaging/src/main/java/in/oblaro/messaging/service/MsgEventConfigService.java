/*
 * Generic CRUD for message event configurations, plus listing them by template configuration id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgEventConfig;

import java.util.List;

public interface MsgEventConfigService extends MsgGenericService<MsgEventConfig>{

	List<MsgEventConfig> findAllByTemplateConfigId(Long msgTemplateConfigId);

}
