/*
 * Service contract for MsgTemplate records, adding lookups by template config id, delivery mode
 * and language.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;

import java.util.List;

public interface MsgTemplateService extends MsgGenericService<MsgTemplate> {
	
	MsgTemplate findByMsgTemplateCnfgAndMode(Long templateConfigId, Long messageDeliveryModeId);

	List<MsgTemplate> findByMsgTemplateConfigId(Long templateConfigId);

	/**
	 * Returns a MsgTemplateConfig and takes the delivery mode as a String, where
	 * findByMsgTemplateCnfgAndMode takes a Long id.
	 */
	MsgTemplateConfig findByLanguage(Long templateConfigId,String deliveryMode, Long languageId);

	List<String> findDeliveryModeByMsgTemplateConfigId(Long templateConfigId);

}
