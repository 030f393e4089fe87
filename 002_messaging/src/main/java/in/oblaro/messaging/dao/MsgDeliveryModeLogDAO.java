/*
 * Data access for MsgDeliveryModeLog entities keyed by Long, adding a list lookup by
 * recipient-type log id and a count update.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgDeliveryModeLog;
import in.oblaro.messaging.model.MsgCount;

import java.util.List;

public interface MsgDeliveryModeLogDAO extends MsgGenericDAO<MsgDeliveryModeLog, Long> {
	List<MsgDeliveryModeLog> findByMsgRcpntTypeLogId(Long msgRcpntTypeLogId);

	/**
	 * Applies the figures carried in a MsgCount, with the acting username passed alongside.
	 */
	void updateCount(MsgCount msgCount, String username);
}
