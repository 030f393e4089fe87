package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.GatewayCredentialsDAO;
import in.oblaro.messaging.dto.AttchmentDomainConfigDTO;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.dto.SMTPCredentialsDTO;
import in.oblaro.messaging.entity.PicklistEnum;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Gateway credentials DAO implementation. Each method here runs a native SQL lookup and maps
 * the result onto a DTO.
 */
@Repository(value = "gatewayCredentialsDAO")
public class GatewayCredentialsDAOImpl extends MsgGenericDAOImpl<PicklistEnum, Long> implements GatewayCredentialsDAO{




	/**
	 * Resolves the approver for a student-transfer service request: the default assignee
	 * configured for the target program's group when one exists, otherwise the SYSADMIN user. Each
	 * scalar subquery must produce at most one row per request, or the database rejects the
	 * statement.
	 */
	@Override
	public RecepientInfoDTO getApproverUpByServiceRequestId(Long requestId) {
		// Default assignee of the program group when configured, otherwise the SYSADMIN user
		String sql = " SELECT  (CASE "

				+ "         WHEN "
				+ "            (SELECT pgc1.defaultAssigneeUserId"
				+ " FROM             student_transfer_request_details this_ "  
				+ " LEFT OUTER JOIN	service_requests servicereq6_ ON this_.serviceRequestId=servicereq6_.id    "
				+ "  LEFT OUTER JOIN service_request_settings srs ON srs.academyLocationId=this_.toALId and srs.requestType='Student Transfer'   "
				+ "  LEFT OUTER JOIN service_request_program_group_config pgc ON pgc.serviceRequestSettingId=srs.id" 
				+ " LEFT OUTER JOIN programs prg ON prg.id=this_.toProgramId\n"
				+ "    LEFT OUTER JOIN program_group pg ON pg.id=prg.programGroupId\n"
				+ "    LEFT OUTER JOIN program_group_details pgd ON pgd.programGroupId=pg.id and prg.academyLocationId=pgd.academyLocationId   "
				+ "  LEFT OUTER JOIN service_request_program_group_config pgc1 ON pgc1.programGroupDetailsId=pgd.id and srs.id=pgc1.serviceRequestSettingId  "
				+ "    WHERE servicereq6_.id =" +requestId+ " GROUP BY srs.id)"
				+ " IS NOT NULL         THEN "
				+ "             (SELECT usr.id as Id "
				+ "                FROM         student_transfer_request_details this_  "
				+ "    LEFT OUTER JOIN  service_requests servicereq6_ ON this_.serviceRequestId=servicereq6_.id    "
				+ "  LEFT OUTER JOIN service_request_settings srs ON srs.academyLocationId=this_.toALId and srs.requestType='Student Transfer'   "
				+ "  LEFT OUTER JOIN service_request_program_group_config pgc ON pgc.serviceRequestSettingId=srs.id"
				+ " LEFT OUTER JOIN programs prg ON prg.id=this_.toProgramId  "
				+ "    LEFT OUTER JOIN program_group pg ON pg.id=prg.programGroupId  "
				+ "    LEFT OUTER JOIN program_group_details pgd ON pgd.programGroupId=pg.id and prg.academyLocationId=pgd.academyLocationId  "
				+ "   LEFT OUTER JOIN service_request_program_group_config pgc1 ON pgc1.programGroupDetailsId=pgd.id and srs.id=pgc1.serviceRequestSettingId "
				+ "     LEFT OUTER JOIN staffs stf ON stf.userId=pgc1.defaultAssigneeUserId"
				+ "  LEFT OUTER JOIN users usr ON usr.id=stf.userId "
				+ "     LEFT OUTER JOIN persons per ON stf.personId=per.id "
				+ "     WHERE servicereq6_.id =" +requestId+ " GROUP BY srs.id) "
				+ " ELSE (SELECT id FROM users as useradmin  WHERE code='SYSADMIN') END) AS id  "
				+ " FROM          student_transfer_request_details this_  "
				+ "    LEFT OUTER JOIN  service_requests servicereq6_  ON this_.serviceRequestId=servicereq6_.id    "
				+ "  LEFT OUTER JOIN service_request_settings srs ON srs.academyLocationId=this_.toALId and srs.requestType='Student Transfer' "
				+ "   LEFT OUTER JOIN service_request_program_group_config pgc ON pgc.serviceRequestSettingId=srs.id	"
				+ " LEFT OUTER JOIN programs prg ON prg.id=this_.toProgramId"
				+ "    LEFT OUTER JOIN program_group pg ON pg.id=prg.programGroupId "
				+ "    LEFT OUTER JOIN program_group_details pgd ON pgd.programGroupId=pg.id and prg.academyLocationId=pgd.academyLocationId  "
				+ "   LEFT OUTER JOIN service_request_program_group_config pgc1 ON pgc1.programGroupDetailsId=pgd.id and srs.id=pgc1.serviceRequestSettingId "
				+ "   LEFT OUTER JOIN staffs stf ON stf.userId=pgc1.defaultAssigneeUserId "
				+ "   LEFT OUTER JOIN users usr ON usr.id=stf.userId  "
				+ "   LEFT OUTER JOIN persons per ON stf.personId=per.id "
				+ "   WHERE  servicereq6_.id =" +requestId+ "  GROUP BY srs.id    "	;      




		// Every query in this class follows this pattern. aliasToBean copies each result column
		// onto the DTO property with the same alias, so the column aliases must match the DTO's
		// setter names exactly.
		Query query=getCrntSession().createSQLQuery(sql);
		// Declaring the scalar type makes the value arrive on the DTO as a Long, whatever numeric
		// type the driver reports for the column.
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);

		// uniqueResult returns null when no row matches and throws when more than one row comes
		// back. Callers must handle a null DTO.
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override

	public RecepientInfoDTO readSubmitApplicationProgramCoordinatorByApplicationId(Long applicationId) {
		// Yields one row per linked program, so uniqueResult requires the application to resolve
		// to a single approver row. The result's id is null when the program has no approver.
		String sql="SELECT users.id as id from application as a left join application_program as ap on ap.applicationId=a.id left join programs as prog on prog.id=ap.programId left join users as users on prog.approver=users.id where a.id="+applicationId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}



	@Override
	public RecepientInfoDTO getApplicationOwnerByApplicationId(Long recipientUserId) {

		// The argument is matched against receipt_header.id, not a user id. An application without
		// an owner falls back to the default user of its issuing academy location. GROUP BY T1.id
		// collapses the rows produced by several receipts of the same application.
		String sql="select (CASE\r\n" + 
				" 			WHEN\r\n" + 
				" 			    T1.applicationOwner is null\r\n" + 
				" 		    THEN\r\n" + 
				" 					(select defaultUserId from  application_default_user  where academyLocationId=issuedFromAcademyLocation)\r\n" + 
				" 		    ELSE T1.applicationOwner  \r\n" + 
				" 		    END) as id from application T1 left join receipt_header T2 on T2.applicantId=T1.id WHERE T2.id = "+recipientUserId+" group by T1.id";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getStudentIdForExamMarksheetPublishedByJobId(Long jobId) {
		// The student user id comes from the admission behind the marksheet job. The id is null if
		// any link in the chain is missing.
		String sql="SELECT users.id as id from marksheet_job_details as a left join admission as ap on ap.id=a.admissionId left join users as users on ap.studentId=users.id where a.id="+jobId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getParentIdForExamMarksheetPublishedByJobId(Long jobId) {
		// Only the FATHER relationship is followed. With several such rows, the lowest pr.id wins,
		// and LIMIT 1 keeps uniqueResult from throwing. The selected column is labelled "id"
		// without an alias, which matches the declared scalar.
		String sql="SELECT \n" + 
				"    users.id\n" + 
				"FROM\n" + 
				"    marksheet_job_details AS a\n" + 
				"        LEFT JOIN\n" + 
				"    admission AS ap ON ap.id = a.admissionId\n" + 
				"        LEFT JOIN\n" + 
				"    students AS s ON s.userId = ap.studentId\n" + 
				"        LEFT JOIN\n" + 
				"    persons AS p ON p.id = s.personId\n" + 
				"        LEFT JOIN\n" + 
				"    person_relationships AS pr ON (pr.personId = p.id AND pr.relationship = 'FATHER' )\n" + 
				"        LEFT JOIN\n" + 
				"    persons AS fp ON fp.id = pr.relatedPersonId\n" + 
				"        LEFT JOIN\n" + 
				"    parents AS par ON par.personId = fp.id\n" + 
				"        LEFT JOIN\n" + 
				"    users AS users ON users.id = par.userId\n" + 
				" WHERE\n" + 
				"    a.id="+jobId+" order by pr.id asc limit 1";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getMarksheetPathFromRecipientUserId(Long jobId) {
		// Only marksheetPath is populated. All other DTO fields stay at their defaults.
		String sql="SELECT a.marksheetPath from marksheet_job_details as a where a.id="+jobId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("marksheetPath",StringType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getStudentDocumentFromRecipientUserId(Long jobId) {
		// The argument is compared with student_documents.studentId. The newest document by
		// stdoc.id is returned. The admission join can repeat rows, which DISTINCT and LIMIT 1
		// reduce to a single path.
		String sql="select distinct d.path as documentPath from student_documents stdoc left join admission a on a.studentId = stdoc.studentId left join documents d on d.id= stdoc.documentId where stdoc.studentId ="+jobId+" order by stdoc.id desc limit 1;";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("documentPath",StringType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public List<RecepientInfoDTO> getCompletionCertificates(Long recipientUserId) {
		// Returns every certificate path for the completion id. The list is empty, not null, when
		// none match.
		String sql="SELECT T1.documentPath FROM student_passout_certificate T1 WHERE T1.completionId="+recipientUserId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("documentPath",StringType.INSTANCE);

		List<RecepientInfoDTO> recepientInfoDTOList=query.list();
		return recepientInfoDTOList;
	}

	@Override
	public AttchmentDomainConfigDTO getIntellimaliRecipientUserId(Long jobId) {
		// The jobId argument is not used. The result is always the most recent report log row by
		// id, or null when the table is empty.
		String sql="SELECT a.transReportUrl as transReportUrl,a.merchantReportUrl as merchantReportUrl from intelli_mali_report_log as a order by a.id desc limit 1";
		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(AttchmentDomainConfigDTO.class));	
		((SQLQuery) query).addScalar("transReportUrl",StringType.INSTANCE);
		((SQLQuery) query).addScalar("merchantReportUrl",StringType.INSTANCE);
		AttchmentDomainConfigDTO attchmentDomainConfigDTO=(AttchmentDomainConfigDTO) query.uniqueResult();
		return attchmentDomainConfigDTO;
	}

	@Override
	public AttchmentDomainConfigDTO getSendEmailForMonthlyUsageUserId(Long jobId) {
		// The jobId argument is not used here either. This returns the latest row of
		// send_monthly_report_path, or null when the table is empty.
		String sql="SELECT a.transReportUrl as transReportUrl,a.merchantReportUrl as merchantReportUrl from send_monthly_report_path as a order by a.id desc limit 1";
		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(AttchmentDomainConfigDTO.class));	
		((SQLQuery) query).addScalar("transReportUrl",StringType.INSTANCE);
		((SQLQuery) query).addScalar("merchantReportUrl",StringType.INSTANCE);
		AttchmentDomainConfigDTO attchmentDomainConfigDTO=(AttchmentDomainConfigDTO) query.uniqueResult();
		return attchmentDomainConfigDTO;
	}


	@Override
	public RecepientInfoDTO getApplicationApplicantByApplicationId(Long recipientUserId) {
		// Returns the application id, not a user id, reached through the receipt given as the
		// argument. The applicant_person join does not affect the selected column. GROUP BY
		// collapses duplicate receipts.
		String sql="SELECT \r\n" + 
				"    T1.id AS id\r\n" + 
				"FROM\r\n" + 
				"    application T1\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    receipt_header T2 ON T2.applicantId = T1.id\r\n" + 
				"    LEFT JOIN\r\n" + 
				"    applicant_person T3 ON T3.id= T1.applicantPersonId\r\n" + 
				"WHERE\r\n" + 
				"    T2.id =" +recipientUserId +" group by T1.id;";	

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public MessageDTO getDropDownValueForSMTP() {
		// The drop-down value is carried in the messageTypeCode field. More than one matching
		// drop_down row makes uniqueResult throw.
		String sql	="select value as messageTypeCode from drop_down where type='smtp Messaging' and name='whetherEnable'";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(MessageDTO.class));
		((SQLQuery) query).addScalar("messageTypeCode",StringType.INSTANCE);
		MessageDTO messageDTO=(MessageDTO) query.uniqueResult();
		return messageDTO;
	}


	@Override
	public SMTPCredentialsDTO readSmtpOauth2Configuration(Long acadLocId) {
		// Credentials are looked up for the given academy location first. The backtick quoting is
		// MySQL syntax.
		String sql = "SELECT clientId,clientSecret,tenantId,displayEmailId FROM `smtp_oauth_two_configuration` WHERE `academyLocationId`="+acadLocId;
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SMTPCredentialsDTO.class));
		((SQLQuery) query).addScalar("clientId",StringType.INSTANCE);
		((SQLQuery) query).addScalar("clientSecret",StringType.INSTANCE);
		((SQLQuery) query).addScalar("tenantId",StringType.INSTANCE);
		((SQLQuery) query).addScalar("displayEmailId",StringType.INSTANCE);
		SMTPCredentialsDTO smtpCredentialsDTO=(SMTPCredentialsDTO) query.uniqueResult();

		// No configuration for this location: fall back to the default one
		if(smtpCredentialsDTO == null) {
			// When several default rows exist, the one with the oldest lastUpdate wins. LIMIT 0,1
			// is MySQL's offset,count form. If no default row exists either, the method returns
			// null.
			sql = "SELECT clientId,clientSecret,tenantId,displayEmailId FROM `smtp_oauth_two_configuration` WHERE `isDefault` IS TRUE ORDER BY `lastUpdate` ASC LIMIT 0,1";
			query=getCrntSession().createSQLQuery(sql);
			query.setResultTransformer(Transformers.aliasToBean(SMTPCredentialsDTO.class));
			((SQLQuery) query).addScalar("clientId",StringType.INSTANCE);
			((SQLQuery) query).addScalar("clientSecret",StringType.INSTANCE);
			((SQLQuery) query).addScalar("tenantId",StringType.INSTANCE);
			((SQLQuery) query).addScalar("displayEmailId",StringType.INSTANCE);
			smtpCredentialsDTO=(SMTPCredentialsDTO) query.uniqueResult();
		}

		return smtpCredentialsDTO;
	}


	@Override
	public RecepientInfoDTO getReportPathFromRecipientUserId(Long reportId) {
		// Only documentPath is set on the returned DTO.
		String sql="SELECT a.documentPath from examination_report_document as a where a.id="+reportId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("documentPath",StringType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();

		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getRegistrationPostAutorizationInfoId(Long recipientUserId) {
		// The admission's studentId is returned under the alias id.
		String sql="SELECT a.studentId AS id FROM admission a  WHERE a.id = "+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getHostelOfferDetailById(Long recipientUserId) {
		// Returns an application id. If the applicant person has several applications, more than
		// one row comes back and uniqueResult throws.
		String sql="SELECT T2.id AS id FROM hostel_offer_detail T1 left join application T2 on T2.applicantPersonId=T1.applicantPersonId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getApplicantHostelRequirementDetailById(Long recipientUserId) {
		// Same rule as the hostel offer lookup: one application per applicant person is expected,
		// otherwise uniqueResult throws.
		String sql="SELECT T2.id AS id FROM applicant_hostel_requirement T1 left join application T2 on T2.applicantPersonId=T1.applicantPersonId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO applicantIdByInspectionIdRecipientInfo(Long recipientUserId) {
		// The argument is the application_required_documents row id. Its applicationId is returned
		// as id.
		String sql="SELECT a.applicationId AS id FROM application_required_documents a  WHERE a.id = "+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholarshipRaiseRequestById(Long recipientUserId) {
		// Returns the assigned user's id. It is null when the request has no assignee or the user
		// row is missing.
		String sql="SELECT DISTINCT T2.id AS id FROM scholarship_raise_request T1 left join users T2 on T2.id=T1.assignedTo WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholarshipNominationRejectApplicantById(Long recipientUserId) {
		// Returns the applicant_person id, not a user id. The column carries no alias but is
		// labelled "id", which matches the scalar.
		String sql=	"select T3.id from scholarship_nominate_or_award T1\r\n" + 
				"left join application T2 on T1.applicantId = T2.id\r\n" + 
				"left join applicant_person T3 on T2.applicantPersonId = T3.id where T1.id ="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholarshipNominationAwardedApplicantById(Long recipientUserId) {
		// Same query as the rejection lookup. It returns the applicant_person id for the
		// nomination.
		String sql= "select T3.id from scholarship_nominate_or_award T1\r\n" + 
				"left join application T2 on T1.applicantId = T2.id\r\n" + 
				"left join applicant_person T3 on T2.applicantPersonId = T3.id where T1.id ="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getStudentHostelApplicationById(Long recipientUserId) {
		// Returns the student's user id. It is null when no matching user row exists.
		String sql="SELECT T2.id AS id FROM student_hostel_application T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholorshipDocumentReSubmissionApplicantById(Long recipientUserId) {
		// Returns the application's applicantPersonId under the alias id, so callers receive a
		// person id.
		String sql="SELECT T2.applicantPersonId AS id FROM scholarship_nominate_or_award T1 left join application T2 on T2.id=T1.applicantId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholarshipNominationStudentById(Long recipientUserId) {
		// Returns the nominated student's user id, or null when the users row is missing.
		String sql="SELECT T2.id AS id FROM scholarship_nominate_or_award T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


}
