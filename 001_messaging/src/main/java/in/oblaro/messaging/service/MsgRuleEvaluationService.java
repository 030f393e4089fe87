/*
 * Declares rule evaluation over a Long-keyed context map: an initiation rule yields a Boolean or a
 * CBSearchResult, and a distribution rule yields Long ids. buildMessageContextMap derives such a
 * map from a MsgRecipientTypeLog.
 */
package in.oblaro.messaging.service;

import in.oblaro.cb.model.CBSearchResult;
import in.oblaro.messaging.entity.MsgInitRuleConfig;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;

import java.util.List;
import java.util.Map;

public interface MsgRuleEvaluationService {

	public Boolean isValidInitiationRule(MsgInitRuleConfig msgInitRuleConfig, Map<Long, Object> contextMap);
	
	public List<Long> evaluateDistributionRule(MsgRecipientTypeLog msgRecipientTypeLog, Map<Long, Object> contextMap);
	
	public Map<Long, Object> buildMessageContextMap(MsgRecipientTypeLog msgRecipientTypeLog);
	
	public CBSearchResult evaluateRule(MsgInitRuleConfig msgInitRuleConfig, Map<Long, Object> contextMap);
}
