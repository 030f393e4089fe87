/*
 * Data access for MsgDeliveryMode entities keyed by Long, using only the inherited operations.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgDeliveryMode;

public interface MsgDeliveryModeDAO extends MsgGenericDAO<MsgDeliveryMode, Long> {
}
