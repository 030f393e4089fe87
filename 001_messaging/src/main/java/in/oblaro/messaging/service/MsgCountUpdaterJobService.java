/*
 * Declares a job that finds MsgLog records to update, looks up MsgCount values by queue id and
 * type, and writes counts under a string id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.model.MsgCount;

import java.util.List;

public interface MsgCountUpdaterJobService {

	/**
	 * @return List<MsgLog> - List of MsgLog to be updated
	 */
	public List<MsgLog> findMsgLogstoUpdate();

	public void updateMessageCounts(MsgCount msgCount, String strId);

	public List<MsgCount> findMessageCounts(Long msgQueueId, String type);

}
