/*
 * Runs Hibernate Criteria queries against system message event configurations and against two
 * monthly report master tables. Each method starts from a fresh criteria obtained from the
 * inherited getCriteria, adds outer or inner joins through named aliases, applies equality or
 * membership filters, and returns a single row, a list, or a list of ids only. Methods hold no
 * state between calls other than the constants shared by several queries. Filters on a joined
 * alias can only refer to aliases created earlier on the same criteria.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.SystemMsgEventConfigDAO;
import in.oblaro.messaging.entity.MonthlyReportMaster;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;
import in.oblaro.messaging.entity.SystemMsgEventConfig;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("systemMsgEventConfigDAO")
public class SystemMsgEventConfigDAOImpl extends MsgGenericDAOImpl<SystemMsgEventConfig, Long> implements SystemMsgEventConfigDAO {

    /**
     * Association path shared by several queries; the alias below resolves to
     * "systemMsgEventAlias" and is what filters such as the event code check refer to.
     */
    private static final String SYSTEM_MSG_EVENT = "systemMsgEvent";
    private static final String SYSTEM_MSG_EVENT_ALIAS = SYSTEM_MSG_EVENT + "Alias";

    public SystemMsgEventConfigDAOImpl() {
        super(SystemMsgEventConfig.class);
    }

    @Override
    public SystemMsgEventConfig findById(Long id) {
        Criteria criteria = getCriteria();
        // Both associations are left-joined so a configuration with no init rule or no event is
        // still found by id.
        criteria.createAlias("msgInitRuleConfig", "msgInitRuleConfigAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SYSTEM_MSG_EVENT, SYSTEM_MSG_EVENT_ALIAS, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (SystemMsgEventConfig) criteria.uniqueResult();
    }

    @Override
    public SystemMsgEventConfig findMsgEventConfigById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgInitRuleConfig", "msgInitRuleConfigAlias", JoinType.LEFT_OUTER_JOIN);
        // The data provider is reached through the init rule alias, so this join must follow the
        // one above it.
        criteria.createAlias("msgInitRuleConfigAlias.dataProviderInstance", "dataProviderInstanceAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgEventScopes", "msgEventScopesAlias", JoinType.LEFT_OUTER_JOIN);
        // Scope records hang off the scopes alias, so this join depends on the line above.
        criteria.createAlias("msgEventScopesAlias.msgEventScopeRecords", "msgEventScopeRecordsAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgTemplateConfig", "msgTemplateConfigAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgConfigLevel", "msgConfigLevelAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(SYSTEM_MSG_EVENT, SYSTEM_MSG_EVENT_ALIAS, JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (SystemMsgEventConfig) criteria.uniqueResult();
    }

    @Override
    public List<SystemMsgEventConfig> findByAcademyLocation(Long systemMsgEventId, Long configLevelId, Long configLevelValue) {
        Criteria criteria = getCriteria();
        criteria.createAlias("systemMsgEvent", "systemMsgEventAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgConfigLevel", "msgConfigLevelAlias", JoinType.LEFT_OUTER_JOIN);
        // Filtering on the joined event, level id and level value means only rows whose event and
        // level match are returned, even though the joins are outer joins.
        criteria.add(Restrictions.eq("systemMsgEventAlias.id", systemMsgEventId));
        criteria.add(Restrictions.eq("msgConfigLevelAlias.id", configLevelId));
        // msgConfigLevelValue is a column on the configuration itself, not on the joined level.
        criteria.add(Restrictions.eq("msgConfigLevelValue", configLevelValue));
        // Same filters as findByEventIdAndConfigLevelValue, but returns every matching row instead
        // of one.
        return criteria.list();
    }

    @Override
    public SystemMsgEventConfig findByEventIdAndConfigLevelValue(Long eventId, Long msgConfigLevelId, Long msgConfigLevelValue) {
        Criteria criteria = getCriteria();
        criteria.createAlias("systemMsgEvent", "systemMsgEventAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgConfigLevel", "msgConfigLevelAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("systemMsgEventAlias.id", eventId));
        criteria.add(Restrictions.eq("msgConfigLevelAlias.id", msgConfigLevelId));
        criteria.add(Restrictions.eq("msgConfigLevelValue", msgConfigLevelValue));
        // uniqueResult returns null when nothing matches.
        return (SystemMsgEventConfig) criteria.uniqueResult();
    }

    @Override
    public List<SystemMsgEventConfig> findByMsgEventCode(String msgEventCode) {
        Criteria criteria = getCriteria();
        // Inner join so configurations without an event never appear.
        criteria.createAlias(SYSTEM_MSG_EVENT, SYSTEM_MSG_EVENT_ALIAS, JoinType.INNER_JOIN);
        // Only enabled configurations are returned.
        criteria.add(Restrictions.eq("whetherEnabled", Boolean.TRUE));
        // A null or whitespace-only code, such as "  ", skips the query and yields a new empty
        // list.
        if (null != msgEventCode && !msgEventCode.trim().equals("")) {
            criteria.add(Restrictions.eq(SYSTEM_MSG_EVENT_ALIAS + ".code", msgEventCode));
            return criteria.list();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public List<Long> findCourseWiseStudentAttendanceWeeklySummaryConfigEventIds(List<Long> eventIds) {
        Criteria criteria = getCriteria();
        // The alias reuses the property name, so "systemMsgEvent.id" below resolves through this
        // join.
        criteria.createAlias(SYSTEM_MSG_EVENT, "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("whetherEnabled", Boolean.TRUE));
        criteria.add(Restrictions.in("systemMsgEvent.id", eventIds));
        // Projecting onto "id" makes the result a list of configuration ids rather than entities.
        criteria.setProjection(Projections.property("id"));
        return executeCriteria(criteria);
    }

    @Override
    public List<MonthlyReportMaster> triggerClientWiseReportProcedure() {
        // Builds a criteria over MonthlyReportMaster with no filters, so every row of that entity
        // is returned.
        Criteria criteria = getCriteria(MonthlyReportMaster.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<MonthlyReportMasterInspirasi> triggerClientWiseReportProcedureForInspirasi() {
        // Same unfiltered read as the method above, over MonthlyReportMasterInspirasi.
        Criteria criteria = getCriteria(MonthlyReportMasterInspirasi.class);
        return executeCriteria(criteria);
    }

}
