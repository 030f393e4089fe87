package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.GatewayCredentialsDAO;
import in.oblaro.messaging.dto.SystemInternalNotificationInfoDTO;
import in.oblaro.messaging.entity.PicklistEnum;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.springframework.stereotype.Repository;

/**
 * Looks up the recipient user id for system notifications, using SQL queries
 * for leave, attendance and parent/student lookups.
 */
@Repository("gatewayCredentialsDAO")
public class GatewayCredentialsDAOImpl extends MsgGenericDAOImpl<PicklistEnum, Long>
		implements GatewayCredentialsDAO {

	/**
	 * id is an application_admission_detail row id. The column alias must stay id so the bean
	 * transformer can fill the DTO property of that name.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readApproveAdvisorRecipient(Long id) {
		String sql = "SELECT T1.advisiorId AS id FROM application_admission_detail T1 WHERE T1.id = "
				+ id;
		Query query = getCrntSession().createSQLQuery(sql);
		// aliasToBean maps each result alias onto a DTO property with the same name. Renaming the
		// SQL alias or the scalar below breaks the mapping.
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}
	
	
	/**
	 * Returns the user who raised the leave request, but only while the request status is
	 * REJECTED. Any other status gives null.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readRejectLeaveRecipient(Long id) {
		String sql = "select requestUserId as id from hr_emp_leave_request where id = " + id
				+ " and status ='REJECTED'";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}

	
	
	/**
	 * Returns the approver who should act next on a leave request. id is the hr_emp_leave_request
	 * id, used both in the outer WHERE and in the subquery. Among pending detail rows, only those
	 * at the lowest approverLevelId are kept. For example, with pending levels 2 and 3, the level
	 * 2 approver is chosen. Two pending approvers at that same level make uniqueResult throw.
	 */
	@Override
	public SystemInternalNotificationInfoDTO  readApproverLeaveApproveRecipient(Long id) {
		// The status compared here is lowercase 'pending'. The other leave queries compare
		// uppercase values such as 'APPROVED' and 'REJECTED'.
		String sql = "SELECT T6.approverId AS id FROM hr_emp_leave_request AS T1" + 
				" LEFT JOIN hr_emp_leave_request_detail AS T6 ON T6.empLeaveRequestId = T1.id" + 
				" WHERE T1.id ="+id+" AND T6.status = 'pending' and T6.approverLevelId = " + 
				"(select MIN(approverLevelId) from hr_emp_leave_request_detail where empLeaveRequestId = "+id+" and status = 'pending')";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}
	
	/**
	 * id here is an hr_emp_leave_request_detail row id, not a request id. The row must already be
	 * APPROVED, otherwise null is returned.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readRequesterLeaveApproveRecipient(Long id) {
		// Filters on the detail row's own status, not the parent request's status.
		String sql = "SELECT approverId AS id FROM hr_emp_leave_request_detail WHERE id = "+id+" AND status = 'APPROVED'";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}
	
	/**
	 * Same lookup as the rejected case, gated on status WITHDRAWN.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readWithdrawnLeaveRecipient(Long id) {
		String sql = "select requestUserId as id from hr_emp_leave_request where id = " + id
				+ " and status ='WITHDRAWN'";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}
	
	/**
	 * id is an hr_emp_leave_request_detail row id. There is no status filter, so the approverId is
	 * returned whatever state the detail row is in.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readCreateLeaveRecipient(Long id) {
		// Result shape matches the other leave lookups: a single id property, or null when the
		// detail row is absent.
		String sql = "select approverId as id from hr_emp_leave_request_detail where id = " + id ;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * msgRecipientType picks both the attendance table that id belongs to and the relation whose
	 * user is returned.
	 */
	@Override
	public SystemInternalNotificationInfoDTO 
		readStudentPresentMarkedParentsRecipient(Long id,String msgRecipientType) {

		String sql = null;
		// A null msgRecipientType makes this switch throw NullPointerException. Any value not
		// listed below leaves sql null when the query is built.
		switch(msgRecipientType) {
		// The parent cases below all walk the same chain: attendance row, admission, student,
		// student's person, person_relationships, related person, parents row. Only the
		// relationship value and the attendance table change. Filtering on T6 in WHERE drops
		// students with no matching relationship, so the method then returns null.
		case "STUDENT_MARKED_PRESENT_CD_MS_FATHER_RCPNT":
			// Rows with whetherDeleted = true are skipped, so a removed relationship never
			// receives the message. If two live rows share the same relationship, uniqueResult
			// throws instead of picking one.
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'FATHER' AND T6.whetherDeleted = false AND "+ 
					" T1.id = "+ id;
			break;
		case "STUDENT_MARKED_PRESENT_CD_MS_MOTHER_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'MOTHER' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
			break;
		case "STUDENT_MARKED_PRESENT_CD_MS_GUARDIAN_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'GUARDIAN' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
			break;
		case "STUDENT_MARKED_PRESENT_CD_MS_LOCAL_GUARDIAN_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'LOCAL_GUARDIAN' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
			break;
		case "ATTENDANCE_DAY_WISE_FATHER_ABSENT_ONLY_RCPNT" :
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'FATHER' AND T6.whetherDeleted = false AND"+ 
					" T1.id = "+ id;
			break;
		case  "ATTENDANCE_DAY_WISE_MOTHER_ABSENT_ONLY_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'MOTHER' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
			break;
			
		case "ATTENDANCE_DAY_WISE_GUARDIAN_ABSENT_ONLY_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'GUARDIAN' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
			break;
		case "ATTENDANCE_DAY_WISE_LOCAL_GUARDIAN_ABSENT_ONLY_RCPNT":	
			// Only this case uses an inner join to parents. A local guardian with no parents row
			// yields no result (null) here. The other cases still return a DTO whose id is null.
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" inner Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'LOCAL_GUARDIAN' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
		break;
		// Every UPDATE_* case ignores the relation named in the type and returns the student's own
		// userId. The FATHER, MOTHER, GUARDIAN and LOCAL_GUARDIAN variants therefore all reach the
		// same user.
		case "UPDATE_ATTENDANCE_DAY_WISE_FATHER_RCPNT":
			sql = "SELECT T4.userId AS id FROM student_program_attendance_details T2"+
					" LEFT JOIN admission T3 ON T3.id = T2.admissionId"+
					" LEFT JOIN students T4 ON T4.userId = T3.studentId"+
					" WHERE T2.id ="+id;
			break;
		case "UPDATE_ATTENDANCE_DAY_WISE_MOTHER_RCPNT":
			sql = "SELECT T4.userId AS id FROM student_program_attendance_details T2"+
					" LEFT JOIN admission T3 ON T3.id = T2.admissionId"+
					" LEFT JOIN students T4 ON T4.userId = T3.studentId"+
					" WHERE T2.id ="+id;
			break;
		case "UPDATE_ATTENDANCE_DAY_WISE_GUARDIAN_RCPNT":
			sql = "SELECT T4.userId AS id FROM student_program_attendance_details T2"+
					" LEFT JOIN admission T3 ON T3.id = T2.admissionId"+
					" LEFT JOIN students T4 ON T4.userId = T3.studentId"+
					" WHERE T2.id ="+id;
			break;
		case "UPDATE_ATTENDANCE_DAY_WISE_LOCAL_GUARDIAN_RCPNT":
			sql = "SELECT T4.userId AS id FROM student_program_attendance_details T2"+
					" LEFT JOIN admission T3 ON T3.id = T2.admissionId"+
					" LEFT JOIN students T4 ON T4.userId = T3.studentId"+
					" WHERE T2.id ="+id;
			break;
		// The COURSE_WISE cases read student_course_attendance_details, so id must be a course
		// attendance row. The DAY_WISE and SESSION_WISE cases take a program attendance row id
		// instead.
		case "ATTENDANCE_COURSE_WISE_MOTHER_PRESENT_ONLY_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_course_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+ 
					" WHERE T6.relationship = 'MOTHER' AND T6.whetherDeleted = false AND T1.id = "+id;
			
			break;
		case "ATTENDANCE_COURSE_WISE_FATHER_PRESENT_ONLY_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_course_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+ 
					" WHERE T6.relationship = 'FATHER' AND T6.whetherDeleted = false AND T1.id = "+id;
			break;
		case "ATTENDANCE_COURSE_WISE_MOTHER_ABSENT_ONLY_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_course_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+ 
					" WHERE T6.relationship = 'MOTHER' AND T6.whetherDeleted = false AND T1.id = "+id;
			break;
		case "ATTENDANCE_COURSE_WISE_FATHER_ABSENT_ONLY_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_course_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+ 
					" WHERE T6.relationship = 'FATHER' AND T6.whetherDeleted = false AND T1.id = "+id;
			break;
			
		case "ATTENDANCE_COURSE_WISE_GUARDIAN_PRESENT_ONLY_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_course_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+ 
					" WHERE T6.relationship = 'GUARDIAN' AND T6.whetherDeleted = false AND T1.id = "+id;
			break;
			
		case "ATTENDANCE_COURSE_WISE_LOCAL_GUARDIAN_PRESENT_ONLY_RCPNT":	
			sql="SELECT T8.userId AS ID FROM student_course_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+ 
					" WHERE T6.relationship = 'LOCAL_GUARDIAN' AND T6.whetherDeleted = false AND T1.id = "+id;
			break;
			
		case "ATTENDANCE_COURSE_WISE_LOCAL_GUARDIAN_ABSENT_ONLY_RCPNT":
			sql="SELECT T8.userId AS ID FROM student_course_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+ 
					" WHERE T6.relationship = 'LOCAL_GUARDIAN' AND T6.whetherDeleted = false AND"+ 
					" T1.id = "+id;
			break;
			
		case "ATTENDANCE_COURSE_WISE_GUARDIAN_ABSENT_ONLY_RCPNT":
			sql="SELECT T8.userId AS ID FROM student_course_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+ 
					" WHERE T6.relationship = 'GUARDIAN' AND T6.whetherDeleted = false AND"+
					" T1.id = "+id;
			break;
			
		case "UPDATE_ATTENDANCE_COURSE_WISE_FATHER_RCPNT":
			sql="select T6.userId AS id FROM student_course_attendance_details scad" + 
					" LEFT JOIN admission T5 ON T5.id = scad.admissionId" + 
					" LEFT JOIN students T6 ON T6.userId = T5.studentId"+ 
					" WHERE scad.id ="+id;
			break;
			
		case "UPDATE_ATTENDANCE_COURSE_WISE_MOTHER_RCPNT":
			sql="select T6.userId AS id FROM student_course_attendance_details scad" + 
					" LEFT JOIN admission T5 ON T5.id = scad.admissionId" + 
					" LEFT JOIN students T6 ON T6.userId = T5.studentId"+ 
					" WHERE scad.id ="+id;
			break;
			
		case "UPDATE_ATTENDANCE_COURSE_WISE_GUARDIAN_RCPNT":
			sql="select T6.userId AS id FROM student_course_attendance_details scad" + 
					" LEFT JOIN admission T5 ON T5.id = scad.admissionId" + 
					" LEFT JOIN students T6 ON T6.userId = T5.studentId"+ 
					" WHERE scad.id ="+id;
			break;
			
		case "UPDATE_ATTENDANCE_COURSE_WISE_LOCAL_GUARDIAN_RCPNT":
			sql="select T6.userId AS id FROM student_course_attendance_details scad" + 
					" LEFT JOIN admission T5 ON T5.id = scad.admissionId" + 
					" LEFT JOIN students T6 ON T6.userId = T5.studentId"+ 
					" WHERE scad.id ="+id;
			break;
		// SESSION_WISE reads the same program attendance table as DAY_WISE, and the query is
		// identical to it.
		case "UPDATE_ATTENDANCE_SESSION_WISE_FATHER_RCPNT":
			sql = "SELECT T4.userId AS id FROM student_program_attendance_details T2"+
					" LEFT JOIN admission T3 ON T3.id = T2.admissionId"+
					" LEFT JOIN students T4 ON T4.userId = T3.studentId"+
					" WHERE T2.id ="+id;
			break;
		case "UPDATE_ATTENDANCE_SESSION_WISE_MOTHER_RCPNT":
			sql = "SELECT T4.userId AS id FROM student_program_attendance_details T2"+
					" LEFT JOIN admission T3 ON T3.id = T2.admissionId"+
					" LEFT JOIN students T4 ON T4.userId = T3.studentId"+
					" WHERE T2.id ="+id;
			break;
		case "UPDATE_ATTENDANCE_SESSION_WISE_GUARDIAN_RCPNT":
			sql = "SELECT T4.userId AS id FROM student_program_attendance_details T2"+
					" LEFT JOIN admission T3 ON T3.id = T2.admissionId"+
					" LEFT JOIN students T4 ON T4.userId = T3.studentId"+
					" WHERE T2.id ="+id;
			break;
		case "UPDATE_ATTENDANCE_SESSION_WISE_LOCAL_GUARDIAN_RCPNT":
			sql = "SELECT T4.userId AS id FROM student_program_attendance_details T2"+
					" LEFT JOIN admission T3 ON T3.id = T2.admissionId"+
					" LEFT JOIN students T4 ON T4.userId = T3.studentId"+
					" WHERE T2.id ="+id;
			break;
		}
		// uniqueResult returns null when no row matches and throws when more than one does.
		// Callers must handle a null DTO.
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * A left join from persons means an existing person without a parents row still yields a DTO
	 * whose id is null. An unknown person id yields null.
	 */
	@Override
	public SystemInternalNotificationInfoDTO  readUserIdByPersonId(Long id) {
		// The person id is matched on persons, and the user id is read from the linked parents
		// row.
		String sql = "select prnt.userId as id from persons p " + 
				"left join  parents prnt on prnt.personId = p.id where p.id ="+id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	};
	
	

	
}
