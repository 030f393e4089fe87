/*
 * Data access for MsgTemplateConfig entities keyed by Long. Templates can be looked up by category
 * id, recipient type, language, code, name, subject or recipient code, and some lookups return
 * maps keyed by Long. One method returns a MsgRecipientType rather than a template.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplateConfig;

import java.util.List;
import java.util.Map;

public interface MsgTemplateConfigDAO extends MsgGenericDAO<MsgTemplateConfig, Long> {


    /**
     * Takes a Boolean isActiveOrAll alongside the category id.
     */
    List<MsgTemplateConfig> findByMsgCatagoryId(Long msgCtgryId, Boolean isActiveOrAll);

    /**
     * Two overloads share this name: this one takes a Long category id and isActiveOrAll, while
     * the later one takes a String category value and a language id.
     */
    List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(Long msgCtgryId, Long id, Boolean isActiveOrAll, Boolean isDefault);

    MsgTemplateConfig findByCode(String messageTemplateCode);

    MsgTemplateConfig findByName(String messageTemplateCode);

    List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(String msgCtgryId, Long id, Long languageId, Boolean isDefault);

    /**
     * Returns a MsgRecipientType, not a template, for a code String.
     */
    MsgRecipientType findBymsgRecipientTypeCode(String msgCtgryCode);

	/**
	 * Selects by template id, language code and recipient type id together.
	 */
	MsgTemplateConfig findByLanguage(Long templateId, String languageCode, Long msgReceipentTypeId);

	MsgTemplateConfig findActiveTemplateByCode(String msgTempleteCode);
	
	List<MsgTemplateConfig> findMsgTemplateConfigName(String subject);

	List<MsgTemplateConfig> findByMsgRecipientCode(String reciepntCode);

	/**
	 * The overload below also takes a Long list along with the recipient code.
	 */
	Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String reciepntCode);
	
	Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String reciepntCode, List<Long> list);

	/**
	 * Looks up a single template from two Strings.
	 */
	MsgTemplateConfig findMsgTemplateByReciepntCodeAndTemplateName(String maintainenceCode,
			String msgCategoryDataCode);

	
}
