/*
 * Pairs a saved rule reference id with an AdvancedSearchDTO from the cb model package, plus its
 * own id, through getters and setters only.
 */
package in.oblaro.messaging.wsentity;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;

public class WSCBSavedSearch
{
	private Long id;
	private Long savedRuleRefId;
	private AdvancedSearchDTO advancedSearchDTO;
	
	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id=id;
	}

	public Long getSavedRuleRefId()
	{
		return savedRuleRefId;
	}

	public void setSavedRuleRefId(Long savedRuleRefId)
	{
		this.savedRuleRefId=savedRuleRefId;
	}

	public AdvancedSearchDTO getAdvancedSearchDTO()
	{
		return advancedSearchDTO;
	}

	public void setAdvancedSearchDTO(AdvancedSearchDTO advancedSearchDTO)
	{
		this.advancedSearchDTO=advancedSearchDTO;
	}
}
