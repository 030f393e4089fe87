package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.GatewayCredentialsDAO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.entity.PicklistEnum;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.springframework.stereotype.Repository;

/**
 * DAO methods that look up recipient ids with native SQL queries and update send-status flags.
 */
@Repository("gatewayCredentialsDAO")
public class GatewayCredentialsDAOImpl  extends MsgGenericDAOImpl<PicklistEnum, Long> implements GatewayCredentialsDAO {

@Override
public RecepientInfoDTO getPayLaterApplicantFatherVelocityByRecepientId(Long recipientUserId) {
	
	String sql = "SELECT "
			+ "\n    T3.id AS USER_ID"
			+ "\nFROM"
			+ "\n    application T3"
			+ "\n        LEFT JOIN"
			+ "\n    applicant_person T4 ON T4.id = T3.applicantPersonId"
			+ "\n        LEFT OUTER JOIN"
			+ "\n    applicant_person_relationships T5 ON T5.applicantPersonId = T4.id"
			+ "\n        LEFT JOIN"
			+ "\n    applicant_person T6 ON T6.id = T5.relatedApplicantPersonId"
			+ "\nWHERE"
			+ "\n    T3.id IN (namedParams)"
			+ "\n        AND T5.relationship = 'FATHER' AND T3.currentStatus='DIRECT_SUBMISSION_TOKEN_GENERATED' AND T3.applicationCreationSource='ONLINE'\",NULL) = "+recipientUserId;

	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}



@Override
public RecepientInfoDTO getPayLaterApplicantMotherVelocityByRecepientId(Long recipientUserId) {
	
	String sql = "SELECT "
			+ "\n    T3.id AS USER_ID"
			+ "\nFROM"
			+ "\n    application T3"
			+ "\n        LEFT JOIN"
			+ "\n    applicant_person T4 ON T4.id = T3.applicantPersonId"
			+ "\n        LEFT OUTER JOIN"
			+ "\n    applicant_person_relationships T5 ON T5.applicantPersonId = T4.id"
			+ "\n        LEFT JOIN"
			+ "\n    applicant_person T6 ON T6.id = T5.relatedApplicantPersonId"
			+ "\nWHERE"
			+ "\n    T3.id IN (namedParams)"
			+ "\n        AND T5.relationship = 'MOTHER' AND T3.currentStatus='DIRECT_SUBMISSION_TOKEN_GENERATED' AND T3.applicationCreationSource='ONLINE'\",NULL) = "+recipientUserId;

	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}



/**
 * The LEFT JOINs keep the event row even when it has no decision template or student. In that case
 * a DTO with a null id is returned, and null is returned only when the event id itself does not
 * exist.
 */
@Override
public RecepientInfoDTO readRecipientData(Long id) {
	String sql="select T6.userId AS id\r\n"
			+ " FROM progression_panel_exam_event detail \r\n"
			+ "LEFT JOIN progression_panel_decision_template T5 ON T5.id = detail.progressionPanelDecisionId \r\n"
			+ "LEFT JOIN students T6 ON T6.userId = T5.studentId WHERE detail.id="+id;

	Query query = getCrntSession().createSQLQuery(sql);
	  // aliasToBean fills the DTO by matching the column alias to a bean property, so the alias
	  // must stay exactly id. addScalar fixes that column as Long, because the driver's own
	  // numeric type may not match the DTO's Long property.
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	// uniqueResult returns null when no row matches and throws when more than one row comes back.
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}

@Override
public RecepientInfoDTO getFacultyCourseInterestRecepientId(Long recipientUserId) {
	String sql=" select T1.approverId AS id from faculty_course_interest_msg T1\r\n"
			+ "  where T1.id="+recipientUserId;

	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}


@Override
public RecepientInfoDTO getDeclinedCourseInterestRecepientId(Long recipientUserId) {
	String sql=" select T1.initiatorIdId AS id from faculty_course_interest_msg T1\r\n"
			+ "  where T1.id="+recipientUserId;

	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}

@Override
public RecepientInfoDTO getApprovedCourseInterestInitiatorRecepientId(Long recipientUserId) {
	String sql=" select T1.initiatorIdId AS id from faculty_course_interest_msg T1\r\n"
			+ "  where T1.id="+recipientUserId;

	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}

/**
 * The update count is discarded, so an unknown id changes nothing and raises no error.
 */
@Override
public void updateProgressionPanelSendStatus(Long id, Boolean sendStatus) {
	
	String sql = "UPDATE progression_panel_exam_event "
			+ "SET sendStatus = :sendStatus "
			+ "WHERE id = :id";
		
	Query query = getCrntSession().createSQLQuery(sql);

		query.setParameter("sendStatus", sendStatus);
		query.setParameter("id", id);
	query.executeUpdate();
}



/**
 * Sets the flag on the newest history row of the event, meaning the one with the highest id. The
 * inner select is wrapped in the derived table sub because MySQL rejects an UPDATE whose subquery
 * reads the table being updated. The extra level makes MySQL materialize the id first. If the
 * event has no history rows, the subquery yields NULL and no row changes.
 */
@Override
public void updateProgressionPanelHistorySendStatus(Long id, Boolean sendStatus) {
    // Updates only the latest history row of the given exam event
    String sql = "UPDATE progression_panel_exam_event_main_history ppeemh " +
                 "JOIN progression_panel_exam_event ppee ON ppee.id = ppeemh.progressionPanelExamEventId " +
                 "SET ppeemh.sendStatus = :sendStatus " +
                 "WHERE ppeemh.id = (" +
                 "   SELECT sub.id FROM (" +
                 "       SELECT ppeemh_inner.id " +
                 "       FROM progression_panel_exam_event_main_history ppeemh_inner " +
                 "       JOIN progression_panel_exam_event ppee_inner ON ppee_inner.id = ppeemh_inner.progressionPanelExamEventId " +
                 "       WHERE ppeemh_inner.progressionPanelExamEventId = :id " +
                 "       ORDER BY ppeemh_inner.id DESC " +
                 "       LIMIT 1" +
                 "   ) AS sub)";
    
    Query query = getCrntSession().createSQLQuery(sql);
    query.setParameter("sendStatus", sendStatus);
    query.setParameter("id", id);
    query.executeUpdate();
}


/**
 * Because of the LEFT JOINs, a disciplinary record whose person is not a student yields a DTO with
 * a null id rather than no result.
 */
@Override
public RecepientInfoDTO getDisciplinaryActionDataRecepientById(Long recipientUserId) {


	
	String sql="select T3.id as id  "
			+ "FROM    disciplinary_action_details_su daa   "
			+ " LEFT JOIN     persons T1 on T1.id = daa.personId     "
			+ "    LEFT JOIN     students T2 ON T2.personId = T1.id     "
			+ "    LEFT JOIN     users T3 ON T3.id = T2.userId WHERE daa.id="+recipientUserId;

	
	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}



/**
 * Maps an admission id to its studentId.
 */
@Override
public RecepientInfoDTO getRegistrationPeriodEnrollmentInfoId(Long recipientUserId) {
	
	String sql = "SELECT a.studentId AS id FROM admission a  WHERE a.id = " + recipientUserId;

	 Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}



/**
 * Returns the application id itself, so the result is non-null only when the application exists.
 */
@Override
public RecepientInfoDTO getDaysForSendingReminderHostelOfferById(Long recipientUserId) {
	String sql = "SELECT T1.id AS id FROM application T1  WHERE  T1.id=" + recipientUserId;

	 Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;

	
	
}



/**
 * Resolves the requester of the service request. The inner joins make the result null if the
 * settings row or the requesting user is missing.
 */
@Override
public RecepientInfoDTO getStudentExamConcessionRequestById(Long recipientUserId) {
	String sql = "select usr.id \n"
			+ " from service_requests request \n"
			+ "inner join service_request_settings setting  on request.serviceRequestSettingId=setting.id\n"
			+ "inner join users usr on usr.id=request.requester\n"
			+ "where request.id =" +recipientUserId;

	 Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;

}


/**
 * Resolves the default assignee configured on the request's settings, not the requester. The inner
 * joins make the result null when the settings row or that user is missing.
 */
@Override
public RecepientInfoDTO getAssigneeExamConcessionRequestById(Long recipientUserId) {
	
	String sql ="select assignee.id \n"
			+ "from service_requests request \n"
			+ "inner join service_request_settings setting  on request.serviceRequestSettingId=setting.id\n"
			+ "inner join users assignee ON assignee.id = setting.defaultAssigneeUserId\n" + "where request.id ="+recipientUserId;
	
	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;

}



/**
 * Only rows still at sendStatus=false are touched, so calling with true marks pending rows once
 * and a repeat call changes nothing. Calling with false matches only rows that are already false,
 * so it never changes anything. Every pending row of the admission is updated, not just one.
 */
@Override
public void updateStudentDeEnrollCourseSendStatus(Long admissionId, Boolean sendStatus) {
	String sql = "UPDATE student_course_deenrollment_event "
			+ "SET sendStatus = :sendStatus "
			+ "WHERE admissionId = :admissionId AND sendStatus=false";
		
	Query query = getCrntSession().createSQLQuery(sql);

		query.setParameter("sendStatus", sendStatus);
		query.setParameter("admissionId", admissionId);
	query.executeUpdate();
		
}



@Override
public RecepientInfoDTO getRegistrationAmendmentFeePayerInfoId(Long recipientUserId) {
	
	
	String sql ="select  s.personId\r\n"
			+"\t\tfrom admission a\r\n"
			+"\t\tjoin a.student s\r\n"
			+"\t\tjoin a.program_batch_students pbs\r\n"
			+"\t\twhere pbs.isCurrentPeriod = true\r\n"
			+"\t\t  and pbs.isCurrentSection = true\r\n"
			+"\t\t  and pbs.exitDate is null\r\n"
			+"\t\t  and a.id ="+recipientUserId;
	
	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
	
	
	
}




}
