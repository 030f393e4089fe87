/*
 * Stand-in for the search engine library's search table column (a row of cb_search_table_column),
 * written from its callers: a column that criteria and result views refer to.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;

public class SearchTableColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String columnName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
