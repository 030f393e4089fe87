/*
 * MsgLog data access adding an id lookup joined to its context, event and scope entities,
 * time-window queries relative to the current clock, and per-delivery-mode message counts. Count
 * queries return raw projection rows that buildMsgCountList turns into MsgCount objects, filling
 * the one count field picked by the type argument.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgLogDAO;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.model.MsgCount;
import in.oblaro.messaging.util.DAOUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("msgLogDAO")
public class MsgLogDAOImpl extends MsgGenericDAOImpl<MsgLog, Long>
		implements MsgLogDAO {

	private final static String SUCCESS = "SUCCESS";
	private final static String FAILED = "FAILED";

	public MsgLogDAOImpl() {
		super(MsgLog.class);
	}

	/**
	 * Outer joins keep a log that has no context params, event config or scope in the result;
	 * scope params and scopes are reached through the context-param alias.
	 */
	public MsgLog findById(Long id){

		Criteria criteria = getCriteria();

		criteria.createAlias("msgLogContextParams", "msgLogContextParamsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgEventConfig", "msgEventConfigAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgLogContextParamsAlias.msgScopeParam", "msgScopeParamAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgScopeParamAlias.msgScope", "msgScopeAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		MsgLog msgLog = (MsgLog) criteria.uniqueResult();
		return msgLog;
	}


	/**
	 * Cutoff is seven calendar days before now: at noon on the 10th, logs created at or before
	 * noon on the 3rd match. DISTINCT_ROOT_ENTITY drops repeated roots in memory.
	 */
	public List<MsgLog> findAllFlushableLogs() {

		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -7);
		Criteria criteria = getCriteria();

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.le("recordCreatedTimeStamp",c.getTime()));

		return (List<MsgLog>)criteria.list();
	}


	/**
	 * Matches logs created at or after one hour before now, the mirror image of the flush window
	 * above.
	 */
	public List<MsgLog> findAllMsgCountUpdatableLogs() {

		final Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR, -1);
		Criteria criteria = getCriteria();

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.ge("recordCreatedTimeStamp",c.getTime()));

		return (List<MsgLog>)criteria.list();
	}

	/**
	 * Counts recipient logs of one log grouped by delivery mode; "SUCCESS" or "FAILED" adds a
	 * delivery-status filter, and any other non-null type such as "TOTAL" counts all. Each row is
	 * recipient type log id, delivery mode id, count, delivery mode id, and buildMsgCountList
	 * reads the first three positions; a null type throws NullPointerException.
	 */
	public List<MsgCount> findAllMsgCountsByMsgLogId(Long msgLogId, String type) {

		Criteria criteria = getCriteria();

		criteria.createAlias("msgRecipientTypeLogs", "msgRecipientTypeLogsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgRecipientTypeLogsAlias.msgRecipientLogs", "msgRecipientLogsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgRecipientLogsAlias.msgDeliveryMode", "msgDeliveryModeAlias", JoinType.LEFT_OUTER_JOIN);

		ProjectionList projList = Projections.projectionList();

		projList.add(Projections.property("msgRecipientTypeLogsAlias.id"), "msgRecipientTypeLogId");
		projList.add(Projections.property("msgDeliveryModeAlias.id"), "msgDeliveryModeId");
		projList.add(Projections.count("msgRecipientLogsAlias.id"), "totalMsgCount");
		projList.add(Projections.groupProperty("msgDeliveryModeAlias.id"), "msgDeliveryMode");

		if(type.equals(SUCCESS))
			criteria.add(Restrictions.eq("msgRecipientLogsAlias.deliveryStatus", SUCCESS));

		if(type.equals(FAILED))
			criteria.add(Restrictions.eq("msgRecipientLogsAlias.deliveryStatus", FAILED));

		criteria.setProjection(projList);
		criteria.add(Restrictions.eq("id", msgLogId));

		List<Object[]> resultSet = criteria.list();
		List<MsgCount> msgCounts = buildMsgCountList(resultSet, type) ;

		return (List<MsgCount>) msgCounts;
	}

	/**
	 * One MsgCount per row; type picks which count field gets the Long count, narrowed with
	 * intValue, and an unrecognised type leaves all three unset.
	 */
	private List<MsgCount> buildMsgCountList(List<Object[]> resultSet, String type){

		List<MsgCount> msgCounts = new ArrayList<>();

		for(Object[] objects : resultSet){

			MsgCount msgCount = new MsgCount();
			msgCount.setMsgDeliveryModeId((Long)objects[1]);
			msgCount.setMsgRecipientTypeLogId((Long)objects[0]);

			if(type.equals("TOTAL"))
				msgCount.setTotalMsgCount(((Long)objects[2]).intValue());

			if(type.equals(SUCCESS))
				msgCount.setSuccessMsgCount(((Long)objects[2]).intValue());

			if(type.equals(FAILED))
				msgCount.setFailedMsgCount(((Long)objects[2]).intValue());

			msgCounts.add(msgCount);
		}

		return msgCounts;
	}


	/**
	 * Each map entry pairs a joined property path with the alias it is projected under, and
	 * DAOUtil.createProjection receives that map with the criteria.
	 */
	public List<Map> findEventInformationByMsgLogId(Long msgLogId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("msgEventConfig", "msgEventConfigAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgEventConfigAlias.systemMsgEvent", "systemMsgEventAlias", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", msgLogId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("msgEventConfigAlias.authorName","authorName");
		projections.put("systemMsgEventAlias.displayCode","displayCode");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}
}
