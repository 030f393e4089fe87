/*
 * Stand-in for the search engine library's web form of a search configuration, written from the
 * Dozer mappings in dto/mapper.
 */
package in.oblaro.cb.common.wsentity;

import java.io.Serializable;
import java.util.List;

public class AdvancedSearchConfigResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long searchConfigId;
	private List<WSSearchConfigTable> wsSearchConfigTables;

	public Long getSearchConfigId() {
		return searchConfigId;
	}

	public void setSearchConfigId(Long searchConfigId) {
		this.searchConfigId = searchConfigId;
	}

	public List<WSSearchConfigTable> getWsSearchConfigTables() {
		return wsSearchConfigTables;
	}

	public void setWsSearchConfigTables(List<WSSearchConfigTable> wsSearchConfigTables) {
		this.wsSearchConfigTables = wsSearchConfigTables;
	}
}
