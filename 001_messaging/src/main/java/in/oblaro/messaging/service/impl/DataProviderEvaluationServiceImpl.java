/*
 * Turns messaging data providers into result rows, either by running criteria-builder searches
 * through the search engine service or by running stored SQL whose placeholders are filled by
 * plain text substitution. Recipient ids come from one of three places: a comma list on the
 * recipient config, a distribution-list instance, or a provider fed from the message context map.
 * The map's Long keys select context values: a record id under 1, scope id lists under 3, 6 and 7,
 * and an extra-param JSON string under 8. Template data goes through a CB or SQL provider, and
 * only its first row is used.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.enumeration.LogicalOperatorEnum;
import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;
import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.cb.model.ResultDocument;
import in.oblaro.cb.model.advanced.AdvancedSearchCriteria;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.advanced.SearchCriteria;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.cb.service.SearchTableColumnService;
import in.oblaro.messaging.dao.DataProviderDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.DataProviderInputParam;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.SqlDataProvider;
import in.oblaro.messaging.entity.TemplateDataProvider;
import in.oblaro.messaging.helper.CriteriaBuilderSearchHelper;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.DataProviderEvaluationService;
import in.oblaro.messaging.service.DataProviderInstanceService;
import in.oblaro.messaging.service.MsgScopeParamService;
import in.oblaro.messaging.service.SqlDataProviderService;
import in.oblaro.messaging.wsentity.WSMsgRecipientTemplateData;
import in.oblaro.messaging.wsentity.WSMsgRecipientTemplateDataFields;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Spring bean registered under an explicit name; it hands the provider DAO to the generic base
 * service through getBaseDAO.
 */
@Service("dataProviderEvaluationService")
public class DataProviderEvaluationServiceImpl extends MsgGenericServiceImpl<DataProvider> implements DataProviderEvaluationService {

	/**
	 * A named logger rather than a per-class one; log4j returns the same instance for every lookup
	 * of this name.
	 */
	private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");
	/**
	 * Literal token in stored SQL text; every occurrence is replaced by the comma-separated id
	 * list.
	 */
	private static final String NAMED_PARAMS = "namedParams";
	/**
	 * Row key under which each result carries a user id; it is also the only result column
	 * requested when a distribution list comes from SQL.
	 */
	private static final String USER_ID = "USER_ID";

	@Autowired
	private DataProviderDAO dataProviderDAO;

	@Autowired
	MsgScopeParamService msgScopeParamService;

	@Autowired
	SearchEngineService searchEngineService;

	@Autowired
	SearchTableColumnService searchTableColumnService;

	@Autowired
	SqlDataProviderService sqlDataProviderService;

	@Autowired
	CbDataProviderService cbDataProviderService;

	@Autowired
	DataProviderInstanceService dataProviderInstanceService;

	public MsgGenericDAO<DataProvider, Long> getBaseDAO() {
		return dataProviderDAO;
	}

	/**
	 * Loads the saved search by the instance's rule reference. CriteriaBuilderSearchHelper then
	 * fills its named parameters from the context map, using the provider reloaded by id and the
	 * full scope param list, and the adjusted search is executed.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResultDocument> executeCBSavedSearch(DataProviderInstance dataProviderInstance, Map<Long, Object> msgContextMap) {
		// find data provider based on dataProviderId
		DataProvider dataProvider = dataProviderDAO.findById(dataProviderInstance.getDataProvider().getId());
		// find msg scp list
		List<MsgScopeParam> msgScopeParams = msgScopeParamService.findAll();
		// load save search based on dataProviderInstance
		AdvancedSearchDTO advancedSearchDTO = searchEngineService.loadSaveSearch(dataProviderInstance.getSavedRuleRefId());
		// advanced search criteria manupulation based on msg criteria map condition
		advancedSearchDTO = CriteriaBuilderSearchHelper.replaceNamedParameter(advancedSearchDTO, msgContextMap, dataProvider, msgScopeParams);

		// execute cb search
		CBSearchResult cbSearchResult = searchEngineService.executeSearch(advancedSearchDTO);
		return cbSearchResult.getResultDocuments();
	}

	/**
	 * Caller chooses the result columns, and unlike the other overloads this one also expands the
	 * MSG scope blocks; nothing is logged.
	 */
	@Override
	public List<ResultDocument> buildSQLAndExecuteSearch(Long dataProviderId, List<Long> receipientIds, Map<Integer, String> resultColumns, Map<Long, Object> msgContextMap) {
		SqlDataProvider sqlDataProvider = sqlDataProviderService.findbyDtproviderId(dataProviderId);
		String sql = sqlDataProvider.getSqlQuery();
		// List.toString gives "[12, 45]" and dropping the brackets leaves "12, 45", which replaces
		// the token; an empty list yields "", so the token simply disappears from the SQL.
		String ids = receipientIds.toString();
		ids = ids.substring(1, ids.length() - 1);
		sql = sql.replace(NAMED_PARAMS, ids);
		// replace scopeId based configuration parameters
		sql = replaceMessageScopeIds(sql, msgContextMap);
		List<ResultDocument> resultDocument = sqlDataProviderService.executeSQLQuery(sql, resultColumns);
		return resultDocument;

	}

	/***
	 * Data provider query will have placeholders for message scope ids i.e. program ids, acad loc ids, batch ids. This method will replace those with actual comma separated values
	 * 
	 * @param sql
	 * @param msgContextMap
	 * @return
	 */

	private String replaceMessageScopeIds(String sql, Map<Long, Object> msgContextMap) {
	  
		// Each pattern captures the body between an opening tag and </MSG>, and that body cannot
		// contain '>'. Example: "<MSG@PROGRAM_CRITERIA> AND p.id IN (msg_scope_programIds)</MSG>"
		// with [4, 9] under key 6 becomes " AND p.id IN (4,9)".
		String programCriteriaExp = "<MSG@PROGRAM_CRITERIA>([^>]*)</MSG>";
		String acadLocCriteriaExp = "<MSG@ACAD_LOC_CRITERIA>([^>]*)</MSG>";
		String batchCriteriaExp = "<MSG@BATCH_CRITERIA>([^>]*)</MSG>";
		
		// check weather in context map msg_scope contains program ids
		if(msgContextMap.get(6l) != null) {
			List<Long> programIds = (List<Long>) msgContextMap.get(6l);
			// replaceFirst unwraps only the first block of each kind, while replace fills every
			// placeholder occurrence anywhere in the text.
			sql = sql.replaceFirst(programCriteriaExp, "$1");
			// The ids are joined with "," and no spaces; a value under this key that is not a List
			// fails the cast above.
			sql = sql.replace("msg_scope_programIds", StringUtils.collectionToCommaDelimitedString(programIds));
		} else {
			sql = sql.replaceFirst(programCriteriaExp, " ");
		}
		
		//check weather in context map msg_scope contains acad_locs
		if(msgContextMap.get(7l) != null) {
			List<Long> acadLocIds = (List<Long>) msgContextMap.get(7l);
			sql = sql.replaceFirst(acadLocCriteriaExp, "$1");
			sql = sql.replace("msg_scope_acad_loc_Ids", StringUtils.collectionToCommaDelimitedString(acadLocIds));
		} else {
			sql = sql.replaceFirst(acadLocCriteriaExp, " ");
		}
		
		// check weather in context Map msg_scope contains batch ids
		if(msgContextMap.get(3l) !=null) {
			List<Long> batchIds = (List<Long>) msgContextMap.get(3l);
			sql = sql.replaceFirst(batchCriteriaExp, "$1");
			sql = sql.replace("msg_scope_batchIds", StringUtils.collectionToCommaDelimitedString(batchIds));
		} else {
			 sql = sql.replaceFirst(batchCriteriaExp," ");
		}
		return sql;
	}

	/**
	 * Reads the result column mapping from the provider's stored JSON instead of taking it from
	 * the caller. Only namedParams is substituted, and the provider and ids are logged at debug
	 * level after the query runs.
	 */
	@Override
	public List<ResultDocument> buildSQLAndExecuteSearch(Long dataProviderId, List<Long> receipientIds) {
		SqlDataProvider sqlDataProvider = sqlDataProviderService.findbyDtproviderId(dataProviderId);
		Map<Integer, String> resultColumns = buildResultColumns(sqlDataProvider.getJsonString());
		String sql = sqlDataProvider.getSqlQuery();
		String ids = receipientIds.toString();
		ids = ids.substring(1, ids.length() - 1);
		sql = sql.replace(NAMED_PARAMS, ids);
		List<ResultDocument> resultDocument = sqlDataProviderService.executeSQLQuery(sql, resultColumns);
		DEBUGCOMMONLOGGER.debug("###### DataProviderEvaluationServiceImpl MsgReceipntsQueue #1 buildSQLAndExecuteSearch dataProviderId ########## " + dataProviderId + " sqlDataProvider " + sqlDataProvider.getId() + " receipientIds " + ids);
		return resultDocument;
	}

	/**
	 * Parses the JSON into template data, sorts its result view columns with the fields' own
	 * comparator and maps each display order to its result key. For example, fields (2, "EMAIL")
	 * and (1, "NAME") give {1=NAME, 2=EMAIL}; for a duplicate display order the last field put
	 * wins.
	 */
	private Map<Integer, String> buildResultColumns(String sqlQuery) {
		Map<Integer, String> resultColumns = new HashMap<Integer, String>();
		try {
			WSMsgRecipientTemplateData wsMsgRecipientTemplateData = new ObjectMapper().readValue(sqlQuery, WSMsgRecipientTemplateData.class);
			List<WSMsgRecipientTemplateDataFields> wsMsgRecipientTemplateDataFields = wsMsgRecipientTemplateData.getSearchResultViewColumns();
			Collections.sort(wsMsgRecipientTemplateDataFields, new WSMsgRecipientTemplateDataFields());
			for (WSMsgRecipientTemplateDataFields wsMsgRecipientTemplateDataField : wsMsgRecipientTemplateDataFields) {
				resultColumns.put(wsMsgRecipientTemplateDataField.getDisplayOrder(), wsMsgRecipientTemplateDataField.getResultKey());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultColumns;
	}

	/**
	 * This method will read the recipients result document based on data provider and recipient ids.
	 */
	@Override
	public List<ResultDocument> readRecipientsData(MsgRecipientTypeLog msgRecipientTypeLog, List<Long> receipientIds) {
		// A recipient type without a data provider yields an empty list, not null.
		if (msgRecipientTypeLog.getMsgRecipientType().getDataProvider() != null) {
			Long dataProviderId = msgRecipientTypeLog.getMsgRecipientType().getDataProvider().getId();
			List<ResultDocument> resultDocuments = buildSQLAndExecuteSearch(dataProviderId, receipientIds);
			return resultDocuments;
		} else {
			return new ArrayList<ResultDocument>();
		}
	}

	/**
	 * Returns user ids only. They come from the saved CB search when the instance has a saved rule
	 * reference; otherwise the provider's SQL runs with namedParams set to the context record id
	 * under key 1, or to nothing when that key is absent.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> buildDistributionList(MsgRecipientTypeLog msgRecipientTypeLog, Map<Long, Object> msgContextMap) {
		Long distrListInstanceId = msgRecipientTypeLog.getMsgEventRecipientConfig().getDistrListInstance().getId();
		DataProviderInstance distrListInstance = dataProviderInstanceService.findById(distrListInstanceId);
		List<Long> receipientIds = new ArrayList<>();

		if (distrListInstance.getSavedRuleRefId() != null) {
			List<ResultDocument> resultDocuments = executeCBSavedSearch(distrListInstance, msgContextMap);
			for (ResultDocument resultDocument : resultDocuments) {
				// Each row must carry a USER_ID whose string form parses as a Long, or
				// NumberFormatException is thrown.
				Long id = Long.valueOf(resultDocument.get(USER_ID).toString());
				receipientIds.add(id);
			}
		} else {

			Long dataProviderId = distrListInstance.getDataProvider().getId();

			Map<Integer, String> resultColumns = new HashMap<Integer, String>();
			// Asks the SQL service for a single column, at index 0, named USER_ID.
			resultColumns.put(0, USER_ID);
			List<Long> contextRecordid = new ArrayList<Long>();
			if (msgContextMap.get(1l) != null) {
				contextRecordid.add(Long.valueOf(msgContextMap.get(Long.valueOf(1)).toString()));
			}
			List<ResultDocument> resultDocuments = buildSQLAndExecuteSearch(dataProviderId, contextRecordid, resultColumns);
			for (ResultDocument resultDocument : resultDocuments) {
				Long id = Long.valueOf(resultDocument.get(USER_ID).toString());
				receipientIds.add(id);
			}
		}
		return receipientIds;
	}

	/**
	 * If selective recipients are configured, only their user ids are returned.
	 * @param msgRecipientTypeLog
	 * @param msgContextMap
	 * @return 
	 */

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResultDocument> buildDistributionListWithExtraDetails(MsgRecipientTypeLog msgRecipientTypeLog, Map<Long, Object> msgContextMap) {

		// Returns whole rows rather than bare ids. On the SQL path it uses the four-argument
		// overload, so the scope blocks are expanded as well.
		List<ResultDocument> resultDocuments = null;
		// check in msgEventRecipientConfig selective submission details available
		if(msgRecipientTypeLog.getMsgEventRecipientConfig().getSelectiveRecipients() !=null) {
			resultDocuments= new ArrayList<ResultDocument>();
			// Tokens are trimmed and empty ones dropped, so "101, ,205 " gives two rows with
			// USER_ID 101 and 205. Selective recipients bypass the distribution list entirely.
			String [] receipients = StringUtils.tokenizeToStringArray(msgRecipientTypeLog.getMsgEventRecipientConfig().getSelectiveRecipients(), ",");
			for (String receipientId : receipients) {
				Map<String, Object> userIdMap = new HashMap<String, Object>();
			    userIdMap.put(USER_ID, Long.valueOf(receipientId));
				ResultDocument rd = new ResultDocument();
				rd.putAll(userIdMap);
				resultDocuments.add(rd);
			}
			
			return resultDocuments;
		}
		
		Long distrListInstanceId = msgRecipientTypeLog.getMsgEventRecipientConfig().getDistrListInstance().getId();
		DataProviderInstance distrListInstance = dataProviderInstanceService.findById(distrListInstanceId);

		if (distrListInstance.getSavedRuleRefId() != null) {
			resultDocuments = executeCBSavedSearch(distrListInstance, msgContextMap);
		} else {
			Long dataProviderId = distrListInstance.getDataProvider().getId();
			Map<Integer, String> resultColumns = new HashMap<Integer, String>();
			resultColumns.put(0, USER_ID);
			List<Long> contextRecordid = new ArrayList<Long>();
			if (msgContextMap.get(1l) != null) {
				contextRecordid.add(Long.valueOf(msgContextMap.get(Long.valueOf(1)).toString()));
			} else {
				/**
				 * This logic is applied to dpi query is based on program or batch ids. To fetch program or batch ids we need scP param Id based on msgScopeParam.
				 */
				Long scopeParamId = distrListInstance.getDataProvider().getDataProviderInputParams().iterator().next().getMsgScopeParam().getId();
				// With no record id under key 1, the id comes from the context value of the scope
				// param of whichever input param the set iterator returns first. The provider
				// needs at least one input param, and that scope param's key must be present in
				// the map.
				contextRecordid.add(Long.valueOf(msgContextMap.get(scopeParamId).toString()));
			}
			// Passing the context map lets replaceMessageScopeIds fill the program, acad loc and
			// batch blocks in the SQL.
			resultDocuments = buildSQLAndExecuteSearch(dataProviderId, contextRecordid, resultColumns, msgContextMap);
		}
		return resultDocuments;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ResultDocument readTemplateData(MsgTemplateConfig msgTemplateConfig, Map<Long, Object> msgContextMap) {
		// Static templates take no data and yield null, as does a template with no data provider.
		if (msgTemplateConfig.getWhetherStaticMsg()) {
			return null;
		}
		TemplateDataProvider templateDataProvider = msgTemplateConfig.getTemplateDataProvider();
		if (templateDataProvider != null) {
			// this will read template data provider from templateDataprovider
			Long dataProviderId = templateDataProvider.getDataProvider().getId();
			// read data provider from dataProviderId
			DataProvider dataProvider = dataProviderDAO.findById(dataProviderId);

			// A provider type other than CB or SQL leaves this list empty.
			List<ResultDocument> resultDocument = new ArrayList<>();
			// check data provider is cb or sql
			if (dataProvider.getDataProviderType().equals("CB")) {
				// execute CB Query
				resultDocument = buildCBAndExecuteSeacrh(dataProvider, msgContextMap);
			} else if (dataProvider.getDataProviderType().equals("SQL")) {
				// execute SQL Query
				List<Long> contextScopeParamIds = new ArrayList<Long>();
				// The SQL path substitutes one input param's context value for namedParams and
				// maps columns through the provider's stored JSON.
				Long scopeParamId = dataProvider.getDataProviderInputParams().iterator().next().getMsgScopeParam().getId();
				contextScopeParamIds.add(Long.valueOf(msgContextMap.get(scopeParamId).toString()));
				resultDocument = buildSQLAndExecuteSearch(dataProviderId, contextScopeParamIds);
			}
			// Only the first row feeds the template, so the result list must be non-empty.
			return resultDocument.get(0);
		}
		return null;
	}

	/**
	 * Builds a fresh advanced search from the CB provider's config and view codes, with one SQL
	 * criterion per input param, all joined under a single AND node. It runs the search, then
	 * overwrites row fields from the extra-param JSON under context key 8.
	 */
	@Override
	public List<ResultDocument> buildCBAndExecuteSeacrh(DataProvider dataProvider, Map<Long, Object> msgContextMap) {
		// get cb data provider from data provider
		CbDataProvider cbDataProvider = cbDataProviderService.findByDtproviderId(dataProvider.getId());
		// get data provider inputParam from data provider
		Set<DataProviderInputParam> dataProviderInputParams = dataProvider.getDataProviderInputParams();
		// build advanced search dto
		AdvancedSearchDTO advancedSearchDTO = new AdvancedSearchDTO();
		advancedSearchDTO.setConfigCode(cbDataProvider.getSearchConfigCode());
		advancedSearchDTO.setViewCode(cbDataProvider.getSearchResultViewCode());
		// build cb advanced search criteria

		SearchCriteria cbSearchCriteria = new SearchCriteria();
		cbSearchCriteria.setLogicalOperator(LogicalOperatorEnum.AND);
		cbSearchCriteria.setType(SearchCriteriaTypeEnum.LOGICAL);

		// buil search criteria for each data provider input param
		List<SearchCriteria> contextSearchCriterias = new ArrayList<>();
		for (DataProviderInputParam dataProviderInputParam : dataProviderInputParams) {
			SearchCriteria sqlSearchCriteria = buildSqlSearchCriteria(cbDataProvider.getSearchConfigCode(), dataProviderInputParam, msgContextMap);
			contextSearchCriterias.add(sqlSearchCriteria);
		}
		// set search criteria to advancesearch dto
		cbSearchCriteria.setSearchCriterias(contextSearchCriterias);
		advancedSearchDTO.setCbSearchCriteria(cbSearchCriteria);
		CBSearchResult cbSearchResult = searchEngineService.executeSearch(advancedSearchDTO);
		List<ResultDocument> resultDocuments = cbSearchResult.getResultDocuments();
		
		// Key 8 must hold a String or be absent; any other type fails the cast.
		String extraParamJson = (String) msgContextMap.get(8l);
		if (extraParamJson != null){
			insertExtraParams(resultDocuments, extraParamJson);
		}
		return resultDocuments;
	}
	
	/**
	 * This method will accept result set (List of ResultDocument) and extraParamJson
	 * and overwrite the matching existing properties of each ResultDocument object.
	 * @param resultDocuments
	 * @param extraParamJson
	 */
	public void insertExtraParams(List<ResultDocument> resultDocuments, String extraParamJson) {
		// Only keys a row already holds with a non-null value are overwritten, and no keys are
		// added. For example, {"NAME":"X"} turns a row with NAME=Y into NAME=X and leaves a row
		// without NAME unchanged.
		Map<String,String> extraParamMap = buildHashmapFromJson(extraParamJson);  // build hashmap from json string
		   for(Map.Entry<String, String> entry : extraParamMap.entrySet()) {
		    	String key = entry.getKey();
		    	String value = entry.getValue();
		    	for (ResultDocument resultDocument : resultDocuments) {
		    		if(resultDocument.get(key) != null) {
		    			resultDocument.put(key, value);
		    		}
				}
		    }	
	}
	
	
	/**
	 * This method will use jackson api to bind json to HashMap
	 * @param jsonString
	 * @return
	 */
	public static Map<String, String> buildHashmapFromJson(String jsonString) {
		Map<String,String> extraParamMap = new HashMap<>();
		ObjectMapper mapper = new ObjectMapper();
		   try {
			// Malformed JSON is printed and the empty map is returned, so insertExtraParams then
			// changes nothing.
			extraParamMap = (Map) mapper.readValue(jsonString, HashMap.class);
		} catch (IOException e) {
		    e.printStackTrace();
		}
		   return extraParamMap;
	}	

	/**
	 * This method will build cb search criteria
	 * 
	 * @param configCode
	 * @param dataProviderInputParam
	 * @param msgContextMap
	 * @return
	 */
	private SearchCriteria buildSqlSearchCriteria(String configCode, DataProviderInputParam dataProviderInputParam, Map<Long, Object> msgContextMap) {

		// split paramname column into tablealias and column name
		String paramName = dataProviderInputParam.getParamName();
		// Splits at the first dot: "stu.batch_id" gives alias "stu" and column "batch_id". A name
		// without a dot makes substring(0, -1) throw.
		String searchConfigTableAlias = paramName.substring(0, paramName.indexOf('.'));
		String columnName = paramName.substring(paramName.indexOf('.') + 1, paramName.length());

		// get search config entity from config code and search config table alias
		SearchConfigTable searchConfigTable = searchTableColumnService.findSearchConfigTableByTableAlias(configCode, searchConfigTableAlias);

		// get search table column id from search table coulmn service
		Long searchTableColumnId = searchTableColumnService.findSearchTableColumnIdByColumnName(searchConfigTable.getSearchTableBySearchTableId().getId(), columnName);

		// The operands come from the context value of this input param's scope param.
		Object[] paramValues = readParamValue(msgContextMap, dataProviderInputParam.getMsgScopeParam());

		// build advance search criteria
		AdvancedSearchCriteria advancedSearchCriteria = new AdvancedSearchCriteria();
		// The entity id is the search config table's own id, while the column id was looked up
		// under that table's underlying search table.
		advancedSearchCriteria.setSearchConfigEntityId(searchConfigTable.getId());
		advancedSearchCriteria.setSearchTableColumnId(searchTableColumnId);
		advancedSearchCriteria.setSearchCriteriaOperatorId(findSearchCriteriaOperatorId(dataProviderInputParam));
		advancedSearchCriteria.setOperands(paramValues);
		// build search criteria
		SearchCriteria sqlSearchCriteria = new SearchCriteria();
		sqlSearchCriteria.setAdvancedSearchCriteria(advancedSearchCriteria);
		sqlSearchCriteria.setType(SearchCriteriaTypeEnum.SQL);

		return sqlSearchCriteria;

	}

	/**
	 * This method will read value of ArrayList or String or Long from msgContextMap for the given scope param.
	 * 
	 * @param msgContextMap
	 * @param msgScopeParam
	 * @return
	 */
	private Object[] readParamValue(Map<Long, Object> msgContextMap, MsgScopeParam msgScopeParam) {
		Object[] paramValues;
		// A String or Long becomes a one-element array and an ArrayList becomes its elements.
		// Anything else, including a missing key or another List type, yields an empty operand
		// array.
		if (msgContextMap.get(msgScopeParam.getId()) instanceof String || msgContextMap.get(msgScopeParam.getId()) instanceof Long) {
			paramValues = new Object[] { msgContextMap.get(msgScopeParam.getId()) };
			return paramValues;
		} else if (msgContextMap.get(msgScopeParam.getId()) instanceof ArrayList<?>) {
			ArrayList<?> list = (ArrayList<?>) msgContextMap.get(msgScopeParam.getId());
			Object[] objectArray = new Object[list.size()];
			objectArray = list.toArray(objectArray);
			return objectArray;
		}
		return new Object[0];
	}

	/***
	 * This will return the search criteria operator id based on the param data type.
	 * 
	 * @param dataProviderInputParam
	 * @return
	 */
	private Long findSearchCriteriaOperatorId(DataProviderInputParam dataProviderInputParam) {
		Long searchCriteriaOperatorId = null;
		// Params typed NUMBER get operator id 18 and every other type gets 9; a null data type
		// throws NullPointerException.
		if (dataProviderInputParam.getParamDataType().equals("NUMBER")) {
			searchCriteriaOperatorId = 18l;
		} else {
			searchCriteriaOperatorId = 9l;
		}
		return searchCriteriaOperatorId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DataProvider findDataProviderById(Long id) {
		return (DataProvider) dataProviderDAO.findById(id);
	}

	@Override
	public DataProviderInstance findDataProviderInstanceById(Long id) {
		DataProviderInstance distrListInstance = dataProviderInstanceService.findById(id);
		return distrListInstance;
	}

	/**
	 * The caller supplies the column mapping. Only namedParams is substituted, scope blocks stay
	 * in the text, and the ids are logged at debug level after the query.
	 */
	@Override
	public List<ResultDocument> buildSQLAndExecuteSearch(Long dataProviderId, List<Long> receipientIds, Map<Integer, String> resultColumns) {
		SqlDataProvider sqlDataProvider = sqlDataProviderService.findbyDtproviderId(dataProviderId);
		String sql = sqlDataProvider.getSqlQuery();
		String ids = receipientIds.toString();
		ids = ids.substring(1, ids.length() - 1);
		sql = sql.replace(NAMED_PARAMS, ids);
		List<ResultDocument> resultDocument = sqlDataProviderService.executeSQLQuery(sql, resultColumns);
		DEBUGCOMMONLOGGER.debug("###### DataProviderEvaluationServiceImpl MsgReceipntsQueue #1 buildSQLAndExecuteSearch dataProviderId ########## " + dataProviderId + " sqlDataProvider " + sqlDataProvider.getId() + " receipientIds " + ids);
		return resultDocument;
	}

}
