/*
 * Maps one row of the system_msg_event table to a JPA entity describing a message event. It holds
 * codes, an event type, a set of Boolean switches and a description, and it links to a config
 * level and a category. The mapping annotations sit on the getters, so the persistence provider
 * reads and writes state through the getter and setter pairs rather than the fields. The three
 * collections are the inverse side of relations owned by SysMsgEvtDefaultConfig,
 * SystemMsgEventConfig and SystemMsgEventParam through their systemMsgEvent property. Links are
 * therefore stored by setting that property on each child, not by editing these sets.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * This class defined for the system message event and it's all properties.
 */
@Entity
@Table(name = "system_msg_event")
public class SystemMsgEvent implements Serializable {

	/**
	 * Stays null on a new instance until the entity is persisted, when the sequence generator
	 * declared on getId assigns it.
	 */
	private Long id;
	private MsgConfigLevel msgConfigLevel;
	private MsgCategory msgCategory;
	private String code;
	private String displayCode;
	private String eventType;
	/**
	 * The switches are Boolean objects rather than primitives, so each can be null when its column
	 * holds no value, and callers that unbox them must handle that case.
	 */
	private Boolean whetherRepetationApplicable;
	private Boolean whetherInitiationRuleApplicable;
	private Boolean whetherScheduledEvent;
	private Boolean whetherMsgScopeApplicable;
	private Boolean whetherImplicitDistributionList;
	private Boolean whetherDistributionRuleApplicable;
	private Boolean whetherCommonMsgTemplate;
	private String description;
	/**
	 * Each set starts empty rather than null, so a new event can be iterated before any children
	 * are loaded or added; the setters can still replace a set with null.
	 */
	private Set<SysMsgEvtDefaultConfig> sysMsgEvtDefaultConfigs = new HashSet<SysMsgEvtDefaultConfig>(0);
	private Set<SystemMsgEventConfig> systemMsgEventConfigs = new HashSet<SystemMsgEventConfig>(0);
	private Set<SystemMsgEventParam> systemMsgEventParams = new HashSet<SystemMsgEventParam>(0);
	private String uiDisplayCode;

	public SystemMsgEvent() {
	
	}

	/**
	 * Ids are drawn from the database sequence system_msg_event_seq and stored in the non-null,
	 * unique id column.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "system_msg_event_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)	
	
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Loaded lazily, so the config level row is fetched on first access rather than together with
	 * the event.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgConfigLevelId")
	
	public MsgConfigLevel getMsgConfigLevel() {
		return this.msgConfigLevel;
	}

	public void setMsgConfigLevel(MsgConfigLevel msgConfigLevel) {
		this.msgConfigLevel = msgConfigLevel;
	}
	/**
	 * The category is stored through the msgSubCategoryId join column, the same column name
	 * TemplateDataProvider uses for its category link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgSubCategoryId")
	
	public MsgCategory getMsgCategory() {
		return this.msgCategory;
	}

	public void setMsgCategory(MsgCategory msgCategory) {
		this.msgCategory = msgCategory;
	}
	/**
	 * Limited to 100 characters in the column mapping.
	 */
	@Column(name = "code",  length = 100)
	
	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	@Column(name = "displayCode")
	
	public String getDisplayCode() {
		return this.displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}
	@Column(name = "eventType", length = 50)
	
	public String getEventType() {
		return this.eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	@Column(name = "whetherRepetationApplicable")
	
	public Boolean getWhetherRepetationApplicable() {
		return this.whetherRepetationApplicable;
	}

	public void setWhetherRepetationApplicable(Boolean whetherRepetationApplicable) {
		this.whetherRepetationApplicable = whetherRepetationApplicable;
	}
	@Column(name = "whetherInitiationRuleApplicable")
	
	public Boolean getWhetherInitiationRuleApplicable() {
		return this.whetherInitiationRuleApplicable;
	}

	public void setWhetherInitiationRuleApplicable(Boolean whetherInitiationRuleApplicable) {
		this.whetherInitiationRuleApplicable = whetherInitiationRuleApplicable;
	}
	@Column(name = "whetherScheduledEvent")
	
	public Boolean getWhetherScheduledEvent() {
		return this.whetherScheduledEvent;
	}

	public void setWhetherScheduledEvent(Boolean whetherScheduledEvent) {
		this.whetherScheduledEvent = whetherScheduledEvent;
	}
	@Column(name = "whetherMsgScopeApplicable")
	
	public Boolean getWhetherMsgScopeApplicable() {
		return this.whetherMsgScopeApplicable;
	}

	public void setWhetherMsgScopeApplicable(Boolean whetherMsgScopeApplicable) {
		this.whetherMsgScopeApplicable = whetherMsgScopeApplicable;
	}
	@Column(name = "whetherImplicitDistributionList")
	
	public Boolean getWhetherImplicitDistributionList() {
		return this.whetherImplicitDistributionList;
	}

	public void setWhetherImplicitDistributionList(Boolean whetherImplicitDistributionList) {
		this.whetherImplicitDistributionList = whetherImplicitDistributionList;
	}
	@Column(name = "whetherDistributionRuleApplicable")
	
	public Boolean getWhetherDistributionRuleApplicable() {
		return this.whetherDistributionRuleApplicable;
	}

	public void setWhetherDistributionRuleApplicable(Boolean whetherDistributionRuleApplicable) {
		this.whetherDistributionRuleApplicable = whetherDistributionRuleApplicable;
	}
	@Column(name = "whetherCommonMsgTemplate")
	
	public Boolean getWhetherCommonMsgTemplate() {
		return this.whetherCommonMsgTemplate;
	}

	public void setWhetherCommonMsgTemplate(Boolean whetherCommonMsgTemplate) {
		this.whetherCommonMsgTemplate = whetherCommonMsgTemplate;
	}
	/**
	 * Non-null and typed as TEXT through columnDefinition, which takes precedence over the length
	 * value when the schema is generated; persisting an event with a null description is refused
	 * by the mapping or the database.
	 */
	@Column(name = "description", nullable = false, length = 65535, columnDefinition = "TEXT")
	
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Inverse side of SysMsgEvtDefaultConfig.systemMsgEvent and fetched lazily; adding to this set
	 * alone writes no foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "systemMsgEvent")
	
	public Set<SysMsgEvtDefaultConfig> getSysMsgEvtDefaultConfigs() {
		return this.sysMsgEvtDefaultConfigs;
	}

	public void setSysMsgEvtDefaultConfigs(Set<SysMsgEvtDefaultConfig> sysMsgEvtDefaultConfigs) {
		this.sysMsgEvtDefaultConfigs = sysMsgEvtDefaultConfigs;
	}
	/**
	 * Mapped by SystemMsgEventConfig.getSystemMsgEvent, whose systemMsgEventId join column holds
	 * the actual link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "systemMsgEvent")
	
	public Set<SystemMsgEventConfig> getSystemMsgEventConfigs() {
		return this.systemMsgEventConfigs;
	}

	public void setSystemMsgEventConfigs(Set<SystemMsgEventConfig> systemMsgEventConfigs) {
		this.systemMsgEventConfigs = systemMsgEventConfigs;
	}
	/**
	 * Inverse, lazily loaded set of parameters; the foreign key lives on SystemMsgEventParam.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "systemMsgEvent")
	
	public Set<SystemMsgEventParam> getSystemMsgEventParams() {
		return this.systemMsgEventParams;
	}

	public void setSystemMsgEventParams(Set<SystemMsgEventParam> systemMsgEventParams) {
		this.systemMsgEventParams = systemMsgEventParams;
	}
	
	@Column(name = "uiDisplayCode")
	public String getUiDisplayCode() {
		return uiDisplayCode;
	}

	public void setUiDisplayCode(String uiDisplayCode) {
		this.uiDisplayCode = uiDisplayCode;
	}





}
