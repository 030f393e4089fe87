/*
 * Stand-in for the search engine library's search service, written from its callers
 * (ApplicationBootLoader, MsgRuleEvaluationServiceImpl, DataProviderEvaluationServiceImpl,
 * DataProviderInstanceServiceImpl, AdhocMsgEventConfigServiceImpl, SystemMsgEventConfigServiceImpl
 * and the config resources).
 *
 * A search names a result view (AdvancedSearchDTO.viewCode). The view belongs to a search
 * configuration, whose tables (cb_search_config_table) are joined from the root table, and lists
 * the result columns (cb_search_result_view_column). The criterion tree becomes the WHERE clause:
 * table and column names come only from those configuration tables, values only as parameters.
 * Each result row is a ResultDocument keyed by result key; a column with a formatter code is
 * shaped by the formatter registered under that code in the translation data. Saved searches are
 * kept as JSON in cb_saved_search.
 */
package in.oblaro.cb.service;

import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.entity.SearchTableColumn;
import in.oblaro.cb.enumeration.LogicalOperatorEnum;
import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;
import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.cb.model.ResultDocument;
import in.oblaro.cb.model.advanced.AdvancedSearchCriteria;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.advanced.SearchCriteria;

import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

@Service("searchEngineService")
public class SearchEngineService {

	/** Whole numbers in saved operands come back as Long, not Double. */
	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static final Type FORMAT_PARAM_TYPE = new TypeToken<Map<String, Object>>() {
	}.getType();

	private JdbcTemplate jdbcTemplate;

	@Autowired
	private SearchResultViewService searchResultViewService;

	@Autowired
	private SearchTableColumnService searchTableColumnService;

	/** Formatters (and other data) by code, handed over at start-up. */
	private volatile Map<String, Object> translationData = Collections.emptyMap();

	@Autowired
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public void setTranslationData(Map<String, Object> translationData) {
		this.translationData = translationData;
	}

	/**
	 * Stores the search under the name, module, view and user and returns its id.
	 */
	public Long saveSearch(AdvancedSearchDTO advancedSearchDTO, final String searchName, final String moduleCode,
			final SearchResultView searchResultView, final Long userId) {
		final String json = GSON.toJson(advancedSearchDTO);
		KeyHolder keyHolder = new GeneratedKeyHolder();
		jdbcTemplate.update(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
				PreparedStatement ps = con.prepareStatement("INSERT INTO cb_saved_search"
						+ " (search_name, module_code, search_result_view_id, user_id, search_json) VALUES (?, ?, ?, ?, ?)",
						Statement.RETURN_GENERATED_KEYS);
				ps.setString(1, searchName);
				ps.setString(2, moduleCode);
				ps.setObject(3, searchResultView == null ? null : searchResultView.getId());
				ps.setObject(4, userId);
				ps.setString(5, json);
				return ps;
			}
		}, keyHolder);
		return keyHolder.getKey().longValue();
	}

	/**
	 * The saved search with the given id; null when there is none.
	 */
	public AdvancedSearchDTO loadSaveSearch(Long savedSearchId) {
		List<String> jsons = jdbcTemplate.queryForList("SELECT search_json FROM cb_saved_search WHERE id = ?",
				String.class, savedSearchId);
		return jsons.isEmpty() ? null : GSON.fromJson(jsons.get(0), AdvancedSearchDTO.class);
	}

	/**
	 * Runs the search and returns every matching row.
	 */
	public CBSearchResult executeSearch(AdvancedSearchDTO advancedSearchDTO) {
		return executeSearch(advancedSearchDTO, null, null);
	}

	/**
	 * Runs the search and returns one page of rows: page counts from 1 (null means 1), limit is
	 * the page size (null returns every row).
	 */
	public CBSearchResult executeSearch(AdvancedSearchDTO advancedSearchDTO, Long page, Integer limit) {
		SearchResultView view = searchResultViewService.findByViewCode(advancedSearchDTO.getViewCode());
		if (view == null) {
			throw new IllegalArgumentException("No search result view " + advancedSearchDTO.getViewCode());
		}
		Map<Long, SearchConfigTable> tables = new HashMap<Long, SearchConfigTable>();
		StringBuilder from = new StringBuilder();
		for (SearchConfigTable table : searchTableColumnService.findSearchConfigTablesByConfigId(view.getSearchConfigId())) {
			String tableRef = quote(table.getSearchTableBySearchTableId().getTableName()) + " " + quote(table.getTableAlias());
			if (table.getParentConfigTableId() == null && from.length() == 0) {
				from.append(" FROM ").append(tableRef);
			} else {
				SearchConfigTable parent = tables.get(table.getParentConfigTableId());
				if (parent == null) {
					throw new IllegalStateException("Search configuration table " + table.getId()
							+ " has no parent before it in search configuration " + view.getSearchConfigId());
				}
				from.append(" LEFT JOIN ").append(tableRef).append(" ON ")
						.append(quote(table.getTableAlias())).append('.').append(quote(table.getJoinColumn())).append(" = ")
						.append(quote(parent.getTableAlias())).append('.').append(quote(table.getParentJoinColumn()));
			}
			tables.put(table.getId(), table);
		}
		if (from.length() == 0) {
			throw new IllegalStateException("Search configuration " + view.getSearchConfigId() + " has no tables");
		}

		final List<SearchResultViewColumn> viewColumns = searchResultViewService.findColumnsByViewId(view.getId());
		final List<Map<String, Object>> formatParams = new ArrayList<Map<String, Object>>();
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < viewColumns.size(); i++) {
			SearchResultViewColumn viewColumn = viewColumns.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(columnRef(tables, viewColumn.getSearchConfigurationTable().getId(), viewColumn.getSearchTableColumn()));
			Map<String, Object> formatParam = viewColumn.getFormatParam() == null ? null
					: GSON.<Map<String, Object>>fromJson(viewColumn.getFormatParam(), FORMAT_PARAM_TYPE);
			formatParams.add(formatParam == null ? new HashMap<String, Object>() : formatParam);
		}
		if (viewColumns.isEmpty()) {
			throw new IllegalStateException("Search result view " + view.getViewCode() + " has no columns");
		}
		sql.append(from);

		List<Object> params = new ArrayList<Object>();
		if (advancedSearchDTO.getCbSearchCriteria() != null) {
			sql.append(" WHERE ").append(condition(advancedSearchDTO.getCbSearchCriteria(), tables, params));
		}
		if (limit != null) {
			long pageNo = page == null ? 1L : Math.max(page.longValue(), 1L);
			sql.append(" LIMIT ? OFFSET ?");
			params.add(limit);
			params.add((pageNo - 1) * limit);
		}

		final Map<String, Object> formatters = translationData;
		List<ResultDocument> rows = jdbcTemplate.query(sql.toString(), new RowMapper<ResultDocument>() {
			@Override
			public ResultDocument mapRow(ResultSet rs, int rowNum) throws SQLException {
				ResultDocument raw = new ResultDocument();
				for (int i = 0; i < viewColumns.size(); i++) {
					raw.put(viewColumns.get(i).getResultKey(), JdbcUtils.getResultSetValue(rs, i + 1));
				}
				// Formatters read the raw row, so a column shaped here never feeds another.
				ResultDocument document = new ResultDocument();
				document.putAll(raw);
				for (int i = 0; i < viewColumns.size(); i++) {
					SearchResultViewColumn viewColumn = viewColumns.get(i);
					if (viewColumn.getFormatterCode() != null) {
						Object formatter = formatters.get(viewColumn.getFormatterCode());
						if (!(formatter instanceof ResultFormatter)) {
							throw new IllegalStateException("No result formatter " + viewColumn.getFormatterCode());
						}
						document.put(viewColumn.getResultKey(), ((ResultFormatter) formatter)
								.format(raw.get(viewColumn.getResultKey()), raw, formatParams.get(i)));
					}
				}
				return document;
			}
		}, params.toArray());

		CBSearchResult result = new CBSearchResult();
		result.setResultDocuments(rows);
		return result;
	}

	private String columnRef(Map<Long, SearchConfigTable> tables, Long searchConfigTableId, SearchTableColumn column) {
		SearchConfigTable table = tables.get(searchConfigTableId);
		if (table == null || column == null) {
			throw new IllegalArgumentException("Column " + (column == null ? null : column.getId())
					+ " of search configuration table " + searchConfigTableId + " is not in this search configuration");
		}
		return quote(table.getTableAlias()) + "." + quote(column.getColumnName());
	}

	/**
	 * A LOGICAL node joins its children with its operator (AND unless OR); an empty group matches
	 * every row. Any other node is one condition on a configured column.
	 */
	private String condition(SearchCriteria criteria, Map<Long, SearchConfigTable> tables, List<Object> params) {
		if (SearchCriteriaTypeEnum.LOGICAL.equals(criteria.getType())) {
			List<String> parts = new ArrayList<String>();
			if (criteria.getSearchCriterias() != null) {
				for (SearchCriteria child : criteria.getSearchCriterias()) {
					parts.add(condition(child, tables, params));
				}
			}
			if (parts.isEmpty()) {
				return "1=1";
			}
			String operator = LogicalOperatorEnum.OR.equals(criteria.getLogicalOperator()) ? " OR " : " AND ";
			StringBuilder group = new StringBuilder("(");
			for (int i = 0; i < parts.size(); i++) {
				group.append(i > 0 ? operator : "").append(parts.get(i));
			}
			return group.append(')').toString();
		}
		AdvancedSearchCriteria advanced = criteria.getAdvancedSearchCriteria();
		SearchTableColumn column = searchTableColumnService.findSearchTableColumnById(advanced.getSearchTableColumnId());
		String col = columnRef(tables, advanced.getSearchConfigEntityId(), column);
		return operatorCondition(advanced.getSearchCriteriaOperatorId(), col, advanced.getOperands(), params);
	}

	/**
	 * Operator ids are those of the callers' OperatorEnum (1 STRING_CONTAINS ... 36
	 * DATE_IS_GREATER_OR_EQUAL). Without operands a value test matches no row, and a "not in list"
	 * test matches every row.
	 */
	private static String operatorCondition(Long operatorId, String col, Object[] operands, List<Object> params) {
		int id = operatorId.intValue();
		switch (id) {
		case 8: case 17: case 27: case 34:
			return col + " IS NULL";
		case 28:
			return col + " = 1";
		case 29:
			return "(" + col + " IS NULL OR " + col + " <> 1)";
		default:
			break;
		}
		Object[] values = operands == null ? new Object[0] : operands;
		if (values.length == 0) {
			return (id == 10 || id == 21 || id == 33) ? "1=1" : "1=0";
		}
		switch (id) {
		case 9: case 18: case 32:
			return col + " IN (" + placeholders(values, params) + ")";
		case 10: case 21: case 33:
			return col + " NOT IN (" + placeholders(values, params) + ")";
		case 19: case 20: case 26:
			if (values.length < 2) {
				return "1=0";
			}
			params.add(bindable(values[0]));
			params.add(bindable(values[1]));
			if (id == 26) {
				return "DATE(" + col + ") BETWEEN DATE(?) AND DATE(?)";
			}
			return col + (id == 20 ? " NOT BETWEEN ? AND ?" : " BETWEEN ? AND ?");
		default:
			break;
		}
		params.add(bindable(values[0]));
		switch (id) {
		case 1: return col + " LIKE CONCAT('%', ?, '%')";
		case 2: return col + " LIKE CONCAT('%', ?)";
		case 3: return col + " LIKE CONCAT(?, '%')";
		case 5: return col + " NOT LIKE CONCAT(?, '%')";
		case 6: return col + " NOT LIKE CONCAT('%', ?, '%')";
		case 4: case 11: case 30: return col + " = ?";
		case 7: case 12: case 31: return col + " <> ?";
		case 13: return col + " < ?";
		case 14: return col + " <= ?";
		case 15: return col + " > ?";
		case 16: return col + " >= ?";
		case 22: return "DATE(" + col + ") = DATE(?)";
		case 23: return "DATE(" + col + ") <> DATE(?)";
		case 24: return "DATE(" + col + ") < DATE(?)";
		case 25: return "DATE(" + col + ") > DATE(?)";
		case 35: return "DATE(" + col + ") <= DATE(?)";
		case 36: return "DATE(" + col + ") >= DATE(?)";
		default:
			throw new IllegalArgumentException("Unknown search criteria operator id " + operatorId);
		}
	}

	private static String placeholders(Object[] values, List<Object> params) {
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			marks.append(i > 0 ? ", ?" : "?");
			params.add(bindable(values[i]));
		}
		return marks.toString();
	}

	private static Object bindable(Object value) {
		if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) {
			return new Timestamp(((Date) value).getTime());
		}
		return value;
	}

	private static String quote(String identifier) {
		return "`" + identifier.replace("`", "``") + "`";
	}
}
