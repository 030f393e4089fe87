/*
 * Builds maps keyed by message scope parameter id for filling in message context. Log context
 * parameters map each id to its stored value, and event scopes map each id to the list of its
 * record ids. buildMsgContextMap merges both results into one map.
 */
package in.oblaro.messaging.helper;

import in.oblaro.messaging.entity.MsgEventScope;
import in.oblaro.messaging.entity.MsgEventScopeRecord;
import in.oblaro.messaging.entity.MsgLogContextParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageContextHelper {
	
	
	public static Map<Long, Object> buildFromMessageScope(List<MsgEventScope> msgEventScopes) {
		Map<Long, Object> msgScopeMap = new HashMap<Long, Object>();
		for (MsgEventScope msgEventScope : msgEventScopes) {
			List<Long> msgScopeParamValue = getMsgScopeParamValues(msgEventScope.getMsgEventScopeRecords());
			// Each value is a List<Long>, empty when a scope has no records; if a parameter id
			// repeats, the last scope's list is kept.
			msgScopeMap.put(msgEventScope.getMsgScopeParam().getId(), msgScopeParamValue);
		}
		return msgScopeMap;
	}

	public static Map<Long, Object> buildFromEventContextScope(List<MsgLogContextParam> msgLogContextParams) {
		Map<Long, Object> msgEventContextScopeMap = new HashMap<Long, Object>();
		for (MsgLogContextParam msgLogContextParam : msgLogContextParams) {
			msgEventContextScopeMap.put(msgLogContextParam.getMsgScopeParam().getId(),
					msgLogContextParam.getParamValue());
		}
		return msgEventContextScopeMap;
	}

	private static List<Long> getMsgScopeParamValues(Set<MsgEventScopeRecord> msgEventScopeRecords) {
		List<Long> params = new ArrayList<Long>();
		for (MsgEventScopeRecord msgEventScopeRecord : msgEventScopeRecords) {
			// The list order follows the set's iteration order.
			params.add(msgEventScopeRecord.getRecordId());
		}
		return params;
	}

	public static Map<Long, Object> buildMsgContextMap(List<MsgLogContextParam> msgLogContextParams,
			List<MsgEventScope> msgEventScopes) {
		Map<Long, Object> msgContextMap = new HashMap<Long, Object>();
		Map<Long, Object> msgEventContextScopeMap = buildFromEventContextScope(msgLogContextParams);
		Map<Long, Object> msgScopeMap = buildFromMessageScope(msgEventScopes);
		msgContextMap.putAll(msgEventContextScopeMap);
		// This map is added second, so for an id present in both sources the scope record list
		// replaces the context value.
		msgContextMap.putAll(msgScopeMap);
		return msgContextMap;
	}
}
