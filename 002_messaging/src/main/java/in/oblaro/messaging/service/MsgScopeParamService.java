/*
 * Scope parameters: generic CRUD, all parameters keyed by string, a string-to-id map for one scope
 * type code, and a list for one scope.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgScopeParam;

import java.util.List;
import java.util.Map;

public interface MsgScopeParamService extends MsgGenericService<MsgScopeParam> {

	public Map<String, MsgScopeParam> findAllMsgScopeParams();

	public Map<String, Long> findByMsgScope(String scopeTypeCode);

	public List<MsgScopeParam> findAllByMsgScope(String gmcCommittee);
}
