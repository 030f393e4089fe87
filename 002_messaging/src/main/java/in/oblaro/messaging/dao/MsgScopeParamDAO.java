/*
 * Data access for MsgScopeParam entities keyed by Long, plus a list lookup by a scope String.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgScopeParam;

import java.util.List;

public interface MsgScopeParamDAO extends MsgGenericDAO<MsgScopeParam, Long> {
    List<MsgScopeParam> findByMsgScope(String msgScope);
}
