/*
 * Stand-in for the search engine library's search table and column lookups, written from its
 * callers (DataProviderEvaluationServiceImpl, DataProviderServiceImpl,
 * DataProviderInstanceServiceImpl) and used by SearchEngineService. Reads the ERP tables
 * cb_search_config, cb_search_config_table, cb_search_table and cb_search_table_column.
 */
package in.oblaro.cb.service;

import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchTable;
import in.oblaro.cb.entity.SearchTableColumn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service("searchTableColumnService")
public class SearchTableColumnService {

	private static final String CONFIG_TABLE_SELECT = "SELECT sct.id, sct.table_alias, sct.parent_config_table_id,"
			+ " sct.join_column, sct.parent_join_column, st.id, st.table_name FROM cb_search_config_table sct"
			+ " JOIN cb_search_table st ON st.id = sct.search_table_id";

	private static final RowMapper<SearchConfigTable> CONFIG_TABLE_MAPPER = new RowMapper<SearchConfigTable>() {
		@Override
		public SearchConfigTable mapRow(ResultSet rs, int rowNum) throws SQLException {
			SearchConfigTable configTable = new SearchConfigTable();
			configTable.setId(rs.getLong(1));
			configTable.setTableAlias(rs.getString(2));
			long parentId = rs.getLong(3);
			configTable.setParentConfigTableId(rs.wasNull() ? null : parentId);
			configTable.setJoinColumn(rs.getString(4));
			configTable.setParentJoinColumn(rs.getString(5));
			SearchTable searchTable = new SearchTable();
			searchTable.setId(rs.getLong(6));
			searchTable.setTableName(rs.getString(7));
			configTable.setSearchTableBySearchTableId(searchTable);
			return configTable;
		}
	};

	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * The table of the given search configuration that has the given alias, with its search table
	 * (id and name); null when there is none.
	 */
	public SearchConfigTable findSearchConfigTableByTableAlias(String configCode, String tableAlias) {
		List<SearchConfigTable> tables = jdbcTemplate.query(CONFIG_TABLE_SELECT
				+ " JOIN cb_search_config sc ON sc.id = sct.search_config_id WHERE sc.code = ? AND sct.table_alias = ?",
				CONFIG_TABLE_MAPPER, configCode, tableAlias);
		return tables.isEmpty() ? null : tables.get(0);
	}

	/**
	 * The id of the named column of the given search table; null when there is none.
	 */
	public Long findSearchTableColumnIdByColumnName(Long searchTableId, String columnName) {
		List<Long> ids = jdbcTemplate.queryForList(
				"SELECT id FROM cb_search_table_column WHERE search_table_id = ? AND column_name = ?", Long.class,
				searchTableId, columnName);
		return ids.isEmpty() ? null : ids.get(0);
	}

	/**
	 * All tables of a search configuration in id order, so a joined table comes after its parent.
	 */
	public List<SearchConfigTable> findSearchConfigTablesByConfigId(Long searchConfigId) {
		return jdbcTemplate.query(CONFIG_TABLE_SELECT + " WHERE sct.search_config_id = ? ORDER BY sct.id",
				CONFIG_TABLE_MAPPER, searchConfigId);
	}

	/**
	 * The column with the given id; null when there is none.
	 */
	public SearchTableColumn findSearchTableColumnById(Long id) {
		List<SearchTableColumn> columns = jdbcTemplate.query("SELECT id, column_name FROM cb_search_table_column WHERE id = ?",
				new RowMapper<SearchTableColumn>() {
					@Override
					public SearchTableColumn mapRow(ResultSet rs, int rowNum) throws SQLException {
						SearchTableColumn column = new SearchTableColumn();
						column.setId(rs.getLong(1));
						column.setColumnName(rs.getString(2));
						return column;
					}
				}, id);
		return columns.isEmpty() ? null : columns.get(0);
	}
}
