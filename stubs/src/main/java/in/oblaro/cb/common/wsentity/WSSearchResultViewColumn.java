/*
 * Stand-in for the search engine library's web form of a result view column, written from the
 * Dozer mappings in dto/mapper: the column by flat ids.
 */
package in.oblaro.cb.common.wsentity;

import java.io.Serializable;

public class WSSearchResultViewColumn implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long searchConfigurationTableId;
	private Long searchTableColumnId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSearchConfigurationTableId() {
		return searchConfigurationTableId;
	}

	public void setSearchConfigurationTableId(Long searchConfigurationTableId) {
		this.searchConfigurationTableId = searchConfigurationTableId;
	}

	public Long getSearchTableColumnId() {
		return searchTableColumnId;
	}

	public void setSearchTableColumnId(Long searchTableColumnId) {
		this.searchTableColumnId = searchTableColumnId;
	}
}
