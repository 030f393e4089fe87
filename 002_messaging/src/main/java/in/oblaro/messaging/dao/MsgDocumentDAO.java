/*
 * Data access for MsgDocument entities keyed by Long, using only the inherited operations.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgDocument;

public interface MsgDocumentDAO extends MsgGenericDAO<MsgDocument, Long> {
}
