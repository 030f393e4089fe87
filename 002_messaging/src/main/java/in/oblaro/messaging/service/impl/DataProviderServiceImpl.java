/*
 * Serves data providers and builds each CB provider's default search criteria.
 * loadDefaultCriterias loads the provider, fetches its CB settings and passes both to
 * buildAdvanceSearchDTO. That method turns every input param into an SQL criterion via
 * buildSqlSearchCriteria and groups them under one AND node. The resulting tree is marked as
 * default at the root and at user-input params, and non-CB providers get null.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.cb.entity.SearchConfigTable;
import in.oblaro.cb.enumeration.LogicalOperatorEnum;
import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;
import in.oblaro.cb.model.advanced.AdvancedSearchCriteria;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.advanced.SearchCriteria;
import in.oblaro.cb.service.SearchTableColumnService;
import in.oblaro.messaging.dao.DataProviderDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.DataProviderInputParam;
import in.oblaro.messaging.enumeration.OperatorEnum;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.DataProviderService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dataProviderService")
public class DataProviderServiceImpl extends MsgGenericServiceImpl<DataProvider> implements DataProviderService{
	
	/**
	 * Backs getBaseDAO and the provider lookup in loadDefaultCriterias.
	 */
	@Autowired
	private DataProviderDAO dataProviderDAO;

	/** The cb data provider service. */
	@Autowired
	CbDataProviderService cbDataProviderService;
	
	/** The search table column service. */
	@Autowired
	SearchTableColumnService searchTableColumnService;

	@Override
	public MsgGenericDAO<DataProvider, Long> getBaseDAO() {
		return dataProviderDAO;
	}

	/**
	 * Builds a fresh tree on each call and saves nothing. A non-CB type returns null, and a null
	 * type throws when equals is called on it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AdvancedSearchDTO loadDefaultCriterias(Long dataProviderId) {
		DataProvider dataProvider = dataProviderDAO.findById(dataProviderId);
		if (dataProvider.getDataProviderType().equals("CB")) {
			CbDataProvider cbDataProvider = cbDataProviderService.findByDtproviderId(dataProvider.getId());
			AdvancedSearchDTO advancedSearchDTO = buildAdvanceSearchDTO(dataProvider, cbDataProvider);
			return advancedSearchDTO;
		}
		return null;
	}

	/**
	 * The config and view codes come from the CB provider, and an empty param set leaves an AND
	 * root with no children. The root is hidden, locked and flagged as default, so the whole group
	 * counts among the defaults.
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
		/* visible and editable*/
		cbSearchCriteria.setVisibility(false);
		cbSearchCriteria.setWhetherEditable(false);
		cbSearchCriteria.setWhetherDefault(true);
		
			
		List<SearchCriteria> contextSearchCriterias = new ArrayList<SearchCriteria>();
		
		// Children follow the set's iteration order.
		for (DataProviderInputParam dataProviderInputParam : dataProviderInputParams) {
			SearchCriteria sqlSearchCriteria = buildSqlSearchCriteria(cbDataProvider.getSearchConfigCode(), dataProviderInputParam);
			contextSearchCriterias.add(sqlSearchCriteria);
		}
		cbSearchCriteria.setSearchCriterias(contextSearchCriterias);
		
		advancedSearchDTO.setCbSearchCriteria(cbSearchCriteria);
		return advancedSearchDTO;
	}
	
	/**
	 * Splits alias.column at the first dot, so acct.status gives table alias acct and column
	 * status. It then resolves the config table and the column id under configCode. A name without
	 * a dot makes the first substring throw.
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
		
		// The one operand is the scope param's placeholder, not a value, so the param needs a
		// scope param.
		Object[] paramValues = {dataProviderInputParam.getMsgScopeParam().getSavedSearchOperandPlaceHolder()};

		AdvancedSearchCriteria advancedSearchCriteria = new AdvancedSearchCriteria();
		advancedSearchCriteria.setSearchConfigEntityId(searchConfigTable.getId());
		advancedSearchCriteria.setSearchTableColumnId(searchTableColumnId);
		// valueOf throws IllegalArgumentException unless the data type string is an OperatorEnum
		// constant name.
		advancedSearchCriteria.setSearchCriteriaOperatorId(OperatorEnum.valueOf(dataProviderInputParam.getParamDataType()).getOperatorId());
		advancedSearchCriteria.setOperands(paramValues);
		
		SearchCriteria sqlSearchCriteria = new SearchCriteria();
		sqlSearchCriteria.setAdvancedSearchCriteria(advancedSearchCriteria);
		sqlSearchCriteria.setType(SearchCriteriaTypeEnum.SQL);
		
		/*whether visible and editable*/
		if(dataProviderInputParam.getParamType().equals("USER_INPUT_PARAM")) {
			// User input params are visible, editable and default; any other type is hidden,
			// locked and not default.
			sqlSearchCriteria.setVisibility(true);
			sqlSearchCriteria.setWhetherEditable(true);
			sqlSearchCriteria.setWhetherDefault(true);
		} else {
			sqlSearchCriteria.setVisibility(false);
			sqlSearchCriteria.setWhetherEditable(false);
			sqlSearchCriteria.setWhetherDefault(false);
		}
		return sqlSearchCriteria;
	}
}
