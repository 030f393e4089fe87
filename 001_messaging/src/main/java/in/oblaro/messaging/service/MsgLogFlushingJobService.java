package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgLog;

import java.util.List;

public interface MsgLogFlushingJobService {

	/**
	 * @return - List of msgLogs to be flushed
	 */
	public List<MsgLog> findAllFlushableLogs();

	/**
	 * @param msgLog - MsgLog to be flushed
	 */
	public void flushMsgLogRecord(MsgLog msgLog);


}
