/*
 * Stand-in for the search engine library's web form of a search configuration table, written from
 * the Dozer mappings in dto/mapper.
 */
package in.oblaro.cb.common.wsentity;

import java.io.Serializable;
import java.util.List;

public class WSSearchConfigTable implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String displayCode;
	private List<WSSearchTableColumn> wsSearchTableColumns;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public List<WSSearchTableColumn> getWsSearchTableColumns() {
		return wsSearchTableColumns;
	}

	public void setWsSearchTableColumns(List<WSSearchTableColumn> wsSearchTableColumns) {
		this.wsSearchTableColumns = wsSearchTableColumns;
	}
}
