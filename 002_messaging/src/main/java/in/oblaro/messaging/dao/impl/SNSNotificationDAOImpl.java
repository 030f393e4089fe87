/*
 * Reads stored SNS notification records and checks, with native SQL, whether an active
 * communication hold applies to a student reached through an email address.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.SNSNotificationDAO;
import in.oblaro.messaging.entity.SNSNotification;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.springframework.stereotype.Repository;

@Repository(value = "snsNotificationDAO")
public class SNSNotificationDAOImpl extends MsgGenericDAOImpl<SNSNotification, Long> implements SNSNotificationDAO {

    public SNSNotificationDAOImpl() {
        super(SNSNotification.class);
    }


    /**
     * Only reads: it returns notifications whose recipient is in emailIdList and whose
     * notificationType is in status, and changes nothing itself.
     */
    @Override
    public List<SNSNotification> unblockEmailNotifications(List<String> status, List<String> emailIdList) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("recipient", emailIdList));
        criteria.add(Restrictions.in("notificationType", status));
        return executeCriteria(criteria);
    }


    @Override
    public Boolean isCommunicationHoldAppliedOnStudent(String emailId) {
        // The first branch finds the student by their own email, their alternate email or the fee
        // payer's employer, home or work email. The second reaches the student through
        // person_relationships from a related person's email. Either branch needs a
        // COMMUNICATION_HOLD whose isRemoval is null or not 1.
        String sql = "SELECT mshc.id "
                + "FROM students stu "
                + "LEFT JOIN persons per ON stu.personId = per.id "
                + "LEFT JOIN student_apply_hold_category sahc ON sahc.studentId = stu.userId "
                + "LEFT JOIN manage_sub_hold_category mshc ON mshc.id = sahc.subHoldCatId "
                + "left join fee_payer_detail fpd on fpd.personId=per.id "
                + "WHERE applyholdType = 'COMMUNICATION_HOLD' AND (isRemoval is null or isRemoval!=1 ) AND (per.emailId = :emailId OR per.alternateEmailId = :emailId OR fpd.employerEmail= :emailId  OR fpd.emailHome= :emailId OR fpd.emailWork= :emailId) "
                + "UNION "
                + "SELECT mshc.id "
                + "FROM person_relationships pr "
                + "LEFT JOIN persons per ON pr.relatedPersonId = per.id "
                + "LEFT JOIN students stu ON stu.personId = pr.personId "
                + "LEFT JOIN student_apply_hold_category sahc ON sahc.studentId = stu.userId "
                + "LEFT JOIN manage_sub_hold_category mshc ON mshc.id = sahc.subHoldCatId "
                + "WHERE applyholdType = 'COMMUNICATION_HOLD' AND (isRemoval is null or isRemoval!=1 )"
                + "AND (per.emailId = :emailId OR per.alternateEmailId = :emailId)";
        Query query = getCrntSession().createSQLQuery(sql);
        query.setParameter("emailId", emailId);
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        // The declared Long scalar and aliasToBean need WSNameValue to have a settable id property
        // of that type.
        query.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        List<WSNameValue> resultList = query.list();
        // Only whether any row came back matters, so the result is true for one or more matching
        // holds.
        return !resultList.isEmpty();
    }


}
