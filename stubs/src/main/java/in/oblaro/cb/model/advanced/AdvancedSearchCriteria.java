/*
 * Stand-in for the search engine library's SQL condition, written from its callers: a column
 * (search configuration table id + search table column id), an operator id (the ids of the
 * program's OperatorEnum) and its operands.
 */
package in.oblaro.cb.model.advanced;

import java.io.Serializable;

public class AdvancedSearchCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long searchConfigEntityId;
	private Long searchTableColumnId;
	private Long searchCriteriaOperatorId;
	private Object[] operands;

	public Long getSearchConfigEntityId() {
		return searchConfigEntityId;
	}

	public void setSearchConfigEntityId(Long searchConfigEntityId) {
		this.searchConfigEntityId = searchConfigEntityId;
	}

	public Long getSearchTableColumnId() {
		return searchTableColumnId;
	}

	public void setSearchTableColumnId(Long searchTableColumnId) {
		this.searchTableColumnId = searchTableColumnId;
	}

	public Long getSearchCriteriaOperatorId() {
		return searchCriteriaOperatorId;
	}

	public void setSearchCriteriaOperatorId(Long searchCriteriaOperatorId) {
		this.searchCriteriaOperatorId = searchCriteriaOperatorId;
	}

	public Object[] getOperands() {
		return operands;
	}

	public void setOperands(Object[] operands) {
		this.operands = operands;
	}
}
