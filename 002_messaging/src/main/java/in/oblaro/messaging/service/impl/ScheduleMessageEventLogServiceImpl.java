/*
 * Spring service named scheduleMessageEventLogService for ScheduleMessageEventLog records. It adds
 * nothing beyond the generic base class it extends.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.ScheduleMessageEventLogDAO;
import in.oblaro.messaging.entity.ScheduleMessageEventLog;
import in.oblaro.messaging.service.ScheduleMessageEventLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("scheduleMessageEventLogService")
public class ScheduleMessageEventLogServiceImpl extends MsgGenericServiceImpl<ScheduleMessageEventLog>
		implements ScheduleMessageEventLogService {

	@Autowired
	private ScheduleMessageEventLogDAO scheduleMessageEventLogDAO;

	/**
	 * Returns the field-injected DAO as the Long-keyed MsgGenericDAO that this override must
	 * supply.
	 */
	@Override
	public MsgGenericDAO<ScheduleMessageEventLog, Long> getBaseDAO() {
		return scheduleMessageEventLogDAO;
	}

}
