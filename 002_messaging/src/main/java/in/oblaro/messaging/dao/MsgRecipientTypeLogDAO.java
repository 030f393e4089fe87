/*
 * Data access for MsgRecipientTypeLog entities keyed by Long, using only the inherited operations.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgRecipientTypeLog;

public interface MsgRecipientTypeLogDAO extends MsgGenericDAO<MsgRecipientTypeLog, Long> {
}
