/*
 * Reads messaging configuration and resolves who a notification goes to. Each method builds one
 * native MySQL statement, runs it on the session from getCrntSession, and maps the named columns
 * onto a DTO through aliasToBean and addScalar. The email, SMS and SMTP OAuth2 readers try the row
 * for one academy location first and fall back to the default row with the earliest lastUpdate.
 * Most other methods take one record id, follow joins from that record to a user, student,
 * application or parent, and return a DTO whose id is that recipient; uniqueResult gives null when
 * no row matches and throws when several do. A few methods return lists or file paths, and a
 * handful write: a certificate delete and several send-status updates.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.GatewayCredentialsDAO;
import in.oblaro.messaging.dto.AttchmentDomainConfigDTO;
import in.oblaro.messaging.dto.EmailCredentialsDTO;
import in.oblaro.messaging.dto.EmailDomainConfigurationDTO;
import in.oblaro.messaging.dto.EmailValidDomainDTO;
import in.oblaro.messaging.dto.FireBaseServerConfigurationDTO;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.dto.SMTPCredentialsDTO;
import in.oblaro.messaging.dto.SNSBounceRecipientsDTO;
import in.oblaro.messaging.dto.SmsCredentialsDTO;
import in.oblaro.messaging.dto.SystemInternalNotificationInfoDTO;
import in.oblaro.messaging.dto.UserInfoDTO;
import in.oblaro.messaging.entity.PicklistEnum;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.util.List;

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
	 * Hands PicklistEnum and its Long key type to the generic base. No method below queries that
	 * entity; each one runs native SQL through getCrntSession.
	 */
	public GatewayCredentialsDAOImpl() {
		super(PicklistEnum.class);

	}

	/**
	 * Returns the email sender and SMTP settings for one academy location, or the default
	 * configuration when the location has none. Two queries run in order: the location query
	 * first, and the default query only if the first finds no row. Example: acadLocId 7 with no
	 * row for 7 returns the default row. A null acadLocId concatenates to academyLocationId=null,
	 * which SQL never matches, so it also lands on the default. Null comes back only when neither
	 * query finds a row.
	 */
	@Override
	public EmailCredentialsDTO readEmailGatewayCredentials(Long acadLocId) {

		// The alias 'from' is quoted because FROM is a reserved word. Each alias names the DTO
		// property that aliasToBean fills, so renaming one here means renaming the matching
		// addScalar call and DTO property too.
		String sql = "SELECT senderEmailAddress as 'from',userName as smtpUserName,password as smtpPassword,host,port,isUseStasySMTP,isUseBedayaSMTP "
				+ "FROM `email_server_configuration` WHERE `academyLocationId`=" + acadLocId;
		Query query = getCrntSession().createSQLQuery(sql);
		// aliasToBean creates one EmailCredentialsDTO per row and sets the property named by each
		// scalar alias. The addScalar calls below fix both which columns come back and their Java
		// types, so port arrives as Integer and the two SMTP choice columns as Boolean.
		query.setResultTransformer(Transformers.aliasToBean(EmailCredentialsDTO.class));
		((SQLQuery) query).addScalar("from", StringType.INSTANCE);
		((SQLQuery) query).addScalar("smtpUserName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("smtpPassword", StringType.INSTANCE);
		((SQLQuery) query).addScalar("host", StringType.INSTANCE);
		((SQLQuery) query).addScalar("port", IntegerType.INSTANCE);
		((SQLQuery) query).addScalar("isUseStasySMTP", BooleanType.INSTANCE);
		((SQLQuery) query).addScalar("isUseBedayaSMTP", BooleanType.INSTANCE);
		// uniqueResult returns null when the location has no row, which triggers the fallback
		// below. It throws NonUniqueResultException if the location has more than one
		// configuration row.
		EmailCredentialsDTO emailCredentialsDTO = (EmailCredentialsDTO) query.uniqueResult();

		if (emailCredentialsDTO == null) {
			// Among rows flagged isDefault, the one with the earliest lastUpdate wins. LIMIT 0,1
			// keeps the result to one row, so uniqueResult never sees duplicates on this path.
			sql = "SELECT senderEmailAddress AS 'from',userName AS smtpUserName,PASSWORD AS smtpPassword,HOST,PORT,isUseStasySMTP as isUseStasySMTP,isUseBedayaSMTP as isUseBedayaSMTP FROM `email_server_configuration` WHERE `isDefault` IS TRUE "
					+ " ORDER BY `lastUpdate` ASC LIMIT 0,1";

			// A new query object is built because the first query owns its scalars and
			// transformer. The same column list is declared again so both paths fill the DTO the
			// same way.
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

		// The result is the location's row, else the default row, else null; callers must handle
		// the null case.
		return emailCredentialsDTO;
	}

	/**
	 * Same two-step lookup as the email reader: the location's SMS gateway row first, then the
	 * default row with the earliest lastUpdate. The generic parameterN columns are renamed to the
	 * properties the DTO exposes; for example parameter3 becomes senderId and parameter6 becomes
	 * tdMarketingId.
	 */
	@Override
	public SmsCredentialsDTO readSmsGatewayCredentials(Long acadLocId) {
		// Column order in the SELECT does not matter to aliasToBean; only the aliases do. Each
		// alias must appear in an addScalar call, or that column is left out of the result.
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
		// A location with several gateway rows makes uniqueResult throw rather than pick one. A
		// location with none makes it return null, and the default query runs next.
		SmsCredentialsDTO smsCredentialsDTO = (SmsCredentialsDTO) query.uniqueResult();

		if (smsCredentialsDTO == null) {
			// Keeps the same aliases as the location query so the caller gets the same DTO shape
			// from either branch.
			sql = "SELECT parameter1 AS username,parameter2 as password,parameter3 as senderId,apiPassword AS api_password,hostURL as reqUrl,parameter4 AS extraParams,isCountryCode AS isCountryCode ,parameter5 as keyWord, parameter6 as tdMarketingId,parameter7 as campaignName FROM `sms_gateway_configuration` WHERE `isDefault` IS TRUE "
					+ " ORDER BY `lastUpdate` ASC LIMIT 0,1";

			// Fresh query object with its own transformer and scalars, declared in the same order
			// as the location query.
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
	 * Maps an admission id to the studentId stored on that admission row. The result is null when
	 * the admission does not exist. A null argument becomes id=null in the SQL and matches
	 * nothing.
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

	/**
	 * Resolves a survey participant row to its studentId. The faculty variant reads userId from
	 * the same row instead.
	 */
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
	 * Finds who a manually generated bill is for. The first branch returns the bill's studentId
	 * when it joins to a student; the second returns the bill's userId when it joins to a user.
	 * UNION removes duplicate ids, so uniqueResult succeeds when only one branch matches or both
	 * give the same id, and throws when they give two different ids. The alias ID is read by the
	 * id scalar because JDBC matches column labels without regard to case.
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

	/**
	 * Faculty counterpart of the student survey lookup: reads userId from the participant row.
	 */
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
	 * Follows admission to student to user and returns that user's code in the studentCode
	 * property. The inner joins drop the row, giving null, when any link is missing.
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

	/**
	 * Returns the application's code in the applicantCode property, or null for an unknown
	 * application id.
	 */
	@Override
	public UserInfoDTO readApplicantCodeInfo(Long id) {
		String sql = "select application.code as applicantCode from application where id =" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("applicantCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}

	/**
	 * Returns the user's code in the userCode property. Each code reader fills a different
	 * property of UserInfoDTO, so a caller must read the property that matches the method it
	 * called.
	 */
	@Override
	public UserInfoDTO readUserCodeInfo(Long id) {
		String sql = "select users.code as userCode from users where id =" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(UserInfoDTO.class));
		((SQLQuery) query).addScalar("userCode", StringType.INSTANCE);
		UserInfoDTO userInfoDTO = (UserInfoDTO) query.uniqueResult();
		return userInfoDTO;
	}

	/**
	 * Goes from survey participant to student to user and returns the student's user code as
	 * studentCode. Because the joins are inner, a participant without a student link yields null.
	 */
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

	/**
	 * Same as the student survey code lookup, but goes through the participant's userId and the
	 * staffs table and fills userCode.
	 */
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

	/**
	 * Goes from survey participant to application by applicantId and returns the application's
	 * code as applicantCode.
	 */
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

	/**
	 * Goes from survey participant to enquiry by enquiryId and returns the enquiry code as
	 * enquiryCode.
	 */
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
	 * Runs a caller-supplied SQL prefix with the bill id appended straight after it, so the prefix
	 * must end where the id belongs. Example: a prefix ending in where T1.id= with billId 42 runs
	 * as where T1.id=42. The statement must produce a column labelled id and at most one row.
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
	 * Runs the caller's complete statement unchanged. It must return at most one row with a column
	 * labelled code, which becomes the DTO's code property.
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
	 * Receipt counterpart of billMadeFor: receiptId is appended to the caller's prefix, and the
	 * finished statement must return a single id column in at most one row.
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

	/**
	 * Like the receipt code reader, this runs the caller's statement as given and maps its code
	 * column into UserInfoDTO.
	 */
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
	 * Runs the caller's statement and maps its countryCode column. A statement yielding several
	 * rows makes uniqueResult throw; one yielding none returns null.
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

	/**
	 * Returns the ownerId of a meeting minutes task as the recipient id.
	 */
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
	 * Returns the active valid-domain configuration with the earliest lastUpdate. LIMIT 0,1 keeps
	 * at most one row, and null comes back when no row is active. Because the WHERE clause already
	 * requires isActive, a returned DTO always carries isActive true.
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

	/**
	 * Returns the user an enquiry follow-up row is assigned to, from its assignTo column.
	 */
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

	/**
	 * Returns the facultyId of a course coverage plan row for the missed-attendance notice.
	 */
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
	 * Goes from course attendance detail row to admission to student. The LEFT JOINs keep the row
	 * when the admission or student is missing, so the method then returns a DTO with a null id
	 * rather than null.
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

	/**
	 * Day-wise counterpart of the course absent lookup, starting from a program attendance detail
	 * row. The same missing-link rule applies: a broken chain gives a DTO with a null id.
	 */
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
	 * Returns the section's faculty when that faculty has a staffs row. A section whose faculty
	 * has no staffs row still yields a row, so the DTO comes back with a null id.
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
	 * Collects the appointment's staff, student and parent user ids in three UNION branches. UNION
	 * drops duplicates, so the call succeeds only when the branches together yield one distinct
	 * id. An appointment with, for example, both a staff member and a student set returns two
	 * rows, and uniqueResult throws. The parent branch joins on parents.personId, so the
	 * appointment's parentId holds a person id.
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

	/*
	 * Looks up the recipient user id for system notifications, using SQL queries
	 * for leave, attendance and parent/student lookups.
	 */

	@Override
	public SystemInternalNotificationInfoDTO readApproveAdvisorRecipient(Long id) {
		// Returns the advisor recorded on an application admission detail row, aliased to id.
		String sql = "SELECT T1.advisiorId AS id FROM application_admission_detail T1 WHERE T1.id = "
				+ id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
				.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}
	
	
	/**
	 * Returns the leave requester only while the request status is REJECTED. Any other status
	 * gives no row, so the result is null.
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
	 * Picks the approver at the lowest approver level that is still pending. Example: with level 1
	 * approved and levels 2 and 3 pending, the level-2 approver is returned. Two pending approvers
	 * at that same level make uniqueResult throw. Because the WHERE clause tests the joined detail
	 * row's status, a request with no pending detail returns null.
	 */
	@Override
	public SystemInternalNotificationInfoDTO  readApproverLeaveApproveRecipient(Long id) {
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
	 * Takes a leave request detail id, not a request id, and returns that detail's approver while
	 * its status is APPROVED.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readRequesterLeaveApproveRecipient(Long id) {
		String sql = "SELECT approverId AS id FROM hr_emp_leave_request_detail WHERE id = "+id+" AND status = 'APPROVED'";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}
	
	/**
	 * Withdrawn counterpart of the rejected lookup: the requester is returned only while the
	 * request status is WITHDRAWN.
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
	 * Returns the approver named on one leave request detail row, whatever its status.
	 */
	@Override
	public SystemInternalNotificationInfoDTO readCreateLeaveRecipient(Long id) {
		String sql = "select approverId as id from hr_emp_leave_request_detail where id = " + id ;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * Chooses one fixed query by msgRecipientType and runs it with the attendance detail id.
	 * msgRecipientType must not be null, because a switch on a null String throws
	 * NullPointerException, and it must equal one of the case labels so that sql is set before
	 * createSQLQuery. Parent cases walk from the attendance row to admission, student, the
	 * student's person, person_relationships, the related person and parents. The UPDATE_ cases
	 * stop at the student and return the student's own user id.
	 */
	@Override
	public SystemInternalNotificationInfoDTO 
		readStudentPresentMarkedParentsRecipient(Long id,String msgRecipientType) {

		String sql = null;
		switch(msgRecipientType) {
		case "STUDENT_MARKED_PRESENT_CD_MS_FATHER_RCPNT":
			// The WHERE clause tests T6 columns, so rows without a non-deleted FATHER relationship
			// are removed even though the joins are LEFT JOINs. A father without a parents row
			// still gives a row whose id is null. Two non-deleted FATHER relationships make
			// uniqueResult throw.
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'FATHER' AND T6.whetherDeleted = false AND "+ 
					" T1.id = "+ id;
			break;
		// Same chain as the father case, filtered on MOTHER; the same null-id and multiple-row
		// rules hold.
		case "STUDENT_MARKED_PRESENT_CD_MS_MOTHER_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'MOTHER' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
			break;
		// Same chain filtered on GUARDIAN.
		case "STUDENT_MARKED_PRESENT_CD_MS_GUARDIAN_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'GUARDIAN' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
			break;
		// Same chain filtered on LOCAL_GUARDIAN, with parents still left-joined.
		case "STUDENT_MARKED_PRESENT_CD_MS_LOCAL_GUARDIAN_RCPNT":
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" Left Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'LOCAL_GUARDIAN' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
			break;
		// The day-wise absent-only cases run the same chain as the present-marked cases with the
		// matching relationship; only the recipient type label differs.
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
			// This case inner-joins parents, so a local guardian without a parents row gives no
			// row and a null result, rather than a DTO with a null id as in the other cases.
			sql = "SELECT T8.userId AS ID FROM student_program_attendance_details as T1" + 
					" LEFT JOIN admission AS T3 ON T3.id = T1.admissionId LEFT JOIN students AS T4 ON T4.userId = T3.studentId" + 
					" LEFT JOIN persons AS T5 ON T5.id = T4.personId LEFT JOIN person_relationships as T6 ON" + 
					" T6.personId = T5.id LEFT JOIN persons AS T7 ON T7.id = T6.relatedPersonId" + 
					" inner Join parents AS T8 ON T8.personId = T7.id"+
					" WHERE T6.relationship = 'LOCAL_GUARDIAN' AND T6.whetherDeleted = false AND"+
					" T1.id = "+ id;
		break;
		// All four UPDATE_ATTENDANCE_DAY_WISE cases share one query that returns the student's
		// user id, whichever relative the type names.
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
		// The course-wise cases use the same relative chain but start from
		// student_course_attendance_details, so the id passed must be a course attendance detail
		// id.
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
			
		// The course-wise update cases return the student's user id from a course attendance
		// detail row, whichever relative the type names.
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
		// The session-wise update cases read program attendance detail rows with the same query as
		// the day-wise update cases.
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
		// Shared tail for every case: the single id column is mapped whichever branch built the
		// SQL.
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	}

	/**
	 * Maps a person id to the user id of that person's parents row. The LEFT JOIN means a person
	 * who is not a parent still yields a row, so the DTO carries a null id. An unknown person id
	 * returns null.
	 */
	@Override
	public SystemInternalNotificationInfoDTO  readUserIdByPersonId(Long id) {
		String sql = "select prnt.userId as id from persons p " + 
				"left join  parents prnt on prnt.personId = p.id where p.id ="+id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
	    ((org.hibernate.SQLQuery) query).addScalar("id", LongType.INSTANCE);
	    SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query
	    		.uniqueResult();
	    return sysInternalNotificationRecepientInfoDTO;
	};

	/*
	 * Query methods that look up notification recipients and gateway settings by running
	 * native SQL through the current Hibernate session.
	 */

    @Override
    public SystemInternalNotificationInfoDTO readRecipientOfHomeworkAssignment(Long id) {
        // Goes from the group homework assignment to its course homework assignment and returns
        // that assignment's faculty. A missing course assignment gives a DTO with a null id.
        String sql = "SELECT T6.facultyId AS id FROM group_hw_assignment T1 LEFT JOIN course_hw_asignment T6 ON T6.id = T1.hwAssignmentId "
                + "WHERE T1.id = "+id;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query.uniqueResult();
        return sysInternalNotificationRecepientInfoDTO;
    }

    /**
     * Reads the faculty directly from the course homework assignment whose id is given.
     */
    @Override
    public SystemInternalNotificationInfoDTO readRecipientOfGroupHomeworkAssignment(Long sourceId) {
        String sql = "SELECT T1.facultyId AS id FROM course_hw_asignment T1 WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query.uniqueResult();
        return sysInternalNotificationRecepientInfoDTO;
    }

    /**
     * Returns the requester of a service request. The join to service_request_settings is a LEFT
     * JOIN and does not restrict the result.
     */
    @Override
    public RecepientInfoDTO readInfoForStudentTransferServiceRequest(Long sourceId) {
        String sql = "SELECT T3.id AS id FROM service_requests T1 LEFT JOIN service_request_settings T2 ON T2.id = T1.serviceRequestSettingId "
                + "LEFT JOIN users T3 ON T3.id = T1.requester WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Same join as the transfer requester lookup, but returns the request's assignee user.
     */
    @Override
    public RecepientInfoDTO readInfoForAssigneeServiceRequest(Long sourceId) {
        String sql = "SELECT T3.id AS id FROM service_requests T1 LEFT JOIN service_request_settings T2 ON T2.id = T1.serviceRequestSettingId "
                + "LEFT JOIN users T3 ON T3.id = T1.assigneeId WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Takes a follow-up id and returns its assignee only when that follow-up is marked
     * whetherLatest. An older follow-up id gives null.
     */
    @Override
    public RecepientInfoDTO readInfoForFollowupServiceRequest(Long sourceId) {
        String sql = "SELECT T2.assigneeUserId AS id FROM service_requests T1 LEFT JOIN followup_details T2 ON T2.serviceRequestId = T1.id "
                + "WHERE T2.whetherLatest = TRUE AND T2.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Returns the parentsId stored on the service request as the recipient id.
     */
    @Override
    public RecepientInfoDTO readInfoForParentTransferServiceRequest(Long sourceId) {
        String sql = "SELECT T1.parentsId AS id FROM service_requests T1 WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Builds one row from two subqueries with no FROM, so a row always comes back, with each
     * property null when no domain of that type exists. GROUP_CONCAT DISTINCT joins domains with
     * commas; for example, ALLOWED rows a.com, b.com and a.com give a.com and b.com in one
     * comma-separated string. MySQL caps that string at the server's group_concat_max_len.
     */
    @Override
    public EmailDomainConfigurationDTO readEmailDomainControl() {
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
     * LIMIT 0,1 keeps one row, the default with the earliest lastUpdate. Null is returned when no
     * row is flagged isDefault.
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

    /**
     * Goes from group homework assignment to admission to student and returns the student's user
     * id. The LEFT JOINs leave a null id when the admission or student is missing.
     */
    @Override
    public SystemInternalNotificationInfoDTO readRecipientOfSaveHomeworkAssignment(Long sourceId) {
        String sql = "SELECT T3.userId AS id FROM group_hw_assignment T1 "
                + "LEFT JOIN admission AS T2 ON T2.id = T1.admissionId LEFT JOIN students AS T3 ON T3.userId = T2.studentId "
                + "WHERE T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(SystemInternalNotificationInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        SystemInternalNotificationInfoDTO sysInternalNotificationRecepientInfoDTO = (SystemInternalNotificationInfoDTO) query.uniqueResult();
        return sysInternalNotificationRecepientInfoDTO;
    }

    /**
     * A resource booking user row names either a staff userId or a studentId, and the two UNION
     * branches resolve whichever is set. If both resolve to different users, the two rows make
     * uniqueResult throw.
     */
    @Override
    public RecepientInfoDTO getUserFromResourceId(Long sourceId) {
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

    /**
     * Returns the owner of the location's COURSE_EXECUTION purpose row. A location with several
     * such purpose rows makes uniqueResult throw.
     */
    @Override
    public RecepientInfoDTO getUserFromAcademyLocationById(Long sourceId) {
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

    /**
     * Returns the user id of the student whose person is named on the incident, going through
     * persons and students.
     */
    @Override
    public RecepientInfoDTO getFatherFromIncident(Long sourceId) {
        String sql = "SELECT T4.userId AS id FROM incidents T1 "
                + " LEFT JOIN persons AS T3 ON T3.id = T1.personId LEFT JOIN students AS T4 ON T4.personId = T3.id "
                + "WHERE T1.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Walks from the incident's person to the student, the student's active admission and its
     * academy location, then to the owner of the COURSE_EXECUTION purpose. The inner join to
     * staffs requires that owner to be staff. T10 and T11 are left-joined and filter nothing. A
     * student with several active admissions can return several rows and make uniqueResult throw.
     */
    @Override
    public RecepientInfoDTO getALOwnerFromIncident(Long sourceId) {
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

    /**
     * Finds the principal from the program group details of the student's current enrollment. The
     * chain runs through the active admission, the program batch row that is current in both
     * section and period with no exit date, then its batch, program and program group. The group
     * details are matched to the admission's academy location.
     */
    @Override
    public RecepientInfoDTO getPrincipleFromIncident(Long sourceId) {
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

    /**
     * Returns the faculty of the student's current section. The inner join to staffs drops
     * sections whose faculty has no staff row, which gives null.
     */
    @Override
    public RecepientInfoDTO getClassTeacherFromIncident(Long sourceId) {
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

    /**
     * Returns the requester while the leave request status is any of the three cancelled spellings
     * listed. Other statuses give null.
     */
    @Override
    public RecepientInfoDTO getRequesterForCancelledLeave(Long sourceId) {
        String query = "select requestUserId as id from hr_emp_leave_request where id = "+sourceId+" "
                + "and status in ('CANCELLED','PARTIALLY CANCELLED','PARTIALLYCANCELLED')";

        Query queryObj = getCrntSession().createSQLQuery(query);
        queryObj.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) queryObj).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) queryObj.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Returns the studentId stored on a course coverage plan message row.
     */
    @Override
    public RecepientInfoDTO getStudentFromCourseCoveragePlanMsg(Long sourceId) {
        String sql = "SELECT T1.studentId AS id FROM course_coverage_plan_msg T1 WHERE T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Runs the same query as the student variant and returns the message row's studentId column.
     */
    @Override
    public RecepientInfoDTO getFatherFromCourseCoveragePlanMsg(Long sourceId) {
        String sql = "SELECT T1.studentId AS id FROM course_coverage_plan_msg T1 WHERE T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Runs the same query as the student variant and returns the message row's studentId column.
     */
    @Override
    public RecepientInfoDTO getMotherFromCourseCoveragePlanMsg(Long sourceId) {
        String sql = "SELECT T1.studentId AS id FROM course_coverage_plan_msg T1 WHERE T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Goes from the follow-up row to its approver user. The LEFT JOIN to users gives a null id
     * when that user row is missing.
     */
    @Override
    public RecepientInfoDTO getUserForServiceRequestApprover(Long sourceId) {
        String sql = "SELECT T3.id AS id FROM followup_details fd LEFT JOIN users T3 ON T3.id = fd.approverUserId WHERE fd.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Goes from the approval detail row to its escalated approver user, with the same null-id rule
     * when the user is missing.
     */
    @Override
    public RecepientInfoDTO getUserForServiceRequestEscalationApprover(Long sourceId) {
        String sql = "SELECT T3.id AS id FROM approval_details fd LEFT JOIN users T3 ON T3.id = fd.escalatedApproverUserId WHERE fd.id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Returns the studentId of a bill header.
     */
    @Override
    public RecepientInfoDTO getUserFromBillHeaderId(Long sourceId) {
        String sql = "SELECT bh.studentId AS id FROM bill_header bh WHERE bh.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Returns the bill's student user when studentId joins to students, and the bill's staff user
     * when userId joins to staffs. UNION merges equal ids; two different matches make uniqueResult
     * throw.
     */
    @Override
    public RecepientInfoDTO getStudentForBillInvoiceAdhoc(Long sourceId) {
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
        // Returns the receiverId of one fd_management_items row.
        String sql = "SELECT receiverId AS id FROM fd_management_items WHERE id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getStudentForPlacementJobPosting(Long sourceId) {
        // Returns the studentId of a placement job student row.
        String sql = "select studentId as id from placement_job_student where id ="+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getPersonToMeetByAppointmentId(Long sourceId) {
        // Returns the personToMeetId of an appointment.
        String sql = "select T1.personToMeetId as id from sg_appointment T1 where T1.id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * The message id is unique, so GROUP BY does not change the single faculty id returned.
     */
    @Override
    public RecepientInfoDTO getFacultyFromCourseCoveragePlanMsg(Long sourceId) {
        String sql = "SELECT T1.facultyId AS id FROM course_coverage_plan_msg T1 WHERE T1.id = "+sourceId+" GROUP BY T1.courseCoveragePlanId";
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    /**
     * Matches every message row of the course coverage plan. GROUP BY courseCoveragePlanId folds
     * them into one row, so uniqueResult receives a single faculty id even when the plan has many
     * messages.
     */
    @Override
    public RecepientInfoDTO getFacultyFromCourseCoveragePlanMsgForTimeTableDelete(Long sourceId) {
        String sql = "SELECT T1.facultyId AS id FROM course_coverage_plan_msg T1 WHERE T1.courseCoveragePlanId = "+sourceId+" GROUP BY T1.courseCoveragePlanId";
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

    @Override
    public RecepientInfoDTO getStudentIdFrmTransferServiceRouteId(Long sourceId) {
        // Returns the userId of a transport service route user row.
        String sql = "select userId as  id from trans_service_route_users where id = "+sourceId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

	/*
	 * Lookup methods that run native SQL to find the user id of a message recipient,
	 * and the bounce-recipient lookup.
	 */

	@Override
	public SNSBounceRecipientsDTO getSNSBounceRecipientsDTO(Long id,String emailId) {
		// Finds the newest notification for one recipient address: ordering by id descending with
		// limit 1 keeps the row with the highest id. The id argument is not used. Null is returned
		// when the address has no notification.
		String sql = "select sns.recipient as emailAddress,sns.notificationType as status "
				+ "from sns_notification sns where sns.recipient = :emailId order by sns.id desc limit 1";
		Query query = getCrntSession().createSQLQuery(sql);
		// The address is bound as a named parameter, so its text is never spliced into the SQL.
		query.setParameter("emailId", emailId);
		query.setResultTransformer(Transformers.aliasToBean(SNSBounceRecipientsDTO.class));
		((SQLQuery) query).addScalar("emailAddress", StringType.INSTANCE);
		((SQLQuery) query).addScalar("status", StringType.INSTANCE);
		SNSBounceRecipientsDTO snsBounceRecipientsDTO = (SNSBounceRecipientsDTO) query.uniqueResult();
		return snsBounceRecipientsDTO;
	}
	/**
	 * Returns the HOD of a department at the message's academy location, grouped on the plan so
	 * one row comes back. The academy_location join filters nothing.
	 */
	@Override
	public RecepientInfoDTO getHODFromCourseCoveragePlanMsg(Long id) {
		String sql = "SELECT d.hodId AS id FROM course_coverage_plan_msg T1 \n"
						+ "LEFT JOIN\n"
						+"academy_location T6 ON T6.id = T1.academyLocationId    \n"
						+ "LEFT JOIN\n"
						+ "department d ON  T1.academyLocationId = d.academyLocationId\n"
						+ "WHERE T1.courseCoveragePlanId =" + id + " GROUP BY T1.courseCoveragePlanId";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	/**
	 * Returns the userId of a supervisor allocation that appears on an invigilator allocation. A
	 * supervisor listed on several invigilator rows yields several rows, and uniqueResult throws.
	 */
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

	/**
	 * Returns the authority user of an infirmary record. A null authorityUserId filters the row
	 * out, so the result is null rather than a DTO with a null id.
	 */
	@Override
	public RecepientInfoDTO getInfirmayAppointmentFacultyId(Long recipientUserId) {
		String sql = "select authorityUserId as id from infirmary_details where authorityUserId is not null and id = "+recipientUserId ;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	/**
	 * Goes from the parent infirmary row to its infirmary record and returns that record's userId.
	 */
	@Override
	public RecepientInfoDTO getInfirmayAppointmentParentId(Long recipientUserId) {
		String sql = "SELECT ids.userId AS id FROM parent_infirmary_details pid inner join infirmary_details ids on ids.id = pid.infirmaryId where pid.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	/**
	 * Goes from service request to hostel leave details to room allotment and returns the allotted
	 * student. With inner joins, a request without leave details or an allotment returns null.
	 */
	@Override
	public RecepientInfoDTO getStudentForHostelLeaveRequest(Long recipientUserId) {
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
		// Returns the user of one leave handover row.
		String sql = "SELECT T2.userId AS id FROM  hr_emp_leave_request_handover_user AS T2 WHERE T2.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getUserIdbyGalleryUsrId(Long recipientUserId) {
		// Returns the user of one gallery_users row.
		String sql = "SELECT T1.userId AS id FROM gallery_users T1 where T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getStudentUserIdbyHostelAttendanceId(Long recipientUserId) {
		// Returns the userId of one hostel attendance row.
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
		// Maps a parent's user id to the student user id of the child linked through a non-deleted
		// person relationship. A parent with more than one such child yields several rows, and
		// uniqueResult throws.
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
		// Same as readUserIdByPersonId but returns a RecepientInfoDTO. A person without a parents
		// row gives a DTO with a null id.
		String sql = "SELECT T2.userId AS id FROM persons T1 left join parents T2 on T1.id=T2.personId where T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getUserIdbyPersonServiceId(Long recipientUserId) {
		// Goes from the person service row to the student whose person it names. The inner join
		// gives null when that person is not a student.
		String sql = "SELECT  st.userId AS id FROM person_services T1 INNER JOIN students st ON st.personId = T1.personId WHERE T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	/**
	 * Starts like the person service lookup, then goes through the student's relationships to the
	 * related person's parents row. relatioship is bound as a parameter, for example FATHER, and
	 * is compared with the stored relationship by the database.
	 */
	@Override
	public RecepientInfoDTO getParentUserIdbyPersonServiceId(Long recipientUserId, String relatioship) {
		String sql = "SELECT  prts.userId AS id FROM person_services T1 INNER JOIN students st ON st.personId = T1.personId INNER JOIN persons p ON p.id = st.personId "
				+ "INNER JOIN person_relationships T8 ON T8.personId = p.id  INNER JOIN persons AS T7 ON T7.id = T8.relatedPersonId INNER JOIN "
				+ "parents prts on prts.personId = T7.id WHERE T1.id = "+recipientUserId +" AND T8.relationship =:relatioship";
		Query query = getCrntSession().createSQLQuery(sql);
		// Binding keeps the relationship text out of the SQL string, unlike the id, which is
		// concatenated.
		query.setParameter("relatioship", relatioship);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	/**
	 * Returns the HOD of the department that owns the message's old course; the join to the new
	 * course (c) does not feed the result. GROUP BY folds all messages of the plan into one row.
	 */
	@Override
	public RecepientInfoDTO getDeptHODFromCourseCoveragePlanMsg(Long recipientUserId) {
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
		// Goes from the revaluation row to admission, student and user. The LEFT OUTER JOINs give
		// a DTO with a null id when a link is missing.
		String sql="select u.id as id from examination_student_revaluation esr left outer join admission admission on esr.admissionId=admission.id left outer join students students on admission.studentId=students.userid left outer join users u on students.userId=u.id  where esr.id="+id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	/**
	 * Revaluation counterpart of the person service parent lookup: the same relationship chain,
	 * starting from the revaluation's admission, with relatioship bound as a parameter.
	 */
	@Override
	public RecepientInfoDTO getParentUserIdbyByreval(Long recipientUserId, String relatioship) {
		String sql = "SELECT prts.userId AS id FROM examination_student_revaluation T1 left outer join admission admission on T1.admissionId=admission.id"
				+ " left outer join students st on admission.studentId=st.userid INNER JOIN persons p ON p.id = st.personId INNER JOIN person_relationships T8 ON T8.personId = p.id INNER JOIN persons AS T7 ON T7.id = T8.relatedPersonId INNER JOIN parents prts on prts.personId = T7.id WHERE T1.id = "+recipientUserId+" AND T8.relationship =:relatioship";
		Query query =getCrntSession().createSQLQuery(sql);
		query.setParameter("relatioship", relatioship);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	/**
	 * Returns the personToMeetId recorded on an appointment.
	 */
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
		String sql= "SELECT p.userId as id from sg_appointment s  left join parents p on p.personId=s.parentId where id="+recipientUserId;
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	/**
	 * Returns the staffId of an employee job application.
	 */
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
	
	/**
	 * Returns the userId on a vehicle service history row.
	 */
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
	
	/**
	 * Returns the appointment's student if set, or its staff member. Each branch excludes nulls,
	 * so an appointment with neither gives no row. If both are set and differ, two rows reach
	 * uniqueResult and it throws.
	 */
	@Override
	public RecepientInfoDTO getAppointeeId(Long recipientUserId) {
		String sql="select studentId as id from sg_appointment where id="+recipientUserId +" and studentId is not null UNION "
				+ "select staffId id from sg_appointment where id="+recipientUserId +" and staffId is not null";
		Query query =getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	/**
	 * Returns the user assigned on a file assignment detail row.
	 */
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
	
	/**
	 * Returns the application owner. The null filter makes an application without an owner return
	 * null instead of a DTO with a null id.
	 */
	@Override
	public RecepientInfoDTO getApplicationOwnerId(Long recipientUserId) {
		String sql= "select application.applicationOwner as id from application where id ="+recipientUserId+ " and applicationOwner is not null";
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO =(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	/**
	 * Returns the user an enquiry is assigned to, with the same null-filter behaviour as the
	 * application owner lookup.
	 */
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
	
	/**
	 * Goes from the voter pool row to the person, then to a student user or a staff user through
	 * two UNION branches. The backquoted names are MySQL identifier quoting. A person who is both
	 * a student and staff gives two ids, and uniqueResult throws.
	 */
	@Override
	public RecepientInfoDTO getUserFrmElectionVoterPoolId(Long voterPoolId) {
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
		// Returns the application associated with an external user. Several associations make
		// uniqueResult throw.
		String sql = "SELECT applicationId as id from external_user_association where externalUserId="+recipientUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO readAppFormSubmitRecipientInfo(Long recipientUserId) {
		// Maps an application program to its application id. The LEFT JOIN returns a DTO with a
		// null id if the application row is missing.
		String sql = "SELECT a.id as id from application_program as ap left join application as a on a.id=ap.applicationId where ap.id="+recipientUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO readAppOfferLetterRecipientInfo(Long recipientUserId) {
		// Same query as the form submit lookup, used for offer letter recipients.
		String sql = "SELECT a.id as id from application_program as ap left join application as a on a.id=ap.applicationId where ap.id="+recipientUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getApplicantLoginCredentialByExternalUserId(Long externalUserId) {
		// Goes from external user to association to application id. An external user with no
		// association still gives one row with a null id; several associations give several rows.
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
		// Same application program to application mapping as the form submit lookup.
		String sql = "SELECT a.id as id from application_program as ap left join application as a on a.id=ap.applicationId where ap.id="+recipientUserId;
		Query query =getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	/*
	 * Query methods that look up notification recipient ids by running native SQL and mapping
	 * the result onto recipient DTOs.
	 */

	@Override
	public RecepientInfoDTO getApplicantDocGrpReqByPersonReqDocMasterId(Long personReqDocMasterId) {
		// Three UNION branches resolve a person required document group row to a recipient: the
		// application of its applicant person, or the staff or student user of its person. The
		// label id from the first branch names the combined column. The WHERE plus GROUP BY lets
		// each branch contribute at most one row, and uniqueResult needs all branches together to
		// yield one distinct id.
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
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getApplicationFollowUpByuserId(Long recipientUserId) {
		// Returns the user an application follow-up is assigned to.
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
		// Returns the student of a hold category row; the same lookup serves both applied and
		// removed holds.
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
		// Returns the reviewer on an application program admission detail row.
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
		// Returns firstEscalatedBy from the same admission detail row as the reviewer lookup.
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
		// The IN list holds just the one id. Returns the owner of the application the required
		// document belongs to, with a null id when the application is missing.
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
		// Returns the student enrolled in the course variant of a diary entry that is published to
		// students, starts today and whose enrollment has no exit date. The id passed is the diary
		// id with the enrollment id written after it, as CAST(CONCAT(...)) builds; for example,
		// diary 12 and enrollment 345 give 12345. DATE(NOW()) uses the database clock.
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
// Parent counterpart of the student diary lookup: the same composite key and today filter, but it
// requires publishToParent and a FATHER relationship, and returns the father's user id from users.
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

// Mother variant of the father diary lookup; only the relationship filter differs.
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
		// Goes from the exam result event student row to admission, student and user. The LEFT
		// OUTER JOINs give a DTO with a null id when a link is missing.
		String sql = "select u.id as id from exam_result_event_students esr left outer join admission admission on esr.admissionId=admission.id left outer join students students on admission.studentId=students.userid left outer join users u on students.userId=u.id  where esr.id=" + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;}

    /**
     * Goes from the exam result event row's admission to the student, the student's relationships
     * and the related parent's user. The inner joins from persons onward mean a missing link gives
     * null.
     */
    @Override
    public RecepientInfoDTO getParentUserIdForDetain(Long recipientUserId, String relatioship) {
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
		// Goes from the post school studies row to the applicant person, then to that person's
		// application, and returns the application owner. Several applications for the person give
		// several rows.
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
    
    /**
     * Returns the printName of whoever last updated the application program, in the firstName
     * property. LIMIT 1 keeps uniqueResult to one row.
     */
    @Override
	public RecepientInfoDTO getOwnerNameForRejectApplication(Long applicationProgramId) {
	    String sql = "SELECT u.printName as firstName from application_program as ap left outer join users as u on ap.lastUpdatedBy=u.id where ap.id=" + applicationProgramId + " limit 1 ";
	    Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("firstName", StringType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO readAppFormSubmitRecipientInfoByApplicationId(Long recipientUserId) {
		// Inner-join version of the application program lookup: no application means no row and a
		// null result.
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
		// Returns the user a comment was reassigned to.
		String sql = "SELECT a.reassignUserId as id from application_admission_comments as a where a.id=" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getStudentForHostelCheckInAndOut(Long recipientUserId) {
		// Returns the student of a hostel room allotment; both check-in and check-out use it.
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
		// Returns the owner of the application the required document belongs to. The outer join
		// gives a null id when the application is missing.
		String sql = "SELECT app.applicationOwner as id from application_required_documents as a left outer join application as app on a.applicationId=app.id where a.id=" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getApplicationApproverUpByuserId(Long applicationId) {
		// Chooses the approver with a CASE that tries, in order: the default user configured for
		// the application program's academy location, then the application owner's user id, then
		// the user coded SYSADMIN. The WHEN test passes when the first subquery returns a
		// non-null, non-zero id. The inner joins to the owner, issuing location, applicant person,
		// seat config, batch and program require those rows to exist; otherwise there is no row.
		// ORDER BY lastUpdate DESC LIMIT 1 keeps the most recently updated application program.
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

	/*
	 * Gateway credentials DAO implementation. Each method here runs a native SQL lookup and maps
	 * the result onto a DTO.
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




		// Returns the default assignee from the program group configuration of the transfer's
		// target program and location when the join chain finds one, otherwise the SYSADMIN user.
		// The same chain appears in the test, in the THEN value and in the outer FROM, each
		// grouped by service request setting. Example: a transfer whose target group has a default
		// assignee for the Student Transfer setting returns that staff user; otherwise the
		// SYSADMIN user's id comes back.
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override

	public RecepientInfoDTO readSubmitApplicationProgramCoordinatorByApplicationId(Long applicationId) {
		// Goes from the application to its programs and each program's approver. An application
		// whose programs have different approvers gives several rows, and uniqueResult throws.
		String sql="SELECT users.id as id from application as a left join application_program as ap on ap.applicationId=a.id left join programs as prog on prog.id=ap.programId left join users as users on prog.approver=users.id where a.id="+applicationId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}



	@Override
	public RecepientInfoDTO getApplicationOwnerByApplicationId(Long recipientUserId) {

		// Goes from the receipt header id to its application and returns the application owner.
		// When the owner is null, it returns the default user configured for the application's
		// issuing location, and that subquery must return at most one row. GROUP BY T1.id folds
		// repeated matches to one row.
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
		// Goes from the marksheet job to admission, then to the student's user.
		String sql="SELECT users.id as id from marksheet_job_details as a left join admission as ap on ap.id=a.admissionId left join users as users on ap.studentId=users.id where a.id="+jobId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getParentIdForExamMarksheetPublishedByJobId(Long jobId) {
		// Follows the marksheet job's student to a FATHER relationship and that parent's user. The
		// relationship filter sits in the join condition, so a student without a father still
		// yields one row with a null id. ORDER BY pr.id LIMIT 1 keeps the earliest relationship
		// row. The unaliased users.id column is labelled id, which the scalar reads.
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
		// Returns the marksheetPath of a marksheet job row in the DTO's marksheetPath property.
		String sql="SELECT a.marksheetPath from marksheet_job_details as a where a.id="+jobId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("marksheetPath",StringType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getStudentDocumentFromRecipientUserId(Long jobId) {
		// The argument is matched against stdoc.studentId. Returns the path of that student's
		// document with the highest student_documents id.
		String sql="select distinct d.path as documentPath from student_documents stdoc left join admission a on a.studentId = stdoc.studentId left join documents d on d.id= stdoc.documentId where stdoc.studentId ="+jobId+" order by stdoc.id desc limit 1;";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("documentPath",StringType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public List<RecepientInfoDTO> getCompletionCertificates(Long recipientUserId) {
		// Returns every certificate path for a completion id as a list.
		String sql="SELECT T1.documentPath FROM student_passout_certificate T1 WHERE T1.completionId="+recipientUserId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("documentPath",StringType.INSTANCE);

		// list gives an empty list, not null, when the completion has no certificate rows.
		List<RecepientInfoDTO> recepientInfoDTOList=query.list();
		return recepientInfoDTOList;
	}

	@Override
	public AttchmentDomainConfigDTO getIntellimaliRecipientUserId(Long jobId) {
		// jobId is not used. The log row with the highest id supplies both report URLs, or null
		// when the table is empty.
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
		// Same newest-row read as the report log lookup, from send_monthly_report_path; jobId is
		// not used.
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
		// Maps a receipt header id to its application id. GROUP BY folds repeated matches to one
		// row, and the applicant_person join filters nothing.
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
		// Reads the value of the whetherEnable row of type 'smtp Messaging' into messageTypeCode.
		// The result is null when that row is absent.
		String sql	="select value as messageTypeCode from drop_down where type='smtp Messaging' and name='whetherEnable'";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(MessageDTO.class));
		((SQLQuery) query).addScalar("messageTypeCode",StringType.INSTANCE);
		MessageDTO messageDTO=(MessageDTO) query.uniqueResult();
		return messageDTO;
	}


	/**
	 * Same location-then-default lookup as the email credentials, for OAuth2 client settings. The
	 * column names are used as aliases unchanged, so they must match the DTO properties.
	 */
	@Override
	public SMTPCredentialsDTO readSmtpOauth2Configuration(Long acadLocId) {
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
			// The default row with the earliest lastUpdate, one row at most.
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
		// Returns documentPath of an examination report document.
		String sql="SELECT a.documentPath from examination_report_document as a where a.id="+reportId+"";
		Query query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("documentPath",StringType.INSTANCE);

		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();

		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getRegistrationPostAutorizationInfoId(Long recipientUserId) {
		// Returns the studentId of an admission.
		String sql="SELECT a.studentId AS id FROM admission a  WHERE a.id = "+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getHostelOfferDetailById(Long recipientUserId) {
		// Maps a hostel offer to the application of the same applicant person. Several
		// applications for that person make uniqueResult throw.
		String sql="SELECT T2.id AS id FROM hostel_offer_detail T1 left join application T2 on T2.applicantPersonId=T1.applicantPersonId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getApplicantHostelRequirementDetailById(Long recipientUserId) {
		// Maps the hostel requirement to the application of the same applicant person, with the
		// same multiple-application rule.
		String sql="SELECT T2.id AS id FROM applicant_hostel_requirement T1 left join application T2 on T2.applicantPersonId=T1.applicantPersonId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO applicantIdByInspectionIdRecipientInfo(Long recipientUserId) {
		// Returns the application a required document belongs to.
		String sql="SELECT a.applicationId AS id FROM application_required_documents a  WHERE a.id = "+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholarshipRaiseRequestById(Long recipientUserId) {
		// Returns the user a scholarship raise request is assigned to. DISTINCT folds repeated
		// rows into one.
		String sql="SELECT DISTINCT T2.id AS id FROM scholarship_raise_request T1 left join users T2 on T2.id=T1.assignedTo WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholarshipNominationRejectApplicantById(Long recipientUserId) {
		// Goes from the nomination or award row to the application and then the applicant person,
		// returning the applicant person id rather than a user id.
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
		// Same query as the rejection lookup: returns the applicant person id.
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
		// Returns the student user of a hostel application. The LEFT JOIN gives a null id when the
		// user row is missing.
		String sql="SELECT T2.id AS id FROM student_hostel_application T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholorshipDocumentReSubmissionApplicantById(Long recipientUserId) {
		// Returns the applicant person id from the application named on the nomination.
		String sql="SELECT T2.applicantPersonId AS id FROM scholarship_nominate_or_award T1 left join application T2 on T2.id=T1.applicantId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholarshipNominationStudentById(Long recipientUserId) {
		// Returns the student user named on a nomination row.
		String sql="SELECT T2.id AS id FROM scholarship_nominate_or_award T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="+recipientUserId;

		Query query=getCrntSession().createSQLQuery(sql);	
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));	
		((SQLQuery) query).addScalar("id",LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO=(RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}


	@Override
	public RecepientInfoDTO getScholorshipDocumentReSubmissionStudentById(Long recipientUserId) {
		// Same query as the nomination student lookup.
		String sql = "SELECT T2.id AS id FROM scholarship_nominate_or_award T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="
				+ recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
    public RecepientInfoDTO getScholarshipRaiseRequestByIdApp(Long recipientUserId) {
        // Returns the user who made the scholarship raise request.
        String sql = "SELECT DISTINCT T2.id AS id FROM scholarship_raise_request T1 left join users T2 on T2.id=T1.requestBy WHERE T1.id="
                + recipientUserId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

	@Override
	public RecepientInfoDTO getScholarshipRejectApplicantById(Long recipientUserId) {
		// Goes from the awardee list row to the application and then the applicant person id.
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
		// Returns the student user on an awardee list row.
		String sql = "SELECT DISTINCT T2.id AS id FROM scholarship_awardee_list_setup T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="
				+ recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getSysInternalForCompletionCertificates(Long recipientUserId) {
		// Returns the student of a completion. The inner join gives null when the student row is
		// missing.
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
        // Same query as the rejected awardee student lookup.
        String sql = "SELECT DISTINCT T2.id AS id FROM scholarship_awardee_list_setup T1 left join users T2 on T2.id=T1.studentId WHERE T1.id="
                + recipientUserId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }
	@Override
	public RecepientInfoDTO getFreeFormServiceRequestRecepientById(Long executionDetailId) {
		// Goes from the execution detail to its service request and returns the requester.
		// DISTINCT folds duplicates.
		String sql = "SELECT  DISTINCT T2.requester AS id FROM execution_details AS T1 JOIN service_requests  AS T2 ON T1.serviceRequestId = T2.id where T1.id = "+executionDetailId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getDateOfSatisfactionRecepientById(Long recipientUserId) {
		// Goes from the condition detail to the person, then the student, then the user. A person
		// who is not a student gives a DTO with a null id.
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
		// Same person-to-student-user chain, starting from a passport detail row.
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
		// Same person-to-student-user chain, starting from a visa detail row.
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
	
	@Override
	public RecepientInfoDTO getNationalIdExpiryDataRecepientById(Long recipientUserId) {
		// The argument is a person id; returns that person's student user id.
		String sql = "select u.id as id from persons ps \n"
				+ "  left join students s on s.personId=ps.id  \n"
				+ "   left join users u on u.id=s.userId  \n" + "   where ps.id=" + recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}

	@Override
	public RecepientInfoDTO getDocumentSubmissionDataRecepientById(Long recipientUserId) {
		// Returns the given student id back when the student has a document row. More than one
		// document row gives more than one result row.
		String sql = "select sd.studentId as id from student_documents sd \n" + "   where sd.studentId="+ recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}	
	
	@Override
	public RecepientInfoDTO getHallTicketPathFromRecipientUserId(Long jobId) {
		// Returns the hallTicketPath of one hall ticket row.
		String sql = "SELECT a.hallTicketPath from eval_group_hall_ticket as a where a.id="+ jobId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("hallTicketPath", StringType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
    public RecepientInfoDTO getApplytoHostelApplicantRecepientById(Long recipientUserId) {
        // Same query as getApplicantHostelRequirementDetailById.
        String sql = "SELECT T2.id AS id FROM applicant_hostel_requirement T1 left join application T2 on T2.applicantPersonId=T1.applicantPersonId WHERE T1.id="
                + recipientUserId;
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
        return recepientInfoDTO;
    }

	@Override
	public RecepientInfoDTO getBlackboardUserCreationByRecepientId(Long recipientUserId) {
		// Existence check: returns a DTO carrying the same id when the user row exists, and null
		// otherwise.
		String sql = "SELECT T1.id AS id FROM users T1  WHERE T1.id="+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getStudentExaminerByRecepientId(Long recipientUserId) {
		 // Returns the examiner user of a thesis document row. The inner join gives null when that
		 // user is missing.
		 String sql = "select T2.id AS id from student_examiner_thesis_document T1 inner join users T2 ON T2.id=T1.examinerId where T1.id="+recipientUserId ;
		 Query query = getCrntSession().createSQLQuery(sql);
		 query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		 ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		 RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO)query.uniqueResult();
		 return recepientInfoDTO;
	}
	
	@Override
	public RecepientInfoDTO getEmailAttachmentPath(Long emailAttachmentId) {
		// Returns the attachmentPath of a mark entry email attachment.
		String sql = "SELECT a.attachmentPath from mark_entry_email_attachment as a where a.id="+ emailAttachmentId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("attachmentPath", StringType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	
	@Override
	public List<RecepientInfoDTO> getStudentCompletionCertificates(Long recipientUserId) {
		// Lists every certificate path for a completion id; the list is empty when there are none.
		String sql = "SELECT T1.documentPath FROM student_completion_certificates T1 WHERE T1.completionId="+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("documentPath", StringType.INSTANCE);
		List<RecepientInfoDTO> recepientInfoDTOList = query.list();
		return recepientInfoDTOList;
	}

	@Override
	public void deleteStudentCompletionCertificatesById(Long recipientUserId) {
		// A null id skips the statement; a bound null would match no row in SQL anyway.
		if (recipientUserId != null) {
		    String sql = "DELETE from student_completion_certificates where completionId = :recipientUserId";
		    Query query = getCrntSession().createSQLQuery(sql);
		    query.setParameter("recipientUserId", recipientUserId);
		    // Deletes every certificate row of the completion in one statement and returns
		    // nothing.
		    query.executeUpdate();
		}
	         
	}
	
	@Override
	public RecepientInfoDTO getAcademiaDriveUpdateByRecepientId(Long recipientUserId) {
		// Goes from the gallery user row to its user. DISTINCT folds duplicates.
		String sql = "SELECT DISTINCT T2.id FROM gallery_users AS T1 LEFT JOIN users AS T2 ON T2.id = T1.userId WHERE T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getStudentPromotionUpdateByRecepientId(Long recipientUserId) {
		// Goes from the program batch student row to admission and then the student's user id.
		String sql = "select T3.userId AS id from program_batch_students T1 left join admission T2 ON T2.id=T1.admissionId left join students T3 ON T2.studentId=T3.userId where T1.id="+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	@Override
	public RecepientInfoDTO getTransactionDetailsNetsuiteByRecepientId(Long recipientUserId) {
		// Only the id scalar is mapped, so the result carries the drop_down row's own id when a
		// Netsuite_EmailID row with that id exists, and is null otherwise.
		String sql = "SELECT T1.id AS ID, \"FISRT_NAME\", \"LAST_NAME\", T1.value AS EMAIL_ID, CURRENT_DATE FROM drop_down T1 WHERE T1.type = \"Netsuite_EmailID\" and T1.id = "+recipientUserId;
		Query query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		RecepientInfoDTO recepientInfoDTO = (RecepientInfoDTO) query.uniqueResult();
		return recepientInfoDTO;
	}
	/**
	 * Lists today's unsent transaction files as id and file path pairs. current_date is the
	 * database date.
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
		// list returns an empty list when nothing is pending.
		List<WSNameValue> filePaths = query.list();
		return filePaths;
	}
	/**
	 * Same SQL as getUserIdForApplicationOfferEscalation: the reviewer on the admission detail
	 * row.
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
	 * Same SQL as the pre-acceptance review lookup: firstEscalatedBy on the detail row.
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
	 * Call this after findAllPathByCurrentDateForNetSuit. It marks every row dated today as sent
	 * regardless of id, including any row logged after that read.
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
	    // Only the id scalar is mapped, so the name, email, document and comment columns are
	    // selected but not returned. The id is the requester of the comment's service request.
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
	 * Assignee variant: returns the service request's assignee user, via staffs, so an assignee
	 * without a staffs row gives a null id.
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

	@Override
	public RecepientInfoDTO getQuickCommentForApproverByRecepientId(Long recipientUserId) {
	    // Returns the approver users of the approval details for the comment's service request. A
	    // request with several approval rows gives several rows.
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
	@Override
	public RecepientInfoDTO getQuickCommentForEscalatedApproverByRecepientId(Long recipientUserId) {
	    // Returns the escalated approver from the approval details for the comment's service
	    // request, with the same several-row rule as the approver variant.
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

	/*
	 * DAO methods that look up recipient ids with native SQL queries and update send-status flags.
	 */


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



@Override
public RecepientInfoDTO readRecipientData(Long id) {
	// Goes from the progression panel exam event to its decision template and returns the
	// student's user id.
	String sql="select T6.userId AS id\r\n"
			+ " FROM progression_panel_exam_event detail \r\n"
			+ "LEFT JOIN progression_panel_decision_template T5 ON T5.id = detail.progressionPanelDecisionId \r\n"
			+ "LEFT JOIN students T6 ON T6.userId = T5.studentId WHERE detail.id="+id;

	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}

@Override
public RecepientInfoDTO getFacultyCourseInterestRecepientId(Long recipientUserId) {
	// Returns the approver on a faculty course interest message row.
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
	// Returns the initiator on a faculty course interest message row.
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
	// Same query as the declined lookup: returns the initiator.
	String sql=" select T1.initiatorIdId AS id from faculty_course_interest_msg T1\r\n"
			+ "  where T1.id="+recipientUserId;

	Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}

/**
 * Sets sendStatus on one progression panel exam event. Both values are bound parameters, and an
 * unknown id updates nothing.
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
 * When the event has no history rows, the subquery yields NULL, and ppeemh.id = NULL matches
 * nothing, so no row changes.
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
    
    // MySQL refuses a subquery on the table being updated in the same statement, so the latest
    // history id is read through the derived table sub, which is materialized first.
    Query query = getCrntSession().createSQLQuery(sql);
    query.setParameter("sendStatus", sendStatus);
    query.setParameter("id", id);
    query.executeUpdate();
}


@Override
public RecepientInfoDTO getDisciplinaryActionDataRecepientById(Long recipientUserId) {


	
	// Goes from the disciplinary action row to the person, then the student, then the user. The
	// LEFT JOINs give a null id when a link is missing.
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



@Override
public RecepientInfoDTO getRegistrationPeriodEnrollmentInfoId(Long recipientUserId) {
	
	// Returns the studentId of an admission, the same query as the post-authorization lookup.
	String sql = "SELECT a.studentId AS id FROM admission a  WHERE a.id = " + recipientUserId;

	 Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;
}



@Override
public RecepientInfoDTO getDaysForSendingReminderHostelOfferById(Long recipientUserId) {
	// Existence check on an application: returns a DTO with the same id, or null when the
	// application is absent.
	String sql = "SELECT T1.id AS id FROM application T1  WHERE  T1.id=" + recipientUserId;

	 Query query = getCrntSession().createSQLQuery(sql);
	  query.setResultTransformer(Transformers.aliasToBean(RecepientInfoDTO.class));
	((SQLQuery)query).addScalar("id", LongType.INSTANCE);
	
	RecepientInfoDTO recepientInfoDTO =  (RecepientInfoDTO)query.uniqueResult();
	return recepientInfoDTO;

	
	
}



@Override
public RecepientInfoDTO getStudentExamConcessionRequestById(Long recipientUserId) {
	// Returns the requester of a service request. The inner joins need the settings row and the
	// user to exist.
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


@Override
public RecepientInfoDTO getAssigneeExamConcessionRequestById(Long recipientUserId) {
	
	// Returns the default assignee configured on the request's service request settings.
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
 * Only rows still marked unsent change. A call with sendStatus false therefore changes nothing,
 * and a repeat call with true finds no rows left. Example: three unsent events for admission 5 all
 * become true at once.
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
