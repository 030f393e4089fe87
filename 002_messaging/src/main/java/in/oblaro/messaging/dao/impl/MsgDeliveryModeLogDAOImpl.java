/*
 * Reads delivery mode logs by id or by recipient type log, and updates their message counters with
 * a native SQL update.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgDeliveryModeLogDAO;
import in.oblaro.messaging.entity.MsgDeliveryModeLog;
import in.oblaro.messaging.model.MsgCount;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation for interface MsgDeliveryModeLogDAO Contains methods specific
 * to MsgDeliveryModeLog entity along with basic CRUD methods
 *
 *
 */
@Repository(value = "msgDeliveryModeLogDAO")
public class MsgDeliveryModeLogDAOImpl
		extends MsgGenericDAOImpl<MsgDeliveryModeLog, Long>
		implements MsgDeliveryModeLogDAO {

	/**
	 * Constructor
	 */
	public MsgDeliveryModeLogDAOImpl() {
		super(MsgDeliveryModeLog.class);
	}

	/**
	 * Implementation for findById method
	 */
	@Override
	public MsgDeliveryModeLog findById(Long id) {
		// Left outer joins keep a log whose delivery mode or recipient type log is missing; an
		// unknown id returns null.
		Criteria criteria = getCriteria();
		criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLogAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));

		return (MsgDeliveryModeLog) criteria.uniqueResult();
	}

	/**
	 * Implementation for findByMsgRcpntTypeLogId method
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MsgDeliveryModeLog> findByMsgRcpntTypeLogId(
			Long msgRcpntTypeLogId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias",
				JoinType.LEFT_OUTER_JOIN);
		// Filters by the recipient type log's foreign key, so only the delivery mode needs a join.
		criteria.add(Restrictions.eq("msgRecipientTypeLog.id", msgRcpntTypeLogId));

		return criteria.list();
	}

	/**
	 * Implementation for updateCount method
	 */
	@Override
	public void updateCount(MsgCount msgCount,
			String type) {
		// The join to msg_delivery_mode lets the WHERE clause pick the row by delivery mode id as
		// well as by recipient type log id.
		String sql = "UPDATE `msg_delivery_mode_log` T1 "
				+ " INNER JOIN `msg_delivery_mode` T2 ON T2.id=T1.`msgDeliveryModeId` ";
		// type selects which single counter is set and must not be null. For example, SUCCESS with
		// count 12, log 4 and mode 2 gives SET `successCount`=12 WHERE T1.`msgRcpntTypeLogId`=4
		// AND T2.id=2.
		if (type.equals("TOTAL")) {
			sql += "SET `totalMessages`=" + msgCount.getTotalMsgCount();
		}
		if (type.equals("SUCCESS")) {
			sql += "SET `successCount`=" + msgCount.getSuccessMsgCount();
		}
		if (type.equals("FAILED")) {
			sql += "SET `failureCount`=" + msgCount.getFailedMsgCount();
		}
		sql += " WHERE T1.`msgRcpntTypeLogId`=" + msgCount.getMsgRecipientTypeLogId()
				+ " AND T2.id=" + msgCount.getMsgDeliveryModeId();

		Query query = getCrntSession().createSQLQuery(sql);
		// The native update goes straight to the database, so MsgDeliveryModeLog objects already
		// loaded in this session keep their old counts until refreshed.
		query.executeUpdate();
	}
}
