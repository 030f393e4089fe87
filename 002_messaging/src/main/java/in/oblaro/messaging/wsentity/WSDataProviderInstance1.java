package in.oblaro.messaging.wsentity;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;

/**
 * Has the same fields and accessors as WSDataProviderInstance except whetherUpdate. A field added
 * to one class does not appear in the other, so changes must be made in both by hand.
 */
public class WSDataProviderInstance1 {

	private Long id;
	
	private Long savedRuleRefId; 
	
	/** advanced search configuration code */
	private String searchConfigCode;
	
	/** advanced search result view code which will be used to display the contact columns in the result-set */
	private String searchResultViewCode;
	
	/** data provider id */
	private Long dataProviderId;
	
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
	 * Stores the given DTO by reference. No copy is made.
	 */
	public void setAdvancedSearchDTO(AdvancedSearchDTO advancedSearchDTO) {
		this.advancedSearchDTO = advancedSearchDTO;
	}
	
	
}
