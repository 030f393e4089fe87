/*
 * Stand-in for the search engine library's search configuration table (a row of
 * cb_search_config_table), written from its callers and the Dozer mappings in dto/mapper: one
 * table of a search configuration under its alias. A table other than the root one is joined to
 * its parent on joinColumn = parent's parentJoinColumn.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;

public class SearchConfigTable implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String tableAlias;
	private SearchTable searchTableBySearchTableId;
	private Long parentConfigTableId;
	private String joinColumn;
	private String parentJoinColumn;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTableAlias() {
		return tableAlias;
	}

	public void setTableAlias(String tableAlias) {
		this.tableAlias = tableAlias;
	}

	public SearchTable getSearchTableBySearchTableId() {
		return searchTableBySearchTableId;
	}

	public void setSearchTableBySearchTableId(SearchTable searchTableBySearchTableId) {
		this.searchTableBySearchTableId = searchTableBySearchTableId;
	}

	public Long getParentConfigTableId() {
		return parentConfigTableId;
	}

	public void setParentConfigTableId(Long parentConfigTableId) {
		this.parentConfigTableId = parentConfigTableId;
	}

	public String getJoinColumn() {
		return joinColumn;
	}

	public void setJoinColumn(String joinColumn) {
		this.joinColumn = joinColumn;
	}

	public String getParentJoinColumn() {
		return parentJoinColumn;
	}

	public void setParentJoinColumn(String parentJoinColumn) {
		this.parentJoinColumn = parentJoinColumn;
	}
}
