/*
 * Stand-in for the search engine library's web form of a search table column, written from the
 * Dozer mappings in dto/mapper (element type of WSSearchConfigTable.wsSearchTableColumns).
 */
package in.oblaro.cb.common.wsentity;

import java.io.Serializable;

public class WSSearchTableColumn implements Serializable {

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
