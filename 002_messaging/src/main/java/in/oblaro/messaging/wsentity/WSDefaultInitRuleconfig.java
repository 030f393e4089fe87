package in.oblaro.messaging.wsentity;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;

/**
 * Carries only the data provider id and the search DTO. Both stay null until set, and the DTO is
 * stored by reference.
 */
public class WSDefaultInitRuleconfig {

	/** data provider id */
	private Long dataProviderId;
	
	/** some of the defaulted search parameters should be used from the savedRule */
	private AdvancedSearchDTO advancedSearchDTO;

	
	public Long getDataProviderId() {
		return dataProviderId;
	}

	public void setDataProviderId(Long dataProviderId) {
		this.dataProviderId = dataProviderId;
	}

	public AdvancedSearchDTO getAdvancedSearchDTO() {
		return advancedSearchDTO;
	}

	public void setAdvancedSearchDTO(AdvancedSearchDTO advancedSearchDTO) {
		this.advancedSearchDTO = advancedSearchDTO;
	}
}
