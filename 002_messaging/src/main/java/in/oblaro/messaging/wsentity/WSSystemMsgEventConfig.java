/*
 * Plain bean for the web form of a system message event config: scalar ids and settings, nested
 * init-rule and repetition-rule objects, and lists of scopes and recipient configs. The setters
 * store the references they are given and the getters return those same references. A list passed
 * in is therefore shared with the caller, and later changes to it show through.
 */
package in.oblaro.messaging.wsentity;

import java.util.List;

/**
 * Web form of a system message event config. The recipient configs and the repetition rule
 * are copied to and from the entity by the resource, not by the mapper.
 */
public class WSSystemMsgEventConfig {

	private Long id;

	/**
	 * Links to its event by id only; the event object itself is not embedded.
	 */
	private Long systemMsgEventId;

	/** Display code of the event; empty means the event's own display code */
	private String uiDisplayCode;

	private Long msgTemplateConfigId;

	/**
	 * Level id and level value travel as two separate Longs; nothing here checks that a value is
	 * set whenever an id is.
	 */
	private Long msgConfigLevelId;

	private Long msgConfigLevelValue;

	private String sendingPriority;

	/**
	 * Boxed Boolean that may be null when the form omits it, so unboxing it without a check
	 * throws.
	 */
	private Boolean whetherEnabled;

	private WSMsgInitRuleConfig msgInitRuleConfig;

	/**
	 * Both lists stay null when not supplied, since no getter replaces null with an empty list;
	 * callers must check before iterating.
	 */
	private List<WSMsgEventScope> msgEventScopes;

	private List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs;

	/**
	 * The property name keeps the spelling msgRepetationRuleConfig, so JSON keys must use it.
	 */
	private WSRepetitionRuleConfig msgRepetationRuleConfig;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSystemMsgEventId() {
		return systemMsgEventId;
	}

	public void setSystemMsgEventId(Long systemMsgEventId) {
		this.systemMsgEventId = systemMsgEventId;
	}

	public String getUiDisplayCode() {
		return uiDisplayCode;
	}

	public void setUiDisplayCode(String uiDisplayCode) {
		this.uiDisplayCode = uiDisplayCode;
	}

	public Long getMsgTemplateConfigId() {
		return msgTemplateConfigId;
	}

	public void setMsgTemplateConfigId(Long msgTemplateConfigId) {
		this.msgTemplateConfigId = msgTemplateConfigId;
	}

	public Long getMsgConfigLevelId() {
		return msgConfigLevelId;
	}

	public void setMsgConfigLevelId(Long msgConfigLevelId) {
		this.msgConfigLevelId = msgConfigLevelId;
	}

	public Long getMsgConfigLevelValue() {
		return msgConfigLevelValue;
	}

	public void setMsgConfigLevelValue(Long msgConfigLevelValue) {
		this.msgConfigLevelValue = msgConfigLevelValue;
	}

	public String getSendingPriority() {
		return sendingPriority;
	}

	public void setSendingPriority(String sendingPriority) {
		this.sendingPriority = sendingPriority;
	}

	public Boolean getWhetherEnabled() {
		return whetherEnabled;
	}

	public void setWhetherEnabled(Boolean whetherEnabled) {
		this.whetherEnabled = whetherEnabled;
	}

	public WSMsgInitRuleConfig getMsgInitRuleConfig() {
		return msgInitRuleConfig;
	}

	public void setMsgInitRuleConfig(WSMsgInitRuleConfig msgInitRuleConfig) {
		this.msgInitRuleConfig = msgInitRuleConfig;
	}

	public List<WSMsgEventScope> getMsgEventScopes() {
		return msgEventScopes;
	}

	public void setMsgEventScopes(List<WSMsgEventScope> msgEventScopes) {
		this.msgEventScopes = msgEventScopes;
	}

	public List<WSMsgEventRecipientConfig> getWsMsgEventRecipientConfigs() {
		return wsMsgEventRecipientConfigs;
	}

	public void setWsMsgEventRecipientConfigs(List<WSMsgEventRecipientConfig> wsMsgEventRecipientConfigs) {
		this.wsMsgEventRecipientConfigs = wsMsgEventRecipientConfigs;
	}

	public WSRepetitionRuleConfig getMsgRepetationRuleConfig() {
		return msgRepetationRuleConfig;
	}

	public void setMsgRepetationRuleConfig(WSRepetitionRuleConfig msgRepetationRuleConfig) {
		this.msgRepetationRuleConfig = msgRepetationRuleConfig;
	}

}
