/*
 * Stand-in for the search engine library's result view lookup, written from its callers
 * (AdhocMsgEventConfigServiceImpl, SystemMsgEventConfigServiceImpl): reads the ERP table
 * cb_search_result_view and cb_search_result_view_column.
 */
package in.oblaro.cb.service;

import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchTableColumn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service("searchResultViewService")
public class SearchResultViewService {

	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * Returns null when no view has the code.
	 */
	public SearchResultView findByViewCode(String viewCode) {
		List<SearchResultView> views = jdbcTemplate.query(
				"SELECT id, view_code, search_config_id FROM cb_search_result_view WHERE view_code = ?",
				new RowMapper<SearchResultView>() {
					@Override
					public SearchResultView mapRow(ResultSet rs, int rowNum) throws SQLException {
						SearchResultView view = new SearchResultView();
						view.setId(rs.getLong(1));
						view.setViewCode(rs.getString(2));
						view.setSearchConfigId(rs.getLong(3));
						return view;
					}
				}, viewCode);
		return views.isEmpty() ? null : views.get(0);
	}

	/**
	 * The result columns of a view in display order, each with the ids of its configuration table
	 * and column and the column's name.
	 */
	public List<SearchResultViewColumn> findColumnsByViewId(Long viewId) {
		return jdbcTemplate.query("SELECT svc.id, svc.search_config_table_id, svc.search_table_column_id, stc.column_name,"
				+ " svc.result_key, svc.formatter_code, svc.format_param FROM cb_search_result_view_column svc"
				+ " JOIN cb_search_table_column stc ON stc.id = svc.search_table_column_id"
				+ " WHERE svc.search_result_view_id = ? ORDER BY svc.display_order, svc.id",
				new RowMapper<SearchResultViewColumn>() {
					@Override
					public SearchResultViewColumn mapRow(ResultSet rs, int rowNum) throws SQLException {
						SearchResultViewColumn viewColumn = new SearchResultViewColumn();
						viewColumn.setId(rs.getLong(1));
						SearchConfigTable configTable = new SearchConfigTable();
						configTable.setId(rs.getLong(2));
						viewColumn.setSearchConfigurationTable(configTable);
						SearchTableColumn column = new SearchTableColumn();
						column.setId(rs.getLong(3));
						column.setColumnName(rs.getString(4));
						viewColumn.setSearchTableColumn(column);
						viewColumn.setResultKey(rs.getString(5));
						viewColumn.setFormatterCode(rs.getString(6));
						viewColumn.setFormatParam(rs.getString(7));
						return viewColumn;
					}
				}, viewId);
	}
}
