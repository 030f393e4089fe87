/*
 * Data access for MsgInbox entities keyed by Long, using only the inherited operations.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgInbox;

public interface MsgInboxDAO extends MsgGenericDAO<MsgInbox, Long> {
}
