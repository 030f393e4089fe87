/*
 * Stand-in for the search engine library's result view (a row of cb_search_result_view), written
 * from its callers: the named set of result columns of a search configuration.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;

public class SearchResultView implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String viewCode;
	private Long searchConfigId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getViewCode() {
		return viewCode;
	}

	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}

	public Long getSearchConfigId() {
		return searchConfigId;
	}

	public void setSearchConfigId(Long searchConfigId) {
		this.searchConfigId = searchConfigId;
	}
}
