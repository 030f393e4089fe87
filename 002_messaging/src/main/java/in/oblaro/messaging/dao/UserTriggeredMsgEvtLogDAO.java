package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;

import java.util.List;

/**
 * Data access object interface for UserTriggeredMsgEvtLog entity
 *
 */
public interface UserTriggeredMsgEvtLogDAO
        extends MsgGenericDAO<UserTriggeredMsgEvtLog, Long> {

    /**
     * Returns user-triggered event logs that have not been queued yet.
     */
    public List<UserTriggeredMsgEvtLog> findAllUnqueuedLogs();

    /**
     * Find ready message log
     *
     * @return
     */
    public List<UserTriggeredMsgEvtLog> findAllReadyMessageLogs();

}
