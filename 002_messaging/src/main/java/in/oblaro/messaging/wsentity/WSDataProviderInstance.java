package in.oblaro.messaging.wsentity;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;

/**
 * All fields are boxed or object types, so null means the value was never set. Nothing in this
 * class fills in defaults or validates values.
 */
public class WSDataProviderInstance {

	private Long id;
	
	private Long savedRuleRefId; 
	
	/** advanced search configuration code */
	private String searchConfigCode;
	
	/** advanced search result view code which will be used to display the contact columns in the result-set */
	private String searchResultViewCode;
	
	/** data provider id */
	private Long dataProviderId;
	
	/**
	 * Can hold three values: null, true or false. Unboxing it into a primitive boolean while it is
	 * still null throws NullPointerException.
	 */
	private Boolean whetherUpdate;
	
	/** some of the defaulted search parameters should be used from the savedRule */
	private AdvancedSearchDTO advancedSearchDTO;

	
	/**
	 * Getter and Setter
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSavedRuleRefId() {
		return savedRuleRefId;
	}

	public void setSavedRuleRefId(Long savedRuleRefId) {
		this.savedRuleRefId = savedRuleRefId;
	}

	public String getSearchConfigCode() {
		return searchConfigCode;
	}

	public void setSearchConfigCode(String searchConfigCode) {
		this.searchConfigCode = searchConfigCode;
	}

	public String getSearchResultViewCode() {
		return searchResultViewCode;
	}

	public void setSearchResultViewCode(String searchResultViewCode) {
		this.searchResultViewCode = searchResultViewCode;
	}

	public Long getDataProviderId() {
		return dataProviderId;
	}

	public void setDataProviderId(Long dataProviderId) {
		this.dataProviderId = dataProviderId;
	}

	public AdvancedSearchDTO getAdvancedSearchDTO() {
		return advancedSearchDTO;
	}

	/**
	 * Stores the caller's DTO itself, not a copy, so later edits to that DTO are visible through
	 * this instance.
	 */
	public void setAdvancedSearchDTO(AdvancedSearchDTO advancedSearchDTO) {
		this.advancedSearchDTO = advancedSearchDTO;
	}

	public Boolean getWhetherUpdate() {
		return whetherUpdate;
	}

	public void setWhetherUpdate(Boolean whetherUpdate) {
		this.whetherUpdate = whetherUpdate;
	}
}
