/*
 * Manages data provider instances and pairs each stored instance with a saved search in the search
 * engine. createInstance and updateInstance first persist the form's advanced search through
 * saveSearch. They store the returned id as the instance's saved rule reference, then write the
 * entity through the DAO, all in one transaction. loadInstanceById reads the criteria back for CB
 * providers. It returns the saved search when a reference exists; otherwise buildAdvanceSearchDTO
 * and buildSqlSearchCriteria rebuild a default criteria tree from the provider's input params.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.entity.SearchResultView;
import in.oblaro.cb.enumeration.LogicalOperatorEnum;
import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;
import in.oblaro.cb.model.advanced.AdvancedSearchCriteria;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.advanced.SearchCriteria;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.cb.service.SearchResultViewService;
import in.oblaro.cb.service.SearchTableColumnService;
import in.oblaro.messaging.dao.DataProviderInstanceDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.DataProviderInputParam;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.enumeration.OperatorEnum;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.DataProviderInstanceService;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dataProviderInstanceService")
public class DataProviderInstanceServiceImpl extends MsgGenericServiceImpl<DataProviderInstance> implements DataProviderInstanceService{
	
	/**
	 * Saves and reloads advanced searches; the ids it hands back are what an instance keeps as
	 * savedRuleRefId.
	 */
	@Autowired
	SearchEngineService searchEngineService;
	
	/** The search table column service. */
	@Autowired
	SearchTableColumnService searchTableColumnService;

	/** The cb data provider service. */
	@Autowired
	CbDataProviderService cbDataProviderService;

	/**
	 * Turns a result view code into its view record, whose id saveSearch needs.
	 */
	@Autowired
	SearchResultViewService searchResultViewService;

	@Autowired
	private DataProviderInstanceDAO dataProviderInstanceDAO;
	
	@Override
	public MsgGenericDAO<DataProviderInstance, Long> getBaseDAO() {
		return dataProviderInstanceDAO;
	}
	@Override
	public DataProviderInstance findByDtproviderId(Long dataProviderId) {
		return dataProviderInstanceDAO.findByDtproviderId(dataProviderId);
	}
	/**
	 * Always overwrites savedRuleRefId. It gets the new search id when the form has criteria, or
	 * null when it has none, because saveSearch returns null in that case.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Long createInstance(DataProviderInstance dataProviderInstance, WSDataProviderInstance wsDataProviderInstance) {
		dataProviderInstance.setSavedRuleRefId(saveSearch(wsDataProviderInstance));
		return dataProviderInstanceDAO.create(dataProviderInstance);
	}

	/**
	 * Replaces savedRuleRefId only when the form carries criteria. Without criteria the entity
	 * keeps the reference it already holds, so this method never clears a saved search itself.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateInstance(DataProviderInstance dataProviderInstance, WSDataProviderInstance wsDataProviderInstance) {
		if (wsDataProviderInstance.getAdvancedSearchDTO() != null) {
			dataProviderInstance.setSavedRuleRefId(saveSearch(wsDataProviderInstance));
		}
		dataProviderInstanceDAO.update(dataProviderInstance);
	}

	/**
	 * Saves the form's criteria under its result view code, as the event configs save theirs
	 * (module "MESSAGING", user id 1). Null when the form carries no criteria.
	 */
	private Long saveSearch(WSDataProviderInstance wsDataProviderInstance) {
		AdvancedSearchDTO advancedSearchDTO = wsDataProviderInstance.getAdvancedSearchDTO();
		if (advancedSearchDTO == null) {
			return null;
		}
		// The view code must resolve to an existing view, because its id is read straight off the
		// lookup result. The new view object carries only that id as a reference.
		String viewCode = wsDataProviderInstance.getSearchResultViewCode();
		SearchResultView searchResultView = new SearchResultView();
		searchResultView.setId(searchResultViewService.findByViewCode(viewCode).getId());
		return searchEngineService.saveSearch(advancedSearchDTO, viewCode, "MESSAGING", searchResultView, 1L);
	}

	/**
	 * Picks the criteria source from the provider type and the saved reference. For a CB provider
	 * with no saved rule, the defaults are rebuilt from its CB provider record; with
	 * savedRuleRefId 42, saved search 42 is loaded instead.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AdvancedSearchDTO loadInstanceById(Long dataProviderInstanceId) {
		DataProviderInstance dataProviderInstance = dataProviderInstanceDAO.findById(dataProviderInstanceId);
		String dataProviderType = dataProviderInstance.getDataProvider().getDataProviderType();
		Long savedSearchId = dataProviderInstance.getSavedRuleRefId();
		// equals is called on the stored type, so a null provider type throws before either branch
		// runs. Any type other than CB falls through to null.
		if (dataProviderType.equals("CB") && (savedSearchId ==  null)) {
			CbDataProvider cbDataProvider = cbDataProviderService.findByDtproviderId(dataProviderInstance.getDataProvider().getId());
			AdvancedSearchDTO advancedSearchDTO = buildAdvanceSearchDTO(dataProviderInstance.getDataProvider(), cbDataProvider);
			return advancedSearchDTO;
		}else if (dataProviderType.equals("CB") && (savedSearchId !=  null)) {
			AdvancedSearchDTO advancedSearchDTO = searchEngineService.loadSaveSearch(savedSearchId);
			return advancedSearchDTO;
		}
		return null;
	}
	
	/**
	 * Wraps one SQL criterion per input param under a single hidden, locked AND node, so all
	 * params must match together. The config and view codes come from the CB provider. An empty
	 * param set gives an AND node with no children, and no criterion here is flagged as default.
	 */
	private AdvancedSearchDTO buildAdvanceSearchDTO(DataProvider dataProvider, CbDataProvider cbDataProvider) {
		Set<DataProviderInputParam> dataProviderInputParams = dataProvider.getDataProviderInputParams();
		AdvancedSearchDTO advancedSearchDTO = new AdvancedSearchDTO();
		advancedSearchDTO.setConfigCode(cbDataProvider.getSearchConfigCode());
		advancedSearchDTO.setViewCode(cbDataProvider.getSearchResultViewCode());
		
		/* cbSearchCriteria*/
		SearchCriteria cbSearchCriteria = new SearchCriteria();
		cbSearchCriteria.setLogicalOperator(LogicalOperatorEnum.AND);
		cbSearchCriteria.setType(SearchCriteriaTypeEnum.LOGICAL);
		
		List<SearchCriteria> contextSearchCriterias = new ArrayList<SearchCriteria>();
		
		// Children follow the set's iteration order.
		for (DataProviderInputParam dataProviderInputParam : dataProviderInputParams) {
			SearchCriteria sqlSearchCriteria = buildSqlSearchCriteria(cbDataProvider.getSearchConfigCode(), dataProviderInputParam);
			contextSearchCriterias.add(sqlSearchCriteria);
		}
		cbSearchCriteria.setSearchCriterias(contextSearchCriterias);
		cbSearchCriteria.setVisibility(false);
		cbSearchCriteria.setWhetherEditable(false);
		
		advancedSearchDTO.setCbSearchCriteria(cbSearchCriteria);
		return advancedSearchDTO;
	}
	
	/**
	 * Turns a param named alias.column into a criterion on that column. For acct.status, the alias
	 * acct selects the config table under configCode, and status names the column within it. The
	 * name must contain a dot, because indexOf returns -1 otherwise and the first substring
	 * throws. Only the first dot splits, so any later dots stay in the column name.
	 */
	private SearchCriteria buildSqlSearchCriteria(String configCode, DataProviderInputParam dataProviderInputParam) {
		/* extract table alias and column*/
		String paramName = dataProviderInputParam.getParamName();
		String searchConfigTableAlias = paramName.substring(0, paramName.indexOf('.'));
		String columnName = paramName.substring(paramName.indexOf('.')+1, paramName.length());
		
		/* find search config table record for the given table alias and config code */
		SearchConfigTable searchConfigTable = searchTableColumnService.findSearchConfigTableByTableAlias(configCode, searchConfigTableAlias);
		
		/* find search table column id for given search table id and column name */
		Long searchTableColumnId = searchTableColumnService.findSearchTableColumnIdByColumnName(searchConfigTable.getSearchTableBySearchTableId().getId(), columnName);
		
		// The single operand is the scope param's saved-search placeholder rather than a concrete
		// value, so the param must have a scope param.
		Object[] paramValues = {dataProviderInputParam.getMsgScopeParam().getSavedSearchOperandPlaceHolder()};

		AdvancedSearchCriteria advancedSearchCriteria = new AdvancedSearchCriteria();
		advancedSearchCriteria.setSearchConfigEntityId(searchConfigTable.getId());
		advancedSearchCriteria.setSearchTableColumnId(searchTableColumnId);
		// The data type string must equal an OperatorEnum constant name, or valueOf throws
		// IllegalArgumentException.
		advancedSearchCriteria.setSearchCriteriaOperatorId(OperatorEnum.valueOf(dataProviderInputParam.getParamDataType()).getOperatorId());
		advancedSearchCriteria.setOperands(paramValues);
		
		SearchCriteria sqlSearchCriteria = new SearchCriteria();
		sqlSearchCriteria.setAdvancedSearchCriteria(advancedSearchCriteria);
		sqlSearchCriteria.setType(SearchCriteriaTypeEnum.SQL);
		
		/*whether visible and editable*/
		if(dataProviderInputParam.getParamType().equals("USER_INPUT_PARAM")) {
			// User input params are shown and editable; every other param type stays hidden and
			// locked.
			sqlSearchCriteria.setVisibility(true);
			sqlSearchCriteria.setWhetherEditable(true);
		} else {
			sqlSearchCriteria.setVisibility(false);
			sqlSearchCriteria.setWhetherEditable(false);
		}
		return sqlSearchCriteria;
	}
	
}
