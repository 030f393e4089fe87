/*
 * Gives a count-updating job three steps: list the message logs whose counts can be updated, read
 * one log's counts for a given type, and write a count to the delivery mode logs. The two reads
 * run read-only. The write joins the caller's transaction if one is open and otherwise starts its
 * own writable one.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgDeliveryModeLogDAO;
import in.oblaro.messaging.dao.MsgLogDAO;
import in.oblaro.messaging.dao.ScheduleMessageEventLogDAO;
import in.oblaro.messaging.dao.UserTriggeredMsgEvtLogDAO;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.model.MsgCount;
import in.oblaro.messaging.service.MsgCountUpdaterJobService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * Service implementation for {@link MsgCountUpdaterJobService}. It reads the message logs whose counts need updating,
 * reads their message counts and updates the counts of the delivery mode logs.
 * </p>
 */
@Service("msgCountUpdaterJobService")
public class MsgCountUpdaterJobServiceImpl implements MsgCountUpdaterJobService {

	@Autowired
	UserTriggeredMsgEvtLogDAO userTriggeredMsgEvtLogDAO;

	@Autowired
	ScheduleMessageEventLogDAO scheduleMessageEventLogDAO;
	
	@Autowired
	MsgLogDAO msgLogDAO;
	
	@Autowired
	MsgDeliveryModeLogDAO msgDeliveryModeLogDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgLog> findMsgLogstoUpdate() {
		return msgLogDAO.findAllMsgCountUpdatableLogs();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgCount> findMessageCounts(Long msgLogId,String type) {
		return msgLogDAO.findAllMsgCountsByMsgLogId(msgLogId,type);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateMessageCounts(MsgCount msgCount, String type) {
		// The count and type go to the DAO unchanged, and the DAO decides which delivery mode log
		// rows change.
		msgDeliveryModeLogDAO.updateCount(msgCount, type);
		
	}
}
