/*
 * Service contract for MsgTemplateConfig records, adding create and update methods that also take
 * selected static documents, a review step with a review comment, and lookups by category,
 * recipient type, template code or name. Both create and update declare ValidationException.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;
import in.oblaro.messaging.exception.ValidationException;
import in.oblaro.messaging.wsentity.WSDocument;

import java.util.List;
import java.util.Map;

public interface MsgTemplateConfigService extends MsgGenericService<MsgTemplateConfig> {

	List<MsgTemplateConfig> findByMsgCatagoryId(Long msgCategoryId, Boolean isActive);

	void reviewMessageTemplateConfig(MsgTemplateConfig msgTemplateConfig,
			MsgTemplateReviewComment msgReviewComment);

	/**
	 * Returns a Long rather than the saved entity, while update returns a MsgTemplateConfig.
	 */
	Long create(MsgTemplateConfig msgTemplateConfig, List<WSDocument> selectedDocuments)
			throws ValidationException;

	MsgTemplateConfig update(MsgTemplateConfig msgTemplateConfig, List<WSDocument> selectedDocuments)
			throws ValidationException;

	List<WSDocument> findStaticDocuments(MsgTemplateConfig msgTemplateConfig);

	/**
	 * Finds by a sub-category code string together with recipient type and delivery mode ids.
	 */
	List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(String msgSubCatagoryCode, Long recipientTypeId,
			Long messageDeliveryModeId, Boolean isStripTagUsed);

	/**
	 * Returns a Long, while deleteAllStaticDoc for the same config id returns nothing.
	 */
	Long deleteStaticDoc(Long msgTemplateConfigId);

	/**
	 * Overload keyed by a numeric category id, with an isActive flag in place of the delivery
	 * mode.
	 */
	List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(Long msgCategoryId, Long msgRecipientTypeId,
			Boolean isStripTagUsed, Boolean isActive);

	/**
	 * findActiveTemplateByCode takes the same template code and adds an active status to the
	 * lookup.
	 */
	MsgTemplateConfig findByMsgTemplateCode(String templateCode);

	void deleteAllStaticDoc(Long msgTemplateConfigId);

	Long findBymsgRecipientTypeCode(String msgRecipientTypeCode);

	MsgTemplateConfig findActiveTemplateByCode(String templateCode);

	List<MsgTemplateConfig> findMsgTemplateConfigName(String templateName);

	List<MsgTemplateConfig> findByMsgRecipientCode(String recipientCode);

	/**
	 * Returns a map keyed by Long, built from the recipient code.
	 */
	Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String recipientCode);

	/**
	 * Same map as above, with the lookup also given a list of template config ids.
	 */
	Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String recipientCode,
			List<Long> templateConfigIds);

	MsgTemplateConfig findMsgTemplateByReciepntCodeAndTemplateName(String recipientCode, String templateName);

}
