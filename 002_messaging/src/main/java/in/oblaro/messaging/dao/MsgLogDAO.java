/*
 * Data access for MsgLog entities keyed by Long, adding list lookups of logs plus counts and event
 * details for one log.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.model.MsgCount;

import java.util.List;
import java.util.Map;

public interface MsgLogDAO extends MsgGenericDAO<MsgLog, Long> {

	List<MsgLog> findAllFlushableLogs();

	List<MsgLog> findAllMsgCountUpdatableLogs();

	/**
	 * Returns MsgCount rows for one log id, the same type that MsgDeliveryModeLogDAO.updateCount
	 * accepts.
	 */
	List<MsgCount> findAllMsgCountsByMsgLogId(Long msgLogId, String userName);

	/**
	 * Returns raw Maps, so callers read each value by its key.
	 */
	List<Map> findEventInformationByMsgLogId(Long msgLogId);
}
