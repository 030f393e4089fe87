/*
 * Service contract for UserTriggeredMsgEvtLog records, adding queries for unqueued and ready logs
 * and a create method.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;

import java.util.List;

public interface UserTriggeredMsgEvtLogService extends MsgGenericService<UserTriggeredMsgEvtLog> {

	List<UserTriggeredMsgEvtLog> findAllUnqueuedLogs();

	List<UserTriggeredMsgEvtLog> findAllReadyMessageLogs();

	/**
	 * Takes the log entity and returns a Long.
	 */
	Long createUserTriggeredMsgEvtLog(UserTriggeredMsgEvtLog userTriggeredMsgEvtLog);

}
