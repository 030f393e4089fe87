/*
 * Evaluates saved-search rules for message events and builds the Long-keyed context map that such
 * rules read. evaluateRule loads the saved search of a rule's data provider instance, fills its
 * named parameters from the context map and the scope parameter list, and runs it.
 * isValidInitiationRule reduces that result to a yes or no. evaluateDistributionRule turns a
 * recipient config's distribution rule into user ids, falling back to the ids stored in the
 * context map.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.cb.model.ResultDocument;
import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.entity.MsgEventScope;
import in.oblaro.messaging.entity.MsgInitRuleConfig;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgLogContextParam;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.helper.CriteriaBuilderSearchHelper;
import in.oblaro.messaging.helper.MessageContextHelper;
import in.oblaro.messaging.service.DataProviderEvaluationService;
import in.oblaro.messaging.service.MsgEventScopeService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.MsgScopeParamService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("msgRuleEvaluationService")
public class MsgRuleEvaluationServiceImpl implements MsgRuleEvaluationService {

	
	@Autowired
	MsgLogService msgLogService;
	
	@Autowired
	MsgEventScopeService msgEventScopeService;
	
	@Autowired
	MsgScopeParamService msgScopeParamService;
	
	@Autowired
	SearchEngineService searchEngineService;
	
	
	@Autowired
	DataProviderEvaluationService dataProviderEvaluationService;
	
	@Override
	public Boolean isValidInitiationRule(MsgInitRuleConfig msgInitRuleConfig,Map<Long, Object> msgContextScopeParamMap) {
		
		// A rule without a data provider instance always passes. With one, it passes only when the
		// search returned at least one document.
		if(msgInitRuleConfig.getDataProviderInstance()!=null) {
			
			CBSearchResult cbSearchResult=evaluateRule(msgInitRuleConfig,msgContextScopeParamMap);
			if (cbSearchResult.getResultDocuments().size() != 0)
				return true;
			
			return false;
		}
		
		return true;
	}

	
	
	@Override
	public CBSearchResult evaluateRule(MsgInitRuleConfig msgInitRuleConfig,Map<Long, Object> msgContextScopeParamMap) {
		
		
		if(msgInitRuleConfig.getDataProviderInstance()!=null) {
			
			// The data provider is reloaded by id, and all scope params are loaded. Both are
			// needed by replaceNamedParameter to substitute context values into the saved search.
			// The method returns null when there is no instance or no saved search id.
			Long savedSearchId=msgInitRuleConfig.getDataProviderInstance().getSavedRuleRefId();
			DataProvider  dataProvider=dataProviderEvaluationService.findDataProviderById(
					msgInitRuleConfig.getDataProviderInstance().getDataProvider().getId());
			
		List<MsgScopeParam> msgScopeParams = msgScopeParamService.findAll();
			if(savedSearchId!=null)
			{
				AdvancedSearchDTO advancedSearchDTO=searchEngineService.loadSaveSearch(savedSearchId);
				advancedSearchDTO=CriteriaBuilderSearchHelper.replaceNamedParameter
						(advancedSearchDTO,msgContextScopeParamMap,dataProvider,msgScopeParams);
				// The values 1 and 10 are passed as the last two executeSearch arguments. The
				// result is returned as is.
				CBSearchResult cbSearchResult=searchEngineService.executeSearch
						(advancedSearchDTO, Long.valueOf(1L), Integer.valueOf(10));
				return cbSearchResult;
			}
		}
				
		return null;
	}



	@Override
	public List<Long> evaluateDistributionRule(MsgRecipientTypeLog msgRecipientTypeLog, Map<Long, Object> msgContextMap) {
		
		
		DataProviderInstance distrRuleInstance= msgRecipientTypeLog.getMsgEventRecipientConfig().getDistrRuleInstance();
		
		
		// The rule's instance is reloaded by id, and its saved search is run against the context
		// map. The USER_ID field of each result is converted through toString and Long.valueOf;
		// for example, "1057" becomes 1057L, and a non-numeric value throws NumberFormatException.
		if(distrRuleInstance!=null) {
			DataProviderInstance distrListInstance= dataProviderEvaluationService.findDataProviderInstanceById(distrRuleInstance.getId());
			List<ResultDocument>resultDocuments=dataProviderEvaluationService.executeCBSavedSearch(distrListInstance, msgContextMap);
			
			List<Long>receipientIds=new ArrayList<Long>();
			for (ResultDocument resultDocument : resultDocuments) {
				Long id=Long.valueOf(resultDocument.get("USER_ID").toString());
				receipientIds.add(id);
			}
			
			return  receipientIds;
		}
		
		
		
		//No distribution rule: use the recipient ids already in the context
		return (List<Long>) msgContextMap.get(4L);
	}



	@Override
	public Map<Long, Object> buildMessageContextMap(MsgRecipientTypeLog msgRecipientTypeLog) {
		
		// The MsgLog is fetched again by id, and its context params are copied into a new list.
		// The helper combines them with the event config's scopes to form the map.
		MsgLog msgLog = msgLogService.findById(msgRecipientTypeLog.getMsgLog().getId());
		List<MsgEventScope> msgEventScopes = msgEventScopeService.findByMsgEventConfigId(msgLog.getMsgEventConfig().getId());
		List<MsgLogContextParam> msgLogContextParams = new ArrayList<MsgLogContextParam>(msgLog.getMsgLogContextParams());
		Map<Long, Object> msgContextMap = MessageContextHelper.buildMsgContextMap(msgLogContextParams, msgEventScopes);

		return msgContextMap;
	}
}
