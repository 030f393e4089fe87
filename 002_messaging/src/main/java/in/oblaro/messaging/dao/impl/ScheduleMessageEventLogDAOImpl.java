package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.ScheduleMessageEventLogDAO;
import in.oblaro.messaging.entity.ScheduleMessageEventLog;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation implements the methods used to perform the CRUD operations on
 * the database for ScheduleMessageEventLog table
 */
@Repository("scheduleMessageEventLogDAO")
public class ScheduleMessageEventLogDAOImpl extends MsgGenericDAOImpl<ScheduleMessageEventLog, Long>
		implements ScheduleMessageEventLogDAO {

	/**
	 * Default constructor of class ScheduleMessageEventLogDAOImpl
	 */
	public ScheduleMessageEventLogDAOImpl() {
		super(ScheduleMessageEventLog.class);
	}

	/**
	 * Method finds ScheduleMessageEventLog object from Database
	 * 
	 * @param id to fetch the object from Database
	 * @return ScheduleMessageEventLog object retrieved from database
	 */
	@Override
	public ScheduleMessageEventLog findById(Long id) {
		// The config-level alias is built on the event config alias, so that join must come first.
		// Left joins keep a log that has no config, and null is returned when no log has the id.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("systemMsgEventConfig", "systemMsgEventConfigAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemMsgEventConfigAlias.msgConfigLevel", "msgConfigLevelAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ScheduleMessageEventLog) criteria.uniqueResult();
	}
}
