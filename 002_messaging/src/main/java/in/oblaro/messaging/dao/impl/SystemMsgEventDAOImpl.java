/*
 * Looks up system message events with Hibernate Criteria, by id, by exact or partial code and
 * display code, by category, or by a fixed set of codes. Each method builds a criteria from the
 * inherited getCriteria, joins the associations it needs through aliases, applies restrictions and
 * ordering, then returns one row, a list, or only ids. Joins to configurations, defaults, data
 * providers and their parameters chain through earlier aliases, so the order of alias creation
 * matters. One method reduces the query to a yes or no answer on whether an enabled configuration
 * exists for a code.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.SystemMsgEventDAO;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.exception.MessageCentralException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The DAO class for {@link SystemMsgEvent} objects. Specialized for accessing
 * those database tables for managing system message event related objects.
 */
@Repository("systemMsgEventDAO")
public class SystemMsgEventDAOImpl extends MsgGenericDAOImpl<SystemMsgEvent, Long>
                                    implements SystemMsgEventDAO {

    public SystemMsgEventDAOImpl() {
        super(SystemMsgEvent.class);
    }

    /**
     * Refer {@link SystemMsgEventDAO#findByEventCode(String)}
     */
    @Override
    public SystemMsgEvent findByEventCode(String eventCode) {
        // The config level is left-joined so events without a level still match.
        Criteria criteria = getCriteria();
        criteria.createAlias("msgConfigLevel", "messageConfigLevelAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("code", eventCode));
        // setMaxResults(1) keeps uniqueResult from seeing more than one row when codes repeat;
        // with no order set, which matching row is returned is left to the database.
        return (SystemMsgEvent) criteria.setMaxResults(1).uniqueResult();
    }

    /**
     * Refer {@link SystemMsgEventDAO#findAll()}
     */
    @Override
    public List<SystemMsgEvent> findAll() throws MessageCentralException {
        Criteria criteria = getCriteria();
        // No restriction is added, so every event is returned with its category and level joined
        // in.
        criteria.createAlias("msgCategory", "msgCategoryAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgConfigLevel", "messageConfigLevelAlias", JoinType.LEFT_OUTER_JOIN);
        return criteria.list();
    }

    /**
     * Refer {@link MsgGenericDAOImpl#findById(Object)}
     * and {@link SystemMsgEventDAO#findById(Long)}
     */
    @Override
    public SystemMsgEvent findById(Long id) {
        Criteria criteria = getCriteria();
        // Default configurations are left-joined, so an event with none is still returned.
        criteria.createAlias("sysMsgEvtDefaultConfigs", "sysMsgEvtDefaultConfigsAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgConfigLevel", "messageConfigLevelAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (SystemMsgEvent) criteria.uniqueResult();
    }

    @Override
    public SystemMsgEvent findSystemMsgEventById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("sysMsgEvtDefaultConfigs", "sysMsgEvtDefaultConfigsAlias", JoinType.LEFT_OUTER_JOIN);
        // Each join here builds on the alias created on the line before, going from defaults to
        // data provider to its input params to their scope param.
        criteria.createAlias("sysMsgEvtDefaultConfigsAlias.dataProvider", "dataProviderAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("dataProviderAlias.dataProviderInputParams", "dataProviderInputParamsAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("dataProviderInputParamsAlias.msgScopeParam", "msgScopeParamAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (SystemMsgEvent) criteria.uniqueResult();
    }

    @Override
    public List<SystemMsgEvent> findByMsgSubCatagoryId(Long msgSubCatagoryId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgCategory", "msgCategoryAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgConfigLevel", "messageConfigLevelAlias", JoinType.LEFT_OUTER_JOIN);
        // Filters on the joined category's id; events without a category never match.
        criteria.add(Restrictions.eq("msgCategoryAlias.id", msgSubCatagoryId));
        return criteria.list();
    }

    @Override
    public List<SystemMsgEvent> findByEventName(String eventDisplayCode) {
        Criteria criteria = getCriteria();
        // MatchMode.ANYWHERE makes this a substring match, so "FEE" would match a display code
        // such as "LATE_FEE_REMINDER".
        criteria.add(Restrictions.like("uiDisplayCode", eventDisplayCode, MatchMode.ANYWHERE));
        return executeCriteria(criteria);
    }

    @Override
    public List<SystemMsgEvent> findBySystemMsgCode(String qry) {
        Criteria criteria = getCriteria();
        // The configurations join is not used in any restriction below.
        criteria.createAlias("systemMsgEventConfigs", "systemMsgEventConfigs", JoinType.LEFT_OUTER_JOIN);
        // The disjunction ORs the two like tests, so an event matches when either its code or its
        // display code contains the query text.
        final Disjunction nameDisjunction = Restrictions.disjunction();
        {
            nameDisjunction.add(Restrictions.like("code", qry, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("uiDisplayCode", qry, MatchMode.ANYWHERE));
        }
        criteria.add(nameDisjunction);
        // Results sort by display code first, with code breaking ties.
        criteria.addOrder(Order.asc("uiDisplayCode"));
        criteria.addOrder(Order.asc("code"));
        return executeCriteria(criteria);
    }

    @Override
    public List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventIds() {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgConfigLevel", "messageConfigLevelAlias", JoinType.LEFT_OUTER_JOIN);
        // The comma-joined literal is split into five event codes, and only events whose code is
        // one of them are selected.
        criteria.add(Restrictions.in("code", new ArrayList<String>(Arrays.asList(("MSG_COURSEWISE_WEEKLY_ATTENDACE_REPORT,"
                                                                                 + "MSG_COURSEWISE_WEEKLY_ATTENDACE_PARENT_REPORT,"
                                                                                 + "ATTENDANCE_MISSED_BY_FACULTY,"
                                                                                 + "CONSOLIDATED_ATTENDANCE_MISSED_BY_FACULTY,"
                                                                                 + "ATTENDANCE_MISSED_BY_TEACHER")
                .split(",")))));
        // Projecting onto "id" makes the query return event ids only.
        criteria.setProjection(Projections.property("id"));
        return executeCriteria(criteria);
    }

	@Override
	public boolean findByEventCodeForMarks(String eventCode) {
		Criteria criteria = getCriteria();
        criteria.createAlias("systemMsgEventConfigs", "systemMsgEventConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("code", eventCode));
        // Requires a joined configuration that is enabled, so an event with no configurations or
        // only disabled ones does not count.
        criteria.add(Restrictions.eq("systemMsgEventConfigs.whetherEnabled", true));
        // setMaxResults(1) caps the result at one row, so several enabled configurations still
        // give a single non-null result and true.
        if(criteria.setMaxResults(1).uniqueResult()!=null) {
        	return true;
        }else {
        return false;}
	}
}
