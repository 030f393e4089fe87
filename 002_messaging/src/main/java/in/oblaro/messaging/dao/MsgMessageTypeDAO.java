/*
 * Data access for MsgMessageType entities keyed by Long, using only the inherited operations.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgMessageType;

public interface MsgMessageTypeDAO extends MsgGenericDAO<MsgMessageType, Long> {
}
