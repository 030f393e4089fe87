package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.GatewayCredentialsDAO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.dto.SystemInternalNotificationInfoDTO;
import in.oblaro.messaging.entity.PicklistEnum;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Every lookup here runs native SQL on the current session and uses aliasToBean to map result
 * columns onto a DTO, so each alias must match a setter on the DTO (id, hallTicketPath,
 * attachmentPath, documentPath, value). The id is concatenated into the SQL text. A null id
 * becomes "= null", which matches no row, so the method returns null.
 */
@Repository("gatewayCredentialsDAO")
public class GatewayCredentialsDAOImpl extends MsgGenericDAOImpl<PicklistEnum, Long>
implements GatewayCredentialsDAO {

	/**
	 * Returns null when the nomination row is missing. Because the join is a left join, a row
	 * whose student has no users entry still yields a DTO, with a null id.
	 */
	@Override
	public RecepientInfoDTO getScholorshipDocumentReSubmissionStudentById(Long recipientUserId) {
		String sql = "SELECT T2.id AS id FROM scholarship_nominate_or_award T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="
				+ recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		// uniqueResult returns null for no row and throws NonUniqueResultException for more than
		// one.
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
    public RecepientInfoDTO getScholarshipRaiseRequestByIdApp(Long recipientUserId) {
        String sql = "SELECT DISTINCT T2.id AS id FROM scholarship_raise_request T1 left join users T2 on T2.id=T1.requestBy WHERE T1.id="
                + recipientUserId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

	/**
	 * Returns applicant_person.id, not a users id. The select has no alias, so the column label id
	 * is what addScalar and aliasToBean match.
	 */
	@Override
	public RecepientInfoDTO getScholarshipRejectApplicantById(Long recipientUserId) {
		String sql = "select T3.id from scholarship_awardee_list_setup T1\r\n"
				+ "left join application T2 on T1.applicantId = T2.id\r\n"
				+ "left join applicant_person T3 on T2.applicantPersonId = T3.id where T1.id =" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getScholarshipRejectStudentById(Long recipientUserId) {
		String sql = "SELECT DISTINCT T2.id AS id FROM scholarship_awardee_list_setup T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="
				+ recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	/**
	 * Inner join: a completion without a matching students row gives no row and a null result,
	 * unlike the left-join lookups.
	 */
	@Override
	public RecepientInfoDTO getSysInternalForCompletionCertificates(Long recipientUserId) {
		String sql ="select students.userId AS id from completions inner join students ON completions.studentId=students.userId where completions.id="
				+ recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
    public RecepientInfoDTO getScholarshipAwardRejectedStudentById(Long recipientUserId) {
        String sql = "SELECT DISTINCT T2.id AS id FROM scholarship_awardee_list_setup T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="
                + recipientUserId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }
	/**
	 * The parameter is an execution_details id. The requester column of the linked service request
	 * comes back as id.
	 */
	@Override
	public RecepientInfoDTO getFreeFormServiceRequestRecepientById(Long executionDetailId) {
		String sql = "SELECT  DISTINCT T2.requester AS id FROM execution_details AS T1 JOIN service_requests  AS T2 ON T1.serviceRequestId = T2.id where T1.id = "+executionDetailId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	/**
	 * These three expiry lookups go from detail row to person to student to user. A person with no
	 * student record still returns one row, with a null id. If one person has several students
	 * rows, uniqueResult throws.
	 */
	@Override
	public RecepientInfoDTO getDateOfSatisfactionRecepientById(Long recipientUserId) {
		String sql = "select u.id as id from student_program_wise_condition_detail spwc \n"
				+ " left join persons p on p.id=spwc.personId  \n"
				+ "  left join students s on s.personId=p.id  \n"
				+ "   left join users u on u.id=s.userId  \n" + "   where spwc.id=" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getPassportExpiryDataRecepientById(Long recipientUserId) {
		String sql = "select u.id as id from student_passport_detail spd \n"
				+ " left join persons p on p.id=spd.personId  \n"
				+ "  left join students s on s.personId=p.id  \n"
				+ "   left join users u on u.id=s.userId  \n" + "   where spd.id=" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getVisaExpiryDataRecepientById(Long recipientUserId) {
		String sql = "select u.id as id from student_visa_details svd \n"
				+ " left join persons p on p.id=svd.personId  \n"
				+ "  left join students s on s.personId=p.id  \n"
				+ "   left join users u on u.id=s.userId  \n" + "   where svd.id=" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	/**
	 * The key is persons.id itself, not a detail row id.
	 */
	@Override
	public RecepientInfoDTO getNationalIdExpiryDataRecepientById(Long recipientUserId) {
		String sql = "select u.id as id from persons ps \n"
				+ "  left join students s on s.personId=ps.id  \n"
				+ "   left join users u on u.id=s.userId  \n" + "   where ps.id=" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	/**
	 * The filter and the selected value are the same studentId, so this returns the input id when
	 * a document exists. More than one document row for the student makes uniqueResult throw.
	 */
	@Override
	public RecepientInfoDTO getDocumentSubmissionDataRecepientById(Long recipientUserId) {
		String sql = "select sd.studentId as id from student_documents sd \n" + "   where sd.studentId="+ recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}	
	
	/**
	 * The parameter is an eval_group_hall_ticket id. Only hallTicketPath is registered, so the
	 * returned DTO carries the path and nothing else.
	 */
	@Override
	public RecepientInfoDTO getHallTicketPathFromRecipientUserId(Long jobId) {
		String sql = "SELECT a.hallTicketPath from eval_group_hall_ticket as a where a.id="+ jobId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("hallTicketPath", StringType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	/**
	 * Returns application.id, not a user id. A person with more than one application produces
	 * several rows, and uniqueResult throws.
	 */
	@Override
    public RecepientInfoDTO getApplytoHostelApplicantRecepientById(Long recipientUserId) {
        String sql = "SELECT T2.id AS id FROM applicant_hostel_requirement T1 left join application T2 on T2.applicantPersonId=T1.applicantPersonId WHERE T1.id="
                + recipientUserId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

	/**
	 * Works as an existence check: returns the same id when the users row exists, otherwise null.
	 */
	@Override
	public RecepientInfoDTO getBlackboardUserCreationByRecepientId(Long recipientUserId) {
		String sql = "SELECT T1.id AS id FROM users T1  WHERE T1.id="+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	/**
	 * Inner join: a document whose examiner has no users row gives null.
	 */
	@Override
	public RecepientInfoDTO getStudentExaminerByRecepientId(Long recipientUserId) {
		 String sql = "select T2.id AS id from student_examiner_thesis_document T1 inner join users T2 ON T2.id=T1.examinerId where T1.id="+recipientUserId ;
		 Query query = getCrntSession().createSQLQuery(sql);
		 query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		 ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		 RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO)query.uniqueResult();
		 return recepientInfoDTO;
	}
	
	/**
	 * Only attachmentPath is set on the returned DTO.
	 */
	@Override
	public RecepientInfoDTO getEmailAttachmentPath(Long emailAttachmentId) {
		String sql = "SELECT a.attachmentPath from mark_entry_email_attachment as a where a.id="+ emailAttachmentId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("attachmentPath", StringType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	/**
	 * Returns one DTO per certificate row of the completion, or an empty list when there are none.
	 * Only documentPath is set.
	 */
	@Override
	public List<RecepientInfoDTO> getStudentCompletionCertificates(Long recipientUserId) {
		String sql = "SELECT T1.documentPath FROM student_completion_certificates T1 WHERE T1.completionId="+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("documentPath", StringType.INSTANCE);
		List<RecepientInfoDTO> recepientInfoDTOList = query.list();
		return recepientInfoDTOList;
	}

	/**
	 * A null id does nothing. The id is bound as a named parameter, and every certificate row of
	 * that completion is removed.
	 */
	@Override
	public void deleteStudentCompletionCertificatesById(Long recipientUserId) {
		if (recipientUserId != null) {
		    String sql = "DELETE from student_completion_certificates where completionId = :recipientUserId";
		    Query query = getCrntSession().createSQLQuery(sql);
		    query.setParameter("recipientUserId", recipientUserId);
		    query.executeUpdate();
		}
	         
	}
	
	/**
	 * Keyed by gallery_users.id. A row with no matching user yields a DTO with a null id.
	 */
	@Override
	public RecepientInfoDTO getAcademiaDriveUpdateByRecepientId(Long recipientUserId) {
		String sql = "SELECT DISTINCT T2.id FROM gallery_users AS T1 LEFT JOIN users AS T2 ON T2.id = T1.userId WHERE T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	/**
	 * Returns students.userId, reached through admission. A missing admission or student gives a
	 * DTO with a null id.
	 */
	@Override
	public RecepientInfoDTO getStudentPromotionUpdateByRecepientId(Long recipientUserId) {
		String sql = "select T3.userId AS id from program_batch_students T1 left join admission T2 ON T2.id=T1.admissionId left join students T3 ON T2.studentId=T3.userId where T1.id="+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	/**
	 * Only the registered id scalar reaches the DTO, and the other selected columns are dropped.
	 * The JDBC column-label lookup matches ID to id case-insensitively.
	 */
	@Override
	public RecepientInfoDTO getTransactionDetailsNetsuiteByRecepientId(Long recipientUserId) {
		String sql = "SELECT T1.id AS ID, \"FISRT_NAME\", \"LAST_NAME\", T1.value AS EMAIL_ID, CURRENT_DATE FROM drop_down T1 WHERE T1.type = \"Netsuite_EmailID\" and T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	/**
	 * Lists today's unsent files as id/path pairs. current_date is the database server's date, not
	 * the JVM's.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllPathByCurrentDateForNetSuit() {
		String sql = "select id,filepath as value from transaction_file_logger\n"
				+ "where transactionDate = current_date and isSent = false";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		((SQLQuery) query).addScalar("value", StringType.INSTANCE);
		List<WSNameValue> filePaths = query.list();
		return filePaths;
	}
	/**
	 * Returns the reviewerId of the admission detail row. A null reviewer gives a DTO with a null
	 * id.
	 */
	@Override
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationAfterAcceptance(Long recipeintUserId) {
	    String sql = "select T1.reviewerId as id from app_program_adm_details T1 where T1.id =" + recipeintUserId;
	    Query query = getCrntSession().createSQLQuery(sql);
	    query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	            .uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}
	/**
	 * Same shape as the lookup above, but returns firstEscalatedBy.
	 */
	@Override
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationReviewAfterAcceptance(Long recipeintUserId) {
	    String sql = "select T1.firstEscalatedBy as id from app_program_adm_details T1 where T1.id =" + recipeintUserId;
	    Query query = getCrntSession().createSQLQuery(sql);
	    query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	            .uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}
	/**
	 * Flags every row dated today as sent, not only the ids read by
	 * findAllPathByCurrentDateForNetSuit, so call it only after all of those files have gone out.
	 * Rows added between the two calls are flagged without being read.
	 */
	@Override
	public void updateStatusForTransactionFileLogger() {
		String sql = "UPDATE transaction_file_logger  SET  isSent = true where transactionDate = current_date;";
		Query query = getCrntSession().createSQLQuery(sql);
		query.executeUpdate();
	}
	//Quick Comment
	@Override
	public RecepientInfoDTO getQuickCommentForRequestorByRecepientId(Long recipientUserId) {
	    // Once addScalar is called, Hibernate returns only the registered scalars. Of the six
	    // selected columns, only id (label ID, matched case-insensitively) is set on the DTO; the
	    // name, email, document and comment values are not carried over. The id is the service
	    // request's requester.
	    String sql = "SELECT \n"
	            + "    T5.id AS ID,\n"
	            + "    T5.firstName AS FIRST_NAME,\n"
	            + "    T5.lastName AS LAST_NAME,\n"
	            + "    T5.emailId AS EMAIL_ID,\n"
	            + "    T2.documentName AS DOCUMENT_NAME,\n"
	            + "    T1.comments AS COMMENTS\n"
	            + "FROM\n"
	            + "    quick_comment T1\n"
	            + "LEFT JOIN\n"
	            + "    documents T2 ON T1.documentId = T2.id\n"
	            + "LEFT JOIN\n"
	            + "    service_requests T3 ON T1.serviceRequestId = T3.id\n"
	            + "LEFT JOIN\n"
	            + "    users T5 ON T5.id = T3.requester\n"
	            + "WHERE \n"
	            + "     T1.id =" +recipientUserId;
	    Query query = getCrntSession().createSQLQuery(sql);
	    query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	    ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
	    return recepientInfoDTO;
	}
	/**
	 * Returns the assignee's user. The staffs join passes only assignees who are staff, so a
	 * non-staff assignee gives a null id.
	 */
	@Override
	public RecepientInfoDTO getQuickCommentForAssigneeByRecepientId(Long recipientUserId) {
	    String sql = "SELECT \n"
	            + "\t T5.id AS ID,\n"
	            + "    T5.firstName AS FIRST_NAME,\n"
	            + "    T5.lastName AS LAST_NAME,\n"
	            + "    T5.emailId AS EMAIL_ID,\n"
	            + "    T2.documentName AS DOCUMENT_NAME,\n"
	            + "    T1.comments AS COMMENTS\n"
	            + "FROM \n"
	            + "    quick_comment T1\n"
	            + "LEFT JOIN \n"
	            + "    documents T2 ON T1.documentId = T2.id\n"
	            + "LEFT JOIN\n"
	            + "    service_requests T3 ON T1.serviceRequestId = T3.id\n"
	            + "LEFT JOIN\n"
	            + "    staffs T4 ON T4.userId = T3.assigneeId\n"
	            + "LEFT JOIN\n"
	            + "     users T5 on T5.id = T4.userId\n"
	            + "WHERE \n"
	            + "     T1.id ="+recipientUserId;
	    Query query = getCrntSession().createSQLQuery(sql);
	    query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	    ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
	    return recepientInfoDTO;
	}

	/**
	 * approval_details can hold several rows per service request, and more than one approver row
	 * makes uniqueResult throw. Only id is set.
	 */
	@Override
	public RecepientInfoDTO getQuickCommentForApproverByRecepientId(Long recipientUserId) {
	    String sql = "SELECT \n"
	            + "\t T6.id AS ID,\n"
	            + "    T6.firstName AS FIRST_NAME,\n"
	            + "    T6.lastName AS LAST_NAME,\n"
	            + "    T6.emailId AS EMAIL_ID,\n"
	            + "    T2.documentName AS DOCUMENT_NAME,\n"
	            + "    T1.comments AS COMMENTS\n"
	            + "FROM \n"
	            + "    quick_comment T1\n"
	            + "LEFT JOIN \n"
	            + "    documents T2 ON T1.id = T2.id\n"
	            + "LEFT JOIN\n"
	            + "    service_requests T3 ON T1.serviceRequestId = T3.id\n"
	            + "LEFT JOIN\n"
	            + "    approval_details T4 on T3.id = T4.serviceRequestId\n"
	            + "LEFT JOIN\n"
	            + "    staffs T5 on T4.userId = T5.userId\n"
	            + "LEFT JOIN\n"
	            + "    users T6 on T6.id = T5.userId\n"
	            + "WHERE \n"
	            + "     T1.id ="+recipientUserId;
	    Query query = getCrntSession().createSQLQuery(sql);
	    query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	    ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
	    return recepientInfoDTO;
	}
	/**
	 * Same as the approver lookup, but follows escalatedApproverUserId. Several approval rows for
	 * the request also make uniqueResult throw.
	 */
	@Override
	public RecepientInfoDTO getQuickCommentForEscalatedApproverByRecepientId(Long recipientUserId) {
	    String sql = "SELECT \n"
	            + "\t T6.id AS ID,\n"
	            + "    T6.firstName AS FIRST_NAME,\n"
	            + "    T6.lastName AS LAST_NAME,\n"
	            + "    T6.emailId AS EMAIL_ID,\n"
	            + "    T2.documentName AS DOCUMENT_NAME,\n"
	            + "    T1.comments AS COMMENTS\n"
	            + "FROM \n"
	            + "    quick_comment T1\n"
	            + "LEFT JOIN \n"
	            + "    documents T2 ON T1.id = T2.id\n"
	            + "LEFT JOIN\n"
	            + "    service_requests T3 ON T1.serviceRequestId = T3.id\n"
	            + "LEFT JOIN\n"
	            + "    approval_details T4 on T3.id = T4.serviceRequestId\n"
	            + "LEFT JOIN\n"
	            + "    staffs T5 on T4.escalatedApproverUserId = T5.userId\n"
	            + "LEFT JOIN\n"
	            + "    users T6 on T6.id = T5.userId\n"
	            + "WHERE \n"
	            + "     T1.id = "+recipientUserId;
	    Query query = getCrntSession().createSQLQuery(sql);
	    query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	    ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
	    return recepientInfoDTO;
	} 
}
