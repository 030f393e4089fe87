/*
 * Plain bean carrying a system message event between the web layer and the program; setters store
 * values, getters return them unchanged, and nothing is validated or derived.
 */
package in.oblaro.messaging.wsentity;

/**
 * Web form of a system message event.
 */
public class WSSystemMsgEvent {

	private Long id;

	/**
	 * code, displayCode and uiDisplayCode are independent strings, and no getter falls back from
	 * one to another when a value is empty.
	 */
	private String code;

	private String displayCode;

	private String uiDisplayCode;

	/**
	 * Event type is free text; this class enforces no set of allowed values.
	 */
	private String eventType;

	private String description;

	/**
	 * Configuration level and category are referenced by id only; their rows are not carried here.
	 */
	private Long msgConfigLevelId;

	private Long msgCategoryId;

	/**
	 * Every whether flag is a boxed Boolean with three states: true, false, or null when the
	 * sender left it out. Code that unboxes one without a null check throws NullPointerException.
	 */
	private Boolean whetherRepetationApplicable;

	private Boolean whetherInitiationRuleApplicable;

	/**
	 * The scheduled, initiation and repetition flags are separate fields; nothing here makes one
	 * depend on another, so any combination can be stored.
	 */
	private Boolean whetherScheduledEvent;

	private Boolean whetherMsgScopeApplicable;

	private Boolean whetherImplicitDistributionList;

	private Boolean whetherDistributionRuleApplicable;

	private Boolean whetherCommonMsgTemplate;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public String getUiDisplayCode() {
		return uiDisplayCode;
	}

	public void setUiDisplayCode(String uiDisplayCode) {
		this.uiDisplayCode = uiDisplayCode;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getMsgConfigLevelId() {
		return msgConfigLevelId;
	}

	public void setMsgConfigLevelId(Long msgConfigLevelId) {
		this.msgConfigLevelId = msgConfigLevelId;
	}

	public Long getMsgCategoryId() {
		return msgCategoryId;
	}

	public void setMsgCategoryId(Long msgCategoryId) {
		this.msgCategoryId = msgCategoryId;
	}

	/**
	 * The getter keeps the field's spelling Repetation, so the bean property is
	 * whetherRepetationApplicable and JSON keys must match it.
	 */
	public Boolean getWhetherRepetationApplicable() {
		return whetherRepetationApplicable;
	}

	public void setWhetherRepetationApplicable(Boolean whetherRepetationApplicable) {
		this.whetherRepetationApplicable = whetherRepetationApplicable;
	}

	public Boolean getWhetherInitiationRuleApplicable() {
		return whetherInitiationRuleApplicable;
	}

	public void setWhetherInitiationRuleApplicable(Boolean whetherInitiationRuleApplicable) {
		this.whetherInitiationRuleApplicable = whetherInitiationRuleApplicable;
	}

	public Boolean getWhetherScheduledEvent() {
		return whetherScheduledEvent;
	}

	public void setWhetherScheduledEvent(Boolean whetherScheduledEvent) {
		this.whetherScheduledEvent = whetherScheduledEvent;
	}

	public Boolean getWhetherMsgScopeApplicable() {
		return whetherMsgScopeApplicable;
	}

	public void setWhetherMsgScopeApplicable(Boolean whetherMsgScopeApplicable) {
		this.whetherMsgScopeApplicable = whetherMsgScopeApplicable;
	}

	public Boolean getWhetherImplicitDistributionList() {
		return whetherImplicitDistributionList;
	}

	public void setWhetherImplicitDistributionList(Boolean whetherImplicitDistributionList) {
		this.whetherImplicitDistributionList = whetherImplicitDistributionList;
	}

	public Boolean getWhetherDistributionRuleApplicable() {
		return whetherDistributionRuleApplicable;
	}

	public void setWhetherDistributionRuleApplicable(Boolean whetherDistributionRuleApplicable) {
		this.whetherDistributionRuleApplicable = whetherDistributionRuleApplicable;
	}

	public Boolean getWhetherCommonMsgTemplate() {
		return whetherCommonMsgTemplate;
	}

	public void setWhetherCommonMsgTemplate(Boolean whetherCommonMsgTemplate) {
		this.whetherCommonMsgTemplate = whetherCommonMsgTemplate;
	}

}
