/*
 * Holds one recipient configuration for a message event: the recipient type and template config by
 * id, two data-provider instances and a list of recipient ids. It only stores and returns values
 * and performs no checks.
 */
package in.oblaro.messaging.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal and unmarshal this class as a top-level XML element, named by default after
 * the class.
 */
@XmlRootElement
public class WSMsgEventRecipientConfig {

	private Long id;

	/**
	 * @see MessageRecipientType
	 */
	private Long msgRecipientTypeId;
	
	/**
	 * The rule and list instances share the WSDataProviderInstance type, so only the field used
	 * tells them apart.
	 */
	private WSDataProviderInstance distrRuleInstance;
	
	private WSDataProviderInstance distrListInstance;
	
	private Long msgTemplateConfigId;

	private List<Long> selectiveRecipientIds;
	
	
	/**
	 * Getter and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getMsgRecipientTypeId() {
		return msgRecipientTypeId;
	}

	public void setMsgRecipientTypeId(Long msgRecipientTypeId) {
		this.msgRecipientTypeId = msgRecipientTypeId;
	}
	
	public WSDataProviderInstance getDistrRuleInstance() {
		return distrRuleInstance;
	}

	public void setDistrRuleInstance(WSDataProviderInstance distrRuleInstance) {
		this.distrRuleInstance = distrRuleInstance;
	}

	public WSDataProviderInstance getDistrListInstance() {
		return distrListInstance;
	}

	public void setDistrListInstance(WSDataProviderInstance distrListInstance) {
		this.distrListInstance = distrListInstance;
	}

	public Long getMsgTemplateConfigId() {
		return msgTemplateConfigId;
	}

	public void setMsgTemplateConfigId(Long msgTemplateConfigId) {
		this.msgTemplateConfigId = msgTemplateConfigId;
	}

	public List<Long> getSelectiveRecipientIds() {
		return selectiveRecipientIds;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through the getter.
	 */
	public void setSelectiveRecipientIds(List<Long> selectiveRecipientIds) {
		this.selectiveRecipientIds = selectiveRecipientIds;
	}
}
