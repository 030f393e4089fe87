/*
 * Loads UserTriggeredMsgEvtLog rows with Hibernate Criteria queries. One query finds a log by id
 * and joins in its event configuration. Two others list every log that has a given StatusCode.
 * Each method starts from a fresh criteria from the inherited getCriteria and then adds its own
 * restrictions.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.UserTriggeredMsgEvtLogDAO;
import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;
import in.oblaro.messaging.enumeration.StatusCode;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userTriggeredMsgEvtLogDAO")
public class UserTriggeredMsgEvtLogDAOImpl extends MsgGenericDAOImpl<UserTriggeredMsgEvtLog, Long> implements UserTriggeredMsgEvtLogDAO {

    /**
     * Passes the entity class to the generic base so that the inherited query support targets
     * UserTriggeredMsgEvtLog.
     */
    public UserTriggeredMsgEvtLogDAOImpl() {
        super(UserTriggeredMsgEvtLog.class);
    }

    @Override
    public UserTriggeredMsgEvtLog findById(Long id){
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        // Left outer joins keep the log in the result even when it has no configuration, event,
        // scopes or recipient configs; with inner joins, findById would return null for such a
        // log.
        criteria.createAlias("systemMsgEventConfig", "systemMsgEventConfigAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("systemMsgEventConfigAlias.systemMsgEvent", "systemMsgEventAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("systemMsgEventConfigAlias.msgEventScopes", "msgEventScopesAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("systemMsgEventConfigAlias.msgEventRecipientConfigs", "msgEventRecipientConfigsAlias", JoinType.LEFT_OUTER_JOIN);
        // Returns null when no log has the given id.
        return (UserTriggeredMsgEvtLog) criteria.uniqueResult();
    }

    @Override
    public List<UserTriggeredMsgEvtLog> findAllUnqueuedLogs() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("statusCode", StatusCode.START));
        return criteria.list();
    }

    @Override
    public List<UserTriggeredMsgEvtLog> findAllReadyMessageLogs() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("statusCode", StatusCode.READY));
        return criteria.list();
    }
}
