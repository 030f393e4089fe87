/*
 * Service for user-triggered message event logs: two read-only finders pass straight to
 * UserTriggeredMsgEvtLogDAO, and a create method persists a new log in a transaction of its own.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.UserTriggeredMsgEvtLogDAO;
import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;
import in.oblaro.messaging.service.UserTriggeredMsgEvtLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userTriggeredMsgEvtLogService")
public class UserTriggeredMsgEvtLogServiceImpl extends MsgGenericServiceImpl<UserTriggeredMsgEvtLog> implements
	UserTriggeredMsgEvtLogService {

    @Autowired
    private UserTriggeredMsgEvtLogDAO userTriggeredMsgEvtLogDAO;

    /**
     * Hands userTriggeredMsgEvtLogDAO to the parent class as its base DAO.
     */
    @Override
    public MsgGenericDAO<UserTriggeredMsgEvtLog, Long> getBaseDAO() {
	return userTriggeredMsgEvtLogDAO;
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UserTriggeredMsgEvtLog> findAllUnqueuedLogs() {
		return userTriggeredMsgEvtLogDAO.findAllUnqueuedLogs();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UserTriggeredMsgEvtLog> findAllReadyMessageLogs() {
		return userTriggeredMsgEvtLogDAO.findAllReadyMessageLogs();
	}
	
	/**
	 * REQUIRES_NEW suspends any caller transaction, so this insert commits or rolls back on its
	 * own, apart from the caller's outcome. It returns the Long that the DAO's create gives back.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Long createUserTriggeredMsgEvtLog(UserTriggeredMsgEvtLog userTriggeredMsgEvtLog) {
	    return userTriggeredMsgEvtLogDAO.create(userTriggeredMsgEvtLog);
	}
	
}
