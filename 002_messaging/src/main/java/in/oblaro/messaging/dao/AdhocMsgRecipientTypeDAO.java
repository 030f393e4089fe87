/*
 * Data access for AdhocMsgRecipientType entities keyed by Long, using only the operations
 * inherited from MsgGenericDAO.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.AdhocMsgRecipientType;

public interface AdhocMsgRecipientTypeDAO extends MsgGenericDAO<AdhocMsgRecipientType, Long>{
}
