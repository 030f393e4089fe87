/*
 * Data access for MsgEventRecipientConfig entities keyed by Long, adding lookups by event id, by
 * event id plus recipient type id, and by template config id.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgEventRecipientConfig;

import java.util.List;

public interface MsgEventRecipientConfigDAO extends MsgGenericDAO<MsgEventRecipientConfig, Long> {
	/**
	 * Returns a single config for the event id, while the next method returns a list for it.
	 */
	MsgEventRecipientConfig findByMsgEventId(Long msgEventId);

	List<MsgEventRecipientConfig> findAllByMsgEventId(Long msgEventId);

	MsgEventRecipientConfig findByMsgEventConfigAndRecipientType(Long msgEventId, Long recipientTypeId);

	MsgEventRecipientConfig findByMsgTemplateConfig(Long msgTemplateConfigId);
}
