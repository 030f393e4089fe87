/*
 * Extends MsgGenericDAO, keyed by Long, with MsgTemplate lookups by template config id, alone or
 * paired with a delivery mode id.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgTemplate;

import java.util.List;

public interface MsgTemplateDAO extends MsgGenericDAO<MsgTemplate, Long>
{
	List<MsgTemplate> findByMsgTemplateConfigId(Long msgTemplateConfigId);

	MsgTemplate findByMsgTemplateCnfgAndMode(Long msgTemplateConfigId, Long deliveryModeId);

	/**
	 * Returns delivery modes as plain strings, not entities.
	 */
	List<String> findDeliveryModeByMsgTemplateConfigId(Long msgTemplateConfigId);

}
