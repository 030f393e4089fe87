package in.oblaro.messaging.helper;

import in.oblaro.cb.enumeration.SearchCriteriaTypeEnum;
import in.oblaro.cb.model.advanced.AdvancedSearchCriteria;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.model.advanced.SearchCriteria;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.DataProviderInputParam;
import in.oblaro.messaging.entity.MsgScopeParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CriteriaBuilderSearchHelper {

	/**
	 * Replaces placeholder operands in the saved search with values from the event context. The
	 * criteria tree is changed in place, and the same DTO is returned.
	 */
	public static AdvancedSearchDTO replaceNamedParameter(AdvancedSearchDTO advancedSearchDTO,
			Map<Long, Object> msgEventContextScopeMap, DataProvider dataProvider,List<MsgScopeParam> msgScopeParams) {
		// Placeholder text maps to a scope param id, and that id maps to the data provider input
		// param. replace needs both lookups.
		Map<String, Long> msgScopeParamMap = buildMsgScopeParamMap(msgScopeParams);
		Map<Long, DataProviderInputParam> dataProviderInputParamMap = buildDataProviderInputParamMap(dataProvider.getDataProviderInputParams());
		// The searchCriteria is inside advancedSearchDTO
		SearchCriteria searchCriteria = advancedSearchDTO.getCbSearchCriteria();
	
		// Replace the operands containing place holder with actual values
		replace(searchCriteria, msgEventContextScopeMap, msgScopeParamMap, dataProviderInputParamMap);
		
		// After replacing named parameter with actual values set them inside advancedSearchDTO (i.e., the searchCriteria it self)
		advancedSearchDTO.setCbSearchCriteria(searchCriteria);
		return advancedSearchDTO;
	}

	private static void replace(SearchCriteria searchCriteria,
			Map<Long, Object> msgEventContextScopeMap, Map<String, Long> msgScopeParamMap, 
			Map<Long, DataProviderInputParam> dataProviderInputParamMap) {
		//logical search criteria
		if(searchCriteria.getType().equals(SearchCriteriaTypeEnum.LOGICAL)) {
			List<SearchCriteria> searchCriterias = searchCriteria.getSearchCriterias();
			for (SearchCriteria childSearchCriteria : searchCriterias) {
				//child search criteria may be logical or sql both scenario handled
				replace(childSearchCriteria, msgEventContextScopeMap, msgScopeParamMap, dataProviderInputParamMap);
			}
		}else if(searchCriteria.getType().equals(SearchCriteriaTypeEnum.SQL)) {
			AdvancedSearchCriteria advancedSearchCriteria = searchCriteria.getAdvancedSearchCriteria();
			Object[] namedParam = advancedSearchCriteria.getOperands();
			Object[] operands = new Object[namedParam.length];
		
			int i = 0;
			//namedParam may have multiple placeholders in wrong order for which new object is created
			for(Object operand:namedParam) {
				// Operands are matched to placeholders by their toString text, so a null operand
				// throws NullPointerException.
				Long msgScopeParamid = msgScopeParamMap.get(operand.toString());
				if(msgScopeParamid!= null) {
					//this will find value on the basis of scope context parameter as well as data provider input parameters
					operands = findParamValue(msgEventContextScopeMap, msgScopeParamid,dataProviderInputParamMap);
				}else {
					operands[i] = operand;
				}
				i++;
			}
			
			advancedSearchCriteria.setOperands(operands);
			searchCriteria.setAdvancedSearchCriteria(advancedSearchCriteria);
		}
	}
	
	/**
	 * This method finds the value for the placeholder from the context scope map
	 * @param contextScopeMap
	 * @param msgScopeParamid
	 * @param dataProviderInputParamMap
	 * @return
	 */
	private static Object[] findParamValue(Map<Long, Object> contextScopeMap,Long msgScopeParamid,Map<Long, DataProviderInputParam> dataProviderInputParamMap){
		Object[] operndValue = null;
		DataProviderInputParam dataProviderInputParam = dataProviderInputParamMap.get(msgScopeParamid);
		if(!dataProviderInputParam.getParamType().equals("INPUTPARAM")){
		Object operand = contextScopeMap.get(msgScopeParamid);
		if(operand instanceof List){
			operndValue = new Object[((List) operand).size()];
			operndValue = MsgQueueHelper.convertListToObjectArray((List) operand);
		}else{
			operndValue = new Object[1];
			operndValue[0] = operand;
		}
		}
		return operndValue;
	}
	
	/**
	 * This method converts DataProviderInputParams into map, so that we can fetch the object easily
	 * @param dataProviderInputParams
	 * @return
	 */
	public static Map<Long, DataProviderInputParam> buildDataProviderInputParamMap(Set<DataProviderInputParam> dataProviderInputParams) {
		Map<Long, DataProviderInputParam> dataProviderInputParamMap = new HashMap<Long, DataProviderInputParam>();
		for (DataProviderInputParam dataProviderInputParam : dataProviderInputParams) {
			dataProviderInputParamMap.put(dataProviderInputParam.getMsgScopeParam().getId(), dataProviderInputParam);
		}
		return dataProviderInputParamMap;
	}
	
	/**
	 * This method converts msgScopeParams into map, so that we can fetch the object easily
	 * @param msgScopeParams
	 * @return
	 */
	public static Map<String, Long> buildMsgScopeParamMap(List<MsgScopeParam> msgScopeParams) {
		Map<String, Long> msgScopeParamMap = new HashMap<String, Long>();
		for (MsgScopeParam msgScopeParam : msgScopeParams) {
			msgScopeParamMap.put(msgScopeParam.getSavedSearchOperandPlaceHolder(), msgScopeParam.getId());
		}
		return msgScopeParamMap;
	}
	
}
