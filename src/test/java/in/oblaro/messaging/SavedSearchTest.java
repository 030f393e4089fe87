/*
 * Builds search-criteria trees, saves them through the program's search-engine service and runs
 * them back through the data-provider evaluation, then checks the user ids of the rows that come
 * back. A one-time setup resets and seeds a person table, a program table joined to it, the search
 * configuration and result-view rows for both, picklist rows for a formatter, and a CB data
 * provider with one context input param. All tests share these rows. The helpers sql and group
 * build SQL leaves and AND/OR nodes, run saves and executes a tree, and userIds sorts the returned
 * USER_ID values so that row order never affects an assertion.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;

import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.enumeration.LogicalOperatorEnum;
import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;
import in.oblaro.cb.model.ResultDocument;
import in.oblaro.cb.model.advanced.AdvancedSearchCriteria;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.advanced.SearchCriteria;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.cb.service.SearchResultViewService;
import in.oblaro.messaging.config.ApplicationBootLoader;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.entity.MsgConfigLevel;
import in.oblaro.messaging.entity.MsgInitRuleConfig;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.entity.TemplateDataProvider;
import in.oblaro.messaging.enumeration.OperatorEnum;
import in.oblaro.messaging.service.DataProviderEvaluationService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.service.SystemMsgEventService;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSMsgInitRuleConfig;
import in.oblaro.messaging.wsentity.WSSystemMsgEventConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Saved searches of the search engine stand-in, saved and run by the program's own callers over
 * a person table of this test: operators as OperatorEnum numbers them, AND/OR groups, a joined
 * table and the formatters ApplicationBootLoader hands over.
 */
public class SavedSearchTest {

	/**
	 * Serves as the result view's code and as the data provider's searchResultViewCode; the
	 * event-config test expects its saved rule to be named this code plus "_IR".
	 */
	private static final String VIEW = "T76_PERSON_VIEW";
	/** Configuration table ids: p = cb_test_person, pg = cb_test_program joined on p.program_id. */
	private static final long P = 7601L;
	/**
	 * Ids of cb_search_table_column rows for cb_test_person (table 7601); sql always pairs them
	 * with P as the config entity id.
	 */
	private static final long NAME = 7602L, CITY = 7603L, GENDER = 7604L, SCORE = 7605L, BIRTH = 7606L, ACTIVE = 7607L;

	/**
	 * Runs once before all tests; every insert is preceded by a delete of the same ids, so
	 * repeated runs against the same database start from identical rows.
	 */
	@BeforeClass
	public static void rows() {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// The tables persist across runs, so the deletes that follow are what clear old person and
		// program rows.
		jdbc.execute("create table if not exists cb_test_program (id bigint primary key, name varchar(50))");
		jdbc.execute("create table if not exists cb_test_person (id bigint primary key, user_id bigint, name varchar(50),"
				+ " city varchar(50), gender varchar(10), score int, birth_date date, active tinyint(1), program_id bigint)");
		jdbc.update("delete from cb_test_person");
		jdbc.update("delete from cb_test_program");
		jdbc.update("insert into cb_test_program values (7601, 'T76 Arts'), (7602, 'T76 Science')");
		// Four persons with user ids 7601 to 7604. Dana has a null city, birth_date, active and
		// program_id, which exercises null handling: for example, STRING_IS_NOT_EQUAL_TO "Pune" is
		// expected to return only 7602, not 7604.
		jdbc.update("insert into cb_test_person values (1, 7601, 'Asha', 'Pune', 'F', 10, '1990-05-01', 1, 7601),"
				+ " (2, 7602, 'Bilal', 'Mumbai', 'M', 20, '1985-12-24', 0, 7602),"
				+ " (3, 7603, 'Chen', 'Pune', 'M', 30, '2000-01-15', 1, 7601),"
				+ " (4, 7604, 'Dana', null, 'F', 40, null, null, null)");

		// Clears this class's configuration rows in the 7600 to 7699 id range so the fixed-id
		// inserts below do not hit duplicate primary keys.
		for (String table : new String[] { "cb_search_config", "cb_search_table", "cb_search_table_column", "cb_search_config_table",
				"cb_search_result_view", "cb_search_result_view_column" }) {
			jdbc.update("delete from " + table + " where id between 7600 and 7699");
		}
		// Saved searches are removed by name prefix because each run call and the event-config
		// test add new rows, named T76_RULE and T76_PERSON_VIEW_IR.
		jdbc.update("delete from cb_saved_search where search_name like 'T76%'");
		jdbc.update("insert into cb_search_config values (7601, 'T76_PERSON')");
		jdbc.update("insert into cb_search_table values (7601, 'cb_test_person'), (7602, 'cb_test_program')");
		jdbc.update("insert into cb_search_table_column values (7601, 7601, 'user_id'), (7602, 7601, 'name'), (7603, 7601, 'city'),"
				+ " (7604, 7601, 'gender'), (7605, 7601, 'score'), (7606, 7601, 'birth_date'), (7607, 7601, 'active'),"
				+ " (7608, 7601, 'program_id'), (7611, 7602, 'name')");
		// Row 7601 is the root entity with alias p and null join fields; row 7602 with alias pg
		// names 7601 and the 'id' and 'program_id' columns.
		jdbc.update("insert into cb_search_config_table values (7601, 7601, 7601, 'p', null, null, null),"
				+ " (7602, 7601, 7602, 'pg', 7601, 'id', 'program_id')");
		jdbc.update("insert into cb_search_result_view values (7601, ?, 7601)", VIEW);
		// Five view columns in positions 1 to 5. GENDER goes through ENUM_FORMATTER keyed by
		// T76_GENDER, BIRTH_DATE through DATE_FORMATTER, and PROGRAM reads column 7611 via config
		// table 7602. The template test depends on all of these.
		jdbc.update("insert into cb_search_result_view_column values (7601, 7601, 7601, 7601, 'USER_ID', 1, null, null),"
				+ " (7602, 7601, 7601, 7602, 'NAME', 2, null, null),"
				+ " (7603, 7601, 7601, 7604, 'GENDER', 3, 'ENUM_FORMATTER', '{\"EnumKey\":\"T76_GENDER\"}'),"
				+ " (7604, 7601, 7601, 7606, 'BIRTH_DATE', 4, 'DATE_FORMATTER', null),"
				+ " (7605, 7601, 7602, 7611, 'PROGRAM', 5, null, null)");

		// Picklist rows for the ENUM_FORMATTER; the boot loader hands them over again.
		jdbc.update("delete from picklist_enum where id in (7601, 7602)");
		// The codes F and M under enum type T76_GENDER, the key the GENDER column's formatter
		// parameter names.
		jdbc.update("insert into picklist_enum (id, enumType, code, enumValue) values (7601, 'T76_GENDER', 'F', 'Female'),"
				+ " (7602, 'T76_GENDER', 'M', 'Male')");
		// Must come after the picklist inserts so the formatters see the T76_GENDER rows.
		ProgramServer.bean(ApplicationBootLoader.class).init();

		// A CB data provider over the view whose one input param, p.city, takes scope param 7601.
		List<Long> configs = jdbc.queryForList("select msgEventCnfgId from system_msg_event_config where systemMsgEventId = 7601", Long.class);
		for (Long config : configs) {
			// The rule id is read before the event config row that holds it is deleted.
			Long rule = jdbc.queryForObject("select msgInitRuleCnfgId from msg_event_config where id = ?", Long.class, config);
			jdbc.update("delete from system_msg_event_config where msgEventCnfgId = ?", config);
			jdbc.update("delete from msg_event_config where id = ?", config);
			jdbc.update("delete from msg_init_rule_cnfg where id = ?", rule);
		}
		// Dependents are deleted before their parents: instances and the input param before the
		// provider, the scope param before the scope.
		jdbc.update("delete from dtprvdr_instance where dataProviderId = 7601");
		jdbc.update("delete from dtprovider_input_param where id = 7601");
		jdbc.update("delete from cb_dtprovider where id = 7601");
		jdbc.update("delete from dtprovider where id = 7601");
		jdbc.update("delete from msg_scope_param where id = 7601");
		jdbc.update("delete from msg_scope where id = 7601");
		jdbc.update("delete from system_msg_event where id = 7601");
		jdbc.update("delete from msg_config_level where id = 7601");
		jdbc.update("insert into msg_scope (id, code) values (7601, 'T76_SCOPE')");
		// The placeholder @T76_CITY@ is the operand the provider's default criteria carry, and the
		// first test replaces it with the context value stored under scope param id 7601.
		jdbc.update("insert into msg_scope_param (id, paramKey, displayCode, uiComponentReference, savedSearchOperandPlaceHolder, msgScopeId)"
				+ " values (7601, 'T76_CITY', 'T76_CITY', 'TEXT', '@T76_CITY@', 7601)");
		jdbc.update("insert into dtprovider (id, dataProviderName, dataProviderType) values (7601, 'T76_PERSONS', 'CB')");
		jdbc.update("insert into cb_dtprovider (id, dataProviderId, searchConfigCode, searchResultViewCode) values (7601, 7601, 'T76_PERSON', ?)", VIEW);
		// The input param applies p.city with STRING_IS_IN_LIST and takes its value from scope
		// param 7601.
		jdbc.update("insert into dtprovider_input_param (id, dataProviderId, msgScopeParamId, paramName, paramDataType, paramType)"
				+ " values (7601, 7601, 7601, 'p.city', 'STRING_IS_IN_LIST', 'CONTEXTPARAM')");
		jdbc.update("insert into msg_config_level (id, code) values (7601, 'T76_LEVEL')");
		// The flag is set to 1 so the event accepts an initiation rule for the event-config test.
		jdbc.update("insert into system_msg_event (id, code, description, displayCode, whetherInitiationRuleApplicable) values"
				+ " (7601, 'T76_EVENT', 'T76 event', 'T76_EVENT', 1)");
	}

	/**
	 * Loads the provider's default criteria over HTTP, adds a filter, saves everything as a new
	 * event config through the service, then evaluates the saved rule with a context holding two
	 * cities.
	 */
	@Test
	public void aSearchSavedWithAnEventConfigRunsAsItsInitiationRule() throws Exception {
		// The screen starts from the provider's default criteria and adds "active is true".
		String[] defaults = ProgramServer.call("GET", "dataProviderInstanceResource/loadDeafaultCriterias?id=7601", null);
		// The response body is the assertion message, so a failed call shows its error.
		assertEquals(defaults[1], "200", defaults[0]);
		AdvancedSearchDTO search = new ObjectMapper().readValue(defaults[1], AdvancedSearchDTO.class);
		// The first default criterion still holds the placeholder, not a city value.
		assertEquals(Arrays.asList("@T76_CITY@"), Arrays.asList(search.getCbSearchCriteria().getSearchCriterias().get(0)
				.getAdvancedSearchCriteria().getOperands()));
		// Added to the top-level criteria list beside the default city criterion.
		search.getCbSearchCriteria().getSearchCriterias().add(sql(ACTIVE, OperatorEnum.BOOLEAN_IS_TRUE));
		// Saved with a new event configuration as its initiation rule, by the service systemMsgEventConfigResource/create calls.
		WSDataProviderInstance wsInstance = new WSDataProviderInstance();
		wsInstance.setDataProviderId(7601L);
		wsInstance.setSearchResultViewCode(VIEW);
		wsInstance.setAdvancedSearchDTO(search);
		WSMsgInitRuleConfig wsRule = new WSMsgInitRuleConfig();
		wsRule.setDataProviderInstance(wsInstance);
		WSSystemMsgEventConfig wsConfig = new WSSystemMsgEventConfig();
		wsConfig.setMsgInitRuleConfig(wsRule);
		wsConfig.setWsMsgEventRecipientConfigs(new ArrayList<WSMsgEventRecipientConfig>());
		SystemMsgEventConfig config = new SystemMsgEventConfig();
		config.setSystemMsgEvent(ProgramServer.bean(SystemMsgEventService.class).findById(7601L));
		MsgConfigLevel level = new MsgConfigLevel();
		level.setId(7601L);
		config.setMsgConfigLevel(level);
		config.setMsgConfigLevelValue(7601L);
		config.setMsgInitRuleConfig(new MsgInitRuleConfig());
		// The service receives both the entity and the ws config that carries the instance with
		// the criteria.
		Long configId = ProgramServer.bean(SystemMsgEventConfigService.class).createSystemMsgEventConfig(config, wsConfig);

		JdbcTemplate jdbc = ProgramServer.jdbc();
		// Follows event config to rule config to provider instance to reach the id of the saved
		// search the service stored.
		Long savedId = jdbc.queryForObject("select i.savedRuleRefId from msg_event_config c join msg_init_rule_cnfg r on r.id = c.msgInitRuleCnfgId"
				+ " join dtprvdr_instance i on i.id = r.initRuleInstanceId where c.id = ?", Long.class, configId);
		// The saved row is named the view code plus "_IR", has module MESSAGING and points at view
		// 7601.
		assertEquals(Arrays.asList(VIEW + "_IR", "MESSAGING", 7601L), Arrays.asList(jdbc.queryForObject(
				"select search_name, module_code, search_result_view_id from cb_saved_search where id = ?",
				(rs, n) -> new Object[] { rs.getString(1), rs.getString(2), rs.getLong(3) }, savedId)));

		// The rule runs with the event's cities in place of the placeholder.
		MsgInitRuleConfig rule = new MsgInitRuleConfig();
		// A fresh rule whose instance points straight at the saved search, rather than the stored
		// rule config.
		rule.setDataProviderInstance(instance(savedId));
		Map<Long, Object> context = new HashMap<Long, Object>();
		// Key 7601 is the scope param id. Tracing the rows: city in (Pune, Mumbai) matches 7601,
		// 7602 and 7603, and "active is true" drops 7602 (active 0), which leaves 7601 and 7603.
		context.put(7601L, new ArrayList<Object>(Arrays.asList("Pune", "Mumbai")));
		List<ResultDocument> rows = ProgramServer.bean(MsgRuleEvaluationService.class).evaluateRule(rule, context).getResultDocuments();
		assertEquals(Arrays.asList(7601L, 7603L), userIds(rows));
	}

	@Test
	public void aCbTemplateDataProviderGivesTheFormattedRowOfTheContextsValue() {
		// A non-static template whose data provider is 7601, so the template data comes from the
		// CB provider's view.
		MsgTemplateConfig templateConfig = new MsgTemplateConfig();
		templateConfig.setWhetherStaticMsg(false);
		TemplateDataProvider templateDataProvider = new TemplateDataProvider();
		DataProvider dataProvider = new DataProvider();
		dataProvider.setId(7601L);
		templateDataProvider.setDataProvider(dataProvider);
		templateConfig.setTemplateDataProvider(templateDataProvider);

		// Here the context value is a single string rather than a list; only Bilal lives in
		// Mumbai, so one formatted row is expected.
		ResultDocument row = ProgramServer.bean(DataProviderEvaluationService.class).readTemplateData(templateConfig,
				Collections.<Long, Object>singletonMap(7601L, "Mumbai"));
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("USER_ID", 7602L);
		expected.put("NAME", "Bilal");
		expected.put("GENDER", "Male");
		// DATE_FORMATTER renders the stored 1985-12-24 as day-month-year.
		expected.put("BIRTH_DATE", "24-12-1985");
		// Taken from cb_test_program through Bilal's program_id 7602.
		expected.put("PROGRAM", "T76 Science");
		assertEquals(expected, row);
	}

	@Test
	public void operatorsFilterAsOperatorEnumNumbersThem() {
		// Each row holds a column, an operator, its operands (null for none) and the expected user
		// ids. Null cells drop out of most comparisons: Dana's null birth_date is absent from
		// DATE_IS_NOT, yet her null active counts under BOOLEAN_IS_NOT_TRUE. Example:
		// NUMBER_IS_BETWEEN 15 and 35 keeps scores 20 and 30, which gives 7602 and 7603.
		Object[][] cases = {
				{ NAME, OperatorEnum.STRING_CONTAINS, new Object[] { "il" }, ids(7602) },
				{ NAME, OperatorEnum.STRING_ENDS_WITH, new Object[] { "a" }, ids(7601, 7604) },
				{ NAME, OperatorEnum.STRING_STARTS_WITH, new Object[] { "C" }, ids(7603) },
				{ NAME, OperatorEnum.STRING_DOES_NOT_STARTS_WITH, new Object[] { "C" }, ids(7601, 7602, 7604) },
				{ NAME, OperatorEnum.STRING_DOES_NOT_CONTAIN, new Object[] { "a" }, ids(7603) },
				{ CITY, OperatorEnum.STRING_MATCHES, new Object[] { "Pune" }, ids(7601, 7603) },
				{ CITY, OperatorEnum.STRING_IS_NOT_EQUAL_TO, new Object[] { "Pune" }, ids(7602) },
				{ CITY, OperatorEnum.STRING_IS_NULL, null, ids(7604) },
				{ CITY, OperatorEnum.STRING_IS_IN_LIST, new Object[] { "Pune", "Mumbai" }, ids(7601, 7602, 7603) },
				{ CITY, OperatorEnum.STRING_IS_NOT_IN_LIST, new Object[] { "Pune" }, ids(7602) },
				{ SCORE, OperatorEnum.NUMBER_LESS_THAN, new Object[] { 20 }, ids(7601) },
				{ SCORE, OperatorEnum.NUMBER_LESS_THAN_OR_EQUAL_TO, new Object[] { 20 }, ids(7601, 7602) },
				{ SCORE, OperatorEnum.NUMBER_GREATER_THAN, new Object[] { 30 }, ids(7604) },
				{ SCORE, OperatorEnum.NUMBER_GREATER_THAN_OR_EQUAL_TO, new Object[] { 30 }, ids(7603, 7604) },
				{ SCORE, OperatorEnum.NUMBER_IS_BETWEEN, new Object[] { 15, 35 }, ids(7602, 7603) },
				{ SCORE, OperatorEnum.NUMBER_IS_NOT_BETWEEN, new Object[] { 15, 35 }, ids(7601, 7604) },
				{ BIRTH, OperatorEnum.DATE_IS, new Object[] { "1990-05-01" }, ids(7601) },
				{ BIRTH, OperatorEnum.DATE_IS_NOT, new Object[] { "1990-05-01" }, ids(7602, 7603) },
				{ BIRTH, OperatorEnum.DATE_IS_BEFORE, new Object[] { "1990-05-01" }, ids(7602) },
				{ BIRTH, OperatorEnum.DATE_IS_AFTER, new Object[] { "1990-05-01" }, ids(7603) },
				{ BIRTH, OperatorEnum.DATE_IS_LESS_OR_EQUAL, new Object[] { "1990-05-01" }, ids(7601, 7602) },
				{ BIRTH, OperatorEnum.DATE_IS_GREATER_OR_EQUAL, new Object[] { "1990-05-01" }, ids(7601, 7603) },
				{ BIRTH, OperatorEnum.DATE_IS_BETWEEN, new Object[] { "1985-01-01", "1995-01-01" }, ids(7601, 7602) },
				{ ACTIVE, OperatorEnum.BOOLEAN_IS_TRUE, null, ids(7601, 7603) },
				{ ACTIVE, OperatorEnum.BOOLEAN_IS_NOT_TRUE, null, ids(7602, 7604) },
		};
		// Each case runs as a one-child AND group, and the operator's name labels any failure.
		for (Object[] c : cases) {
			// A null c[2] passes through the varargs as a null array, which sql turns into no
			// operands.
			SearchCriteria criteria = sql((Long) c[0], (OperatorEnum) c[1], (Object[]) c[2]);
			assertEquals(c[1].toString(), c[3], run(group(LogicalOperatorEnum.AND, criteria)));
		}
	}

	/**
	 * For the first tree, Pune gives 7601 and 7603 and score > 35 gives 7604, so the OR gives all
	 * three; AND female then keeps 7601 and 7604. For the second, Pune AND male gives 7603, and OR
	 * name starting with B adds 7602.
	 */
	@Test
	public void groupsJoinTheirCriteriaWithTheirLogicalOperator() {
		// (Pune OR score > 35) AND female
		assertEquals(ids(7601, 7604), run(group(LogicalOperatorEnum.AND,
				group(LogicalOperatorEnum.OR, sql(CITY, OperatorEnum.STRING_MATCHES, "Pune"), sql(SCORE, OperatorEnum.NUMBER_GREATER_THAN, 35)),
				sql(GENDER, OperatorEnum.ENUM_EQUAL_TO, "F"))));
		// (Pune AND male) OR name starts with B
		assertEquals(ids(7602, 7603), run(group(LogicalOperatorEnum.OR,
				group(LogicalOperatorEnum.AND, sql(CITY, OperatorEnum.STRING_MATCHES, "Pune"), sql(GENDER, OperatorEnum.ENUM_EQUAL_TO, "M")),
				sql(NAME, OperatorEnum.STRING_STARTS_WITH, "B"))));
	}

	/** Saves the search as the event configuration does and runs it as the data-provider evaluation does. */
	private static List<Long> run(SearchCriteria criteria) {
		// Each call saves a new saved-search row named T76_RULE under module MESSAGING, and the
		// next class setup deletes them.
		AdvancedSearchDTO search = new AdvancedSearchDTO();
		search.setConfigCode("T76_PERSON");
		search.setViewCode(VIEW);
		search.setCbSearchCriteria(criteria);
		// The view entity is looked up by its code because saveSearch takes the entity, not the
		// code.
		SearchResultView view = ProgramServer.bean(SearchResultViewService.class).findByViewCode(VIEW);
		Long savedId = ProgramServer.bean(SearchEngineService.class).saveSearch(search, "T76_RULE", "MESSAGING", view, 1L);
		// The context is empty because these criteria carry literal operands and no placeholders.
		return userIds(ProgramServer.bean(DataProviderEvaluationService.class).executeCBSavedSearch(instance(savedId),
				new HashMap<Long, Object>()));
	}

	/**
	 * Sets only the provider id and the saved search id; no other instance field is set here.
	 */
	private static DataProviderInstance instance(Long savedId) {
		DataProviderInstance instance = new DataProviderInstance();
		DataProvider dataProvider = new DataProvider();
		dataProvider.setId(7601L);
		instance.setDataProvider(dataProvider);
		instance.setSavedRuleRefId(savedId);
		return instance;
	}

	/**
	 * Builds an SQL leaf on the person table (entity P) using the operator's numeric id. A null
	 * operand array becomes an empty one, so operators such as STRING_IS_NULL carry zero operands.
	 */
	private static SearchCriteria sql(long column, OperatorEnum operator, Object... operands) {
		AdvancedSearchCriteria condition = new AdvancedSearchCriteria();
		condition.setSearchConfigEntityId(P);
		condition.setSearchTableColumnId(column);
		condition.setSearchCriteriaOperatorId(operator.getOperatorId());
		condition.setOperands(operands == null ? new Object[0] : operands);
		SearchCriteria criteria = new SearchCriteria();
		criteria.setType(SearchCriteriaTypeEnum.SQL);
		criteria.setAdvancedSearchCriteria(condition);
		return criteria;
	}

	/**
	 * Builds a LOGICAL node; the children are copied into an ArrayList, which can grow, unlike the
	 * fixed-size list from Arrays.asList.
	 */
	private static SearchCriteria group(LogicalOperatorEnum operator, SearchCriteria... children) {
		SearchCriteria criteria = new SearchCriteria();
		criteria.setType(SearchCriteriaTypeEnum.LOGICAL);
		criteria.setLogicalOperator(operator);
		criteria.setSearchCriterias(new ArrayList<SearchCriteria>(Arrays.asList(children)));
		return criteria;
	}

	/**
	 * USER_ID is read as a Number and widened to long, so any numeric type the row holds compares
	 * equal to the expected Long values; the sort makes the list independent of row order.
	 */
	private static List<Long> userIds(List<ResultDocument> rows) {
		List<Long> ids = new ArrayList<Long>();
		for (ResultDocument row : rows) {
			ids.add(((Number) row.get("USER_ID")).longValue());
		}
		Collections.sort(ids);
		return ids;
	}

	/**
	 * Builds expected lists in the order given; callers pass ascending ids to match the sorted
	 * output of userIds.
	 */
	private static List<Long> ids(long... values) {
		List<Long> ids = new ArrayList<Long>();
		for (long value : values) {
			ids.add(value);
		}
		return ids;
	}
}
