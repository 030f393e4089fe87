/*
 * Stand-in for the search engine library's search table (a row of cb_search_table), written from
 * its callers and the Dozer mappings in dto/mapper: a database table searches read, with its
 * columns.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;
import java.util.List;

public class SearchTable implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String tableName;
	private String i18nDisplayCode;
	private List<SearchTableColumn> searchTableColumns;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getI18nDisplayCode() {
		return i18nDisplayCode;
	}

	public void setI18nDisplayCode(String i18nDisplayCode) {
		this.i18nDisplayCode = i18nDisplayCode;
	}

	public List<SearchTableColumn> getSearchTableColumns() {
		return searchTableColumns;
	}

	public void setSearchTableColumns(List<SearchTableColumn> searchTableColumns) {
		this.searchTableColumns = searchTableColumns;
	}
}
