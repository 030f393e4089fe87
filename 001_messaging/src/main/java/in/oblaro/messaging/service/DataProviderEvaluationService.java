/*
 * Declares how data providers are evaluated against a context map keyed by Long, returning
 * ResultDocument results from a DataProvider, a saved DataProviderInstance, a recipient-type log
 * or a template config. It extends MsgGenericService typed on DataProvider and adds lookups by id
 * for providers and their instances.
 */
package in.oblaro.messaging.service;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgTemplateConfig;

import java.util.List;
import java.util.Map;

public interface DataProviderEvaluationService extends MsgGenericService<DataProvider> {

	public List<ResultDocument> buildCBAndExecuteSeacrh(DataProvider dataProvider, Map<Long, Object> contextMap);
	
	public List<ResultDocument> executeCBSavedSearch(DataProviderInstance savedSearch, Map<Long, Object> contextMap);
	
	public List<Long> buildDistributionList(MsgRecipientTypeLog requiredRecipient, Map<Long, Object> contextMap);
	
	public List<ResultDocument> readRecipientsData(MsgRecipientTypeLog requiredRecipient, List<Long> recipientsList);
	
	/**
	 * buildSQLAndExecuteSearch has three overloads: by id and applicable list alone, with
	 * positional Integer-keyed string params, and with those params plus the context map, so
	 * callers pick the one that matches the inputs they hold.
	 */
	public List<ResultDocument> buildSQLAndExecuteSearch(Long dataProviderId, List<Long> applicable, Map<Integer, String> params);
	
	public ResultDocument readTemplateData(MsgTemplateConfig msgTemplateConfig, Map<Long, Object> contextMap);

	public DataProvider findDataProviderById(Long dataProviderId);
	
	public DataProviderInstance findDataProviderInstanceById(Long dataProviderInstanceId);
	
	public List<ResultDocument> buildSQLAndExecuteSearch(Long dataProviderRefId, List<Long> applicable);
	
	public List<ResultDocument> buildDistributionListWithExtraDetails(MsgRecipientTypeLog eachRecipient,
			Map<Long, Object> contextMap);
	
	public List<ResultDocument> buildSQLAndExecuteSearch(Long dataProviderId, List<Long> applicable,
			Map<Integer, String> params, Map<Long, Object> contextMap);
}
