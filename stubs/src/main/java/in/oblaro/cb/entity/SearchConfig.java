/*
 * Stand-in for the search engine library's search configuration, written from the Dozer mappings
 * in dto/mapper: a set of joined tables a search runs over.
 */
package in.oblaro.cb.entity;

import java.io.Serializable;
import java.util.List;

public class SearchConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private List<SearchConfigTable> searchConfigurationTables;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<SearchConfigTable> getSearchConfigurationTables() {
		return searchConfigurationTables;
	}

	public void setSearchConfigurationTables(List<SearchConfigTable> searchConfigurationTables) {
		this.searchConfigurationTables = searchConfigurationTables;
	}
}
