/*
 * Stand-in for the search engine library's criterion tree node, written from its callers: a
 * LOGICAL node combines its children with its logical operator, an SQL node holds one
 * AdvancedSearchCriteria. The flags tell a search screen how to show the node.
 */
package in.oblaro.cb.model.advanced;

import in.oblaro.cb.enumeration.LogicalOperatorEnum;
import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;

import java.io.Serializable;
import java.util.List;

public class SearchCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private SearchCriteriaTypeEnum type;
	private LogicalOperatorEnum logicalOperator;
	private List<SearchCriteria> searchCriterias;
	private AdvancedSearchCriteria advancedSearchCriteria;
	private Boolean visibility;
	private Boolean whetherEditable;
	private Boolean whetherDefault;

	public SearchCriteriaTypeEnum getType() {
		return type;
	}

	public void setType(SearchCriteriaTypeEnum type) {
		this.type = type;
	}

	public LogicalOperatorEnum getLogicalOperator() {
		return logicalOperator;
	}

	public void setLogicalOperator(LogicalOperatorEnum logicalOperator) {
		this.logicalOperator = logicalOperator;
	}

	public List<SearchCriteria> getSearchCriterias() {
		return searchCriterias;
	}

	public void setSearchCriterias(List<SearchCriteria> searchCriterias) {
		this.searchCriterias = searchCriterias;
	}

	public AdvancedSearchCriteria getAdvancedSearchCriteria() {
		return advancedSearchCriteria;
	}

	public void setAdvancedSearchCriteria(AdvancedSearchCriteria advancedSearchCriteria) {
		this.advancedSearchCriteria = advancedSearchCriteria;
	}

	public Boolean getVisibility() {
		return visibility;
	}

	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	public Boolean getWhetherEditable() {
		return whetherEditable;
	}

	public void setWhetherEditable(Boolean whetherEditable) {
		this.whetherEditable = whetherEditable;
	}

	public Boolean getWhetherDefault() {
		return whetherDefault;
	}

	public void setWhetherDefault(Boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}
}
