package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.GatewayCredentialsDAO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.dto.SNSBounceRecipientsDTO;
import in.oblaro.messaging.entity.PicklistEnum;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/*
 * Lookup methods that run native SQL to find the user id of a message recipient,
 * and the bounce-recipient lookup.
 */
@Repository("gatewayCredentialsDAO")
public class GatewayCredentialsDAOImpl extends MsgGenericDAOImpl<PicklistEnum, Long>
		implements GatewayCredentialsDAO {

	/**
	 * Returns the newest sns_notification row for the address, because of the descending id order
	 * and limit 1. It returns null when the address has no notification. Only emailId is bound.
	 */
	@Override
	public SNSBounceRecipientsDTO getSNSBounceRecipientsDTO(Long id,String emailId) {
		// The aliases emailAddress and status must match the property names of
		// SNSBounceRecipientsDTO, or aliasToBean cannot set them.
		String sql = "select sns.recipient as emailAddress,sns.notificationType as status "
				+ "from sns_notification sns where sns.recipient = :emailId order by sns.id desc limit 1";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("emailId", emailId);
		// The addScalar calls fix the column types so the transformer passes Strings to the DTO
		// setters, whatever type the driver reports.
		query.setResultTransformer(Transformers.aliasToBean(SNSBounceRecipientsDTO.class));
		((SQLQuery) query).addScalar("emailAddress", StringType.INSTANCE);
		((SQLQuery) query).addScalar("status", StringType.INSTANCE);
		SNSBounceRecipientsDTO snsBounceRecipientsDTO = (SNSBounceRecipientsDTO) query.uniqueResult();
		return snsBounceRecipientsDTO;
	}
	@Override
	public RecepientInfoDTO getHODFromCourseCoveragePlanMsg(Long id) {
		// GROUP BY collapses the rows from several departments at the same academy location into
		// one row per plan, so uniqueResult does not throw. The hodId picked from that group is
		// whichever row the database keeps.
		String sql = "SELECT d.hodId AS id FROM course_coverage_plan_msg T1 \n"
						+ "LEFT JOIN\n"
						+"academy_location T6 ON T6.id = T1.academyLocationId    \n"
						+ "LEFT JOIN\n"
						+ "department d ON  T1.academyLocationId = d.academyLocationId\n"
						+ "WHERE T1.courseCoveragePlanId =" + id + " GROUP BY T1.courseCoveragePlanId";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		// uniqueResult returns null when no row matches and throws NonUniqueResultException when
		// more than one row comes back. Every lookup below has the same contract.
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getUserIdForInvgMsg(Long id) {
		String sql = "select sp.userId as id from exam_room_invigilator_allocation eria "
						+ "join supervisor_allocation sp on eria.InvigilatorId = sp.id where sp.id="+id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getInfirmayAppointmentFacultyId(Long recipientUserId) {
		// The authorityUserId is not null filter turns a missing authority into a null result
		// instead of a DTO holding a null id.
		String sql = "select authorityUserId as id from infirmary_details where authorityUserId is not null and id = "+recipientUserId ;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getInfirmayAppointmentParentId(Long recipientUserId) {
		String sql = "SELECT ids.userId AS id FROM parent_infirmary_details pid inner join infirmary_details ids on ids.id = pid.infirmaryId where pid.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getStudentForHostelLeaveRequest(Long recipientUserId) {
		// Resolves the student through the service request's hostel leave details and the room
		// allotment. The inner joins return null when any link is missing.
		String sql = "SELECT \n" + 
				"    T4.studentId AS id\n" + 
				"FROM\n" + 
				"    service_requests AS T2\n" + 
				"        INNER JOIN\n" + 
				"    hostel_leave_service_request_details AS T3 ON T3.serviceRequestId = T2.id\n" + 
				"        INNER JOIN\n" + 
				"    hostel_room_allotment AS T4 ON T4.id = T3.roomAllotmentId\n" + 
				"WHERE\n" + 
				"    T2.id = " + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;	
	}

	@Override
	public RecepientInfoDTO getLeaveHandoverUserById(Long recipientUserId) {
		String sql = "SELECT T2.userId AS id FROM  hr_emp_leave_request_handover_user AS T2 WHERE T2.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getUserIdbyGalleryUsrId(Long recipientUserId) {
		String sql = "SELECT T1.userId AS id FROM gallery_users T1 where T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getStudentUserIdbyHostelAttendanceId(Long recipientUserId) {
		String sql = "SELECT T1.userId AS id FROM hostel_attendance T1 where T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getUserIdbyHostelAttendanceId(Long recipientUserId) {
		String sql = "SELECT T1.userId AS id FROM gallery_users T1 where T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getStudentPersonIdByParentId(Long recipientUserId) {
		String sql = "SELECT st.userId as id FROM users u INNER JOIN parents prts ON prts.userId = u.id INNER JOIN person_relationships pr ON pr.relatedPersonId = prts.personId "
				+ "INNER JOIN students st ON st.personId = pr.personId WHERE pr.whetherDeleted = FALSE AND u.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getUserIdByPersonId(Long recipientUserId) {
		// The left join keeps the person row even when no parent row exists. In that case the DTO
		// is returned with a null id instead of null.
		String sql = "SELECT T2.userId AS id FROM persons T1 left join parents T2 on T1.id=T2.personId where T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getUserIdbyPersonServiceId(Long recipientUserId) {
		String sql = "SELECT  st.userId AS id FROM person_services T1 INNER JOIN students st ON st.personId = T1.personId WHERE T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getParentUserIdbyPersonServiceId(Long recipientUserId, String relatioship) {
		// Walks person service to student to relationship to related person to parent. The
		// relationship value is bound as a named parameter. More than one parent with that
		// relationship gives several rows and an exception.
		String sql = "SELECT  prts.userId AS id FROM person_services T1 INNER JOIN students st ON st.personId = T1.personId INNER JOIN persons p ON p.id = st.personId "
				+ "INNER JOIN person_relationships T8 ON T8.personId = p.id  INNER JOIN persons AS T7 ON T7.id = T8.relatedPersonId INNER JOIN "
				+ "parents prts on prts.personId = T7.id WHERE T1.id = "+recipientUserId +" AND T8.relationship =:relatioship";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("relatioship", relatioship);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getDeptHODFromCourseCoveragePlanMsg(Long recipientUserId) {
		// The head of department comes from the department of the old course (oldCourseId), not
		// the current one. A null oldCourseId yields a row with a null id rather than no row.
		String sql="SELECT \n" + 
				"    d.hodid as id\n" + 
				"FROM\n" + 
				"    course_coverage_plan_msg T1\n" + 
				"        LEFT JOIN\n" + 
				"    courses c ON c.id = T1.courseId\n" + 
				"        LEFT JOIN\n" + 
				"    courses oldc ON oldc.id = T1.oldCourseId\n" + 
				"       LEFT JOIN\n" + 
				"    department d ON  oldc.departmentId = d.id\n" + 
				"   \n" + 
				"WHERE\n" + 
				"    T1.courseCoveragePlanId="+recipientUserId +" GROUP BY T1.courseCoveragePlanId";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getUserIdForRevel(Long id) {
		// The outer joins keep the revaluation row even if admission, student or user is missing.
		// Such a row comes back with a null id.
		String sql="select u.id as id from examination_student_revaluation esr left outer join admission admission on esr.admissionId=admission.id left outer join students students on admission.studentId=students.userid left outer join users u on students.userId=u.id  where esr.id="+id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getParentUserIdbyByreval(Long recipientUserId, String relatioship) {
		// The left outer joins are followed by inner joins on st.personId, so a revaluation
		// without a matching student yields no row at all rather than a null id.
		String sql = "SELECT prts.userId AS id FROM examination_student_revaluation T1 left outer join admission admission on T1.admissionId=admission.id"
				+ " left outer join students st on admission.studentId=st.userid INNER JOIN persons p ON p.id = st.personId INNER JOIN person_relationships T8 ON T8.personId = p.id INNER JOIN persons AS T7 ON T7.id = T8.relatedPersonId INNER JOIN parents prts on prts.personId = T7.id WHERE T1.id = "+recipientUserId+" AND T8.relationship =:relatioship";
		Query query =getCrntSession().createSQLQuery(sql);
		query.setParameter("relatioship", relatioship);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getPersonToMeetId(Long recipientUserId) {
		String sql="SELECT personToMeetId as id from sg_appointment where id="+recipientUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getParentId(Long recipientUserId) {
		// The left join to parents returns a DTO with a null id when no parent record matches the
		// appointment's parentId.
		String sql= "SELECT p.userId as id from sg_appointment s  left join parents p on p.personId=s.parentId where id="+recipientUserId;
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getEmployeeJobApplicationUserId(Long recipientUserId) {
		String sql = "SELECT T1.staffId AS id FROM employee_job_application T1 WHERE T1.id = "+recipientUserId;
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getVehicleServiceDueUser(Long recipientUserId) {
		String sql = "SELECT T1.userId AS id FROM trans_vehicle_service_history T1  WHERE T1.id = "+recipientUserId;
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getAppointeeId(Long recipientUserId) {
		// UNION drops duplicate values, so an appointment whose studentId and staffId are equal
		// gives one row. Two different non-null values give two rows, and uniqueResult then throws
		// NonUniqueResultException.
		String sql="select studentId as id from sg_appointment where id="+recipientUserId +" and studentId is not null UNION "
				+ "select staffId id from sg_appointment where id="+recipientUserId +" and staffId is not null";
		Query query =getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getAssigneeId(Long recipientUserId) {
		String sql= "select T1.assignedUser as id from file_assignment_detail T1 where  T1.id="+recipientUserId;
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getApplicationOwnerId(Long recipientUserId) {
		// As with the enquiry lookup, the is not null filter means a missing owner returns null
		// rather than an empty DTO.
		String sql= "select application.applicationOwner as id from application where id ="+recipientUserId+ " and applicationOwner is not null";
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getEnquiryOwnerId(Long recipientUserId) {
		String sql= "select enquiry.assignedToUserId as id from enquiry where id ="+ recipientUserId + " and assignedToUserId is not null";
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getUserFrmElectionVoterPoolId(Long voterPoolId) {
		// The backtick quoting ties this query to MySQL syntax. UNION merges the student and staff
		// branches, so a person who is both with the same userId still yields a single row.
		String sql = "SELECT s.`userId` AS id FROM `election_voter_pool` T1 INNER JOIN `persons` T2 ON T2.`id` = T1.`personId` INNER JOIN `students` s ON s.`personId` = T2.`id` WHERE T1.`id` ="+ voterPoolId +"\r\n"
				+ " UNION SELECT s.`userId` AS id FROM `election_voter_pool` T1 INNER JOIN `persons` T2 ON T2.`id` = T1.`personId` INNER JOIN `staffs` s ON s.`personId` = T2.`id` WHERE T1.`id` ="+ voterPoolId;
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO readApplicantInfo(Long recipientUserId) {
		// An external user linked to more than one application makes uniqueResult throw.
		String sql = "SELECT applicationId as id from external_user_association where externalUserId="+recipientUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO readAppFormSubmitRecipientInfo(Long recipientUserId) {
		// The id returned here is the application id, not a user id. The left join keeps the
		// application_program row, so an unmatched applicationId gives a DTO with a null id.
		String sql = "SELECT a.id as id from application_program as ap left join application as a on a.id=ap.applicationId where ap.id="+recipientUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO readAppOfferLetterRecipientInfo(Long recipientUserId) {
		String sql = "SELECT a.id as id from application_program as ap left join application as a on a.id=ap.applicationId where ap.id="+recipientUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getApplicantLoginCredentialByExternalUserId(Long externalUserId) {
		// The chained left joins return a DTO with a null id for an external user that has no
		// association. An external user tied to several applications gives several rows.
		String sql = "select T3.id as id   from external_users T1\r\n"
				+ "\tleft join external_user_association T2 on T2.externalUserId=T1.id\r\n"
				+ "    left join application T3 on T3.id=T2.applicationId where T1.id="+externalUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getApplicationIdFrmAPId(Long recipientUserId) {
		String sql = "SELECT a.id as id from application_program as ap left join application as a on a.id=ap.applicationId where ap.id="+recipientUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
}
