/*
 * Data access for MsgEventScope entities keyed by Long, plus a list lookup by event config id.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgEventScope;

import java.util.List;

public interface MsgEventScopeDAO extends MsgGenericDAO<MsgEventScope, Long> {
    List<MsgEventScope> findByMsgEventConfigId(Long msgEventConfigId);
}
