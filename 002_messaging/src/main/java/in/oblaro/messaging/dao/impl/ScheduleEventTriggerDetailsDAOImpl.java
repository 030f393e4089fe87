/*
 * Reads schedule trigger details by their event log id, and fetches a progression panel exam
 * event's message content and subject line with native SQL.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.ScheduleEventTriggerDetailsDAO;
import in.oblaro.messaging.entity.ScheduleEventTriggerDetails;
import in.oblaro.messaging.model.NameValueModel;

import java.math.BigInteger;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;

@Repository(value = "scheduleEventTriggerDetailsDAOImpl")
public class ScheduleEventTriggerDetailsDAOImpl extends MsgGenericDAOImpl<ScheduleEventTriggerDetails,Long> implements ScheduleEventTriggerDetailsDAO {

    public ScheduleEventTriggerDetailsDAOImpl() {
        super(ScheduleEventTriggerDetails.class);
    }

    /**
     * Matches on scheduleMessageEventLogId rather than the primary key, and gives null when no row
     * has that value.
     */
    @Override
    public ScheduleEventTriggerDetails getScheduleEventTriggerDetailsById(String triggerDetailsId) {
        Criteria criteria = getCriteria(ScheduleEventTriggerDetails.class);
        criteria.add(Restrictions.eq("scheduleMessageEventLogId", triggerDetailsId));
        return (ScheduleEventTriggerDetails) criteria.uniqueResult();
    }
    @Override
    public NameValueModel getMessageContentAndSubject(BigInteger id) {
        // Returns null when no event has the id.
        Query query = getCrntSession().createSQLQuery("SELECT userGeneratedMsgContent AS userGeneratedMsgContent, subjectLine AS code FROM progression_panel_exam_event WHERE id = :id");
        query.setParameter("id", id);
        ((SQLQuery) query).addScalar("userGeneratedMsgContent", StandardBasicTypes.BINARY);
        ((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
        // Aliasing subjectLine as code and declaring the content as BINARY lets aliasToBean fill
        // the userGeneratedMsgContent and code properties of NameValueModel.
        query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
        return (NameValueModel) query.uniqueResult();
    }

}
