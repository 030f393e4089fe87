package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.GatewayCredentialsDAO;
import in.oblaro.messaging.dto.EmailDomainConfigurationDTO;
import in.oblaro.messaging.dto.FireBaseServerConfigurationDTO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.dto.SystemInternalNotificationInfoDTO;
import in.oblaro.messaging.entity.PicklistEnum;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/*
 * Query methods that look up notification recipients and gateway settings by running
 * native SQL through the current Hibernate session.
 */
@Repository(value = "gatewayCredentialsDAO")
public class GatewayCredentialsDAOImpl extends MsgGenericDAOImpl<PicklistEnum, Long> implements GatewayCredentialsDAO {

    @Override
    public SystemInternalNotificationInfoDTO readRecipientOfHomeworkAssignment(Long id) {
        // A null id is concatenated as the text "null", and "T1.id = null" is never true in SQL,
        // so the method returns null. If the assignment row exists but has no matching
        // course_hw_asignment row, the LEFT JOIN still yields one row and the DTO comes back with
        // a null id.
        String sql = "SELECT T6.facultyId AS id FROM group_hw_assignment T1 LEFT JOIN course_hw_asignment T6 ON T6.id = T1.hwAssignmentId "
                + "WHERE T1.id = "+id;
        // uniqueResult returns null when no row matches and throws NonUniqueResultException when
        // more than one row comes back. So every lookup in this class must match at most one row.
        Query query = getCrntSession().createSQLQuery(sql);
        // aliasToBean sets each column alias through the setter of the same name. The "id" alias
        // in the SQL and the addScalar names must keep matching the DTO property names exactly.
        query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query.uniqueResult();
        return sysInternalNotificationRecepientInfoDTO;
    }

    @Override
    public SystemInternalNotificationInfoDTO readRecipientOfGroupHomeworkAssignment(Long sourceId) {
        String sql = "SELECT T1.facultyId AS id FROM course_hw_asignment T1 WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query.uniqueResult();
        return sysInternalNotificationRecepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO readInfoForStudentTransferServiceRequest(Long sourceId) {
        // The recipient is the requester. The service_request_settings join does not change the
        // selected id.
        String sql = "SELECT T3.id AS id FROM service_requests T1 LEFT JOIN service_request_settings T2 ON T2.id = T1.serviceRequestSettingId "
                + "LEFT JOIN users T3 ON T3.id = T1.requester WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO readInfoForAssigneeServiceRequest(Long sourceId) {
        // Same as the requester lookup, except that the assignee is returned.
        String sql = "SELECT T3.id AS id FROM service_requests T1 LEFT JOIN service_request_settings T2 ON T2.id = T1.serviceRequestSettingId "
                + "LEFT JOIN users T3 ON T3.id = T1.assigneeId WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO readInfoForFollowupServiceRequest(Long sourceId) {
        // The sourceId here is a followup_details id, not a service request id. Because the WHERE
        // clause filters on T2 columns, only a followup row marked whetherLatest can produce a
        // result. Otherwise the method returns null.
        String sql = "SELECT T2.assigneeUserId AS id FROM service_requests T1 LEFT JOIN followup_details T2 ON T2.serviceRequestId = T1.id "
                + "WHERE T2.whetherLatest = TRUE AND T2.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO readInfoForParentTransferServiceRequest(Long sourceId) {
        String sql = "SELECT T1.parentsId AS id FROM service_requests T1 WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public EmailDomainConfigurationDTO readEmailDomainControl() {
        // This SELECT has no FROM clause, so it always returns exactly one row. Each group_concat
        // gives a comma-joined list, for example "a.com,b.com" for two ALLOWED domains. A list is
        // null when no row of that control type exists. In MySQL, group_concat output is capped by
        // group_concat_max_len, so a long list can be cut short.
        String sql = "select (select group_concat(distinct domain) from email_domain_configuration where controlType = 'ALLOWED' ) "
                + "as validDomains, (select group_concat(distinct domain) from email_domain_configuration where controlType = 'BLOCKLIST') "
                + "as inValidDomains;";
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(EmailDomainConfigurationDTO.class));
        ((SQLQuery) query).addScalar("validDomains", StringType.INSTANCE);
        ((SQLQuery) query).addScalar("inValidDomains", StringType.INSTANCE);
        EmailDomainConfigurationDTO emailDomainConfigurationDTO = (EmailDomainConfigurationDTO) query.uniqueResult();
        return emailDomainConfigurationDTO;
    }

    /**
     * LIMIT 0,1 keeps uniqueResult from ever seeing two rows. Among the default rows, the one with
     * the oldest lastUpdate wins. The result is null when no row has isDefault set.
     */
    @Override
    public FireBaseServerConfigurationDTO findFireBaseServerConfiguration(Long acadLocId) {
        // The default configuration is used whatever the academy location
        String sql = "SELECT apiKey as 'apiKey',apiURL as apiURL FROM `fire_base_server_configuration` WHERE `isDefault` IS TRUE  ORDER BY `lastUpdate` ASC LIMIT 0,1";
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(FireBaseServerConfigurationDTO.class));
        ((SQLQuery) query).addScalar("apiKey", StringType.INSTANCE);
        ((SQLQuery) query).addScalar("apiURL", StringType.INSTANCE);
        FireBaseServerConfigurationDTO fbCredentialsDTO = (FireBaseServerConfigurationDTO) query.uniqueResult();
        return fbCredentialsDTO;
    }

    @Override
    public SystemInternalNotificationInfoDTO readRecipientOfSaveHomeworkAssignment(Long sourceId) {
        // The recipient is the student's user id, reached through the admission. If the admission
        // or student is missing, the LEFT JOINs give a DTO with a null id.
        String sql = "SELECT T3.userId AS id FROM group_hw_assignment T1 "
                + "LEFT JOIN admission AS T2 ON T2.id = T1.admissionId LEFT JOIN students AS T3 ON T3.userId = T2.studentId "
                + "WHERE T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query.uniqueResult();
        return sysInternalNotificationRecepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getUserFromResourceId(Long sourceId) {
        // UNION drops duplicate ids. If the staff branch and the student branch both match with
        // different user ids, two rows remain and uniqueResult throws.
        String sql = "SELECT s.userId AS id FROM resource_bookings rb JOIN resource_booking_users rbu ON rbu.resourceBookingId = rb.id " +
                "JOIN staffs s ON s.userId = rbu.userId " +
                "WHERE rbu.id ="+sourceId+ " UNION " +
                "SELECT st.userId AS id FROM resource_bookings rb JOIN resource_booking_users rbu ON rbu.resourceBookingId = rb.id " +
                "join students st on st.userId = rbu.studentId WHERE rbu.id ="+sourceId;

        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getUserFromAcademyLocationById(Long sourceId) {
        // The owner comes only from the COURSE_EXECUTION purpose. If a location has more than one
        // such purpose row, uniqueResult throws.
        String sql = "SELECT usr.id AS id FROM academy_location al "
                + "INNER JOIN academy_location_purpose alp ON alp.academyLocationId = al.id "
                + "JOIN users usr ON usr.id = alp.ownerId "
                + "WHERE alp.purposeCode = 'COURSE_EXECUTION' AND al.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getFatherFromIncident(Long sourceId) {
        // Only the student's user id linked to the incident's person is selected. If that person
        // is not a student, the DTO comes back with a null id.
        String sql = "SELECT T4.userId AS id FROM incidents T1 "
                + " LEFT JOIN persons AS T3 ON T3.id = T1.personId LEFT JOIN students AS T4 ON T4.personId = T3.id "
                + "WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getALOwnerFromIncident(Long sourceId) {
        // The INNER JOIN to staffs drops any owner who is not a staff user. The WHERE clause
        // requires an active admission and a COURSE_EXECUTION purpose. A student with more than
        // one qualifying admission or owner gives several rows, and uniqueResult throws.
        String sql = "SELECT T9.userId AS id FROM incidents T1"
                + " LEFT JOIN incident_types AS T2 ON T2.id = T1.incidentTypeId LEFT JOIN persons AS T3 ON T3.id = T1.personId"
                + " LEFT JOIN students AS T4 ON T4.personId = T3.id "
                + " LEFT JOIN admission T5 ON T5.studentId = T4.userId LEFT JOIN academy_location T6 ON T6.id = T5.academyLocationId"
                + " LEFT JOIN academy_location_purpose T7 ON T7.academyLocationId = T6.id"
                + " LEFT OUTER JOIN users T8 ON T7.ownerId = T8.id INNER JOIN staffs T9 ON T9.userId = T8.id"
                + " LEFT OUTER JOIN persons T10 ON T9.personId = T10.id LEFT JOIN salutations T11 ON T11.id = T10.salutationId"
                + " WHERE T5.activeStatus = TRUE AND T7.purposeCode = 'COURSE_EXECUTION' and T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getPrincipleFromIncident(Long sourceId) {
        // A result needs an active admission, a current section, a current period and no exit
        // date. The principal comes from program_group_details matched on both the program group
        // and the admission's academy location. When no such details row exists, the DTO is
        // returned with a null id.
        String sql = "SELECT pgd.principalId AS id FROM incidents T1"
                + " LEFT JOIN incident_types AS T2 ON T2.id = T1.incidentTypeId LEFT JOIN persons AS T3 ON T3.id = T1.personId"
                + " LEFT JOIN students AS T4 ON T4.personId = T3.id"
                + " LEFT JOIN admission T5 ON T5.studentId = T4.userId LEFT JOIN program_batch_students pbs ON pbs.admissionId = T5.id"
                + " inner JOIN sections sec ON sec.id = pbs.sectionId LEFT JOIN batches b ON b.id = pbs.programBatchId"
                + " LEFT JOIN programs p ON p.id = b.programId LEFT JOIN program_group pg ON pg.id = p.programGroupId"
                + " LEFT JOIN program_group_details pgd ON pgd.programGroupId = pg.id and pgd.academyLocationId = T5.academyLocationId"
                + " WHERE T5.activeStatus = TRUE AND pbs.isCurrentSection = TRUE AND pbs.isCurrentPeriod = TRUE AND pbs.exitDate IS NULL and  T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getClassTeacherFromIncident(Long sourceId) {
        // The INNER JOIN to staffs ensures the returned facultyId belongs to a staff user. If the
        // section has no faculty who is staff, no row is returned.
        String sql = "SELECT sec.facultyId AS id FROM incidents T1"
                + " LEFT JOIN incident_types AS T2 ON T2.id = T1.incidentTypeId LEFT JOIN persons AS T3 ON T3.id = T1.personId"
                + " LEFT JOIN students AS T4 ON T4.personId = T3.id"
                + " LEFT JOIN admission T5 ON T5.studentId = T4.userId LEFT JOIN program_batch_students pbs ON pbs.admissionId = T5.id"
                + " Inner JOIN sections sec ON sec.id = pbs.sectionId Inner JOIN staffs T9 ON T9.userId = sec.facultyId"
                + " where T5.activeStatus = TRUE AND pbs.isCurrentSection = TRUE AND pbs.isCurrentPeriod = TRUE AND pbs.exitDate IS NULL and T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getRequesterForCancelledLeave(Long sourceId) {
        // The id is returned only while the request is in one of the three cancelled statuses
        // listed. For a request in any other status, the method returns null.
        String query = "select requestUserId as id from hr_emp_leave_request where id = "+sourceId+" "
                + "and status in ('CANCELLED','PARTIALLY CANCELLED','PARTIALLYCANCELLED')";

        Query queryObj = getCrntSession().createSQLQuery(query);
        queryObj.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) queryObj).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) queryObj.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getStudentFromCourseCoveragePlanMsg(Long sourceId) {
        String sql = "SELECT T1.studentId AS id FROM course_coverage_plan_msg T1 WHERE T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getFatherFromCourseCoveragePlanMsg(Long sourceId) {
        String sql = "SELECT T1.studentId AS id FROM course_coverage_plan_msg T1 WHERE T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getMotherFromCourseCoveragePlanMsg(Long sourceId) {
        String sql = "SELECT T1.studentId AS id FROM course_coverage_plan_msg T1 WHERE T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getUserForServiceRequestApprover(Long sourceId) {
        // The LEFT JOIN keeps the followup row, so a missing approver user gives a DTO with a null
        // id rather than a null result.
        String sql = "SELECT T3.id AS id FROM followup_details fd LEFT JOIN users T3 ON T3.id = fd.approverUserId WHERE fd.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getUserForServiceRequestEscalationApprover(Long sourceId) {
        // The sourceId is an approval_details id. The result carries the escalated approver, and
        // that id is null when no user matches.
        String sql = "SELECT T3.id AS id FROM approval_details fd LEFT JOIN users T3 ON T3.id = fd.escalatedApproverUserId WHERE fd.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getUserFromBillHeaderId(Long sourceId) {
        String sql = "SELECT bh.studentId AS id FROM bill_header bh WHERE bh.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getStudentForBillInvoiceAdhoc(Long sourceId) {
        // A bill that matches both a student and a staff user with different ids gives two rows,
        // and uniqueResult throws. A bill that matches neither gives null.
        String sql = "SELECT st.userId AS id\n" +
                "FROM bill_header b INNER JOIN students st ON st.userId = b.studentId\n" +
                "WHERE b.id = "+sourceId+
                " UNION SELECT stf.userId AS id\n" +
                "FROM bill_header b INNER JOIN staffs stf ON stf.userId = b.userId\n" +
                "WHERE b.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getReciverByFDItemId(Long sourceId) {
        String sql = "SELECT receiverId AS id FROM fd_management_items WHERE id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getStudentForPlacementJobPosting(Long sourceId) {
        String sql = "select studentId as id from placement_job_student where id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getPersonToMeetByAppointmentId(Long sourceId) {
        String sql = "select T1.personToMeetId as id from sg_appointment T1 where T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getFacultyFromCourseCoveragePlanMsg(Long sourceId) {
        // The filter is on the message id, so at most one row matches. The GROUP BY leaves the
        // result as that single row.
        String sql = "SELECT T1.facultyId AS id FROM course_coverage_plan_msg T1 WHERE T1.id = "+sourceId+" GROUP BY T1.courseCoveragePlanId";
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getFacultyFromCourseCoveragePlanMsgForTimeTableDelete(Long sourceId) {
        // The sourceId here is a courseCoveragePlanId. GROUP BY on that same column folds all
        // messages of the plan into one row so that uniqueResult does not throw. When those
        // messages name different faculty, the database picks which facultyId is returned.
        String sql = "SELECT T1.facultyId AS id FROM course_coverage_plan_msg T1 WHERE T1.courseCoveragePlanId = "+sourceId+" GROUP BY T1.courseCoveragePlanId";
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getStudentIdFrmTransferServiceRouteId(Long sourceId) {
        String sql = "select userId as  id from trans_service_route_users where id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

}
