package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.GatewayCredentialsDAO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.dto.SystemInternalNotificationInfoDTO;
import in.oblaro.messaging.entity.PicklistEnum;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Query methods that look up notification recipient ids by running native SQL and mapping
 * the result onto recipient DTOs.
 */
@Repository("gatewayCredentialsDAO")
public class GatewayCredentialsDAOImpl extends MsgGenericDAOImpl<PicklistEnum, Long>
		implements GatewayCredentialsDAO {

	@Override
	public RecepientInfoDTO getApplicantDocGrpReqByPersonReqDocMasterId(Long personReqDocMasterId) {
		// The UNION merges the applicant's application id with the staff and student user ids for
		// the same record, dropping duplicate values. The result column takes its name from the
		// first SELECT, which is why the scalar is registered as "id". If the branches yield more
		// than one distinct id, uniqueResult throws.
		String sql = "select \n"
				+ "T5.id \n"
				+ "from person_required_doc_group_master T1 \n"
				+ "left join document_group_master_required T2 on T2.id=T1.documentGroupMasterRequiredId\n"
				+ "left join document_group_master T3 on T3.id=T2.documentGroupMasterId\n"
				+ "inner join applicant_person T4 on T4.id=T1.applicantPersonId\n"
				+ "left join application T5 on T5.applicantPersonId=T4.id\n"
				+ "where T1.id= "
				+ personReqDocMasterId
				+ " group by T1.applicantPersonId \n"
				+ "union\n"
				+ "select\n"
				+ "T2.userId\n"
				+ "from person_required_doc_group_master T1  \n"
				+ "inner join staffs T2 on T2.personId=T1.personId\n"
				+ "where T1.id= " + personReqDocMasterId + " group by T1.personId   \n" + "union\n"
				+ "select\n" + "T2.userId\n"
				+ "from person_required_doc_group_master T1  \n"
				+ "inner join students T2 on T2.personId=T1.personId\n" + "where T1.id= "
				+ personReqDocMasterId + " group by T1.personId";
		Query query = getCrntSession().createSQLQuery(sql);
		// aliasToBean copies each column alias onto the matching DTO property, so the SQL alias
		// must stay "id". addScalar fixes that column's type to Long, and only the declared
		// scalars are returned.
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		// uniqueResult returns null when no row matches and throws when more than one row does.
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getApplicationFollowUpByuserId(Long recipientUserId) {
		// The argument is matched against the application_followup row id, not a user id. The
		// returned id is that row's assignTo value.
		String sql = "select T1.assignTo as id from application_followup T1 where T1.id = "
				+ recipientUserId + "";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getStudentIdByAppliedAndRemovedHold(Long recipientUserId) {
		String sql = "select T1.studentId as id from student_apply_hold_category T1  where T1.id = "
				+ recipientUserId + "";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalation(
			Long recipeintUserId) {
		String sql = "select T1.reviewerId as id from app_program_adm_details T1 where T1.id ="
				+ recipeintUserId + "";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	@Override
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationReview(
			Long recipeintUserId) {
		String sql = "select T1.firstEscalatedBy as id from app_program_adm_details T1 where T1.id ="
				+ recipeintUserId + "";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getOwnerIdForDocumentResubmission(Long recipientUserId) {
		// The IN list holds a single value, so it behaves like an equality test.
		String sql = "SELECT\n" + "T3.applicationOwner as id\n" + "FROM \n"
				+ "application_required_documents T1 \n" + "LEFT JOIN \n"
				+ "application T3 on T1.applicationId = T3.id \n" + "WHERE \n" + "T1.id IN ("
				+ recipientUserId + ")";
		Query query = getCrntSession().createSQLQuery(sql);
		query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getStudentIdCourseSessionDiary(Long recipientUserId) {
		// The argument is a composite key: the digits of the diary id followed by the digits of
		// the enrollment id, read back as one number. For example, diary 12 with enrollment 345
		// concatenates to '12345' and matches 12345.
		String sql = "SELECT T5.userId AS id "
				+ "FROM course_session_diary T1 "
				+ "LEFT OUTER JOIN  course_variants T2 ON T2.id = T1.courseVariantId "
				+ "LEFT OUTER JOIN student_course_enrollment T3 ON T3.courseVarientId = T2.id "
				+ "LEFT OUTER JOIN admission T4 ON T4.id = T3.admissionId "
				+ "LEFT OUTER JOIN students T5 ON T5.userId = T4.studentId "
				+ "LEFT OUTER JOIN persons T6 ON T6.id = T5.personId "
				+ "WHERE CAST(CONCAT(T1.id, T3.id) AS UNSIGNED) IN (" + recipientUserId + ") "
				+ "AND T1.publishToStudent = 1 "
				+ "AND T1.timeFrom IS NOT NULL "
				+"AND T3.exitDate IS NULL "
				+ "AND DATE(T1.timeFrom) = DATE_FORMAT((DATE(NOW())), '%Y-%m-%d') ";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getFatherIdCourseSessionDiary(Long recipientUserId) {
// This uses the same concatenated diary and enrollment key as the student query, but keeps only
// rows published to parents with a FATHER relationship. Because T14 is tested in the WHERE,
// students with no relationship row drop out. A matched father with no users row gives a DTO whose
// id is null.
String sql="SELECT T17.id as id "
		+ "FROM course_session_diary T1 "
		+ "LEFT OUTER JOIN    course_variants T2 ON T2.id = T1.courseVariantId  "
		+ "LEFT OUTER JOIN    student_course_enrollment T3 ON T3.courseVarientId = T2.id "
		+ "LEFT OUTER JOIN  admission T4 ON T4.id = T3.admissionId  "
		+ "LEFT OUTER JOIN students T5 ON T5.userId = T4.studentId "
		+ "LEFT OUTER JOIN  persons T6 ON T6.id = T5.personId        "
		+ "LEFT OUTER JOIN    person_relationships AS T14 ON T14.personId = T6.id "
		+ "LEFT OUTER JOIN    persons AS T15 ON T15.id = T14.relatedPersonId "
		+ "LEFT OUTER JOIN   parents T16 ON T16.personId = T15.id   "
		+ "LEFT JOIN    users T17 ON T17.id = T16.userID "
		+ "WHERE   cast(concat(T1.id,T3.id) AS unsigned) IN (" + recipientUserId + ") "
		+ "AND T1.publishToParent = 1 "
		+"AND T14.relationship = 'FATHER' "
		+ "AND T1.timeFrom IS NOT NULL "
		+"AND T3.exitDate IS null "
		+ " AND DATE(T1.timeFrom) = DATE_FORMAT((DATE(NOW())), '%Y-%m-%d') ";
Query query = getCrntSession().createSQLQuery(sql);

query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
((SQLQuery) query).addScalar("id", LongType.INSTANCE);
RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getMotherIdCourseSessionDiary(Long recipientUserId) {

// This matches the father query except for the relationship literal, so changes to one should be
// made to both. Two MOTHER relationships for one student make uniqueResult throw.
String sql="SELECT T17.id as id "
		+ "FROM course_session_diary T1 "
		+ "LEFT OUTER JOIN    course_variants T2 ON T2.id = T1.courseVariantId  "
		+ "LEFT OUTER JOIN    student_course_enrollment T3 ON T3.courseVarientId = T2.id "
		+ "LEFT OUTER JOIN  admission T4 ON T4.id = T3.admissionId  "
		+ "LEFT OUTER JOIN students T5 ON T5.userId = T4.studentId "
		+ "LEFT OUTER JOIN  persons T6 ON T6.id = T5.personId        "
		+ "LEFT OUTER JOIN    person_relationships AS T14 ON T14.personId = T6.id "
		+ "LEFT OUTER JOIN    persons AS T15 ON T15.id = T14.relatedPersonId "
		+ "LEFT OUTER JOIN   parents T16 ON T16.personId = T15.id   "
		+ "LEFT JOIN    users T17 ON T17.id = T16.userID "
		+ "WHERE   cast(concat(T1.id,T3.id) AS unsigned) IN (" + recipientUserId + ") "
		+ "AND T1.publishToParent = 1 "
		+"AND T14.relationship = 'MOTHER' "
		+ "AND T1.timeFrom IS NOT NULL "
		+"AND T3.exitDate IS null "
		+ " AND DATE(T1.timeFrom) = DATE_FORMAT((DATE(NOW())), '%Y-%m-%d') ";
Query query = getCrntSession().createSQLQuery(sql);

query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
((SQLQuery) query).addScalar("id", LongType.INSTANCE);
RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
return recepientInfoDTO;

	}

	@Override
	public RecepientInfoDTO getUserIdForDetainMsg(Long id) {
		// The argument is an exam_result_event_students row id. A missing admission, student or
		// user leaves a row whose id is null.
		String sql = "select u.id as id from exam_result_event_students esr left outer join admission admission on esr.admissionId=admission.id left outer join students students on admission.studentId=students.userid left outer join users u on students.userId=u.id  where esr.id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;}

    @Override
    public RecepientInfoDTO getParentUserIdForDetain(Long recipientUserId, String relatioship) {
		// All joins after students are inner, so the student must have a person, a relationship of
		// the given kind and a parents row. Otherwise the result is null. The bound value is
		// compared to the stored relationship text as is.
		String sql = "SELECT prts.userId AS id FROM exam_result_event_students T1 left outer join admission admission on T1.admissionId=admission.id left outer join students st on admission.studentId=st.userid " 
		+ "INNER JOIN persons p ON p.id = st.personId "
		+ "INNER JOIN person_relationships T8 ON T8.personId = p.id "
		+ "INNER JOIN persons AS T7 ON T7.id = T8.relatedPersonId "
		+ "INNER JOIN parents prts on prts.personId = T7.id "
		+ "WHERE T1.id = " + recipientUserId + " AND T8.relationship =:relationship";
		  Query query = getCrntSession().createSQLQuery(sql);
		  // the relationship is bound as a parameter so that its text never becomes part of the SQL
		  query.setParameter("relationship", relatioship);
		  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		  ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		  RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		  return recepientInfoDTO;
    }
    
    @Override
    public RecepientInfoDTO getOwnerIdForPostSchoolStudiesDocumentResubmission(Long postSchoolStudiesId) {
		String sql = "SELECT\n" + "T3.applicationOwner as id\n" + "FROM \n"
				+ "post_school_studies_section T1 \n" + "LEFT JOIN \n"
				+ "applicant_person T2 ON T2.id = T1.applicant_person_id \n" + "LEFT JOIN \n"
				+ "application T3 on T2.id = T3.applicantPersonId \n" + "WHERE \n" + "T1.id IN ("
				+ postSchoolStudiesId + ")";
		Query query = getCrntSession().createSQLQuery(sql);
		query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
    }
    
    @Override
	public RecepientInfoDTO getOwnerNameForRejectApplication(Long applicationProgramId) {
	    // LIMIT 1 lets uniqueResult succeed even when several rows would match. The printName
	    // column is aliased to the firstName property, so the scalar is declared as a String.
	    String sql = "SELECT u.printName as firstName from application_program as ap left outer join users as u on ap.lastUpdatedBy=u.id where ap.id=" + applicationProgramId + " limit 1 ";
	    Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("firstName", StringType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO readAppFormSubmitRecipientInfoByApplicationId(Long recipientUserId) {
		// The argument is an application_program id, and the returned id is the application's id,
		// not a user id.
		String sql = "SELECT a.id as id from application as a inner join application_program ON application_program.applicationId = a.id where application_program.id="
				+ recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO readApplicationAdmissionCommentRecipientInfo(Long recipientUserId) {
		String sql = "SELECT a.reassignUserId as id from application_admission_comments as a where a.id=" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getStudentForHostelCheckInAndOut(Long recipientUserId) {
		String sql = "select studentId as id from hostel_room_allotment  where id ="
				+ recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO readDocSubmissionAppOwnerRecipientInfo(Long recipientUserId) {
		String sql = "SELECT app.applicationOwner as id from application_required_documents as a left outer join application as app on a.applicationId=app.id where a.id=" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getApplicationApproverUpByuserId(Long applicationId) {
		// The CASE first checks for a default user at the application's academy location and
		// returns that user's id. Otherwise it returns the application owner's user id, and
		// otherwise the id of the user coded SYSADMIN.
		String sql = "SELECT \n" + 
				"    (CASE \n" + 
				"        WHEN \n" + 
				"            (SELECT \n" + 
				"                    adu.defaultUserId \n" + 
				"                FROM \n" + 
				"                    application_default_user adu \n" + 
				"                        INNER JOIN \n" + 
				"                    academy_location toacademyl356_ ON adu.academyLocationId = toacademyl356_.id \n" + 
				"                WHERE \n" + 
				"                    adu.academyLocationId = toacademyl3_.id \n" + 
				"                        AND adu.defaultUserId IS NOT NULL \n" + 
				"                LIMIT 1) \n" + 
				"        THEN \n" + 
				"            (SELECT  \n" + 
				"                    usr.id AS name \n" + 
				"                FROM \n" + 
				"                    application_default_user adus \n" + 
				"                        INNER JOIN \n" + 
				"                    academy_location toacademyl35678_ ON adus.academyLocationId = toacademyl35678_.id \n" + 
				"                        LEFT JOIN \n" + 
				"                    users usr ON usr.id = adus.defaultUserId \n" + 
				"                WHERE \n" + 
				"                    adus.academyLocationId = toacademyl3_.id \n" + 
				"                        AND adus.defaultUserId IS NOT NULL \n" + 
				"                LIMIT 1) \n" + 
				"        WHEN applicatio4_.id IS NOT NULL THEN applicatio4_.id \n" + 
				"        ELSE (SELECT  \n" + 
				"                useradmin.id \n" + 
				"            FROM \n" + 
				"                users AS useradmin \n" + 
				"            WHERE \n" + 
				"                code = 'SYSADMIN') \n" + 
				"    END) AS id \n" + 
				"FROM \n" + 
				"    application_program this_ \n" + 
				"        INNER JOIN \n" + 
				"    academy_location toacademyl3_ ON this_.academyLocationId = toacademyl3_.id \n" + 
				"        LEFT OUTER JOIN \n" + 
				"    currency currency12_ ON toacademyl3_.currencyId = currency12_.id \n" + 
				"        INNER JOIN \n" + 
				"    application applicatio1_ ON this_.applicationId = applicatio1_.id \n" + 
				"        LEFT OUTER JOIN \n" + 
				"    application_cf_data applicatio14_ ON applicatio1_.id = applicatio14_.applicationId \n" + 
				"        INNER JOIN \n" + 
				"    users applicatio4_ ON applicatio1_.applicationOwner = applicatio4_.id \n" + 
				"        LEFT OUTER JOIN \n" + 
				"    parents applicatio4_1_ ON applicatio4_.id = applicatio4_1_.userId \n" + 
				"        LEFT OUTER JOIN \n" + 
				"    staffs applicatio4_2_ ON applicatio4_.id = applicatio4_2_.userId \n" + 
				"        LEFT OUTER JOIN \n" + 
				"    persons applicatio4_22_ ON applicatio4_.id = applicatio4_22_.id \n" + 
				"        LEFT OUTER JOIN \n" + 
				"    students applicatio4_3_ ON applicatio4_.id = applicatio4_3_.userId \n" + 
				"        INNER JOIN \n" + 
				"    academy_location issuedfrom5_ ON applicatio1_.issuedFromAcademyLocation = issuedfrom5_.id \n" + 
				"        INNER JOIN \n" + 
				"    applicant_person person2_ ON applicatio1_.applicantPersonId = person2_.id \n" + 
				"        LEFT OUTER JOIN \n" + 
				"    reservation_category reservatio18_ ON applicatio1_.reservationCategoryId = reservatio18_.id \n" + 
				"        LEFT OUTER JOIN \n" + 
				"    application_program_cd applicatio19_ ON this_.id = applicatio19_.applicationProgramId \n" + 
				"        INNER JOIN \n" + 
				"    prog_batch_seat_config programbat6_ ON this_.progBatchSeatConfigId = programbat6_.id \n" + 
				"        INNER JOIN \n" + 
				"    batches batch7_ ON programbat6_.programBatchId = batch7_.id \n" + 
				"        INNER JOIN \n" + 
				"    programs program8_ ON batch7_.programId = program8_.id \n" + 
				"        LEFT OUTER JOIN \n" + 
				"    program_batch_seat_type_cd programbat24_ ON programbat6_.id = programbat24_.progBatchSeatConfigId \n" + 
				"WHERE \n" + 
				"    applicatio1_.id IN (" + applicationId + ") \n" + 
				"ORDER BY this_.lastUpdate DESC \n" + 
				"LIMIT 1";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
    
}
