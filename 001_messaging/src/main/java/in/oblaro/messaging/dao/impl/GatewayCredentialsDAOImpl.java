package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.GatewayCredentialsDAO;
import in.oblaro.messaging.dto.EmailCredentialsDTO;
import in.oblaro.messaging.dto.EmailValidDomainDTO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.dto.SmsCredentialsDTO;
import in.oblaro.messaging.dto.SystemInternalNotificationInfoDTO;
import in.oblaro.messaging.dto.UserInfoDTO;
import in.oblaro.messaging.entity.PicklistEnum;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * DAO that reads email and SMS gateway credentials and looks up recipient
 * and user code or identity details with native SQL queries.
 */
@Repository("gatewayCredentialsDAO")
public class GatewayCredentialsDAOImpl extends MsgGenericDAOImpl<PicklistEnum, Long>
		implements GatewayCredentialsDAO {

	/**
	 * Binds the generic DAO to PicklistEnum with Long keys, although every query below is native
	 * SQL built by hand and none of them reads PicklistEnum.
	 */
	public GatewayCredentialsDAOImpl() {
		super(PicklistEnum.class);

	}

	/**
	 * Returns the mail server settings for one academy location, or the default settings when that
	 * location has none. Returns null only when there is neither a location row nor a default row.
	 */
	@Override
	public EmailCredentialsDTO readEmailGatewayCredentials(Long acadLocId) {

		// The alias 'from' is quoted because FROM is an SQL keyword. Each alias must match a
		// scalar registered below and a property of EmailCredentialsDTO, or the transformer cannot
		// set it. A null acadLocId renders as "=null", which matches no row, so the default row is
		// used.
		String sql = "SELECT senderEmailAddress as 'from',userName as smtpUserName,password as smtpPassword,host,port,isUseStasySMTP,isUseBedayaSMTP "
				+ "FROM `email_server_configuration` WHERE `academyLocationId`=" + acadLocId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(EmailCredentialsDTO.class));
		((SQLQuery) query).addScalar("from", StringType.INSTANCE);
		((SQLQuery) query).addScalar("smtpUserName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("smtpPassword", StringType.INSTANCE);
		((SQLQuery) query).addScalar("host", StringType.INSTANCE);
		((SQLQuery) query).addScalar("port", IntegerType.INSTANCE);
		((SQLQuery) query).addScalar("isUseStasySMTP", BooleanType.INSTANCE);
		((SQLQuery) query).addScalar("isUseBedayaSMTP", BooleanType.INSTANCE);
		// This query has no LIMIT, so two configuration rows for the same location make
		// uniqueResult throw instead of choosing one.
		EmailCredentialsDTO emailCredentialsDTO = (EmailCredentialsDTO) query.uniqueResult();

		if (emailCredentialsDTO == null) {
			// Of the rows flagged isDefault, the one with the oldest lastUpdate wins, because the
			// sort is ascending. LIMIT 0,1 keeps this fallback to at most one row, so uniqueResult
			// cannot throw here.
			sql = "SELECT senderEmailAddress AS 'from',userName AS smtpUserName,PASSWORD AS smtpPassword,HOST,PORT,isUseStasySMTP as isUseStasySMTP,isUseBedayaSMTP as isUseBedayaSMTP FROM `email_server_configuration` WHERE `isDefault` IS TRUE "
					+ " ORDER BY `lastUpdate` ASC LIMIT 0,1";

			// A new query is built for the fallback, so it repeats the whole scalar and
			// transformer setup from the first query.
			query = getCrntSession().createSQLQuery(sql);
			query.setResultTransformer(Transformers.aliasToBean(EmailCredentialsDTO.class));
			((SQLQuery) query).addScalar("from", StringType.INSTANCE);
			((SQLQuery) query).addScalar("smtpUserName", StringType.INSTANCE);
			((SQLQuery) query).addScalar("smtpPassword", StringType.INSTANCE);
			((SQLQuery) query).addScalar("host", StringType.INSTANCE);
			((SQLQuery) query).addScalar("port", IntegerType.INSTANCE);
			((SQLQuery) query).addScalar("isUseStasySMTP", BooleanType.INSTANCE);
			((SQLQuery) query).addScalar("isUseBedayaSMTP", BooleanType.INSTANCE);
			emailCredentialsDTO = (EmailCredentialsDTO) query.uniqueResult();
		}

		return emailCredentialsDTO;
	}

	/**
	 * Follows the same lookup order as the email method: the location row first, then the oldest
	 * default row. The generic parameter1 to parameter7 columns are renamed to DTO property names
	 * by the aliases.
	 */
	@Override
	public SmsCredentialsDTO readSmsGatewayCredentials(Long acadLocId) {
		// The aliases must stay in step with the addScalar names and the SmsCredentialsDTO
		// properties. The order of the addScalar calls does not matter, because each scalar is
		// matched by name.
		String sql = "SELECT parameter1 as username,parameter2 as password,parameter3 as senderId,apiPassword as api_password,hostURL as reqUrl,parameter4 as extraParams,isCountryCode AS isCountryCode ,parameter5 as keyWord, parameter6 as tdMarketingId,parameter7 as campaignName FROM `sms_gateway_configuration` WHERE `academyLocationId`="
				+ acadLocId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SmsCredentialsDTO.class));
		((SQLQuery) query).addScalar("username", StringType.INSTANCE);
		((SQLQuery) query).addScalar("password", StringType.INSTANCE);
		((SQLQuery) query).addScalar("senderId", StringType.INSTANCE);
		((SQLQuery) query).addScalar("api_password", StringType.INSTANCE);
		((SQLQuery) query).addScalar("reqUrl", StringType.INSTANCE);
		((SQLQuery) query).addScalar("extraParams", StringType.INSTANCE);
		((SQLQuery) query).addScalar("isCountryCode", BooleanType.INSTANCE);
		((SQLQuery) query).addScalar("keyWord", StringType.INSTANCE);
		((SQLQuery) query).addScalar("campaignName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("tdMarketingId", StringType.INSTANCE);
		// With no LIMIT, more than one row for the location makes uniqueResult throw.
		SmsCredentialsDTO smsCredentialsDTO = (SmsCredentialsDTO) query.uniqueResult();

		if (smsCredentialsDTO == null) {
			// Apart from the WHERE clause and the single-row limit, this must stay identical to
			// the query above, or the location result and the default result will carry different
			// fields.
			sql = "SELECT parameter1 AS username,parameter2 as password,parameter3 as senderId,apiPassword AS api_password,hostURL as reqUrl,parameter4 AS extraParams,isCountryCode AS isCountryCode ,parameter5 as keyWord, parameter6 as tdMarketingId,parameter7 as campaignName FROM `sms_gateway_configuration` WHERE `isDefault` IS TRUE "
					+ " ORDER BY `lastUpdate` ASC LIMIT 0,1";

			query = getCrntSession().createSQLQuery(sql);
			query.setResultTransformer(Transformers.aliasToBean(SmsCredentialsDTO.class));
			((SQLQuery) query).addScalar("username", StringType.INSTANCE);
			((SQLQuery) query).addScalar("password", StringType.INSTANCE);
			((SQLQuery) query).addScalar("senderId", StringType.INSTANCE);
			((SQLQuery) query).addScalar("api_password", StringType.INSTANCE);
			((SQLQuery) query).addScalar("reqUrl", StringType.INSTANCE);
			((SQLQuery) query).addScalar("extraParams", StringType.INSTANCE);
			((SQLQuery) query).addScalar("isCountryCode", BooleanType.INSTANCE);
			((SQLQuery) query).addScalar("keyWord", StringType.INSTANCE);
			((SQLQuery) query).addScalar("campaignName", StringType.INSTANCE);
			((SQLQuery) query).addScalar("tdMarketingId", StringType.INSTANCE);
			smsCredentialsDTO = (SmsCredentialsDTO) query.uniqueResult();
		}

		return smsCredentialsDTO;

	}

	/**
	 * Maps an admission id to its student id. Returns null when no admission has that id.
	 */
	@Override
	public RecepientInfoDTO readRecipientInfo(Long id) {

		String sql = "SELECT studentId as id from admission where id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;

	}

	@Override
	public SystemInternalNotificationInfoDTO readRecipientInfoForLimeSurveyStudent(Long id) {
		String sql = "SELECT studentId as id from survey_participant_info where id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * The first branch resolves the bill to its student and the second to its user. UNION removes
	 * a duplicate id, so a bill whose studentId and userId are the same gives one row. Two
	 * different ids make uniqueResult throw.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readRecipientInfoForMsgManualBillGeration(Long id) {
		String sql = "SELECT T1.studentId as ID from bill_header T1 inner join students T2 ON T1.studentId = T2.userId where T1.id in ("
				+ id + ") UNION SELECT" + " T1.userId as ID from bill_header T1 inner join users T2 ON T1.userId = T2.id"
				+ " where T1.id in (" + id + ")";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	@Override
	public SystemInternalNotificationInfoDTO readRecipientInfoForLimeSurveyFaculty(Long id) {
		String sql = "SELECT userId as id from survey_participant_info where id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * Uses inner joins, so a missing student or user row gives null rather than a DTO with a null
	 * code.
	 */
	@Override
	public UserInfoDTO readStudentCodeInfo(Long id) {
		String sql = "select users.code as studentCode from admission inner join students on students.userId=admission.studentId "
				+ "inner join users on students.userId=users.id where admission.id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("studentCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}

	@Override
	public UserInfoDTO readApplicantCodeInfo(Long id) {
		String sql = "select application.code as applicantCode from application where id =" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("applicantCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}

	@Override
	public UserInfoDTO readUserCodeInfo(Long id) {
		String sql = "select users.code as userCode from users where id =" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("userCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}

	@Override
	public UserInfoDTO readLimeSurveyStudentCode(Long id) {
		String sql = "select users.code as studentCode from survey_participant_info inner join students on "
				+ "survey_participant_info.studentId=students.userId inner join users on students.userId=users.id "
				+ "where survey_participant_info.id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("studentCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}

	@Override
	public UserInfoDTO readLimeSurveyStaffCode(Long id) {
		String sql = "select users.code as userCode from survey_participant_info inner join staffs on "
				+ "survey_participant_info.userId=staffs.userId inner join users on staffs.userId=users.id "
				+ "where survey_participant_info.id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("userCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}

	@Override
	public UserInfoDTO readLimeSurveyApplicantCode(Long id) {
		String sql = "select application.code as applicantCode from survey_participant_info inner join application on "
				+ "survey_participant_info.applicantId=application.id where survey_participant_info.id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("applicantCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}

	@Override
	public UserInfoDTO readLimeSurveyEnquiryCode(Long id) {
		String sql = "select enquiry.code as enquiryCode from survey_participant_info inner join enquiry on "
				+ "survey_participant_info.enquiryId=enquiry.id " + "where survey_participant_info.id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("enquiryCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}


	/**
	 * Runs sqlQuery with the bill id appended. sqlQuery must end where a number completes it, for
	 * example "... where T1.id=" plus 42 gives "... where T1.id=42". It must select exactly one
	 * column aliased id and return at most one row.
	 */
	@Override
	public SystemInternalNotificationInfoDTO billMadeFor(String sqlQuery, Long billId) {
		String sql = sqlQuery + billId;

		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * The caller passes complete SQL that selects a column labelled code. Only that column is
	 * mapped, and at most one row is allowed.
	 */
	@Override
	public UserInfoDTO readCodeForManualBillReceiptGeneration(String sqlQuery) {
		String sql = sqlQuery;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("code", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}

	/**
	 * Same rules as billMadeFor: the receipt id is appended to sqlQuery as is.
	 */
	@Override
	public SystemInternalNotificationInfoDTO receiptMadeFor(String sqlQuery, Long receiptId) {
		String sql = sqlQuery + receiptId;

		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	@Override
	public UserInfoDTO readCodeForEvents(String sqlQuery) {
		String sql = sqlQuery;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("code", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;	
	}

	/**
	 * Only the countryCode column is mapped, so any other selected column makes the transformer
	 * fail.
	 */
	@Override
	public UserInfoDTO getCountryCodeForEvents(String sqlQuery) {
		String sql = sqlQuery;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("countryCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;	
	}

	@Override
	public SystemInternalNotificationInfoDTO readRecipientInfoForCommitteeEventManagement(Long id) {
		String sql = "select ownerId as id from event_meeting_minutes_task where id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * Takes the active row with the oldest lastUpdate. Returns null when no row is active.
	 */
	@Override
	public EmailValidDomainDTO readEmailValidDomain() {
		String sql = "select iAmUserKeyId as iAmUserKey,iAmUserSecretKey as iAmUserSecretKey, validDomains as validDomains, isActive as isActive from email_valid_domain_configuration where `isActive` IS TRUE "
				+ " ORDER BY `lastUpdate` ASC LIMIT 0,1";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(EmailValidDomainDTO.class));
		((SQLQuery) query).addScalar("iAmUserKey", StringType.INSTANCE);
		((SQLQuery) query).addScalar("iAmUserSecretKey", StringType.INSTANCE);
		((SQLQuery) query).addScalar("validDomains", StringType.INSTANCE);
		((SQLQuery) query).addScalar("isActive", BooleanType.INSTANCE);
		EmailValidDomainDTO validDomainDTO = (EmailValidDomainDTO) query.uniqueResult();
	
		return validDomainDTO;
	}

	@Override
	public SystemInternalNotificationInfoDTO readRecipientInfoForEnqFollowupReminder(Long id) {
		String sql = "select assignTo as id from enq_followup where id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	@Override
	public SystemInternalNotificationInfoDTO readRecipientInfoForDailyAttendaceMissedByFaculty(Long id) {
		String sql = "select facultyId as id from course_coverage_plan where id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * The left joins keep the attendance row even when its admission or student is missing. The
	 * result is then a DTO whose id is null, not a null DTO, so callers must check both.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readRecipientInfoForDailyAttendaceAbsentStudent(Long id) {
		String sql = "select T6.userId AS id FROM student_course_attendance_details scad LEFT JOIN admission T5 ON T5.id = scad.admissionId LEFT JOIN "
				+ "students T6 ON T6.userId = T5.studentId WHERE scad.id =" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	@Override
	public SystemInternalNotificationInfoDTO readRecipientDailyAttendaceAbsentStudentForTheDay(Long id) {
		String sql = "SELECT T4.userId AS id FROM student_program_attendance_details T2 LEFT JOIN admission T3 ON T3.id = T2.admissionId "
				+ "LEFT JOIN students T4 ON T4.userId = T3.studentId WHERE T2.id =" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * A section whose facultyId is not a staff user still yields a row, and the DTO id is null in
	 * that case.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readRecipientDailyAttendaceMissedFacultyForTheDay(Long id) {
		String sql = "select st.userId AS id from sections as s left join staffs AS st ON st.userId = s.facultyId where s.id =" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * Returns the participant of the appointment: the staff member, the student, or the user of
	 * the parent. UNION merges equal ids. An appointment that resolves to two or more distinct
	 * users makes uniqueResult throw, so a result comes back only when at most one distinct id is
	 * found.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readAppointmentRecipient(Long id) {
		String sql = "SELECT sa.staffId AS id FROM sg_appointment AS sa INNER JOIN staffs AS st ON st.userId = sa.staffId WHERE sa.id = " + id + " "
			+ "UNION SELECT sa.studentId AS id FROM sg_appointment AS sa INNER JOIN students AS st ON st.userId = sa.studentId WHERE sa.id = " + id + " "
			+ "UNION SELECT p.userId AS id FROM sg_appointment AS sa INNER JOIN parents p ON p.personId = sa.parentId WHERE sa.id = " + id;
		
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
		return sysInternalNotificationRecepientInfoDTO;
	}
	


}
