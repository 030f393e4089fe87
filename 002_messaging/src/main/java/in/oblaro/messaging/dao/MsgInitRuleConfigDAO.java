/*
 * Data access for MsgInitRuleConfig entities keyed by Long, using only the inherited operations.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgInitRuleConfig;

public interface MsgInitRuleConfigDAO extends MsgGenericDAO<MsgInitRuleConfig, Long> {
}
