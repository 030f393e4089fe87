/*
 * Deletes message log records together with the event logs linked to them, inside Spring
 * transactions. findAllFlushableLogs returns the candidate MsgLog rows as the DAO selects them,
 * and flushMsgLogRecord then removes one record at a time.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgLogDAO;
import in.oblaro.messaging.dao.ScheduleMessageEventLogDAO;
import in.oblaro.messaging.dao.UserTriggeredMsgEvtLogDAO;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.service.MsgLogFlushingJobService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Flush out Job Implementation to clear MsgLog, UserTriggeredMsgEventLog,
 * ScheduleMessageEvent Tables.
 */
@Service("msgLogFlushingJobService")
public class MsgLogFlushingJobServiceImpl implements MsgLogFlushingJobService {

	
	@Autowired
	UserTriggeredMsgEvtLogDAO userTriggeredMsgEvtLogDAO;

	@Autowired
	ScheduleMessageEventLogDAO scheduleMessageEventLogDAO;

	@Autowired
	MsgLogDAO msgLogDAO;
	
	/**
	 * Runs in a read-write REQUIRED transaction. The rule for which logs count as flushable lives
	 * entirely in the MsgLog DAO query.
	 */
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	@Override
	public List<MsgLog> findAllFlushableLogs() {
		
		return msgLogDAO.findAllFlushableLogs();
	}
	
	

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void flushMsgLogRecord(MsgLog msgLog) {
		
		// Each linked event log is optional and is deleted only when present. Both are deleted
		// before the MsgLog that holds them. All deletes share one REQUIRED transaction, so a
		// runtime exception in any of them rolls back the whole record.
		if(msgLog.getUserTriggeredMsgEvtLog()!=null) {
			userTriggeredMsgEvtLogDAO.delete(msgLog.getUserTriggeredMsgEvtLog());
		}
		if(msgLog.getScheduleMessageEventLog()!=null) {
			scheduleMessageEventLogDAO.delete(msgLog.getScheduleMessageEventLog());
		}
		msgLogDAO.delete(msgLog);
		
		
	}
		
	

}
