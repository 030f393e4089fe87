/*
 * Recipient configurations for message events: generic CRUD, plus lookups by event id, by event
 * configuration and recipient type, and by template configuration.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgEventRecipientConfig;

import java.util.List;

public interface MsgEventRecipientConfigService extends MsgGenericService<MsgEventRecipientConfig> {

	/**
	 * Returns a single record, while findAllByMsgEventId returns a list for the same id.
	 */
	MsgEventRecipientConfig findByMsgEventId(Long msgEventId);

	List<MsgEventRecipientConfig> findAllByMsgEventId(Long msgEventId);

	MsgEventRecipientConfig findByMsgEventConfigAndRecipientType(Long msgEventConfigId, Long recipientTypeId);

	MsgEventRecipientConfig findByMsgTemplateConfig(Long msgTemplateConfigId);

}
