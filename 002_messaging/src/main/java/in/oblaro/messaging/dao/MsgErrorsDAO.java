/*
 * Data access for MsgErrors entities keyed by Long, using only the inherited operations.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgErrors;

public interface MsgErrorsDAO extends MsgGenericDAO<MsgErrors, Long> {
}
