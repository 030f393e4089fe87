/*
 * Stand-in for the search engine library's result view column (a row of
 * cb_search_result_view_column), written from its callers and the Dozer mappings in dto/mapper: a
 * configured column put into each result row under resultKey, shaped by the formatter registered
 * under formatterCode (translation data) with formatParam (a JSON object) as its parameters.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;

public class SearchResultViewColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private SearchConfigTable searchConfigurationTable;
	private SearchTableColumn searchTableColumn;
	private String resultKey;
	private String formatterCode;
	private String formatParam;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public SearchConfigTable getSearchConfigurationTable() {
		return searchConfigurationTable;
	}

	public void setSearchConfigurationTable(SearchConfigTable searchConfigurationTable) {
		this.searchConfigurationTable = searchConfigurationTable;
	}

	public SearchTableColumn getSearchTableColumn() {
		return searchTableColumn;
	}

	public void setSearchTableColumn(SearchTableColumn searchTableColumn) {
		this.searchTableColumn = searchTableColumn;
	}

	public String getResultKey() {
		return resultKey;
	}

	public void setResultKey(String resultKey) {
		this.resultKey = resultKey;
	}

	public String getFormatterCode() {
		return formatterCode;
	}

	public void setFormatterCode(String formatterCode) {
		this.formatterCode = formatterCode;
	}

	public String getFormatParam() {
		return formatParam;
	}

	public void setFormatParam(String formatParam) {
		this.formatParam = formatParam;
	}
}
