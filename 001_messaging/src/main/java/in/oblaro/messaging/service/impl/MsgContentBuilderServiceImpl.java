/*
 * Turns one queued recipient log entry into a MessageDTO for a delivery gateway, and records on
 * that log the template language asked for and used, the user type, the rendered content and the
 * recipient's full name. buildContents walks from the recipient log to its type log and message
 * log and reads the recipient's rows through readRecipientData. It then fills a Long-keyed context
 * map for the data provider, picks a template config, formats template data and collects static
 * and dynamic attachments before MsgContentBuilderHelper assembles the DTO. readRecipientData
 * picks a private builder by recipient type code, and each builder folds the provider's rows into
 * one ResultDocument.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.dto.SystemInternalNotificationInfoDTO;
import in.oblaro.messaging.dto.UserInfoDTO;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.TemplateConfigDocuments;
import in.oblaro.messaging.helper.MsgContentBuilderHelper;
import in.oblaro.messaging.helper.MsgRcpntsQueueHelper;
import in.oblaro.messaging.model.NameValueModel;
import in.oblaro.messaging.service.DataProviderEvaluationService;
import in.oblaro.messaging.service.GatewayCredentialsService;
import in.oblaro.messaging.service.MsgContentBuilderService;
import in.oblaro.messaging.service.MsgDeliveryModeLogService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgRecipientDocumentsService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.MsgScopeParamService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.service.MsgTemplateService;
import in.oblaro.messaging.service.ScheduleEventTriggerDetailsService;
import in.oblaro.messaging.service.TemplateConfigDocumentsService;
import in.oblaro.messaging.wsentity.WSMsgTemplateApplicantDocumentReSubmission;
import in.oblaro.messaging.wsentity.WSMsgTemplateRecipientDataList;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("msgContentBuilderService")
public class MsgContentBuilderServiceImpl implements MsgContentBuilderService {

	/**
	 * Output key for the parent's display name. getRecipientDataForParent and
	 * getRecipientDataForCourseWiseAbsent write it, and buildContents reads it back for
	 * MSG_COURSEWISE_WEEKLY_PARENT.
	 */
	private static final String PARENT_NAME = "parentName";

	/**
	 * Output key for the faculty display name, written by the attendance and homework builders.
	 */
	private static final String FACULTY_NAME = "facultyName";

	/**
	 * SimpleDateFormat pattern for the "date" and "currentDate" stamps. The builders format the
	 * current time with it, giving a two-digit day, a two-digit month and a four-digit year
	 * separated by hyphens.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";

	/**
	 * Output key for the per-row list built by the attendance-style builders.
	 */
	private static final String ATTENDANCE_LIST = "attendanceList";

	/**
	 * Output key "academyName". The input column is ACADEMY_NAME, so builders read one constant
	 * and write the other.
	 */
	private static final String ACADEMY_NAME2 = "academyName";

	/**
	 * Input column read per row by getRecipientDataForHWAssignment to build each student label.
	 */
	private static final String STUDENT_FIRSTNAME = "STUDENT_FIRSTNAME";

	/**
	 * The slot bounds are joined with a hyphen in the absence builders and stored separately in
	 * the faculty attendance builder.
	 */
	private static final String SLOT_TO = "SLOT_TO";

	private static final String SLOT_FROM = "SLOT_FROM";

	/**
	 * Read per row by the attendance builders, but only from row 0 by the absence builders.
	 */
	private static final String SESSION_DATE = "SESSION_DATE";

	/**
	 * Column read by several builders; getRecipientDataForExam writes it back under the same
	 * literal name.
	 */
	private static final String PROGRAM_NAME = "PROGRAM_NAME";

	private static final String PARENT_LAST_NAME = "PARENT_LAST_NAME";

	/**
	 * Read both by the builders and by buildContents, which uses them as the full-name parts for
	 * the parent recipient types.
	 */
	private static final String PARENT_FIRST_NAME = "PARENT_FIRST_NAME";

	/**
	 * Column holding the recipient's language. buildContents passes it to findByLanguage and
	 * records it as the template asked for.
	 */
	private static final String LANGUAGE_KEY = "LANGUAGE_KEY";

	/**
	 * Column holding the user type. buildContents copies it onto the recipient log only when it is
	 * present.
	 */
	private static final String USER_TYPE_KEY = "USER_TYPE_KEY";

	private static final String LAST_NAME = "LAST_NAME";

	/**
	 * Used as column names and as output keys. Several builders overwrite FIRST_NAME with an
	 * already joined name, which buildContents then uses as the full name.
	 */
	private static final String FIRST_NAME = "FIRST_NAME";

	private static final String COURSE_NAME = "COURSE_NAME";

	/**
	 * Per-row attendance percentage. The parent builder defaults a missing value to "0", while the
	 * student builder leaves it unset.
	 */
	private static final String PRESENT_PERCENTAGE = "PRESENT_PERCENTAGE";

	private static final String COURSE_CODE = "COURSE_CODE";

	/**
	 * Output key "studentName". It is distinct from the upper-case "STUDENT_NAME" column that
	 * several builders and buildContents read as a literal.
	 */
	private static final String STUDENT_NAME = "studentName";

	private static final String TOTAL_LEAVE = "TOTAL_LEAVE";

	private static final String TOTAL_ABSENT = "TOTAL_ABSENT";

	private static final String TOTAL_PRESENT = "TOTAL_PRESENT";

	private static final String TOTAL_SESSIONS = "TOTAL_SESSIONS";

	/**
	 * Per-row course component; getRecipientData shows a missing one as "-".
	 */
	private static final String COMPONENT_DESC = "COMPONENT_DESC";

	private static final String ACADEMY_NAME = "ACADEMY_NAME";

	private static final String PRINT_DATETIME = "PRINT_DATETIME";

	private static final String BATCH_NAME = "BATCH_NAME";

	private static final String PERIOD_NAME = "PERIOD_NAME";

	/**
	 * Column that switches getRecipientDataForExam into its "RESIT" branch and is stored back in a
	 * readable form.
	 */
	private static final String PROGRESSION_STATUS = "PROGRESSION_STATUS";

	/**
	 * Output keys for the hostel builder; hostelManager and hostelAdmin both receive the same
	 * recipient name.
	 */
	private static final String HOSTEL_CHECK_OUT_LIST = "hostelCheckOutList";

	private static final String HOSTEL_MANAGER_NAME = "hostelManager";

	private static final String HOSTEL_ADMIN_NAME = "hostelAdmin";

	private static final String REMARK = "REMARK";

	/**
	 * Output keys for the per-row document lists of the applicant and student re-submission
	 * builders.
	 */
	private static final String DOCUMENT_RESUBMISSION_APPLICANT = "documentResubmissionApplicant";
	/**
	 * Output key for the per-row scholarship owner list built by getRecipientDataForSchNomRejApp.
	 */
	private static final String SCH_NOMINATION_OWNERS_NAME_EMAIL_LIST = "SchNomOwnNameEmailList";

	private static final String DOCUMENT_RESUBMISSION_STUDENT = "documentResubmissionStudent";

	/**
	 * Column copied as is by the exam and scholarship builders and renamed to studentPrintName by
	 * the student re-submission builder.
	 */
	private static final String STUDENT_PRINT_NAME = "STUDENT_PRINT_NAME";

	private static final String STUDENT_ID = "STUDENT_ID";

	/**
	 * Output key for the per-course list built by getRecipientDataForExam.
	 */
	private static final String EXAM_FAILED_COURSE_LIST = "examFailedCourseList";

	/**
	 * Copied by getRecipientDataForExam only when the progression status is exactly "RESIT",
	 * together with ASSESSMENT_DATE and CONDUCTED_TIME.
	 */
	private static final String EVENT_DATE = "EVENT_DATE";

	private static final String LOCATION_NAME = "LOCATION_NAME";

	/**
	 * Copied from row 0 into the exam head fields and logged when present.
	 */
	private static final String JOB_ID = "JOB_ID";

	private static final String ASSESSMENT_DATE = "ASSESSMENT_DATE";

	private static final String CONDUCTED_TIME = "CONDUCTED_TIME";

	/**
	 * Named logger used on the marksheet path in readRecipientData and getRecipientDataForExam.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	/**
	 * Named logger used when buildContents swaps in user generated content.
	 */
	private static final Logger LOGGER = LogManager.getLogger("StudentSpecificCalculationLogger");

	/**
	 * Loads the recipient log, updates it twice during one build and, for one recipient type,
	 * deletes it.
	 */
	@Autowired
	MsgRecipientLogService msgRecipientLogService;

	@Autowired
	MsgRecipientTypeLogService msgRecipientTypeLogService;

	/**
	 * The message log is loaded only so its id can be set on the DTO.
	 */
	@Autowired
	MsgLogService msgLogService;

	@Autowired
	MsgDeliveryModeLogService msgDeliveryModeLogService;

	/**
	 * Supplies the recipient rows for readRecipientData and the template data for buildContents;
	 * the second call depends on the context map prepared in buildContents.
	 */
	@Autowired
	DataProviderEvaluationService dataProviderEvaluationService;

	/**
	 * Provides both the language-specific config lookup and the template for a given config and
	 * delivery mode.
	 */
	@Autowired
	MsgTemplateService msgTemplateService;

	/**
	 * Builds the initial context map, which buildContents then extends with recipient ids and
	 * scope parameters.
	 */
	@Autowired
	MsgRuleEvaluationService msgRuleEvaluationService;

	/**
	 * Lists the static documents linked to a config and resolves each one's stored path for
	 * readAttachment.
	 */
	@Autowired
	TemplateConfigDocumentsService templateConfigDocumentsService;

	@Autowired
	MsgErrorsService msgErrorsService;

	/**
	 * Fallback source of the template config, used when no language-specific config is found or
	 * the config has no system event.
	 */
	@Autowired
	MsgTemplateConfigService messageTemplateConfigService;

	/**
	 * Source of the per-recipient dynamic documents read by readMsgRecipientDynamicDocuments.
	 */
	@Autowired
	MsgRecipientDocumentsService msgRecipientDocumentsService;

	/**
	 * Provides the name-to-MsgScopeParam map that turns recipient context JSON keys into context
	 * map ids.
	 */
	@Autowired
	MsgScopeParamService mesMsgScopeParamService;

	/**
	 * Resolves per-type recipient codes, answers the bill and receipt owner queries, and records
	 * the de-enrollment send status.
	 */
	@Autowired
	GatewayCredentialsService gatewayCredentialsService;
	/**
	 * Supplies the user generated body and subject that replace the template text.
	 */
	@Autowired
	ScheduleEventTriggerDetailsService scheduleEventTriggerDetailsService;

	/**
	 * Directory prefix joined with each static attachment's stored path in readAttachment.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${quartzTomcatUrl}")
	private String quartzTomcatUrl;

	/**
	 * Builds one recipient's message and returns the DTO. The step numbers in the debug lines let
	 * a reader follow a single build, and each line is prefixed with the given queueListener text.
	 * The recipient log is updated with template language and user type, and later with content
	 * and full name, unless the external user branch deleted it.
	 */
	@Override
	public MessageDTO buildContents(Long msgRcpntLogId, Logger debugLogger, String queueListener) {

		// Builds the recipient specific message content: a) reads the
		// MsgRecipientLog b) reads details from DB like recipient data etc. c)
		// processes the template to prepare the content d) creates the DTO to pass on
		// to the gateway.

		// 2.1 get the msgRecipientLog from the msgRecipientLogId.
		MsgRecipientLog msgRecipientLog = msgRecipientLogService.findById(msgRcpntLogId);
		// The type log and the message log are reached through this entity's associations and then
		// loaded again by id through their own services.
		debugLogger.debug(queueListener + "#2.1 Read msgRecipientLog id: " + msgRecipientLog.getId());

		// 2.2 get the MsgRecipientTypeLog for the msgRecipientLog
		MsgRecipientTypeLog msgRecipientTypeLog = msgRecipientTypeLogService
				.findById(msgRecipientLog.getMsgRecipientTypeLog().getId());
		debugLogger.debug(queueListener + "#2.2 Read msgRecipientTypeLog id: " + msgRecipientTypeLog.getId());

		// 2.3 get the MsgLog for msgRecipientTypeLog.
		MsgLog msgLog = msgLogService.findById(msgRecipientTypeLog.getMsgLog().getId());

		debugLogger.debug(queueListener + "#2.3 Read msgLog id: " + msgLog.getId());

		// 2.4 read the recipient data
		debugLogger.debug(queueListener + "#2.4 Reading recipientData basic details");
		// Group recipient types return many provider rows, which readRecipientData folds into the
		// single document used from here on. Its keys decide the template language, the user type,
		// the recipient name and whether user generated content applies.
		ResultDocument recipientData = readRecipientData(msgRecipientTypeLog, msgRecipientLog.getRecipientId());
		debugLogger.debug(queueListener + "#2.6 Read recipientData basic details complete. ");

		// build the message context map

		debugLogger.debug(queueListener + "#2.8 Building msgContextMap.");
		// Keys are Long ids: scope parameter ids from readDistributionScopeParameters plus fixed
		// slots 4, 14 and 15, which this method writes or reads.
		Map<Long, Object> msgContextMap = msgRuleEvaluationService.buildMessageContextMap(msgRecipientTypeLog);

		debugLogger.debug(queueListener + "#2.9 Building msgContextMap complete. Size:" + msgContextMap.size());

		// prepare and put recepient ids in msgContextMap, common for both single and group,
		// also read scope parameters
		debugLogger.debug(queueListener + "#2.10 Building Recepient List.");
		// The list is computed from the recipient log itself and does not depend on recipientData.
		List<Long> receipientIds = MsgRcpntsQueueHelper.buildRecepientList(msgRecipientLog);
		debugLogger.debug(queueListener + "#2.11 Build Recepient List Complete. Size:" + receipientIds.size());
		// Map.put replaces anything the rule service stored under key 4 with the recipient id list
		// built here.
		msgContextMap.put(4L, receipientIds);

		debugLogger
				.debug(queueListener + "#2.12 Reading distribution scope parameters and pushing to msgContextMap");
		// Must run before readTemplateData, which receives this map. A log without recipient
		// context data leaves the map unchanged.
		readDistributionScopeParameters(msgContextMap, msgRecipientLog);

		debugLogger.debug(queueListener + "#2.13 Read distribution scope parameters complete and pushed to msgContextMap size :"
				+ msgContextMap.size());

		// pick the template config matching the recipient language, falling back to the
		// configured template
		debugLogger.debug(queueListener + "#2.14 Reading msgTemplateConfig");
		MsgTemplateConfig msgTemplateConfig = null;
		// Only configs tied to a system event can have language variants. findByLanguage searches
		// by event id, the recipient's LANGUAGE_KEY and the recipient type id.
		if (null != msgRecipientTypeLog.getMsgEventRecipientConfig().getMsgTemplateConfig().getSystemMsgEvent()) {
			msgTemplateConfig = msgTemplateService.findByLanguage(
					msgRecipientTypeLog.getMsgEventRecipientConfig().getMsgTemplateConfig().getSystemMsgEvent().getId(),
					(String) recipientData.get(LANGUAGE_KEY),
					msgRecipientTypeLog.getMsgEventRecipientConfig().getMsgRecipientType().getId());
			// No variant exists for that language, so the configured template is used.
			// templateTosend keeps the requested language and templateActuallySent the fallback's
			// language. For example, a recipient with language "fr" and no "fr" variant records
			// "fr" as requested and the configured template's language as sent.
			if (msgTemplateConfig == null) {
				msgTemplateConfig = messageTemplateConfigService
						.findById(msgRecipientTypeLog.getMsgEventRecipientConfig().getMsgTemplateConfig().getId());
				// A recipient without a language records the fallback's language in both fields.
				if ((String) recipientData.get(LANGUAGE_KEY) == null) {
					msgRecipientLog.setTemplateTosend(msgTemplateConfig.getTemplateLanguageValue());
					msgRecipientLog.setTemplateActuallySent(msgTemplateConfig.getTemplateLanguageValue());
				} else {
					msgRecipientLog.setTemplateTosend((String) recipientData.get(LANGUAGE_KEY));
					msgRecipientLog.setTemplateActuallySent(msgTemplateConfig.getTemplateLanguageValue());
				}
			} else {
				msgRecipientLog.setTemplateTosend((String) recipientData.get(LANGUAGE_KEY));
				msgRecipientLog.setTemplateActuallySent(msgTemplateConfig.getTemplateLanguageValue());
			}
		} else {
			// Configs without a system event skip the language lookup and leave both template
			// fields on the log untouched.
			msgTemplateConfig = messageTemplateConfigService
					.findById(msgRecipientTypeLog.getMsgEventRecipientConfig().getMsgTemplateConfig().getId());
		}
		// Checked so that a recipient without a user type keeps whatever value the log already
		// holds.
		if (null != recipientData.get(USER_TYPE_KEY)) {
			msgRecipientLog.setUserType((String) recipientData.get(USER_TYPE_KEY));
		}
		// Issued before any content is built, so the template choice and user type are written
		// even when the content ends up null and the final update is skipped.
		msgRecipientLogService.update(msgRecipientLog);

		// read all the template related data, put these data in a map.
		debugLogger.debug(queueListener + "#2.15 Reading templateData");
		// The provider gets the chosen config and the completed context map. A null result skips
		// the formatting below and reaches the helper as null.
		ResultDocument templateData = dataProviderEvaluationService.readTemplateData(msgTemplateConfig,
				msgContextMap);
		if (templateData != null) {
			Set<String> templateDataKeys = templateData.keySet();
			for (String key : templateDataKeys) {
				// Doubles become strings with exactly two decimals, so 87.5 becomes "87.50" and
				// 2.666 becomes "2.67". String.format uses the JVM default locale, so the decimal
				// separator follows it. All other value types are left as the provider returned
				// them.
				if (templateData.get(key) instanceof Double) {
					Double d = (Double) templateData.get(key);
					String str = String.format("%.2f", d);
					templateData.put(key, str);
				}
			}
			debugLogger.debug(queueListener + "#2.15 Reading templateData complete. size:" + templateData.size());
		}

		// read all the attachments related to the message, if any
		debugLogger.debug(queueListener + "#2.16 Reading static attachemnts");
		// Static attachments are the documents linked to the chosen config, so a language fallback
		// also changes which files are attached.
		List<TemplateConfigDocuments> templateConfigDocuments = templateConfigDocumentsService
				.findByMsgTemplateConfigId(msgTemplateConfig.getId());
		// readAttachment turns the linked documents into full file paths under baseDir.
		List<String> attachmentsPaths = readAttachment(templateConfigDocuments);
		debugLogger
				.debug(queueListener + "#2.17 Reading static attachemnts complete. found " + attachmentsPaths.size() + " attachments.");

		debugLogger.debug(queueListener + "#2.18 Reading Message template");
		// There is one template per config and delivery mode, so the same config yields different
		// content for each mode.
		MsgTemplate msgTemplate = msgTemplateService.findByMsgTemplateCnfgAndMode(msgTemplateConfig.getId(),
				msgRecipientLog.getMsgDeliveryMode().getId());
		
		// user generated content replaces the template content and subject
		if (recipientData.get("USER_GENERATED_MSG_CONTENT") != null && recipientData.get(ID) != null) {
			BigInteger userGeneratedMsgContentId = (BigInteger) recipientData.get(ID);
			LOGGER.info("progression_panel_exam_event  recipientId"+ userGeneratedMsgContentId);

			NameValueModel nameValueModel = scheduleEventTriggerDetailsService
					.getMessageContentAndSubject(userGeneratedMsgContentId);

			// Overwrites body and subject on the loaded template object before it reaches
			// buildMessageDTO; the subject comes from the model's code field.
			msgTemplate.setMsgContent(nameValueModel.getUserGeneratedMsgContent());
			msgTemplate.setSubjectLine(nameValueModel.getCode());
		}

		// build the DTO.
		debugLogger.debug(queueListener + "#2.19 building message DTO");
		// Everything gathered so far goes in here. The fields set below are added to the DTO after
		// the helper returns.
		MessageDTO messageDTO = MsgContentBuilderHelper.buildMessageDTO(msgRecipientLog, msgTemplate, recipientData,
				templateData, msgRecipientTypeLog, attachmentsPaths, msgTemplateConfig);

		// msgLog is used only for this id.
		messageDTO.setMsgLogId(msgLog.getId());
		// The template id comes from the config, not from msgTemplate; the check only decides
		// whether it is copied.
		if(null != msgTemplate) {
		debugLogger.debug(queueListener + "#2.19.1 building message DTO TemplateID )" + msgTemplateConfig.getTemplateId());
		messageDTO.setTemplateId(msgTemplateConfig.getTemplateId());
		}

		Long acadLocId = null;
		// Key 14 holds the value as a String, so "12" becomes 12L and a non-numeric string throws
		// NumberFormatException.
		if(msgContextMap.get(14L) != null) {
			acadLocId = Long.valueOf( (String)msgContextMap.get(14L) );
		}
		messageDTO.setEventTriggerAcademyLocationId(acadLocId);
		// The sender id defaults to 1 and is replaced only when key 15 is present, parsed the same
		// way as key 14.
		Long msgFromUserId = 1L;
		if(msgContextMap.get(15L) != null) {
			msgFromUserId = Long.valueOf( (String)msgContextMap.get(15L));
		}
		messageDTO.setMsgFromUserId(msgFromUserId);

		// read all the dynamic attachments
		debugLogger.debug(queueListener + "#2.20 Reading dynamic attachments");
		// Dynamic documents are matched by type log id and recipient id, so they vary per
		// recipient, while static ones vary per config.
		List<MsgRecipientDocuments> msgRecipientDynamicDocuments = readMsgRecipientDynamicDocuments(msgRecipientLog);
		debugLogger.debug(queueListener + "#2.21 Reading dynamic attachments complete size:" + msgRecipientDynamicDocuments.size());
		messageDTO.setMsgRecipientDynamicDocuments(msgRecipientDynamicDocuments);
		debugLogger.debug(queueListener + "#2.21 Added msgRecipientDynamicDocuments to messageDTO");

		// resolve the recipient code by recipient type
		String msgRecipientType = msgRecipientLog.getMsgRecipientTypeLog().getMsgRecipientType().getCode();

		String studentCode = null;
		String applicantCode = null;
		String userCode = null;
		String facultyAdhocUserCode = null;
		String facultyLimeSurveyUserCode = null;
		String studentLimeSurveyStudentCode = null;
		String applicantLimeSurveyApplicantCode = null;
		String enquiryLimeSurveyEnquiryCode = null;

		// Sponsorship bills/receipts generated from events, resolved using raw queries
		String sponsorCode = null;

		// Learner portal recipient types
		String externalUserApplicantCode = null;
		String approveApplicationCode = null;
		String rejectApplicationCode = null;
		String approveAdmissionApplicantCode = null;
		String externalUserFPCode = null;
		String appLogCreCode = null;
		String parentLoginCode = null;
		String studentFPCode = null;
		String applicantRPCode = null;
		String committeeCode = null;
		String committeeAdhocCode = null;
		String parentRPCode = null;

		// Set only by the external user branch after it deletes the log; it blocks the final
		// update of that log.
		Boolean msgRecipientLogDeleted = false;

		// Student, applicant and user recipients read their code through dedicated lookups keyed
		// by the recipient id. A null DTO or a null code leaves the variable null.
		if ("student".equalsIgnoreCase(msgRecipientType)) {
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readStudentCodeInfo(msgRecipientLog.getRecipientId());
			if (userInfoDTO != null && userInfoDTO.getStudentCode() != null) {
				studentCode = userInfoDTO.getStudentCode();
			}

		} else if ("APPLICANT_ADHOC".equalsIgnoreCase(msgRecipientType)) {
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readApplicantCodeInfo(msgRecipientLog.getRecipientId());
			if (userInfoDTO != null && userInfoDTO.getApplicantCode() != null) {
				applicantCode = userInfoDTO.getApplicantCode();
			}
		} else if ("User".equalsIgnoreCase(msgRecipientType)) {
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readUserCodeInfo(msgRecipientLog.getRecipientId());
			if (userInfoDTO != null && userInfoDTO.getUserCode() != null) {
				userCode = userInfoDTO.getUserCode();
			}
		}

		else if ("FACULTY_ADHOC".equalsIgnoreCase(msgRecipientType)) {
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readUserCodeInfo(msgRecipientLog.getRecipientId());
			if (userInfoDTO != null && userInfoDTO.getUserCode() != null) {
				facultyAdhocUserCode = userInfoDTO.getUserCode();
			}
		} else if ("LIME_SURVEY_FAC_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
			// Each LIME_SURVEY_* type calls its own lookup with the recipient id and keeps the
			// code field read in that branch.
			UserInfoDTO userInfoDTO = gatewayCredentialsService
					.readLimeSurveyStaffCode(msgRecipientLog.getRecipientId());
			if (userInfoDTO != null && userInfoDTO.getUserCode() != null) {
				facultyLimeSurveyUserCode = userInfoDTO.getUserCode();
			}
		} else if ("LIME_SURVEY_STU_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
			UserInfoDTO userInfoDTO = gatewayCredentialsService
					.readLimeSurveyStaffCode(msgRecipientLog.getRecipientId());
			if (userInfoDTO != null && userInfoDTO.getStudentCode() != null) {
				studentLimeSurveyStudentCode = userInfoDTO.getStudentCode();
			}
		} else if ("LIME_SURVEY_APP_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
			UserInfoDTO userInfoDTO = gatewayCredentialsService
					.readLimeSurveyApplicantCode(msgRecipientLog.getRecipientId());
			if (userInfoDTO != null && userInfoDTO.getApplicantCode() != null) {
				applicantLimeSurveyApplicantCode = userInfoDTO.getApplicantCode();
			}
		} else if ("LIME_SURVEY_ENQ_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
			UserInfoDTO userInfoDTO = gatewayCredentialsService
					.readLimeSurveyEnquiryCode(msgRecipientLog.getRecipientId());
			if (userInfoDTO != null && userInfoDTO.getEnquiryCode() != null) {
				enquiryLimeSurveyEnquiryCode = userInfoDTO.getEnquiryCode();
			}
		} else if ("MsgManualBill".equalsIgnoreCase(msgRecipientType)) {
			String applicantQuery = "select applicantId as id from bill_header where id=";
			String studentQuery = "select studentId as id from bill_header where id=";
			String sposorQuery = "select sponsorId as id from bill_header where id=";
			String userQuery = "select userId as id from bill_header where id=";

			SystemInternalNotificationInfoDTO applicant = gatewayCredentialsService.billMadeFor(applicantQuery,
					msgRecipientLog.getRecipientId());
			SystemInternalNotificationInfoDTO student = gatewayCredentialsService.billMadeFor(studentQuery,
					msgRecipientLog.getRecipientId());
			SystemInternalNotificationInfoDTO sponsor = gatewayCredentialsService.billMadeFor(sposorQuery,
					msgRecipientLog.getRecipientId());
			SystemInternalNotificationInfoDTO user = gatewayCredentialsService.billMadeFor(userQuery,
					msgRecipientLog.getRecipientId());

			// getId() is read on each result without a null check, so billMadeFor must return a
			// DTO for every query.
			if (applicant.getId() != null) {
				String queryForApplicant = "select application.code as code from application inner join bill_header on application.id=bill_header.applicantId where bill_header.id="
						+ msgRecipientLog.getRecipientId();
				UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForManualBillReceiptGeneration(queryForApplicant);
				applicantCode = userInfoDTO.getCode();
			} else if (student.getId() != null) {
				String queryForStudent = "select users.code as code from users inner join students ON students.userId = users.id inner join bill_header on students.userId=bill_header.studentId where bill_header.id="
						+ msgRecipientLog.getRecipientId();
				UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForManualBillReceiptGeneration(queryForStudent);
				studentCode = userInfoDTO.getCode();
			} else if (sponsor.getId() != null) {
				String queryForSponsor = "select sponsors.sponsorshipCode as code from sponsors inner join bill_header on sponsors.id=bill_header.sponsorId where bill_header.id="
						+ msgRecipientLog.getRecipientId();
				UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForManualBillReceiptGeneration(queryForSponsor);
				sponsorCode = userInfoDTO.getCode();
			} else if (user.getId() != null) {
				String queryForUser = "select users.code as code from users inner join bill_header on users.id=bill_header.userId where bill_header.id="
						+ msgRecipientLog.getRecipientId();
				UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForManualBillReceiptGeneration(queryForUser);
				userCode = userInfoDTO.getCode();
			}
		} else if ("MSG_MANUAL_RECEIPT".equalsIgnoreCase(msgRecipientType)) {
			String applicantQuery = "select applicantId as id from receipt_header where id=";
			String studentQuery = "select studentId as id from receipt_header where id=";
			String sposorQuery = "select sponsorId as id from receipt_header where id=";
			String userQuery = "select userId as id from receipt_header where id=";

			SystemInternalNotificationInfoDTO applicant = gatewayCredentialsService.billMadeFor(applicantQuery,
					msgRecipientLog.getRecipientId());
			SystemInternalNotificationInfoDTO student = gatewayCredentialsService.billMadeFor(studentQuery,
					msgRecipientLog.getRecipientId());
			SystemInternalNotificationInfoDTO sponsor = gatewayCredentialsService.billMadeFor(sposorQuery,
					msgRecipientLog.getRecipientId());
			SystemInternalNotificationInfoDTO user = gatewayCredentialsService.billMadeFor(userQuery,
					msgRecipientLog.getRecipientId());

			if (applicant.getId() != null) {
				String queryForApplicant = "select application.code as code from application inner join receipt_header on application.id=receipt_header.applicantId where receipt_header.id="
						+ msgRecipientLog.getRecipientId();
				UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForManualBillReceiptGeneration(queryForApplicant);
				applicantCode = userInfoDTO.getCode();
			} else if (student.getId() != null) {
				String queryForStudent = "select users.code as code from users inner join students ON students.userId = users.id inner join receipt_header on students.userId=receipt_header.studentId where receipt_header.id="
						+ msgRecipientLog.getRecipientId();
				UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForManualBillReceiptGeneration(queryForStudent);
				studentCode = userInfoDTO.getCode();
			} else if (sponsor.getId() != null) {
				String queryForSponsor = "select sponsors.sponsorshipCode as code from sponsors inner join receipt_header on sponsors.id=receipt_header.sponsorId where receipt_header.id="
						+ msgRecipientLog.getRecipientId();
				UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForManualBillReceiptGeneration(queryForSponsor);
				sponsorCode = userInfoDTO.getCode();
			} else if (user.getId() != null) {
				String queryForUser = "select users.code as code from users inner join receipt_header on users.id=receipt_header.userId where receipt_header.id="
						+ msgRecipientLog.getRecipientId();
				UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForManualBillReceiptGeneration(queryForUser);
				userCode = userInfoDTO.getCode();
			}
		} else if ("ADD_EXTERNAL_USER_RECIPIENT_INFO".equalsIgnoreCase(msgRecipientType)) {
			// Here the recipient id is an external_users id, and the code is the application code
			// reached through external_user_association.
			String queryForExternalUserAdd = "select application.code as code from external_users inner join external_user_association on external_users.id=external_user_association.externalUserId inner join application on external_user_association.applicationId=application.id where external_users.id="
					+ msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForExternalUserAdd);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				externalUserApplicantCode = userInfoDTO.getCode();
			}

			// Applies only when the delivery mode id equals 2. A country code that is present and
			// neither "+91" nor "91" deletes the recipient log, sets the flag and clears the DTO's
			// log id, but the DTO is still returned. For example, "+44" deletes the log, while
			// "91" or a missing code keeps it.
			if (msgRecipientLog.getMsgDeliveryMode().getId() == 2) {
				String queryForExternalUserCountryCode = "SELECT applicant_person.mobileCountryCode as countryCode FROM external_users INNER JOIN external_user_association ON external_users.id = external_user_association.externalUserId INNER JOIN application ON external_user_association.applicationId = application.id INNER JOIN applicant_person on applicant_person.id = application.applicantPersonId WHERE external_users.id ="
						+ msgRecipientLog.getRecipientId();
				UserInfoDTO usInfoDTO = gatewayCredentialsService.getCountryCodeForEvents(queryForExternalUserCountryCode);
				if (usInfoDTO != null && usInfoDTO.getCountryCode() != null
						&& !usInfoDTO.getCountryCode().equals("+91") && !usInfoDTO.getCountryCode().equals("91")) {
					msgRecipientLogService.delete(msgRecipientLog.getId());
					msgRecipientLogDeleted = true;
					messageDTO.setMsgRecipientLogId(null);
				}
			}

		} else if ("APPROVE_APPLICATION_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
			// The approve and reject types treat the recipient id as an application id and read
			// application.code directly.
			String queryForApproveApplication = "select application.code as code from application where application.id="
					+ msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForApproveApplication);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				approveApplicationCode = userInfoDTO.getCode();
			}
		} else if ("REJECT_APPLICATION_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
			String queryForRejectApplication = "select application.code as code from application where application.id="
					+ msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForRejectApplication);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				rejectApplicationCode = userInfoDTO.getCode();
			}
		} else if ("APPROVE_ADMISSION_APPLICANT_INFO".equalsIgnoreCase(msgRecipientType)) {
			// Here the recipient id is an applicant_person id, joined to its application for the
			// code.
			String queryForApproveAdApplicant = "select application.code as code from applicant_person inner join application on application.applicantPersonId=applicant_person.id where applicant_person.id="
					+ msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForApproveAdApplicant);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				approveAdmissionApplicantCode = userInfoDTO.getCode();
			}
		} else if ("EXTERNAL_USER_FORGOT_PASSWORD_RECEPIENT_INFO".equalsIgnoreCase(msgRecipientType)) {
			// These external user types use the same external_user_association join as the
			// add-user branch, without the country code check.
			String queryForExtUserFP = "select application.code as code from external_users inner join external_user_association on external_users.id=external_user_association.externalUserId inner join application on external_user_association.applicationId=application.id where external_users.id="
					+ msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForExtUserFP);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				externalUserFPCode = userInfoDTO.getCode();
			}
		} else if ("APPLICANT_LOGIN_CREDENTIAL_INFO".equalsIgnoreCase(msgRecipientType)) {
			String queryForALCI = "select application.code as code from external_users inner join external_user_association on external_users.id=external_user_association.externalUserId inner join application on external_user_association.applicationId=application.id where external_users.id="
					+ msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForALCI);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				appLogCreCode = userInfoDTO.getCode();
			}
		} else if ("Parent".equalsIgnoreCase(msgRecipientType)) {
			// Parent, Student_FP, COMMITTEE, COMMITTEE_ADHOC and PARENT_RESET_PASSWORD_RECIPIENT
			// treat the recipient id as a users id and read users.code.
			String queryForParent = "select users.code as code from users where id=" + msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForParent);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				parentLoginCode = userInfoDTO.getCode();
			}
		} else if ("Student_FP".equalsIgnoreCase(msgRecipientType)) {
			String queryForStudentFP = "select users.code as code from users where id ="
					+ msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForStudentFP);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				studentFPCode = userInfoDTO.getCode();
			}
		} else if ("APPLICANT_RESET_PASSWORD_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
			String queryForApplicantRP = "select application.code as code from external_users inner join external_user_association on external_users.id=external_user_association.externalUserId inner join application on external_user_association.applicationId=application.id where external_users.id="
					+ msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForApplicantRP);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				applicantRPCode = userInfoDTO.getCode();
			}
		} else if ("COMMITTEE".equalsIgnoreCase(msgRecipientType)) {
			String queryForCommittee = "select users.code as code from users where id=" + msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForCommittee);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				committeeCode = userInfoDTO.getCode();
			}
		} else if ("COMMITTEE_ADHOC".equalsIgnoreCase(msgRecipientType)) {
			String queryForCommittee = "select users.code as code from users where id=" + msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForCommittee);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				committeeAdhocCode = userInfoDTO.getCode();
			}
		} else if ("PARENT_RESET_PASSWORD_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
			String queryForParentRP = "select users.code as code from users where id=" + msgRecipientLog.getRecipientId();
			UserInfoDTO userInfoDTO = gatewayCredentialsService.readCodeForEvents(queryForParentRP);
			if (userInfoDTO != null && userInfoDTO.getCode() != null) {
				parentRPCode = userInfoDTO.getCode();
			}
		}

		// Write-back needs rendered content and a log that still exists. Otherwise the log keeps
		// only the template fields and user type set earlier.
		if (messageDTO.getMessageContent() != null && !msgRecipientLogDeleted) {
			String firstName = null;
			String lastName = null;

			// These types take their name from the parent columns rather than the row's own name
			// columns. MSG_COURSEWISE_WEEKLY_PARENT then switches to parentName, which
			// getRecipientDataForParent already built with any salutation and surname. That
			// builder writes no PARENT_LAST_NAME, so no surname is appended again.
			if ("CREATE_ENQUIRY_VELOCITY_RECIPIENTS".equalsIgnoreCase(msgRecipientType)
					|| "SUBMIT_APPLICATION_RECIPIENTS".equalsIgnoreCase(msgRecipientType)
					|| "ADD_EXTERNAL_USER_VELOCITY_RECIPIENT_INFO".equalsIgnoreCase(msgRecipientType)
					|| "MSG_COURSEWISE_WEEKLY_PARENT".equalsIgnoreCase(msgRecipientType)
					|| "ENQUIRY_REMINDER_TO_SCHEDULE_AN_APPOINTMENT_PARENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
					|| "ENQUIRY_REMINDER_TO_APPLY_PARENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
					|| "CREATE_ENQUIRY_PARENT_RECIPIENTS".equalsIgnoreCase(msgRecipientType)
					|| "SUBMIT_APPLICATION_PAY_NOW_BUZZ_PARENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
					|| "CREATE_ENQUIRY_ACADEMY_LOCATION_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
				firstName = (String) recipientData.get(PARENT_FIRST_NAME);
				lastName = (String) recipientData.get(PARENT_LAST_NAME);
				if ("MSG_COURSEWISE_WEEKLY_PARENT".equalsIgnoreCase(msgRecipientType)) {
					firstName = (String) recipientData.get(PARENT_NAME);
				}
			} else if ("COMPLETE_ADMISSION_VELOCITY_INFO".equalsIgnoreCase(msgRecipientType)) {
				// Reads the upper-case "STUDENT_NAME" column, not the STUDENT_NAME constant, which
				// holds "studentName".
				firstName = (String) recipientData.get("STUDENT_NAME");
			} else {
				// All other types use FIRST_NAME and LAST_NAME. Builders that write no LAST_NAME,
				// such as getRecipientData and getRecipientDataForHostelCheckOut, leave the full
				// name as whatever they stored in FIRST_NAME.
				firstName = (String) recipientData.get(FIRST_NAME);
				lastName = (String) recipientData.get(LAST_NAME);
			}

			// "First" and "Last" give "First Last"; a null lastName leaves the first name alone.
			String recipientName = firstName;
			if (lastName != null) {
				recipientName = firstName + " " + lastName;
			}
			// The DTO's rendered content is stored on the log with the name, and one more update
			// persists both.
			msgRecipientLog.setMsgContent(messageDTO.getMessageContent());
			msgRecipientLog.setRecipientFullName(recipientName);
			msgRecipientLogService.update(msgRecipientLog);
		}

		return messageDTO;
	}

	/**
	 * Builds one path per linked document by joining baseDir, the platform separator and the
	 * stored path. For example, baseDir "/data/docs" and stored path "tpl/a.pdf" give
	 * "/data/docs/tpl/a.pdf" on a platform whose separator is '/'. Input order is kept, there is
	 * one readDocumenthPath call per document, and an empty list yields an empty list.
	 */
	private List<String> readAttachment(List<TemplateConfigDocuments> templateConfigDocuments) {
		List<String> attachmentPaths = new ArrayList<>();

		for (TemplateConfigDocuments templateConfigDocument : templateConfigDocuments) {
			String path = templateConfigDocumentsService.readDocumenthPath(templateConfigDocument.getDocumentId());
			attachmentPaths.add(baseDir + File.separatorChar + path);
		}
		return attachmentPaths;
	}

	/**
	 * Parses the log's recipient context JSON with Jackson into a ResultDocument. For each known
	 * scope parameter whose name appears there, it stores the value as a Long under that
	 * parameter's id. For example, JSON {"x":"42"} and a scope parameter named x with id 9 put 9
	 * -> 42L. Values go through toString and Long.valueOf, so 42 and "42" both work, while 4.5
	 * throws NumberFormatException.
	 */
	private void readDistributionScopeParameters(Map<Long, Object> msgContextMap, MsgRecipientLog msgRecipientLog) {

		if (msgRecipientLog.getRecipientContextData() != null) {
			ResultDocument rd = null;
			try {
				ObjectMapper mapper = new ObjectMapper();
				rd = mapper.readValue(msgRecipientLog.getRecipientContextData(), ResultDocument.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Map<String, MsgScopeParam> msgScopeParamMap = mesMsgScopeParamService.findAllMsgScopeParams();

			// Only names registered as scope parameters are copied; any other JSON key is ignored,
			// and a matching key with a null value is skipped.
			for (String key : msgScopeParamMap.keySet()) {
				if (rd.get(key) != null) {
					MsgScopeParam msp = msgScopeParamMap.get(key);
					msgContextMap.put(msp.getId(), Long.valueOf(rd.get(key).toString()));
				}
			}

		}
	}

	/**
	 * Looks up per-recipient documents by the owning type log id and recipient id; buildContents
	 * attaches the result to the DTO as returned.
	 */
	private List<MsgRecipientDocuments> readMsgRecipientDynamicDocuments(MsgRecipientLog msgRecipientLog) {
		return msgRecipientDocumentsService.findByRecipientTypeLogIdAndRecipientId(
				msgRecipientLog.getMsgRecipientTypeLog().getId(), msgRecipientLog.getRecipientId());
	}

	/**
	 * Row key for the record id. buildContents casts it to BigInteger for user generated content,
	 * and several builders copy it without toString so its type survives.
	 */
	private static final String ID = "ID";
	/**
	 * Loads the provider rows for one recipient id and folds them into one document chosen by
	 * recipient type code. Each branch calls its builder twice, once to test for null and once to
	 * return, so builder logging runs twice. The de-enrollment branch passes false on the test
	 * call, so the send status is recorded only by the second call. Types without a branch get the
	 * first row as is, and a null row list yields null.
	 */
	private ResultDocument readRecipientData(MsgRecipientTypeLog msgRecipientTypeLog, Long recipientId) {

		List<Long> receipientIds = new ArrayList<>();
		receipientIds.add(recipientId);

		// read the recipient data from DB.
		EXAMINATION_LOGGER.info("Email Marksheet  recipientId"+ receipientIds);

		// The provider gets a one-element list, yet group types still come back as many rows, one
		// per course, session or document.
		List<ResultDocument> recipientsData = dataProviderEvaluationService.readRecipientsData(msgRecipientTypeLog,
				receipientIds);

		String recipientEventCode = msgRecipientTypeLog.getMsgEventRecipientConfig().getMsgRecipientType().getCode();

		// build a ResultDocument on the basis of recipient type; group recipient types
		// fetch more than one row.

		if (recipientsData != null) {

			// Most builders index row 0 directly, so these branches expect at least one row.
			if (recipientEventCode.equalsIgnoreCase("MSG_COURSEWISE_WEEKLY_STUDENT")) {

				if (getRecipientData(recipientsData) != null) {
					return getRecipientData(recipientsData);
				}
				return null;

			} else if (recipientEventCode.equalsIgnoreCase("MSG_COURSEWISE_WEEKLY_PARENT")) {

				if (getRecipientDataForParent(recipientsData) != null) {
					return getRecipientDataForParent(recipientsData);
				}

				return null;
			} else if (recipientEventCode.equalsIgnoreCase("CONSOLIDATED_ATTENDANCE_MISSED_BY_FACULTY_RCPNT_TYPE")) {
				if (getRecipientDataForFacultyAttendance(recipientsData) != null) {
					return getRecipientDataForFacultyAttendance(recipientsData);
				}
				return null;
			} else if (recipientEventCode.equalsIgnoreCase("CONSOLIDATED_ATTENDANCE_MISSED_BY_TEACHER_RCPNT_TYPE")) {

				if (getRecipientDataForTeacherAttendance(recipientsData) != null) {
					return getRecipientDataForTeacherAttendance(recipientsData);
				}

				return null;
			} else if (recipientEventCode.equalsIgnoreCase("HOMEWORK_ASSIGNMENT_SUBMISSION_GRP_RCPNT")) {

				if (getRecipientDataForHWAssignment(recipientsData) != null) {
					return getRecipientDataForHWAssignment(recipientsData);
				}

				return null;
			} else if (recipientEventCode.equalsIgnoreCase("CONSOLIDATED_COURSE_WISE_ABSENT_FATHER_REPORT_RCPNT")
					|| recipientEventCode.equalsIgnoreCase("CONSOLIDATED_COURSE_WISE_ABSENT_MOTHER_REPORT_RCPNT")
					|| recipientEventCode.equalsIgnoreCase("CONSOLIDATED_COURSE_WISE_ABSENT_FATHER")
					|| recipientEventCode.equalsIgnoreCase("CONSOLIDATED_COURSE_WISE_ABSENT_MOTHER")) {

				if (getRecipientDataForCourseWiseAbsent(recipientsData) != null) {
					return getRecipientDataForCourseWiseAbsent(recipientsData);
				}
				return null;
			} else if (recipientEventCode.equalsIgnoreCase("COURSE_REGISTRATION_CONFIRMATION_PORTALS_RCPNT")) {

				if (getRecipientDataForCourseRegistrationConfirmation(recipientsData) != null) {
					return getRecipientDataForCourseRegistrationConfirmation(recipientsData);
				}

				return null;
			} else if (recipientEventCode.equalsIgnoreCase("COURSE_DE_ENROLLMENT_CONFIRMATION_PORTALS_RCPNT")) {
				if (getRecipientDataForCourseDeEnrollmentConfirmation(recipientsData, false) != null) {
					return getRecipientDataForCourseDeEnrollmentConfirmation(recipientsData, true);
				}
				return null;
			} else if (recipientEventCode.equalsIgnoreCase("CONSOLIDATED_COURSE_WISE_ABSENT_STUDENT_REPORT_RCPNT")
					||recipientEventCode.equalsIgnoreCase("CONSOLIDATED_COURSE_WISE_ABSENT_STUDENT")) {
				if (getRecipientDataForCourseWiseAbsentStudent(recipientsData) != null) {
					return getRecipientDataForCourseWiseAbsentStudent(recipientsData);
				}
				return null;
			} else if (recipientEventCode.equalsIgnoreCase("HOSTEL_CHECK_OUT_REMINDER_HOSTEL_MANAGER_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("HOSTEL_CHECK_OUT_REMINDER_HOSTEL_ADMIN_RECIPIENT")) {
				if (getRecipientDataForHostelCheckOut(recipientsData) != null) {
					return getRecipientDataForHostelCheckOut(recipientsData);
				}
				return null;
			} else if (recipientEventCode.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_ACADEMIC_FAILURE_STATUS_RECIPIENT")
					|| recipientEventCode
							.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PROCEED_WITH_CONDITION_STATUS_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_RETAKE_SEMESTER_STATUS_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_RESIT_STATUS_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PROCEED_STATUS_RECIPIENT")
					|| recipientEventCode
							.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_INTERNSHIP_PENDING_STATUS_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PROMOTE_STATUS_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("EMAIL_PROCEED_PROGRAM_COMPLETION_STATUS_RECIPIENT")
					|| recipientEventCode
							.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PARTIAL_VALIDATION_STATUS_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PARTIAL_RESIT_STATUS_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_DEFERRED_RESIT_STATUS_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_DEFERRED_RETAKE_STATUS_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_DEFERRED_STATUS_RECIPIENT")) {
				EXAMINATION_LOGGER.info("Email Marksheet For " + recipientEventCode);
				if (getRecipientDataForExam(recipientsData) != null) {
					return getRecipientDataForExam(recipientsData);
				}
				return null;
			} else if (recipientEventCode.equalsIgnoreCase("SCH_NOMINATION_REJECT_APPLICANT_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("SCH_NOMINATION_AWARDED_APPLICANT_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("SCH_NOMINATION_REJECT_STUDENT_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("SCH_NOMINATION_AWARDED_STUDENT_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("SCHOLARSHIP_REJECTED_STUDENT_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("SCHOLARSHIP_REJECTED_APPLICANT_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("SCHOLARSHIP_REJECTED_STUDENT_RECIPIENT")
					|| recipientEventCode.equalsIgnoreCase("SCHOLARSHIP_AWARD_REJECTED_STUDENT_RECIPIENT")) {

				if (getRecipientDataForSchNomRejApp(recipientsData) != null) {
					return getRecipientDataForSchNomRejApp(recipientsData);
				}

				return null;
			} else if (recipientEventCode.equalsIgnoreCase("POST_GRADUATE_SEND_DOCUMENT_RECIPIENT")) {

				if (getRecipientDataForPostGraduateDoc(recipientsData) != null) {
					return getRecipientDataForPostGraduateDoc(recipientsData);
				}

				return null;
			} else if (recipientEventCode.equalsIgnoreCase("SCH_DOCUMENT_RE_SUBMISSION_APPLICANT_RECIPIENT")) {

				if (getRecipientDataForApplicantDocReSubmission(recipientsData) != null) {
					return getRecipientDataForApplicantDocReSubmission(recipientsData);
				}

				return null;
			} else if (recipientEventCode.equalsIgnoreCase("SCH_DOCUMENT_RE_SUBMISSION_STUDENT_RECIPIENT")) {

				if (getRecipientDataForStudentDocReSubmission(recipientsData) != null) {
					return getRecipientDataForStudentDocReSubmission(recipientsData);
				}

				return null;

			} else {
				// Single-row types get the provider's first row with its own column names; an
				// empty list throws IndexOutOfBoundsException here.
				return recipientsData.get(0);
			}
		} else {
			return null;
		}

	}

	/**
	 * Builds applicant document re-submission data: head fields come from row 0 under camelCase
	 * keys, and every row adds one document entry under documentResubmissionApplicant. Name and
	 * address fields missing from row 0 become "", while program, batch, scholarship, email and id
	 * fields are left out when absent. currentDate is today's date in the dd-MM-yyyy pattern.
	 */
	private ResultDocument getRecipientDataForApplicantDocReSubmission(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		DateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY);
		String date = dateFormat.format(new Date());
		if (recipientsData.get(0).get(ID) != null) {
			resultDocument.put(ID, recipientsData.get(0).get(ID));
		}
		resultDocument.put("currentDate", date);
		// PROGRAM is written under both programName and program.
		if (recipientsData.get(0).get("PROGRAM") != null) {
			resultDocument.put("programName", recipientsData.get(0).get("PROGRAM").toString());
		}
		if (recipientsData.get(0).get("APPLICANT_PRINT_NAME") != null) {
			resultDocument.put("applicantPrintName", recipientsData.get(0).get("APPLICANT_PRINT_NAME").toString());
		}else {
			resultDocument.put("applicantPrintName","");
		}
		// The three name parts keep their upper-case keys, unlike the camelCase fields around
		// them.
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			resultDocument.put(FIRST_NAME, recipientsData.get(0).get(FIRST_NAME).toString());
		} else {
			resultDocument.put(FIRST_NAME, "");
		}
		if (recipientsData.get(0).get("MIDDLE_NAME") != null) {
			resultDocument.put("MIDDLE_NAME", recipientsData.get(0).get("MIDDLE_NAME").toString());
		} else {
			resultDocument.put("MIDDLE_NAME", "");
		}
		if (recipientsData.get(0).get(LAST_NAME) != null) {
			resultDocument.put(LAST_NAME, recipientsData.get(0).get(LAST_NAME).toString());
		} else {
			resultDocument.put(LAST_NAME, "");
		}
		if (recipientsData.get(0).get("APPLICANT_ID") != null) {
			resultDocument.put("applicantId", recipientsData.get(0).get("APPLICANT_ID").toString());
		}
		if (recipientsData.get(0).get("EMAIL_ID") != null) {
			resultDocument.put("emailId", recipientsData.get(0).get("EMAIL_ID").toString());
		}
		if (recipientsData.get(0).get("APPLICANT_EXTERNAL_REFERENCE_NUMBER_1") != null) {
			resultDocument.put("applicantExternalReferenceNumber1",
					recipientsData.get(0).get("APPLICANT_EXTERNAL_REFERENCE_NUMBER_1").toString());
		}
		if (recipientsData.get(0).get("PROGRAM") != null) {
			resultDocument.put("program", recipientsData.get(0).get("PROGRAM").toString());
		}
		if (recipientsData.get(0).get("BATCH") != null) {
			resultDocument.put("batch", recipientsData.get(0).get("BATCH").toString());
		}
		if (recipientsData.get(0).get("SEAT_TYPE") != null) {
			resultDocument.put("seatType", recipientsData.get(0).get("SEAT_TYPE").toString());
		}
		if (recipientsData.get(0).get("SCHOLARSHIP_ID") != null) {
			resultDocument.put("scholarshipId", recipientsData.get(0).get("SCHOLARSHIP_ID").toString());
		}
		if (recipientsData.get(0).get("SCHOLARSHIP_NAME") != null) {
			resultDocument.put("scholarshipName", recipientsData.get(0).get("SCHOLARSHIP_NAME").toString());
		}
		if (recipientsData.get(0).get("SCHOLARSHIP_CATEGORY") != null) {
			resultDocument.put("scholarshipCategory", recipientsData.get(0).get("SCHOLARSHIP_CATEGORY").toString());
		}
		if (recipientsData.get(0).get("SCHOLARSHIP_AMOUNT") != null) {
			resultDocument.put("scholarshipAmount", recipientsData.get(0).get("SCHOLARSHIP_AMOUNT").toString());
		}
		if (recipientsData.get(0).get("AL") != null) {
			resultDocument.put("al", recipientsData.get(0).get("AL").toString());
		} else {
			resultDocument.put("al", "");
		}
		if (recipientsData.get(0).get("CURRENT_ADDRESS") != null) {
			resultDocument.put("currentAddress", recipientsData.get(0).get("CURRENT_ADDRESS").toString());
		} else {
			resultDocument.put("currentAddress", "");
		}
		if (recipientsData.get(0).get("CITY") != null) {
			resultDocument.put("city", recipientsData.get(0).get("CITY").toString());
		} else {
			resultDocument.put("city", "");
		}
		if (recipientsData.get(0).get("COUNTRY") != null) {
			resultDocument.put("country", recipientsData.get(0).get("COUNTRY").toString());
		} else {
			resultDocument.put("country", "");
		}
		if (recipientsData.get(0).get("PIN_CODE") != null) {
			resultDocument.put("pinCode", recipientsData.get(0).get("PIN_CODE").toString());
		} else {
			resultDocument.put("pinCode", "");
		}
		// userType is written only when USER_TYPE_KEY is present; the key itself is not copied
		// under its own name.
		if (recipientsData.get(0).get(USER_TYPE_KEY) != null) {
			resultDocument.put("userType", recipientsData.get(0).get(USER_TYPE_KEY).toString());
		}
		// Row 0 is included, so a single-row result still yields one entry. Missing columns become
		// "", so each entry renders blank fields instead of null.
		List<WSMsgTemplateApplicantDocumentReSubmission> recipientDataLists = new ArrayList<>();
		for (ResultDocument recipientsDataList : recipientsData) {

			WSMsgTemplateApplicantDocumentReSubmission dataList = new WSMsgTemplateApplicantDocumentReSubmission();

			if (recipientsDataList.get("INSPECTION_BY") != null) {
				dataList.setInspectionBy(recipientsDataList.get("INSPECTION_BY").toString());
			} else {
				dataList.setInspectionBy("");
			}
			if (recipientsDataList.get("INSPECTION_DATE") != null) {
				dataList.setInspectionDate(recipientsDataList.get("INSPECTION_DATE").toString());
			} else {
				dataList.setInspectionDate("");
			}
			if (recipientsDataList.get("DOCUMENT_NAME") != null) {
				dataList.setDocumentName(recipientsDataList.get("DOCUMENT_NAME").toString());
			} else {
				dataList.setDocumentName("");
			}
			if (recipientsDataList.get("DOCUMENT_REMARK") != null) {
				dataList.setDocumentRemark(recipientsDataList.get("DOCUMENT_REMARK").toString());
			} else {
				dataList.setDocumentRemark("");
			}

			recipientDataLists.add(dataList);
		}
		resultDocument.put(DOCUMENT_RESUBMISSION_APPLICANT, recipientDataLists);
		return resultDocument;
	}

	/**
	 * Builds weekly course-wise attendance data for a student: head fields from row 0 plus one
	 * attendanceList entry per course row. The name is written under both studentName and
	 * FIRST_NAME, and buildContents reads the latter.
	 */
	private ResultDocument getRecipientData(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
			if (recipientsData.get(0).get(LAST_NAME) != null) {
				recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
			}
		}

		// These four row 0 values and COURSE_NAME in every row are read with toString and no null
		// check, so they must be present.
		String programName = recipientsData.get(0).get(PROGRAM_NAME).toString();
		String batchName = recipientsData.get(0).get(BATCH_NAME).toString();
		String periodName = recipientsData.get(0).get(PERIOD_NAME).toString();
		String academyName = recipientsData.get(0).get(ACADEMY_NAME).toString();
		String language = null;
		if (null != recipientsData.get(0).get(LANGUAGE_KEY)) {
			language = recipientsData.get(0).get(LANGUAGE_KEY).toString();
		}
		DateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY);
		String date = dateFormat.format(new Date());

		List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();

		for (ResultDocument recipientsDataList : recipientsData) {
			WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();
			// The course label starts as the name and becomes code-name when a code exists, so
			// "CS101" and "Algebra" give "CS101-Algebra".
			dataList.setCourseName(recipientsDataList.get(COURSE_NAME).toString());
			if (recipientsDataList.get(COURSE_CODE) != null) {
				dataList.setCourseName(recipientsDataList.get(COURSE_CODE).toString() + "-"
						+ recipientsDataList.get(COURSE_NAME).toString());
			}
			if (recipientsDataList.get(PRESENT_PERCENTAGE) != null) {
				dataList.setTotalpresentPercentage(recipientsDataList.get(PRESENT_PERCENTAGE).toString());
			}

			// A missing component shows as "-".
			if (recipientsDataList.get(COMPONENT_DESC) != null) {
				dataList.setCourseComponent(recipientsDataList.get(COMPONENT_DESC).toString());
			}
			if (recipientsDataList.get(COMPONENT_DESC) == null) {
				dataList.setCourseComponent("-");
			}
			if (recipientsDataList.get(TOTAL_SESSIONS) != null) {
				dataList.setTotalSession(recipientsDataList.get(TOTAL_SESSIONS).toString());
			}
			if (recipientsDataList.get(TOTAL_PRESENT) != null) {
				dataList.setTotalPresent(recipientsDataList.get(TOTAL_PRESENT).toString());
			}
			if (recipientsDataList.get(TOTAL_ABSENT) != null) {
				dataList.setTotalAbsent(recipientsDataList.get(TOTAL_ABSENT).toString());
			}
			if (recipientsDataList.get(TOTAL_LEAVE) != null) {
				dataList.setTotalLeaves(recipientsDataList.get(TOTAL_LEAVE).toString());
			}

			recipientDataLists.add(dataList);
		}
		resultDocument.put(STUDENT_NAME, recipientName);
		resultDocument.put(ATTENDANCE_LIST, recipientDataLists);
		resultDocument.put("programName", programName);
		resultDocument.put("batchName", batchName);
		resultDocument.put("periodName", periodName);
		resultDocument.put(ACADEMY_NAME2, academyName);
		resultDocument.put("date", date);
		// LANGUAGE_KEY is carried over so that buildContents can still pick a language-specific
		// template for this grouped document.
		resultDocument.put(LANGUAGE_KEY, language);
		resultDocument.put(FIRST_NAME, recipientName);
		return resultDocument;
	}

	/**
	 * Builds marksheet mail data: scalar fields from row 0, each left null when absent, plus one
	 * examFailedCourseList entry per row with course name and code. When PROGRESSION_STATUS is
	 * exactly "RESIT", event date, assessment date and conducted time are added to the head and to
	 * each entry. ID and USER_GENERATED_MSG_CONTENT pass through unchanged, which is how
	 * buildContents decides to swap in user generated content.
	 */
	private ResultDocument getRecipientDataForExam(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		String eventDate = null;
		String jobId = null;
		String printDateTime = null;
		String programName = null;
		String batchName = null;
		String periodName = null;
		String academyName = null;
		String studentPrintName = null;
		String studentCode = null;
		String locationName = null;
		String progressionStatus = null;
		String remark = null;
		String assessmentDate = null ;
		String conductedTime = null ;
		EXAMINATION_LOGGER.info("on method getRecipientDataForExam size "+recipientsData.size() );
		if (recipientsData != null && !recipientsData.isEmpty() && recipientsData.get(0) != null) {
			if (recipientsData.get(0).get(FIRST_NAME) != null) {
				recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
				if (recipientsData.get(0).get(LAST_NAME) != null) {
					recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
				}
			}
			if (recipientsData.get(0).get(JOB_ID) != null) {
				jobId = recipientsData.get(0).get(JOB_ID).toString();
				EXAMINATION_LOGGER.info("to get JObId "+ recipientsData.get(0).get(JOB_ID).toString());
			}

			if (recipientsData.get(0).get(PRINT_DATETIME) != null) {
				printDateTime = recipientsData.get(0).get(PRINT_DATETIME).toString();
			}
			if (recipientsData.get(0).get(PROGRAM_NAME) != null) {
				programName = recipientsData.get(0).get(PROGRAM_NAME).toString();
			}
			if (recipientsData.get(0).get(BATCH_NAME) != null) {
				batchName = recipientsData.get(0).get(BATCH_NAME).toString();
			}
			if (recipientsData.get(0).get(PERIOD_NAME) != null) {
				periodName = recipientsData.get(0).get(PERIOD_NAME).toString();
			}
			if (recipientsData.get(0).get(ACADEMY_NAME) != null) {
				academyName = recipientsData.get(0).get(ACADEMY_NAME).toString();
			}
			if (recipientsData.get(0).get(STUDENT_PRINT_NAME) != null) {
				studentPrintName = recipientsData.get(0).get(STUDENT_PRINT_NAME).toString();
			}
			if (recipientsData.get(0).get(STUDENT_ID) != null) {
				studentCode = recipientsData.get(0).get(STUDENT_ID).toString();
			}
			if (recipientsData.get(0).get(LOCATION_NAME) != null) {
				locationName = recipientsData.get(0).get(LOCATION_NAME).toString();
			}
			if (recipientsData.get(0).get(PROGRESSION_STATUS) != null) {
				EXAMINATION_LOGGER.info("to get progressionStatus "+ recipientsData.get(0).get(PROGRESSION_STATUS));
				progressionStatus = recipientsData.get(0).get(PROGRESSION_STATUS).toString();
			}

			if (recipientsData.get(0).get(REMARK) != null) {
				remark = recipientsData.get(0).get(REMARK).toString();
			}
			
			// equals is case-sensitive, so "resit" or "Resit" do not add the date fields.
			if (progressionStatus!= null && progressionStatus.equals("RESIT")) {
				if (recipientsData.get(0).get(EVENT_DATE) != null) {
					eventDate = recipientsData.get(0).get(EVENT_DATE).toString();
				}

				if (recipientsData.get(0).get(ASSESSMENT_DATE) != null) {
					assessmentDate = recipientsData.get(0).get(ASSESSMENT_DATE).toString();
					EXAMINATION_LOGGER.info("RecipientsData Assessment Date :: " + assessmentDate);
				}
				
				if (recipientsData.get(0).get(CONDUCTED_TIME) != null) {
					conductedTime = recipientsData.get(0).get(CONDUCTED_TIME).toString();
					EXAMINATION_LOGGER.info("RecipientsData Conducted Time :: " + conductedTime);
				}
			}


		}
		// Underscores become spaces and the text is lower-cased, so "RETAKE_SEMESTER" becomes
		// "retake semester". This line dereferences progressionStatus, so row 0 must carry
		// PROGRESSION_STATUS.
		String progressionStatusChange = progressionStatus.replace("_", " ").toLowerCase();
		DateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY);

		String date = dateFormat.format(new Date());

		List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();
		// Every row yields an entry, so a row without course columns adds an empty entry.
		for (ResultDocument recipientsDataList : recipientsData) {
			WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();
			if (recipientsDataList.get(COURSE_NAME) != null) {
				dataList.setCourseName(recipientsDataList.get(COURSE_NAME).toString());
			}

			if (recipientsDataList.get(COURSE_CODE) != null) {
				dataList.setCourseCode(recipientsDataList.get(COURSE_CODE).toString());
			}
			
			if (progressionStatus!= null && progressionStatus.equals("RESIT")) {
				if (recipientsDataList.get(EVENT_DATE) != null) {
					dataList.setEventDate(recipientsDataList.get(EVENT_DATE).toString());
				}
				
				if (recipientsDataList.get(ASSESSMENT_DATE) != null) {
					dataList.setAssessmentDate(recipientsDataList.get(ASSESSMENT_DATE).toString());
					EXAMINATION_LOGGER.info("RecipientsDataList Assessment Date :: " + dataList.getAssessmentDate());
				}
				
				if (recipientsDataList.get(CONDUCTED_TIME) != null) {
					dataList.setConductedTime(recipientsDataList.get(CONDUCTED_TIME).toString());
					EXAMINATION_LOGGER.info("RecipientsDataList Conducted Time :: " + dataList.getConductedTime());
				}
			}

			recipientDataLists.add(dataList);
		}
		// The name goes under both studentName and FIRST_NAME, and the course list under
		// examFailedCourseList.
		resultDocument.put(STUDENT_NAME, recipientName);
		resultDocument.put(EXAM_FAILED_COURSE_LIST, recipientDataLists);
		resultDocument.put("PROGRAM_NAME", programName);
		resultDocument.put(JOB_ID, jobId);
		resultDocument.put("BATCH_NAME", batchName);
		resultDocument.put("PERIOD_NAME", periodName);
		resultDocument.put(STUDENT_PRINT_NAME, studentPrintName);
		resultDocument.put(STUDENT_ID, studentCode);
		resultDocument.put(PRINT_DATETIME, printDateTime);
		resultDocument.put("ACADEMY_NAME", academyName);
		resultDocument.put(REMARK, remark);
		// Put without toString so its type survives for the BigInteger cast in buildContents.
		resultDocument.put(ID, recipientsData.get(0).get(ID));
		resultDocument.put("USER_GENERATED_MSG_CONTENT", recipientsData.get(0).get("USER_GENERATED_MSG_CONTENT"));
		
		// The head date keys are written only when row 0 had them, so otherwise they are absent
		// rather than null.
		if (progressionStatus!= null && progressionStatus.equals("RESIT")) {
			if (recipientsData.get(0).get(EVENT_DATE) != null) {
				resultDocument.put(EVENT_DATE, eventDate);
			}

			if (recipientsData.get(0).get(ASSESSMENT_DATE) != null) {
				resultDocument.put(ASSESSMENT_DATE, assessmentDate);
			}
			
			if (recipientsData.get(0).get(CONDUCTED_TIME) != null) {
				resultDocument.put(CONDUCTED_TIME, conductedTime);
			}
		}
		
		resultDocument.put(LOCATION_NAME, locationName);
		// The stored status is the readable lower-case form, not the raw column value.
		resultDocument.put(PROGRESSION_STATUS, progressionStatusChange);
		resultDocument.put("date", date);
		resultDocument.put(FIRST_NAME, recipientName);
		return resultDocument;
	}

	/**
	 * Builds weekly attendance data addressed to a parent: the student's and parent's full names
	 * from row 0, the program headers, and one attendanceList entry per course row.
	 */
	private ResultDocument getRecipientDataForParent(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		String parentName = null;
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
			if (recipientsData.get(0).get(LAST_NAME) != null) {
				recipientName = recipientsData.get(0).get(FIRST_NAME).toString() + " "
						+ recipientsData.get(0).get(LAST_NAME).toString();
			}
		}
		if (recipientsData.get(0).get(PARENT_FIRST_NAME) != null) {
			parentName = recipientsData.get(0).get(PARENT_FIRST_NAME).toString();
			if (recipientsData.get(0).get(PARENT_LAST_NAME) != null) {
				parentName = recipientsData.get(0).get(PARENT_FIRST_NAME).toString() + " "
						+ recipientsData.get(0).get(PARENT_LAST_NAME).toString();
			}
		}

		// These four row 0 values and COURSE_NAME in every row are read with toString and no null
		// check, so they must be present.
		String programName = recipientsData.get(0).get(PROGRAM_NAME).toString();
		String batchName = recipientsData.get(0).get(BATCH_NAME).toString();
		String periodName = recipientsData.get(0).get(PERIOD_NAME).toString();
		String academyName = recipientsData.get(0).get(ACADEMY_NAME).toString();
		DateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY);
		String date = dateFormat.format(new Date());

		List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();
		for (ResultDocument recipientsDataList : recipientsData) {
			WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();
			dataList.setCourseName(recipientsDataList.get(COURSE_NAME).toString());
			if (recipientsDataList.get(COURSE_CODE) != null) {
				dataList.setCourseName(recipientsDataList.get(COURSE_CODE).toString() + "-"
						+ recipientsDataList.get(COURSE_NAME).toString());
			}
			// A missing percentage shows as "0", unlike the student variant, which leaves it
			// unset.
			if (recipientsDataList.get(PRESENT_PERCENTAGE) != null) {
				dataList.setTotalpresentPercentage(recipientsDataList.get(PRESENT_PERCENTAGE).toString());
			} else {
				dataList.setTotalpresentPercentage("0");
			}
			if (recipientsDataList.get(TOTAL_SESSIONS) != null) {
				dataList.setTotalSession(recipientsDataList.get(TOTAL_SESSIONS).toString());
			}
			if (recipientsDataList.get(TOTAL_PRESENT) != null) {
				dataList.setTotalPresent(recipientsDataList.get(TOTAL_PRESENT).toString());
			}
			if (recipientsDataList.get(TOTAL_ABSENT) != null) {
				dataList.setTotalAbsent(recipientsDataList.get(TOTAL_ABSENT).toString());
			}
			if (recipientsDataList.get(TOTAL_LEAVE) != null) {
				dataList.setTotalLeaves(recipientsDataList.get(TOTAL_LEAVE).toString());
			}

			recipientDataLists.add(dataList);
		}

		// With a student code, the name reads like "First Last - S001".
		if (recipientsData.get(0).get("STUDENT_CODE") != null) {
			resultDocument.put(STUDENT_NAME,
					recipientName + " - " + recipientsData.get(0).get("STUDENT_CODE").toString());
		} else {
			resultDocument.put(STUDENT_NAME, recipientName);
		}

		// A salutation is prefixed with a space, so "Dr" and "First Last" give "Dr First Last".
		if (recipientsData.get(0).get("PARENT_SALUTATION") != null) {
			resultDocument.put(PARENT_NAME,
					recipientsData.get(0).get("PARENT_SALUTATION").toString() + " " + parentName);
		} else {
			resultDocument.put(PARENT_NAME, parentName);
		}
		resultDocument.put(ATTENDANCE_LIST, recipientDataLists);
		resultDocument.put("programName", programName);
		resultDocument.put("batchName", batchName);
		resultDocument.put("periodName", periodName);
		resultDocument.put(ACADEMY_NAME2, academyName);
		resultDocument.put("date", date);
		return resultDocument;
	}

	/**
	 * Builds data for a faculty member who missed attendance: one attendanceList entry per row
	 * with course variant, session date and slot bounds, plus facultyName, academyName and today's
	 * date.
	 */
	private ResultDocument getRecipientDataForFacultyAttendance(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
			if (recipientsData.get(0).get(LAST_NAME) != null) {
				recipientName = recipientsData.get(0).get(FIRST_NAME).toString() + " "
						+ recipientsData.get(0).get(LAST_NAME).toString();
			}
		}
		// Row 0 must hold ACADEMY_NAME, which is read with toString and no null check.
		String academyName = recipientsData.get(0).get(ACADEMY_NAME).toString();
		DateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY);
		String date = dateFormat.format(new Date());

		List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();
		for (ResultDocument recipientsDataList : recipientsData) {
			WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();
			if (recipientsDataList.get("COURSE_VARIANT_DESCRIPTION") != null) {
				dataList.setCourseVariant(recipientsDataList.get("COURSE_VARIANT_DESCRIPTION").toString());
			}
			if (recipientsDataList.get(SESSION_DATE) != null) {
				dataList.setSessionDate(recipientsDataList.get(SESSION_DATE).toString());
			}
			if (recipientsDataList.get(SLOT_FROM) != null) {
				dataList.setSlotFrom(recipientsDataList.get(SLOT_FROM).toString());
			}
			if (recipientsDataList.get(SLOT_TO) != null) {
				dataList.setSlotTo(recipientsDataList.get(SLOT_TO).toString());
			}
			recipientDataLists.add(dataList);
		}

		// SALUTATION_NAME, when present, prefixes the faculty name with a space.
		if (recipientsData.get(0).get("SALUTATION_NAME") != null) {
			resultDocument.put(FACULTY_NAME,
					recipientsData.get(0).get("SALUTATION_NAME").toString() + " " + recipientName);
		} else {
			resultDocument.put(FACULTY_NAME, recipientName);
		}
		resultDocument.put(ATTENDANCE_LIST, recipientDataLists);
		resultDocument.put(ACADEMY_NAME2, academyName);
		resultDocument.put("date", date);
		return resultDocument;
	}

	/**
	 * Teacher variant of the missed-attendance data. Only FIRST_NAME names the teacher, and each
	 * row contributes program name, session date and SECTION_CODE, the last stored in the course
	 * variant field.
	 */
	private ResultDocument getRecipientDataForTeacherAttendance(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
		}
		// Row 0 must hold ACADEMY_NAME.
		String academyName = recipientsData.get(0).get(ACADEMY_NAME).toString();
		DateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY);
		String date = dateFormat.format(new Date());

		List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();
		for (ResultDocument recipientsDataList : recipientsData) {
			WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();
			if (recipientsDataList.get(PROGRAM_NAME) != null) {
				dataList.setProgramName(recipientsDataList.get(PROGRAM_NAME).toString());
			}
			if (recipientsDataList.get(SESSION_DATE) != null) {
				dataList.setSessionDate(recipientsDataList.get(SESSION_DATE).toString());
			}
			if (recipientsDataList.get("SECTION_CODE") != null) {
				dataList.setCourseVariant(recipientsDataList.get("SECTION_CODE").toString());
			}
			recipientDataLists.add(dataList);
		}

		// Unlike the faculty variant, no salutation is added.
		resultDocument.put(FACULTY_NAME, recipientName);
		resultDocument.put(ATTENDANCE_LIST, recipientDataLists);
		resultDocument.put(ACADEMY_NAME2, academyName);
		resultDocument.put("date", date);
		return resultDocument;
	}

	/**
	 * Builds homework submission data for a faculty recipient: group name, academy location and a
	 * course label from row 0, plus one hwList entry per student row. Row 0 must hold
	 * ACADEMY_NAME_LOCATION and GROUP_NAME.
	 */
	private ResultDocument getRecipientDataForHWAssignment(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		String courseCode = null;
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
			if (recipientsData.get(0).get(LAST_NAME) != null) {
				recipientName = recipientsData.get(0).get(FIRST_NAME).toString() + " "
						+ recipientsData.get(0).get(LAST_NAME).toString();
			}
		}
		String academyName = recipientsData.get(0).get("ACADEMY_NAME_LOCATION").toString();
		String groupName = recipientsData.get(0).get("GROUP_NAME").toString();
		// With COURSE_CODE "C1" and COURSE_NAME_TO_BE_PRINTED "Intro", the label becomes
		// "C1/Intro"; without a code it stays null.
		if (recipientsData.get(0).get("COURSE_CODE") != null) {
			courseCode = recipientsData.get(0).get("COURSE_CODE").toString() + "/";
		}
		if (recipientsData.get(0).get("COURSE_CODE") != null) {
			courseCode = courseCode + recipientsData.get(0).get("COURSE_NAME_TO_BE_PRINTED");
		}
		DateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY);
		String date = dateFormat.format(new Date());

		List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();
		for (ResultDocument recipientsDataList : recipientsData) {
			WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();
			// Each later check overwrites the earlier label, so the fullest form wins: "S12", then
			// "S12 / First", then "S12 / First Last". The second and third forms read CODE again,
			// so a row with a first name must also have CODE.
			if (recipientsDataList.get("CODE") != null) {
				dataList.setRecipientFirstName(recipientsDataList.get("CODE").toString());
			}
			if (recipientsDataList.get(STUDENT_FIRSTNAME) != null) {
				dataList.setRecipientFirstName(recipientsDataList.get("CODE").toString() + " / "
						+ recipientsDataList.get(STUDENT_FIRSTNAME).toString());
			}
			if (recipientsDataList.get("STUDENT_LASTNAME") != null) {
				dataList.setRecipientFirstName(
						recipientsDataList.get("CODE").toString() + " / " + recipientsDataList.get(STUDENT_FIRSTNAME)
								.toString() + " " + recipientsDataList.get("STUDENT_LASTNAME").toString());
			}
			recipientDataLists.add(dataList);
		}

		resultDocument.put(FACULTY_NAME, recipientName);
		resultDocument.put("groupName", groupName);
		resultDocument.put("hwList", recipientDataLists);
		resultDocument.put("courseCode", courseCode);
		resultDocument.put(ACADEMY_NAME2, academyName);
		resultDocument.put("date", date);
		return resultDocument;
	}

	/**
	 * Builds the course-wise absence report addressed to a parent: parent and student full names,
	 * academy display name and session date from row 0, plus one attendanceList entry per absent
	 * course row.
	 */
	private ResultDocument getRecipientDataForCourseWiseAbsent(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		String studentName = null;
		String sessionDate = null;
		String displayName = null;
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			studentName = recipientsData.get(0).get(FIRST_NAME).toString();
			if (recipientsData.get(0).get(LAST_NAME) != null) {
				studentName = recipientsData.get(0).get(FIRST_NAME).toString() + " "
						+ recipientsData.get(0).get(LAST_NAME).toString();
			}
		}
		if (recipientsData.get(0).get(PARENT_FIRST_NAME) != null) {
			recipientName = recipientsData.get(0).get(PARENT_FIRST_NAME).toString();
			if (recipientsData.get(0).get(PARENT_LAST_NAME) != null) {
				recipientName = recipientsData.get(0).get(PARENT_FIRST_NAME).toString() + " "
						+ recipientsData.get(0).get(PARENT_LAST_NAME).toString();
			}
		}
		// Session date and display name come from row 0 only, so all entries share them.
		if (recipientsData.get(0).get(SESSION_DATE) != null) {
			sessionDate = recipientsData.get(0).get(SESSION_DATE).toString();
			if (recipientsData.get(0).get(SESSION_DATE) != null) {
				sessionDate = recipientsData.get(0).get(SESSION_DATE).toString();
			}
		}
		if (recipientsData.get(0).get(ACADEMY_NAME) != null) {
			displayName = recipientsData.get(0).get(ACADEMY_NAME).toString();
			if (recipientsData.get(0).get(ACADEMY_NAME) != null) {
				displayName = recipientsData.get(0).get(ACADEMY_NAME).toString();
			}
		}

		List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();
		for (ResultDocument recipientsDataList : recipientsData) {
			WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();
			if (recipientsDataList.get(COURSE_CODE) != null) {
				dataList.setCourseCode(recipientsDataList.get(COURSE_CODE).toString());
			}
			if (recipientsDataList.get(COURSE_NAME) != null) {
				dataList.setCourseName(recipientsDataList.get(COURSE_NAME).toString());
			}

			// The slot is set only when both bounds exist, joined by a hyphen, so "09:00" and
			// "10:00" give "09:00-10:00".
			if (recipientsDataList.get(SLOT_FROM) != null && recipientsDataList.get(SLOT_TO) != null) {
				dataList.setSlotFrom(recipientsDataList.get(SLOT_FROM).toString() + "-"
						+ recipientsDataList.get(SLOT_TO).toString());
			}
			recipientDataLists.add(dataList);
		}

		// The parent name goes under parentName, which buildContents does not read for these
		// types; the full name there comes from the FIRST_NAME and LAST_NAME keys.
		resultDocument.put(PARENT_NAME, recipientName);
		resultDocument.put("displayName", displayName);
		resultDocument.put(STUDENT_NAME, studentName);
		resultDocument.put("sessionDate", sessionDate);
		resultDocument.put(ATTENDANCE_LIST, recipientDataLists);
		return resultDocument;
	}
	
	
	/**
	 * Student-addressed variant of the course-wise absence report. The recipient's own name goes
	 * under recipientName, and no parent or student name keys are written.
	 */
	private ResultDocument getRecipientDataForCourseWiseAbsentStudent(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		String sessionDate = null;
		String displayName = null;
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
			if (recipientsData.get(0).get(LAST_NAME) != null) {
				recipientName = recipientsData.get(0).get(FIRST_NAME).toString() + " "
						+ recipientsData.get(0).get(LAST_NAME).toString();
			}
		}
		if (recipientsData.get(0).get(SESSION_DATE) != null) {
			sessionDate = recipientsData.get(0).get(SESSION_DATE).toString();
			if (recipientsData.get(0).get(SESSION_DATE) != null) {
				sessionDate = recipientsData.get(0).get(SESSION_DATE).toString();
			}
		}
		if (recipientsData.get(0).get(ACADEMY_NAME) != null) {
			displayName = recipientsData.get(0).get(ACADEMY_NAME).toString();
			if (recipientsData.get(0).get(ACADEMY_NAME) != null) {
				displayName = recipientsData.get(0).get(ACADEMY_NAME).toString();
			}
		}

		List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();
		for (ResultDocument recipientsDataList : recipientsData) {
			WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();
			if (recipientsDataList.get(COURSE_CODE) != null) {
				dataList.setCourseCode(recipientsDataList.get(COURSE_CODE).toString());
			}
			if (recipientsDataList.get(COURSE_NAME) != null) {
				dataList.setCourseName(recipientsDataList.get(COURSE_NAME).toString());
			}

			if (recipientsDataList.get(SLOT_FROM) != null && recipientsDataList.get(SLOT_TO) != null) {
				dataList.setSlotFrom(recipientsDataList.get(SLOT_FROM).toString() + "-"
						+ recipientsDataList.get(SLOT_TO).toString());
			}
			recipientDataLists.add(dataList);
		}

		
		resultDocument.put("recipientName", recipientName);
		resultDocument.put("displayName", displayName);
		resultDocument.put("sessionDate", sessionDate);
		resultDocument.put(ATTENDANCE_LIST, recipientDataLists);
		return resultDocument;
	}

	/**
	 * Builds hostel check-out reminder data: one hostelCheckOutList entry per student row, plus
	 * the recipient's name under hostelManager, hostelAdmin and FIRST_NAME. STUDENT_NUMBER and
	 * STUDENT_NAME must be present in every row.
	 */
	private ResultDocument getRecipientDataForHostelCheckOut(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();

		String recipientName = null;
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			recipientName = recipientsData.get(0).get(FIRST_NAME).toString();
			if (recipientsData.get(0).get(LAST_NAME) != null) {
				recipientName = recipientsData.get(0).get(FIRST_NAME).toString() + " "
						+ recipientsData.get(0).get(LAST_NAME);
			}
		}
		String language = null;
		if (null != recipientsData.get(0).get(LANGUAGE_KEY)) {
			language = recipientsData.get(0).get(LANGUAGE_KEY).toString();
		}
		DateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY);
		String date = dateFormat.format(new Date());

		List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();

		// Each row yields one list entry with its building, floor, bed, room, dates and hostel
		// code where present.
		for (ResultDocument recipientsDataList : recipientsData) {
			WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();
			dataList.setStudentNumber(recipientsDataList.get("STUDENT_NUMBER").toString());
			dataList.setStudentName(recipientsDataList.get("STUDENT_NAME").toString());
			// These upper-case head keys are rewritten on every iteration, so after the loop they
			// hold the last row's values.
			resultDocument.put("STUDENT_NUMBER", recipientsDataList.get("STUDENT_NUMBER"));
			resultDocument.put("STUDENT_NAME", recipientsDataList.get("STUDENT_NAME"));
			resultDocument.put("HOSTEL_BUILDING", recipientsDataList.get("HOSTEL_BUILDING"));
			resultDocument.put("HOSTEL_FLOOR", recipientsDataList.get("HOSTEL_FLOOR"));
			resultDocument.put("HOSTEL_BED_NO", recipientsDataList.get("HOSTEL_BED_NO"));
			resultDocument.put("EXPECTED_CHECK_OUT_DATE", recipientsDataList.get("EXPECTED_CHECK_OUT_DATE"));
			resultDocument.put("CHECK_IN_DATE", recipientsDataList.get("CHECK_IN_DATE"));
			resultDocument.put("ROOM_NO", recipientsDataList.get("ROOM_NO"));
			resultDocument.put("HOSTEL_MANAGER_NAME", recipientsDataList.get("HOSTEL_MANAGER_NAME"));
			resultDocument.put("HOSTEL_ADMIN_NAME", recipientsDataList.get("HOSTEL_ADMIN_NAME"));
			resultDocument.put("HOSTEL_CODE_NAME", recipientsDataList.get("HOSTEL_CODE_NAME"));
			if (recipientsDataList.get("HOSTEL_BUILDING") != null) {
				dataList.setBuilding(recipientsDataList.get("HOSTEL_BUILDING").toString());
			}
			if (recipientsDataList.get("HOSTEL_FLOOR") != null) {
				dataList.setFloor(recipientsDataList.get("HOSTEL_FLOOR").toString());
			}
			if (recipientsDataList.get("HOSTEL_BED_NO") != null) {
				dataList.setBedNo(recipientsDataList.get("HOSTEL_BED_NO").toString());
			}
			if (recipientsDataList.get("EXPECTED_CHECK_OUT_DATE") != null) {
				dataList.setExpectedCheckOutDate(recipientsDataList.get("EXPECTED_CHECK_OUT_DATE").toString());
			}
			if (recipientsDataList.get("CHECK_IN_DATE") != null) {
				dataList.setCheckedInDate(recipientsDataList.get("CHECK_IN_DATE").toString());
			}
			if (recipientsDataList.get("ROOM_NO") != null) {
				dataList.setRoomNo(recipientsDataList.get("ROOM_NO").toString());
			}
			if (recipientsDataList.get("ROOM_NO") != null) {
				dataList.setRoomNo(recipientsDataList.get("ROOM_NO").toString());
			}
			if (recipientsDataList.get("HOSTEL_CODE_NAME") != null) {
				dataList.setHostel(recipientsDataList.get("HOSTEL_CODE_NAME").toString());
			}
			recipientDataLists.add(dataList);

		}

		// Both role keys get the same name, so one template serves either recipient type.
		resultDocument.put(HOSTEL_MANAGER_NAME, recipientName);
		resultDocument.put(HOSTEL_ADMIN_NAME, recipientName);
		resultDocument.put(HOSTEL_CHECK_OUT_LIST, recipientDataLists);
		resultDocument.put(LANGUAGE_KEY, language);
		// FIRST_NAME holds the already joined name and no LAST_NAME is written, so buildContents
		// uses it as the full name.
		resultDocument.put(FIRST_NAME, recipientName);
		return resultDocument;
	}

	/**
	 * Builds scholarship nomination and rejection data: a fixed set of row 0 columns is copied
	 * under their own names as strings. An absent column gets a null value, so the key still
	 * exists. Each row adds one entry to SchNomOwnNameEmailList, and an empty row list returns an
	 * empty document.
	 */
	private ResultDocument getRecipientDataForSchNomRejApp(List<ResultDocument> recipientsData) {
		ResultDocument resultDocument = new ResultDocument();
		if (!recipientsData.isEmpty()) {

			if (recipientsData.get(0).get("APPLICANT_PRINT_NAME") != null) {
				resultDocument.put("APPLICANT_PRINT_NAME", recipientsData.get(0).get("APPLICANT_PRINT_NAME").toString());
			} else {
				resultDocument.put("APPLICANT_PRINT_NAME", null);
			}
			if (recipientsData.get(0).get(STUDENT_PRINT_NAME) != null) {
				resultDocument.put(STUDENT_PRINT_NAME, recipientsData.get(0).get(STUDENT_PRINT_NAME).toString());
			} else {
				resultDocument.put(STUDENT_PRINT_NAME, null);
			}
			if (recipientsData.get(0).get("SCHOLARSHIP_NAME") != null) {
				resultDocument.put("SCHOLARSHIP_NAME", recipientsData.get(0).get("SCHOLARSHIP_NAME").toString());
			} else {
				resultDocument.put("SCHOLARSHIP_NAME", null);
			}

			if (recipientsData.get(0).get(LAST_NAME) != null) {
				resultDocument.put(LAST_NAME, recipientsData.get(0).get(LAST_NAME).toString());
			} else {
				resultDocument.put(LAST_NAME, null);
			}
			if (recipientsData.get(0).get(FIRST_NAME) != null) {
				resultDocument.put(FIRST_NAME, recipientsData.get(0).get(FIRST_NAME).toString());
			} else {
				resultDocument.put(FIRST_NAME, null);
			}

			if (recipientsData.get(0).get("PIN_CODE") != null) {
				resultDocument.put("PIN_CODE", recipientsData.get(0).get("PIN_CODE").toString());
			} else {
				resultDocument.put("PIN_CODE", null);
			}

			if (recipientsData.get(0).get("APPLICANT_PRINT_NAME") != null) {
				resultDocument.put("APPLICANT_PRINT_NAME", recipientsData.get(0).get("APPLICANT_PRINT_NAME").toString());
			} else {
				resultDocument.put("APPLICANT_PRINT_NAME", null);
			}

			if (recipientsData.get(0).get("SCHOLARSHIP_ID") != null) {
				resultDocument.put("SCHOLARSHIP_ID", recipientsData.get(0).get("SCHOLARSHIP_ID").toString());
			} else {
				resultDocument.put("SCHOLARSHIP_ID", null);
			}

			if (recipientsData.get(0).get("CURRENT_DATE_TODAY") != null) {
				resultDocument.put("CURRENT_DATE_TODAY", recipientsData.get(0).get("CURRENT_DATE_TODAY").toString());
			} else {
				resultDocument.put("CURRENT_DATE_TODAY", null);
			}

			if (recipientsData.get(0).get("COUNTRY") != null) {
				resultDocument.put("COUNTRY", recipientsData.get(0).get("COUNTRY").toString());
			} else {
				resultDocument.put("COUNTRY", null);
			}

			if (recipientsData.get(0).get("SCHOLARSHIP_AMOUNT") != null) {
				resultDocument.put("SCHOLARSHIP_AMOUNT", recipientsData.get(0).get("SCHOLARSHIP_AMOUNT").toString());
			} else {
				resultDocument.put("SCHOLARSHIP_AMOUNT", null);
			}

			if (recipientsData.get(0).get("MIDDLE_NAME") != null) {
				resultDocument.put("MIDDLE_NAME", recipientsData.get(0).get("MIDDLE_NAME").toString());
			} else {
				resultDocument.put("MIDDLE_NAME", null);
			}

			if (recipientsData.get(0).get("BATCH") != null) {
				resultDocument.put("BATCH", recipientsData.get(0).get("BATCH").toString());
			} else {
				resultDocument.put("BATCH", null);
			}
			// ID is copied without toString, keeping its original type.
			if (recipientsData.get(0).get("ID") != null) {
				resultDocument.put(ID, recipientsData.get(0).get("ID"));
			} else {
				resultDocument.put(ID, null);
			}

			if (recipientsData.get(0).get("REJECTION_REASON") != null) {
				resultDocument.put("REJECTION_REASON", recipientsData.get(0).get("REJECTION_REASON").toString());
			} else {
				resultDocument.put("REJECTION_REASON", null);
			}

			// One owner entry per row, row 0 included.
			List<WSMsgTemplateRecipientDataList> NominationOwnersNameEmailList = new ArrayList<>();
			for (ResultDocument recipientsDataList : recipientsData) {

				WSMsgTemplateRecipientDataList dataList = new WSMsgTemplateRecipientDataList();

				// A missing owner name or email leaves that entry field unset and writes a null
				// head key instead.
				if (recipientsDataList.get("SCHOLARSHIP_OWNER_NAME") != null) {
					dataList.setScholarshipNominationOwnersName(
							recipientsDataList.get("SCHOLARSHIP_OWNER_NAME").toString());
				} else {
					resultDocument.put("SCHOLARSHIP_OWNER_NAME", null);
				}

				if (recipientsDataList.get("SCHOLARSHIP_OWNER_EMAIL") != null) {
					dataList.setScholarshipNominationOwnersEmail(
							recipientsDataList.get("SCHOLARSHIP_OWNER_EMAIL").toString());
				} else {
					resultDocument.put("SCHOLARSHIP_OWNER_EMAIL", null);
				}

				NominationOwnersNameEmailList.add(dataList);
			}
			// The list is stored after the loop, so it holds every row's owner entry.
			resultDocument.put(SCH_NOMINATION_OWNERS_NAME_EMAIL_LIST, NominationOwnersNameEmailList);

			if (recipientsData.get(0).get("SCHOLARSHIP_CATEGORY") != null) {
				resultDocument.put("SCHOLARSHIP_CATEGORY", recipientsData.get(0).get("SCHOLARSHIP_CATEGORY").toString());
			} else {
				resultDocument.put("SCHOLARSHIP_CATEGORY", null);
			}

			if (recipientsData.get(0).get("CURRENT_ADDRESS") != null) {
				resultDocument.put("CURRENT_ADDRESS", recipientsData.get(0).get("CURRENT_ADDRESS").toString());
			} else {
				resultDocument.put("CURRENT_ADDRESS", null);
			}

			// Both spellings, CURRENT_ADDRESS and CURRENT_ADRESS, are copied, each from its own
			// column.
			if (recipientsData.get(0).get("CURRENT_ADRESS") != null) {
				resultDocument.put("CURRENT_ADRESS", recipientsData.get(0).get("CURRENT_ADRESS").toString());
			} else {
				resultDocument.put("CURRENT_ADRESS", null);
			}

			if (recipientsData.get(0).get("APPLICANT_EXTERNAL_REFERENCE_NUMBER_1") != null) {
				resultDocument.put("APPLICANT_EXTERNAL_REFERENCE_NUMBER_1",
						recipientsData.get(0).get("APPLICANT_EXTERNAL_REFERENCE_NUMBER_1").toString());
			} else {
				resultDocument.put("APPLICANT_EXTERNAL_REFERENCE_NUMBER_1", null);
			}

			if (recipientsData.get(0).get("STUDENT_EXTERNAL_REFERENCE_NUMBER_1") != null) {
				resultDocument.put("STUDENT_EXTERNAL_REFERENCE_NUMBER_1",
						recipientsData.get(0).get("STUDENT_EXTERNAL_REFERENCE_NUMBER_1").toString());
			} else {
				resultDocument.put("STUDENT_EXTERNAL_REFERENCE_NUMBER_1", null);
			}

			if (recipientsData.get(0).get("AL") != null) {
				resultDocument.put("AL", recipientsData.get(0).get("AL").toString());
			} else {
				resultDocument.put("AL", null);
			}

			if (recipientsData.get(0).get("APPLICANT_ID") != null) {
				resultDocument.put("APPLICANT_ID", recipientsData.get(0).get("APPLICANT_ID").toString());
			} else {
				resultDocument.put("APPLICANT_ID", null);
			}

			if (recipientsData.get(0).get("STUDENT_ID") != null) {
				resultDocument.put("STUDENT_ID", recipientsData.get(0).get("STUDENT_ID").toString());
			} else {
				resultDocument.put("STUDENT_ID", null);
			}

			if (recipientsData.get(0).get("CITY") != null) {
				resultDocument.put("CITY", recipientsData.get(0).get("CITY").toString());
			} else {
				resultDocument.put("CITY", null);
			}

			if (recipientsData.get(0).get("EMAIL_ID") != null) {
				resultDocument.put("EMAIL_ID", recipientsData.get(0).get("EMAIL_ID").toString());
			} else {
				resultDocument.put("EMAIL_ID", null);
			}

			// Copying USER_TYPE_KEY lets buildContents set the user type on the recipient log.
			if (recipientsData.get(0).get(USER_TYPE_KEY) != null) {
				resultDocument.put(USER_TYPE_KEY, recipientsData.get(0).get(USER_TYPE_KEY).toString());
			} else {
				resultDocument.put(USER_TYPE_KEY, null);
			}

			if (recipientsData.get(0).get("PROGRAM") != null) {
				resultDocument.put("PROGRAM", recipientsData.get(0).get("PROGRAM").toString());
			} else {
				resultDocument.put("PROGRAM", null);
			}

			if (recipientsData.get(0).get("PERIOD") != null) {
				resultDocument.put("PERIOD", recipientsData.get(0).get("PERIOD").toString());
			} else {
				resultDocument.put("PERIOD", null);
			}

			if (recipientsData.get(0).get("ACCOUNTING_YEAR") != null) {
				resultDocument.put("ACCOUNTING_YEAR", recipientsData.get(0).get("ACCOUNTING_YEAR").toString());
			} else {
				resultDocument.put("ACCOUNTING_YEAR", null);
			}

			if (recipientsData.get(0).get("REJECTION_REMARK") != null) {
				resultDocument.put("REJECTION_REMARK", recipientsData.get(0).get("REJECTION_REMARK").toString());
			} else {
				resultDocument.put("REJECTION_REMARK", null);
			}

		}
		return resultDocument;
	}

	/**
	 * Student counterpart of the applicant re-submission builder, writing under
	 * documentResubmissionStudent. It also copies PERIOD and the student id and reference number.
	 * FIRST_NAME is left out when absent, while middle and last names fall back to "".
	 */
	private ResultDocument getRecipientDataForStudentDocReSubmission(List<ResultDocument> recipientsData) {

		ResultDocument resultDocument = new ResultDocument();
		DateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY);
		String date = dateFormat.format(new Date());
		if (recipientsData.get(0).get(ID) != null) {
			resultDocument.put(ID, recipientsData.get(0).get(ID));
		}
		resultDocument.put("currentDate", date);
		if (recipientsData.get(0).get("PROGRAM") != null) {
			resultDocument.put("programName", recipientsData.get(0).get("PROGRAM").toString());
		}
		if (recipientsData.get(0).get(STUDENT_PRINT_NAME) != null) {
			resultDocument.put("studentPrintName", recipientsData.get(0).get(STUDENT_PRINT_NAME).toString());
		}else {
			resultDocument.put("studentPrintName","");
		}
		if (recipientsData.get(0).get(FIRST_NAME) != null) {
			resultDocument.put(FIRST_NAME, recipientsData.get(0).get(FIRST_NAME).toString());
		}
		if (recipientsData.get(0).get("MIDDLE_NAME") != null) {
			resultDocument.put("MIDDLE_NAME", recipientsData.get(0).get("MIDDLE_NAME").toString());
		} else {
			resultDocument.put("MIDDLE_NAME", "");
		}
		if (recipientsData.get(0).get(LAST_NAME) != null) {
			resultDocument.put(LAST_NAME, recipientsData.get(0).get(LAST_NAME).toString());
		} else {
			resultDocument.put(LAST_NAME, "");
		}
		if (recipientsData.get(0).get(STUDENT_ID) != null) {
			resultDocument.put("studentId", recipientsData.get(0).get(STUDENT_ID).toString());
		}
		if (recipientsData.get(0).get("EMAIL_ID") != null) {
			resultDocument.put("emailId", recipientsData.get(0).get("EMAIL_ID").toString());
		}
		if (recipientsData.get(0).get("STUDENT_EXTERNAL_REFERENCE_NUMBER_1") != null) {
			resultDocument.put("studentExternalReferenceNumber1",
					recipientsData.get(0).get("STUDENT_EXTERNAL_REFERENCE_NUMBER_1").toString());
		}
		if (recipientsData.get(0).get("PROGRAM") != null) {
			resultDocument.put("program", recipientsData.get(0).get("PROGRAM").toString());
		}
		if (recipientsData.get(0).get("BATCH") != null) {
			resultDocument.put("batch", recipientsData.get(0).get("BATCH").toString());
		}
		if (recipientsData.get(0).get("PERIOD") != null) {
			resultDocument.put("period", recipientsData.get(0).get("PERIOD").toString());
		}
		if (recipientsData.get(0).get("SEAT_TYPE") != null) {
			resultDocument.put("seatType", recipientsData.get(0).get("SEAT_TYPE").toString());
		}
		if (recipientsData.get(0).get("SCHOLARSHIP_ID") != null) {
			resultDocument.put("scholarshipId", recipientsData.get(0).get("SCHOLARSHIP_ID").toString());
		}
		if (recipientsData.get(0).get("SCHOLARSHIP_NAME") != null) {
			resultDocument.put("scholarshipName", recipientsData.get(0).get("SCHOLARSHIP_NAME").toString());
		}
		if (recipientsData.get(0).get("SCHOLARSHIP_CATEGORY") != null) {
			resultDocument.put("scholarshipCategory", recipientsData.get(0).get("SCHOLARSHIP_CATEGORY").toString());
		}
		if (recipientsData.get(0).get("SCHOLARSHIP_AMOUNT") != null) {
			resultDocument.put("scholarshipAmount", recipientsData.get(0).get("SCHOLARSHIP_AMOUNT").toString());
		}
		if (recipientsData.get(0).get("AL") != null) {
			resultDocument.put("al", recipientsData.get(0).get("AL").toString());
		} else {
			resultDocument.put("al", "");
		}
		if (recipientsData.get(0).get("CURRENT_ADDRESS") != null) {
			resultDocument.put("currentAddress", recipientsData.get(0).get("CURRENT_ADDRESS").toString());
		} else {
			resultDocument.put("currentAddress", "");
		}
		if (recipientsData.get(0).get("CITY") != null) {
			resultDocument.put("city", recipientsData.get(0).get("CITY").toString());
		} else {
			resultDocument.put("city", "");
		}
		if (recipientsData.get(0).get("COUNTRY") != null) {
			resultDocument.put("country", recipientsData.get(0).get("COUNTRY").toString());
		} else {
			resultDocument.put("country", "");
		}
		if (recipientsData.get(0).get("PIN_CODE") != null) {
			resultDocument.put("pinCode", recipientsData.get(0).get("PIN_CODE").toString());
		} else {
			resultDocument.put("pinCode", "");
		}
		// One document entry per row, with "" for each missing column.
		List<WSMsgTemplateApplicantDocumentReSubmission> recipientDataLists = new ArrayList<>();
		for (ResultDocument recipientsDataList : recipientsData) {

			WSMsgTemplateApplicantDocumentReSubmission dataList = new WSMsgTemplateApplicantDocumentReSubmission();

			if (recipientsDataList.get("INSPECTION_BY") != null) {
				dataList.setInspectionBy(recipientsDataList.get("INSPECTION_BY").toString());
			} else {
				dataList.setInspectionBy("");
			}
			if (recipientsDataList.get("INSPECTION_DATE") != null) {
				dataList.setInspectionDate(recipientsDataList.get("INSPECTION_DATE").toString());
			} else {
				dataList.setInspectionDate("");
			}
			if (recipientsDataList.get("DOCUMENT_NAME") != null) {
				dataList.setDocumentName(recipientsDataList.get("DOCUMENT_NAME").toString());
			} else {
				dataList.setDocumentName("");
			}
			if (recipientsDataList.get("DOCUMENT_REMARK") != null) {
				dataList.setDocumentRemark(recipientsDataList.get("DOCUMENT_REMARK").toString());
			} else {
				dataList.setDocumentRemark("");
			}

			recipientDataLists.add(dataList);
		}
		resultDocument.put(DOCUMENT_RESUBMISSION_STUDENT, recipientDataLists);
		return resultDocument;
	}

	/**
	 * Builds course registration confirmation data: identity and program fields from row 0 under
	 * upper-case keys, plus courseList with one entry per comma-separated course in each row. An
	 * empty row list returns an empty document.
	 */
	private ResultDocument getRecipientDataForCourseRegistrationConfirmation(List<ResultDocument> recipientsData) {
		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		// These locals shadow the class constants of the same names, so inside this method
		// STUDENT_NAME and the rest are values, not keys, which is why the keys are written as
		// literals.
		String STUDENT_NAME = null;
		String ACADEMY_LOCATION = null;
		String PROGRAM_NAME = null;
		String INTAKE_NAME = null;
		String PERIOD_NAME = null;
		String STUDENT_ID = null;
		String ADMISSION_ID = null;
		String FIRST_NAME = null;
		String LAST_NAME = null;
		Long ID = null;

		if (!recipientsData.isEmpty()) {
			// ID is copied without toString, keeping its original type.
			if (recipientsData.get(0).get("ID") != null) {
				resultDocument.put("ID", recipientsData.get(0).get("ID"));
			}
			if (recipientsData.get(0).get("FIRST_NAME") != null) {
				FIRST_NAME = recipientsData.get(0).get("FIRST_NAME").toString();
			}
			if (recipientsData.get(0).get("LAST_NAME") != null) {
				LAST_NAME = recipientsData.get(0).get("LAST_NAME").toString();
			}
			if (recipientsData.get(0).get("STUDENT_NAME") != null) {
				STUDENT_NAME = recipientsData.get(0).get("STUDENT_NAME").toString();
			}
			if (recipientsData.get(0).get("STUDENT_NAME") != null) {
				recipientName = recipientsData.get(0).get("STUDENT_NAME").toString();
			}
			if (recipientsData.get(0).get("ACADEMY_LOCATION") != null) {
				ACADEMY_LOCATION = recipientsData.get(0).get("ACADEMY_LOCATION").toString();
			}
			if (recipientsData.get(0).get("PROGRAM_NAME") != null) {
				PROGRAM_NAME = recipientsData.get(0).get("PROGRAM_NAME").toString();
			}
			if (recipientsData.get(0).get("INTAKE_NAME") != null) {
				INTAKE_NAME = recipientsData.get(0).get("INTAKE_NAME").toString();
			}
			if (recipientsData.get(0).get("PERIOD_NAME") != null) {
				PERIOD_NAME = recipientsData.get(0).get("PERIOD_NAME").toString();
			}
			if (recipientsData.get(0).get("STUDENT_ID") != null) {
				STUDENT_ID = recipientsData.get(0).get("STUDENT_ID").toString();
			}
			if (recipientsData.get(0).get("ADMISSION_ID") != null) {
				ADMISSION_ID = recipientsData.get(0).get("ADMISSION_ID").toString();
			}

			List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();
			for (ResultDocument recipientsDataList : recipientsData) {
				// Names and variants are split on commas and paired by index. "A,B,C" with "V1,V2"
				// gives three entries, the last without a variant; spaces after commas are kept,
				// so "A, B" yields "A" and " B".
				List<String> courseNames = recipientsDataList.get("COURSE_NAME") != null
						? Arrays.asList(recipientsDataList.get("COURSE_NAME").toString().split(","))
						: new ArrayList<>();
				List<String> courseVariants = recipientsDataList.get("COURSE_VARIANTS") != null
						? Arrays.asList(recipientsDataList.get("COURSE_VARIANTS").toString().split(","))
						: new ArrayList<>();

				// Taking the longer list keeps every name and every variant, even when the counts
				// differ.
				int maxSize = Math.max(courseNames.size(), courseVariants.size());
				for (int i = 0; i < maxSize; i++) {
					WSMsgTemplateRecipientDataList dataListItem = new WSMsgTemplateRecipientDataList();

					if (i < courseNames.size()) {
						dataListItem.setCourseName(courseNames.get(i));
					}
					if (i < courseVariants.size()) {
						dataListItem.setCourseVariant(courseVariants.get(i));
					}

					recipientDataLists.add(dataListItem);
				}
			}

			// The student name is written under both studentName and STUDENT_NAME.
			resultDocument.put("studentName", recipientName);
			resultDocument.put("STUDENT_NAME", STUDENT_NAME);
			resultDocument.put("ACADEMY_LOCATION", ACADEMY_LOCATION);
			resultDocument.put("PROGRAM_NAME", PROGRAM_NAME);
			resultDocument.put("INTAKE_NAME", INTAKE_NAME);
			resultDocument.put("PERIOD_NAME", PERIOD_NAME);
			resultDocument.put("STUDENT_ID", STUDENT_ID);
			resultDocument.put("ADMISSION_ID", ADMISSION_ID);
			resultDocument.put("courseList", recipientDataLists); // Store all courses in one list
			resultDocument.put("LAST_NAME", LAST_NAME);
			resultDocument.put("FIRST_NAME", FIRST_NAME);
		}
		return resultDocument;
	}

	/**
	 * Same registration data as the confirmation builder, plus deenrollcourseList from
	 * DEENROLLED_COURSES and DEENROLLED_VARIANTS, split and paired the same way. With flag true
	 * and at least one de-enrolled entry, it also records the de-enrollment send status for the
	 * admission id.
	 */
	private ResultDocument getRecipientDataForCourseDeEnrollmentConfirmation(List<ResultDocument> recipientsData,
			Boolean flag) {
		ResultDocument resultDocument = new ResultDocument();
		String recipientName = null;
		String STUDENT_NAME = null;
		String ACADEMY_LOCATION = null;
		String PROGRAM_NAME = null;
		String INTAKE_NAME = null;
		String PERIOD_NAME = null;
		String STUDENT_ID = null;
		String ADMISSION_ID = null;
		String FIRST_NAME = null;
		String LAST_NAME = null;
		Long ID = null;
		Long admissionId = null;

		if (!recipientsData.isEmpty()) {
			if (recipientsData.get(0).get("ID") != null) {
				// admissionId is set only for numeric IDs, so a BigInteger 15 becomes 15L; any
				// other type leaves it null, while the raw value is still copied.
				if (recipientsData.get(0).get("ID") instanceof Number) {
					admissionId = ((Number) recipientsData.get(0).get("ID")).longValue();
				}
				resultDocument.put("ID", recipientsData.get(0).get("ID"));
			}

			if (recipientsData.get(0).get("FIRST_NAME") != null) {
				FIRST_NAME = recipientsData.get(0).get("FIRST_NAME").toString();
			}
			if (recipientsData.get(0).get("LAST_NAME") != null) {
				LAST_NAME = recipientsData.get(0).get("LAST_NAME").toString();
			}
			if (recipientsData.get(0).get("STUDENT_NAME") != null) {
				STUDENT_NAME = recipientsData.get(0).get("STUDENT_NAME").toString();
			}
			if (recipientsData.get(0).get("STUDENT_NAME") != null) {
				recipientName = recipientsData.get(0).get("STUDENT_NAME").toString();
			}
			if (recipientsData.get(0).get("ACADEMY_LOCATION") != null) {
				ACADEMY_LOCATION = recipientsData.get(0).get("ACADEMY_LOCATION").toString();
			}
			if (recipientsData.get(0).get("PROGRAM_NAME") != null) {
				PROGRAM_NAME = recipientsData.get(0).get("PROGRAM_NAME").toString();
			}
			if (recipientsData.get(0).get("INTAKE_NAME") != null) {
				INTAKE_NAME = recipientsData.get(0).get("INTAKE_NAME").toString();
			}
			if (recipientsData.get(0).get("PERIOD_NAME") != null) {
				PERIOD_NAME = recipientsData.get(0).get("PERIOD_NAME").toString();
			}
			if (recipientsData.get(0).get("STUDENT_ID") != null) {
				STUDENT_ID = recipientsData.get(0).get("STUDENT_ID").toString();
			}
			if (recipientsData.get(0).get("ADMISSION_ID") != null) {
				ADMISSION_ID = recipientsData.get(0).get("ADMISSION_ID").toString();
			}

			// Enrolled and de-enrolled courses are collected into separate lists across all rows.
			List<WSMsgTemplateRecipientDataList> recipientDataLists = new ArrayList<>();
			List<WSMsgTemplateRecipientDataList> deEnrollrecipientDataLists = new ArrayList<>();
			for (ResultDocument recipientsDataList : recipientsData) {
				List<String> courseNames = recipientsDataList.get("COURSE_NAME") != null
						? Arrays.asList(recipientsDataList.get("COURSE_NAME").toString().split(","))
						: new ArrayList<>();
				List<String> courseVariants = recipientsDataList.get("COURSE_VARIANTS") != null
						? Arrays.asList(recipientsDataList.get("COURSE_VARIANTS").toString().split(","))
						: new ArrayList<>();

				int maxSize = Math.max(courseNames.size(), courseVariants.size());
				for (int i = 0; i < maxSize; i++) {
					WSMsgTemplateRecipientDataList dataListItem = new WSMsgTemplateRecipientDataList();

					if (i < courseNames.size()) {
						dataListItem.setCourseName(courseNames.get(i));
					}
					if (i < courseVariants.size()) {
						dataListItem.setCourseVariant(courseVariants.get(i));
					}

					recipientDataLists.add(dataListItem);
				}

				// split on an empty string returns one empty element, so a DEENROLLED_COURSES
				// value of "" yields one entry with an empty name and counts as non-empty below.
				List<String> deEnrollCourseNames = recipientsDataList.get("DEENROLLED_COURSES") != null
						? Arrays.asList(recipientsDataList.get("DEENROLLED_COURSES").toString().split(","))
						: new ArrayList<>();
				List<String> deEnrollCourseVariants = recipientsDataList.get("DEENROLLED_VARIANTS") != null
						? Arrays.asList(recipientsDataList.get("DEENROLLED_VARIANTS").toString().split(","))
						: new ArrayList<>();

				// Pairing works as for enrolled courses: the longer of names and variants sets the
				// entry count.
				int deEnrollMaxSize = Math.max(deEnrollCourseNames.size(), deEnrollCourseVariants.size());
				for (int i = 0; i < deEnrollMaxSize; i++) {
					WSMsgTemplateRecipientDataList dataListItem = new WSMsgTemplateRecipientDataList();

					if (i < deEnrollCourseNames.size()) {
						dataListItem.setCourseName(deEnrollCourseNames.get(i));
					}
					if (i < deEnrollCourseVariants.size()) {
						dataListItem.setCourseVariant(deEnrollCourseVariants.get(i));
					}
					deEnrollrecipientDataLists.add(dataListItem);
				}
			}

			// mark the de-enrolled courses as sent only on the real build
			if (deEnrollrecipientDataLists != null && !deEnrollrecipientDataLists.isEmpty() && flag) {
				gatewayCredentialsService.updateStudentDeEnrollCourseSendStatus(admissionId, true);
			}

			resultDocument.put("studentName", recipientName);
			resultDocument.put("STUDENT_NAME", STUDENT_NAME);
			resultDocument.put("ACADEMY_LOCATION", ACADEMY_LOCATION);
			resultDocument.put("PROGRAM_NAME", PROGRAM_NAME);
			resultDocument.put("INTAKE_NAME", INTAKE_NAME);
			resultDocument.put("PERIOD_NAME", PERIOD_NAME);
			resultDocument.put("STUDENT_ID", STUDENT_ID);
			resultDocument.put("ADMISSION_ID", ADMISSION_ID);
			resultDocument.put("courseList", recipientDataLists);
			resultDocument.put("LAST_NAME", LAST_NAME);
			resultDocument.put("FIRST_NAME", FIRST_NAME);
			// The de-enrolled list is stored even when empty, so the key is always present for a
			// non-empty row list.
			resultDocument.put("deenrollcourseList", deEnrollrecipientDataLists);
		}
		return resultDocument;
	}

	/**
	 * Adds MultipleDocumentUrl, listing one document entry for every row that has DOCUMENT_URL;
	 * rows without one are skipped.
	 */
	private ResultDocument getRecipientDataForPostGraduateDoc(List<ResultDocument> recipientsData) {

		// No new document is made. The provider's first row is modified and returned, so all its
		// other columns reach the template unchanged.
		ResultDocument resultDocument = recipientsData.get(0);

		List<WSMsgTemplateApplicantDocumentReSubmission> recipientDataLists = new ArrayList<>();

		for (ResultDocument recipientsDataList : recipientsData) {
			if (recipientsDataList.get("DOCUMENT_URL") != null) {

				WSMsgTemplateApplicantDocumentReSubmission object = new WSMsgTemplateApplicantDocumentReSubmission();
				// The URL is the stored value prefixed with "/resources/basedir/uploads/", so
				// "a/b.pdf" becomes "/resources/basedir/uploads/a/b.pdf". Rows with a URL must
				// also carry DOCUMENT_NAME, which is read with toString.
				object.setDocumentUrl("/resources/basedir/uploads/" + recipientsDataList.get("DOCUMENT_URL").toString());
				object.setDocumentName(recipientsDataList.get("DOCUMENT_NAME").toString());

				recipientDataLists.add(object);
			}
		}
		// The list may be empty when no row has a URL, and the key is still written.
		resultDocument.put("MultipleDocumentUrl", recipientDataLists);
		return resultDocument;
	}
}
