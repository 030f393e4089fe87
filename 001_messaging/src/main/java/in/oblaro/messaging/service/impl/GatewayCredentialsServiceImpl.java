/*
 * Routes each GatewayCredentialsService call to one GatewayCredentialsDAO method inside a
 * Spring-managed transaction, and returns the DAO result as its own. Control runs from the caller
 * into the Spring proxy, which opens a transaction or joins the caller's. It then makes the single
 * DAO call and comes back through the proxy, which commits, or rolls back when an unchecked
 * exception escapes. The one injected DAO reference is the only state, and no method here calls
 * another, so no call order is required. Most methods are keyed lookups returning one DTO; four
 * take a caller-built query string, three return lists, and four run read-write.
 */
package in.oblaro.messaging.service.impl;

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
import in.oblaro.messaging.service.GatewayCredentialsService;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean is registered under the explicit name "gatewayCredentialsService", so any injection
 * point that looks it up by name depends on this string. Renaming the class alone does not affect
 * such lookups, but changing the string does. Every public method here is a pass-through
 * to GatewayCredentialsDAO. No argument is checked, altered or defaulted, and whatever the DAO
 * returns (including null) or throws reaches the caller unchanged. The transactions are
 * read-only, except those of the delete and update methods.
 */
@Service("gatewayCredentialsService")
public class GatewayCredentialsServiceImpl implements GatewayCredentialsService {

	/**
	 * Spring fills this by field injection after the constructor runs. An instance made with new
	 * keeps it null, and any method call then fails with NullPointerException, so a unit test must
	 * set it itself, for example with reflection or a Spring test context. It is never reassigned
	 * here, and the singleton bean shares it across all calling threads.
	 */
	@Autowired
	private GatewayCredentialsDAO gatewayCredentialsDAO;

	/**
	 * With Propagation.REQUIRED, a call from code holding no transaction makes the proxy begin a
	 * read-only one and end it on return. A call from inside a caller's read-write transaction
	 * joins that transaction instead, and this method's readOnly flag then does not make the
	 * shared transaction read-only. The same holds for every read-only method below.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmailCredentialsDTO readEmailGatewayCredentials(Long acadLocId) {
		return gatewayCredentialsDAO.readEmailGatewayCredentials(acadLocId);
	}

	/**
	 * Takes the same kind of acadLocId as the email lookup above, so a caller sending both kinds
	 * of message can reuse one value. Called outside a caller's transaction, the two reads run in
	 * two separate transactions.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SmsCredentialsDTO readSmsGatewayCredentials(Long acadLocId) {
		return gatewayCredentialsDAO.readSmsGatewayCredentials(acadLocId);
	}

	/**
	 * Returns RecepientInfoDTO, while the three lookups after it return
	 * SystemInternalNotificationInfoDTO, so moving a caller from one to another also changes the
	 * type it receives.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readRecipientInfo(Long id) {
		return gatewayCredentialsDAO.readRecipientInfo(id);
	}

	/**
	 * When the DAO throws an unchecked exception, the proxy marks the transaction for rollback. If
	 * this call had joined a caller's transaction, the whole shared transaction becomes
	 * rollback-only. A caller that catches the exception and goes on then gets
	 * UnexpectedRollbackException when it tries to commit.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientInfoForLimeSurveyStudent(Long id) {
		return gatewayCredentialsDAO.readRecipientInfoForLimeSurveyStudent(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientInfoForMsgManualBillGeration(Long id) {
		return gatewayCredentialsDAO.readRecipientInfoForMsgManualBillGeration(id);
	}

	/**
	 * A Long id carries nothing that says which record it refers to, so the method name is the
	 * caller's only guide to which key this DAO query expects.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientInfoForLimeSurveyFaculty(Long id) {
		return gatewayCredentialsDAO.readRecipientInfoForLimeSurveyFaculty(id);
	}

	/**
	 * First of seven lookups that map one Long id to a UserInfoDTO. They differ only in which DAO
	 * method is invoked, so picking the wrong one runs a different query rather than failing.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO readStudentCodeInfo(Long id) {
		return gatewayCredentialsDAO.readStudentCodeInfo(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO readApplicantCodeInfo(Long id) {
		return gatewayCredentialsDAO.readApplicantCodeInfo(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO readUserCodeInfo(Long id) {
		return gatewayCredentialsDAO.readUserCodeInfo(id);
	}

	/**
	 * This method declares no checked exception, so only unchecked exceptions and errors can leave
	 * it. Spring's default rollback rule covers both, which means any failure from the DAO ends a
	 * transaction that this call started with a rollback.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO readLimeSurveyStudentCode(Long id) {
		return gatewayCredentialsDAO.readLimeSurveyStudentCode(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO readLimeSurveyApplicantCode(Long id) {
		return gatewayCredentialsDAO.readLimeSurveyApplicantCode(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO readLimeSurveyEnquiryCode(Long id) {
		return gatewayCredentialsDAO.readLimeSurveyEnquiryCode(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO readLimeSurveyStaffCode(Long id) {
		return gatewayCredentialsDAO.readLimeSurveyStaffCode(id);
	}

	/**
	 * Both the query text and billId go to the DAO as given. How the DAO combines them is decided
	 * there; this layer neither builds nor inspects the query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO billMadeFor(String sqlQuery, Long billId) {
		return gatewayCredentialsDAO.billMadeFor(sqlQuery, billId);
	}

	/**
	 * Unlike billMadeFor, this takes no separate key, so any value the query needs must already be
	 * written into sqlQuery by the caller.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO readCodeForManualBillReceiptGeneration(String sqlQuery) {
		return gatewayCredentialsDAO.readCodeForManualBillReceiptGeneration(sqlQuery);
	}

	/**
	 * Same shape as the method above: one caller-built query string in, one UserInfoDTO out, run
	 * read-only.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO readCodeForEvents(String sqlQuery) {
		return gatewayCredentialsDAO.readCodeForEvents(sqlQuery);
	}

	/**
	 * Uses a get prefix where its neighbours use read, but it does the same single delegation of a
	 * caller-built query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserInfoDTO getCountryCodeForEvents(String sqlQuery) {
		return gatewayCredentialsDAO.getCountryCodeForEvents(sqlQuery);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientInfoForCommitteeEventManagement(Long id) {
		return gatewayCredentialsDAO.readRecipientInfoForCommitteeEventManagement(id);
	}

	/**
	 * Takes no argument, so at this layer the result cannot vary by location or caller; any
	 * scoping comes from the DAO query alone.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmailValidDomainDTO readEmailValidDomain() {
		return gatewayCredentialsDAO.readEmailValidDomain();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientInfoForEnqFollowupReminder(Long id) {
		return gatewayCredentialsDAO.readRecipientInfoForEnqFollowupReminder(id);
	}

	/**
	 * The four daily-attendance lookups from here take one id each but call four distinct DAO
	 * methods. The ForTheDay pair and the plain pair are not aliases, so swapping one for the
	 * other runs a different query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientInfoForDailyAttendaceMissedByFaculty(Long id) {
		return gatewayCredentialsDAO.readRecipientInfoForDailyAttendaceMissedByFaculty(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientInfoForDailyAttendaceAbsentStudent(Long id) {
		return gatewayCredentialsDAO.readRecipientInfoForDailyAttendaceAbsentStudent(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientDailyAttendaceAbsentStudentForTheDay(Long id) {
		return gatewayCredentialsDAO.readRecipientDailyAttendaceAbsentStudentForTheDay(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientDailyAttendaceMissedFacultyForTheDay(Long id) {
		return gatewayCredentialsDAO.readRecipientDailyAttendaceMissedFacultyForTheDay(id);
	}

	/**
	 * readAppointmentRecipient and getPersonToMeetByAppointmentId further down call different DAO
	 * methods and return different types: SystemInternalNotificationInfoDTO here, RecepientInfoDTO
	 * there.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readAppointmentRecipient(Long id) {
		return gatewayCredentialsDAO.readAppointmentRecipient(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readApproveAdvisorRecipient(Long id) {
		return gatewayCredentialsDAO.readApproveAdvisorRecipient(id);
	}

	/**
	 * The five leave-recipient reads from here down each take a single id and map to a same-named
	 * DAO method. Which person each resolves to is fixed by its DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRejectLeaveRecipient(Long id) {
		return gatewayCredentialsDAO.readRejectLeaveRecipient(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readApproverLeaveApproveRecipient(Long id) {
		return gatewayCredentialsDAO.readApproverLeaveApproveRecipient(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRequesterLeaveApproveRecipient(Long id) {
		return gatewayCredentialsDAO.readRequesterLeaveApproveRecipient(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readWithdrawnLeaveRecipient(Long id) {
		return gatewayCredentialsDAO.readWithdrawnLeaveRecipient(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readCreateLeaveRecipient(Long id) {
		return gatewayCredentialsDAO.readCreateLeaveRecipient(id);
	}

	/**
	 * msgRecipientType is the only value besides id that reaches the DAO. The values it accepts,
	 * and which recipients each selects, are decided there.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readStudentPresentMarkedParentsRecipient(Long id, String msgRecipientType) {
		return gatewayCredentialsDAO.readStudentPresentMarkedParentsRecipient(id, msgRecipientType);
	}

	/**
	 * This is not the same lookup as getUserIdByPersonId further down. That one calls a different
	 * DAO method and returns RecepientInfoDTO, while this returns
	 * SystemInternalNotificationInfoDTO, so pick the method by the type the caller needs.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readUserIdByPersonId(Long id) {
		return gatewayCredentialsDAO.readUserIdByPersonId(id);
	}

	/**
	 * Three homework reads exist: this one, the group variant below and the save variant later on.
	 * Each calls its own DAO method with the same kind of Long id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientOfHomeworkAssignment(Long id) {
		return gatewayCredentialsDAO.readRecipientOfHomeworkAssignment(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientOfGroupHomeworkAssignment(Long id) {
		return gatewayCredentialsDAO.readRecipientOfGroupHomeworkAssignment(id);
	}

	/**
	 * Returns RecepientInfoDTO, like the other three service-request reads below it. The four
	 * differ only in which DAO query resolves the recipient for the given id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readInfoForStudentTransferServiceRequest(Long id) {
		return gatewayCredentialsDAO.readInfoForStudentTransferServiceRequest(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readInfoForAssigneeServiceRequest(Long id) {
		return gatewayCredentialsDAO.readInfoForAssigneeServiceRequest(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readInfoForFollowupServiceRequest(Long id) {
		return gatewayCredentialsDAO.readInfoForFollowupServiceRequest(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readInfoForParentTransferServiceRequest(Long id) {
		return gatewayCredentialsDAO.readInfoForParentTransferServiceRequest(id);
	}

	/**
	 * Takes no key, so the result depends only on what the DAO reads, never on who calls.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmailDomainConfigurationDTO readEmailDomainControl() {
		return gatewayCredentialsDAO.readEmailDomainControl();
		
	}

	/**
	 * The annotations here appear in the reverse order of the other methods. Annotation order has
	 * no effect, so the transaction settings match the rest.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public FireBaseServerConfigurationDTO findFireBaseServerConfiguration(Long acadLocId) {
		return gatewayCredentialsDAO.findFireBaseServerConfiguration(acadLocId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO readRecipientOfSaveHomeworkAssignment(Long id) {
		return gatewayCredentialsDAO.readRecipientOfSaveHomeworkAssignment(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserFromResourceId(Long id) {
		return gatewayCredentialsDAO.getUserFromResourceId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserFromAcademyLocationById(Long id) {

		return gatewayCredentialsDAO.getUserFromAcademyLocationById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getFatherFromIncident(Long id) {
		return gatewayCredentialsDAO.getFatherFromIncident(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getALOwnerFromIncident(Long id) {
		return gatewayCredentialsDAO.getALOwnerFromIncident(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getPrincipleFromIncident(Long id) {
		return gatewayCredentialsDAO.getPrincipleFromIncident(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getClassTeacherFromIncident(Long id) {
		return gatewayCredentialsDAO.getClassTeacherFromIncident(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getRequesterForCancelledLeave(Long id) {
		return gatewayCredentialsDAO.getRequesterForCancelledLeave(id);
	}

	/**
	 * The student, father and mother variants take the same course-coverage id and run three
	 * separate DAO queries. The faculty, timetable-delete and HOD variants further down take the
	 * same kind of id too.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentFromCourseCoveragePlanMsg(Long id) {
		return gatewayCredentialsDAO.getStudentFromCourseCoveragePlanMsg(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getFatherFromCourseCoveragePlanMsg(Long id) {
		return gatewayCredentialsDAO.getFatherFromCourseCoveragePlanMsg(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getMotherFromCourseCoveragePlanMsg(Long id) {
		return gatewayCredentialsDAO.getMotherFromCourseCoveragePlanMsg(id);
	}

	/**
	 * Approver and escalation approver are resolved by two distinct DAO methods from the same kind
	 * of id, so a caller wanting both makes two calls.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserForServiceRequestApprover(Long id) {
		return gatewayCredentialsDAO.getUserForServiceRequestApprover(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserForServiceRequestEscalationApprover(Long id) {
		return gatewayCredentialsDAO.getUserForServiceRequestEscalationApprover(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserFromBillHeaderId(Long id) {
		return gatewayCredentialsDAO.getUserFromBillHeaderId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentForBillInvoiceAdhoc(Long id) {
		return gatewayCredentialsDAO.getStudentForBillInvoiceAdhoc(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getReciverByFDItemId(Long id) {
		return gatewayCredentialsDAO.getReciverByFDItemId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentForPlacementJobPosting(Long id) {
		return gatewayCredentialsDAO.getStudentForPlacementJobPosting(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getPersonToMeetByAppointmentId(Long id) {
		return gatewayCredentialsDAO.getPersonToMeetByAppointmentId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getFacultyFromCourseCoveragePlanMsg(Long id) {
		return gatewayCredentialsDAO.getFacultyFromCourseCoveragePlanMsg(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentIdFrmTransferServiceRouteId(Long id) {
		return gatewayCredentialsDAO.getStudentIdFrmTransferServiceRouteId(id);
	}

	/**
	 * Takes two keys, id and emailId, and hands both on. Its return type appears in no other
	 * method of this class.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SNSBounceRecipientsDTO getSNSBounceRecipientsDTO(Long id, String emailId) {
		return gatewayCredentialsDAO.getSNSBounceRecipientsDTO(id, emailId);
	}


	/**
	 * Same id type and return type as getFacultyFromCourseCoveragePlanMsg above, but it calls a
	 * different DAO method, so the two are not interchangeable.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getFacultyFromCourseCoveragePlanMsgForTimeTableDelete(Long id) {
		return gatewayCredentialsDAO.getFacultyFromCourseCoveragePlanMsgForTimeTableDelete(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getHODFromCourseCoveragePlanMsg(Long id) {
		return gatewayCredentialsDAO.getHODFromCourseCoveragePlanMsg(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserIdForInvgMsg(Long id) {
		return gatewayCredentialsDAO.getUserIdForInvgMsg(id);
	}

	/**
	 * The parameter is named recipientUserId, but it is simply the key handed to the DAO. The
	 * record type it must identify is whatever that DAO query expects; the name here does not
	 * enforce it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getInfirmayAppointmentFacultyId(Long recipientUserId) {
		return gatewayCredentialsDAO.getInfirmayAppointmentFacultyId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getInfirmayAppointmentParentId(Long recipientUserId) {
		return gatewayCredentialsDAO.getInfirmayAppointmentParentId(recipientUserId);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentForHostelLeaveRequest(Long recipientUserId) {
		return gatewayCredentialsDAO.getStudentForHostelLeaveRequest(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getLeaveHandoverUserById(Long recipientUserId) {
		return gatewayCredentialsDAO.getLeaveHandoverUserById(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserIdbyGalleryUsrId(Long recipientUserId) {
		return gatewayCredentialsDAO.getUserIdbyGalleryUsrId(recipientUserId);
	}

	/**
	 * This lookup and the one below take the same kind of hostel attendance id but call different
	 * DAO methods, so the recipient returned for one id can differ between them.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentUserIdbyHostelAttendanceId(Long recipientUserId) {
		return gatewayCredentialsDAO.getStudentUserIdbyHostelAttendanceId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserIdbyHostelAttendanceId(Long recipientUserId) {
		return gatewayCredentialsDAO.getUserIdbyHostelAttendanceId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentPersonIdByParentId(Long recipientUserId) {
		return gatewayCredentialsDAO.getStudentPersonIdByParentId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserIdByPersonId(Long recipientUserId) {
		return gatewayCredentialsDAO.getUserIdByPersonId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserIdbyPersonServiceId(Long recipientUserId) {
		return gatewayCredentialsDAO.getUserIdbyPersonServiceId(recipientUserId);
	}

	/**
	 * One of three methods that take a Long id plus a relationship string; the other two are
	 * getParentUserIdbyByreval and getParentUserIdForDetain. The string is handed on as given, so
	 * its case and allowed values are whatever the DAO matches on.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getParentUserIdbyPersonServiceId(Long recipientUserId, String relatioship) {
		return gatewayCredentialsDAO.getParentUserIdbyPersonServiceId(recipientUserId, relatioship);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getDeptHODFromCourseCoveragePlanMsg(Long recipientUserId) {
		return gatewayCredentialsDAO.getDeptHODFromCourseCoveragePlanMsg(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserIdForRevel(Long id) {
		return gatewayCredentialsDAO.getUserIdForRevel( id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getParentUserIdbyByreval(Long recipientUserId, String relatioship) {
		return gatewayCredentialsDAO.getParentUserIdbyByreval(recipientUserId, relatioship);
	}

	/**
	 * getPersonToMeetId and getPersonToMeetByAppointmentId above call separate DAO methods, even
	 * though both return RecepientInfoDTO from one Long.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getPersonToMeetId(Long recipientUserId) {
		return gatewayCredentialsDAO.getPersonToMeetId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getParentId(Long recipientUserId) {
		return gatewayCredentialsDAO.getParentId(recipientUserId);
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getEmployeeJobApplicationUserId(Long recipientUserId) {
		return gatewayCredentialsDAO.getEmployeeJobApplicationUserId(recipientUserId);
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getVehicleServiceDueUser(Long recipientUserId) {
		return gatewayCredentialsDAO.getVehicleServiceDueUser(recipientUserId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getAppointeeId(Long recipientUserId) {
		return gatewayCredentialsDAO.getAppointeeId(recipientUserId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getAssigneeId(Long recipientUserId) {
		return gatewayCredentialsDAO.getAssigneeId(recipientUserId);
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplicationOwnerId(Long recipientUserId) {
		return gatewayCredentialsDAO.getApplicationOwnerId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserFrmElectionVoterPoolId(Long voterPoolId) {
		return gatewayCredentialsDAO.getUserFrmElectionVoterPoolId(voterPoolId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getEnquiryOwnerId(Long recipientUserId) {
		return gatewayCredentialsDAO.getEnquiryOwnerId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readApplicantInfo(Long recipientUserId) {
		return gatewayCredentialsDAO.readApplicantInfo(recipientUserId);
	}

	/**
	 * readAppFormSubmitRecipientInfo and the ByApplicationId variant below call separate DAO
	 * methods. The second's parameter is still named recipientUserId, so only the method name
	 * tells which id the caller should pass.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readAppFormSubmitRecipientInfo(Long recipientUserId) {
		return gatewayCredentialsDAO.readAppFormSubmitRecipientInfo(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readAppFormSubmitRecipientInfoByApplicationId(Long recipientUserId) {
		return gatewayCredentialsDAO.readAppFormSubmitRecipientInfoByApplicationId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readAppOfferLetterRecipientInfo(Long recipientUserId) {
		return gatewayCredentialsDAO.readAppOfferLetterRecipientInfo(recipientUserId);
	}

	/**
	 * Keyed by externalUserId rather than an internal record id. The DAO receives exactly this
	 * value.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplicantLoginCredentialByExternalUserId(Long externalUserId) {
		return gatewayCredentialsDAO.getApplicantLoginCredentialByExternalUserId(externalUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplicationFollowUpByuserId(Long recipientUserId) {
		return gatewayCredentialsDAO.getApplicationFollowUpByuserId(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplicationIdFrmAPId(Long applicationProgramId) {
		return gatewayCredentialsDAO.getApplicationIdFrmAPId(applicationProgramId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplicantDocGrpReqByPersonReqDocMasterId(Long personReqDocMasterId) {
		return gatewayCredentialsDAO.getApplicantDocGrpReqByPersonReqDocMasterId(personReqDocMasterId);
	}

	/**
	 * This escalation pair and the AfterAcceptance pair near the end return
	 * SystemInternalNotificationInfoDTO rather than RecepientInfoDTO, and each of the four calls
	 * its own DAO method.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalation(Long recipeintUserId) {
		return gatewayCredentialsDAO.getUserIdForApplicationOfferEscalation(recipeintUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationReview(Long recipeintUserId) {
		return gatewayCredentialsDAO.getUserIdForApplicationOfferEscalationReview(recipeintUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentIdByAppliedAndRemovedHold(Long recipientUserId) {
		return gatewayCredentialsDAO.getStudentIdByAppliedAndRemovedHold(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getOwnerIdForDocumentResubmission(Long recipientUserId) {
		return gatewayCredentialsDAO.getOwnerIdForDocumentResubmission(recipientUserId);
	}

	/**
	 * The student, father and mother course-session-diary lookups take the same kind of id, so a
	 * caller notifying all three makes three calls in three transactions unless it holds one
	 * already.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentIdCourseSessionDiary(Long recipientUserId) {
		return gatewayCredentialsDAO.getStudentIdCourseSessionDiary(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getFatherIdCourseSessionDiary(Long recipientUserId) {
		return gatewayCredentialsDAO.getFatherIdCourseSessionDiary(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getMotherIdCourseSessionDiary(Long recipientUserId) {
		return gatewayCredentialsDAO.getMotherIdCourseSessionDiary(recipientUserId);
	}
	/**
	 * getUserIdForDetainMsg resolves one recipient by id. getParentUserIdForDetain below adds the
	 * relationship string, as the other two parent lookups do.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getUserIdForDetainMsg(Long id) {
		return gatewayCredentialsDAO.getUserIdForDetainMsg(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getParentUserIdForDetain(Long recipientUserId, String relatioship) {
		return gatewayCredentialsDAO.getParentUserIdForDetain(recipientUserId, relatioship);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getOwnerIdForPostSchoolStudiesDocumentResubmission(Long postSchoolStudiesId) {
		return gatewayCredentialsDAO.getOwnerIdForPostSchoolStudiesDocumentResubmission(postSchoolStudiesId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getOwnerNameForRejectApplication(Long applicationProgramId) {
		return gatewayCredentialsDAO.getOwnerNameForRejectApplication(applicationProgramId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readApplicationAdmissionCommentRecipientInfo(Long recipientUserId) {
		return gatewayCredentialsDAO.readApplicationAdmissionCommentRecipientInfo(recipientUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentForHostelCheckInAndOut(Long recipientUserId) {
		return gatewayCredentialsDAO.getStudentForHostelCheckInAndOut(recipientUserId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readDocSubmissionAppOwnerRecipientInfo(Long recipientUserId) {
		return gatewayCredentialsDAO.readDocSubmissionAppOwnerRecipientInfo(recipientUserId);
	}
	
	/**
	 * The name ends in ByuserId, but the parameter is applicationId, and that is the value the DAO
	 * receives.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplicationApproverUpByuserId(Long applicationId) {
		return gatewayCredentialsDAO.getApplicationApproverUpByuserId(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApproverUpByServiceRequestId(Long requestId) {
		return gatewayCredentialsDAO.getApproverUpByServiceRequestId(requestId);
	}

	/**
	 * Calls readSubmitApplicationProgramCoordinatorByApplicationId. It is the only method here
	 * whose DAO call has a different name, so searching the DAO for the interface name will not
	 * find its target.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getProgramCoordinatorByApplication(Long applicationId) {
		return gatewayCredentialsDAO.readSubmitApplicationProgramCoordinatorByApplicationId(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentIdForExamMarksheetPublishedByJobId(Long jobsId) {
		return gatewayCredentialsDAO.getStudentIdForExamMarksheetPublishedByJobId(jobsId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getParentIdForExamMarksheetPublishedByJobId(Long jobsId) {
		return gatewayCredentialsDAO.getParentIdForExamMarksheetPublishedByJobId(jobsId);
	}

	/**
	 * Three path lookups named FromRecipientUserId take other keys: this one and the hall-ticket
	 * one take jobsId, and the report one takes applicationId. The caller must pass what the
	 * parameter names, since that value is what reaches the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getMarksheetPathFromRecipientUserId(Long jobsId) {
		return gatewayCredentialsDAO.getMarksheetPathFromRecipientUserId(jobsId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplicationOwnerByApplicationId(Long applicationId) {
		return gatewayCredentialsDAO.getApplicationOwnerByApplicationId(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplicationApplicantByApplicationId(Long applicationId) {
		return gatewayCredentialsDAO.getApplicationApplicantByApplicationId(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getRegistrationPostAutorizationInfoId(Long registrationPostAuthorizationId) {
		return gatewayCredentialsDAO.getRegistrationPostAutorizationInfoId(registrationPostAuthorizationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getReportPathFromRecipientUserId(Long applicationId) {
		return gatewayCredentialsDAO.getReportPathFromRecipientUserId(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getHostelOfferDetailById(Long referenceAmentityId) {
		return gatewayCredentialsDAO.getHostelOfferDetailById(referenceAmentityId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplicantHostelRequirementDetailById(Long applicationHostelRequirementDetailId) {
		return gatewayCredentialsDAO.getApplicantHostelRequirementDetailById(applicationHostelRequirementDetailId);
	}

	/**
	 * Returns AttchmentDomainConfigDTO rather than RecepientInfoDTO. It and
	 * getSendEmailForMonthlyUsageUserId further down are the only two methods with that return
	 * type.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AttchmentDomainConfigDTO getIntellimaliRecipientUserId(Long registeredStudentId) {
		return gatewayCredentialsDAO.getIntellimaliRecipientUserId(registeredStudentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO applicantIdByInspectionIdRecipientInfo(Long applicationId) {
		return gatewayCredentialsDAO.applicantIdByInspectionIdRecipientInfo(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholarshipRaiseRequestById(Long scholarshipRaiseRequestId) {
		return gatewayCredentialsDAO.getScholarshipRaiseRequestById(scholarshipRaiseRequestId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentHostelApplicationById(Long hostelId) {
		return gatewayCredentialsDAO.getStudentHostelApplicationById(hostelId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholorshipDocumentReSubmissionApplicantById(Long scholarshipDocumentId) {
		return gatewayCredentialsDAO.getScholorshipDocumentReSubmissionApplicantById(scholarshipDocumentId);
	}

	/**
	 * Takes no argument and is the only method here returning MessageDTO, so at this layer it is a
	 * fixed lookup.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MessageDTO getDropDownValueForSMTP() {
		return gatewayCredentialsDAO.getDropDownValueForSMTP();
	}

	/**
	 * Keyed by onBehalfOfId, not the acadLocId used by the email and SMS gateway reads at the top,
	 * so the two kinds of configuration are found by different keys.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SMTPCredentialsDTO readSmtpOauth2Configuration(Long onBehalfOfId) {
		return gatewayCredentialsDAO.readSmtpOauth2Configuration(onBehalfOfId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholarshipNominationRejectApplicantById(Long scholarshipId) {
		return gatewayCredentialsDAO.getScholarshipNominationRejectApplicantById(scholarshipId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholarshipNominationAwardedApplicantById(Long scholarshipId) {
		return gatewayCredentialsDAO.getScholarshipNominationAwardedApplicantById(scholarshipId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholarshipNominationStudentById(Long scholarshipId) {
		return gatewayCredentialsDAO.getScholarshipNominationStudentById(scholarshipId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholorshipDocumentReSubmissionStudentById(Long scholarshipDocumentId) {
		return gatewayCredentialsDAO.getScholorshipDocumentReSubmissionStudentById(scholarshipDocumentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholarshipRaiseRequestByIdApp(Long scholarshipRaiseRequestId) {
		return gatewayCredentialsDAO.getScholarshipRaiseRequestByIdApp(scholarshipRaiseRequestId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholarshipRejectApplicantById(Long scholarshipId) {
		return gatewayCredentialsDAO.getScholarshipRejectApplicantById(scholarshipId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholarshipRejectStudentById(Long scholarshipId) {
		return gatewayCredentialsDAO.getScholarshipRejectStudentById(scholarshipId);
	}

	/**
	 * Returns the List object the DAO produced; it is neither copied nor wrapped here, so changes
	 * a caller makes to it act on that same object. Whether an empty result is an empty list or
	 * null is decided by the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RecepientInfoDTO> getCompletionCertificates(Long registeredResultStudentId) {
		return gatewayCredentialsDAO.getCompletionCertificates(registeredResultStudentId);
	}

	/**
	 * Takes the same registeredResultStudentId as the list lookup above, but yields a single
	 * RecepientInfoDTO, not a list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getSysInternalForCompletionCertificates(Long registeredResultStudentId) {
		return gatewayCredentialsDAO.getSysInternalForCompletionCertificates(registeredResultStudentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getScholarshipAwardRejectedStudentById(Long scholarshipId) {
		return gatewayCredentialsDAO.getScholarshipAwardRejectedStudentById(scholarshipId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getFreeFormServiceRequestRecepientById(Long serviceRequestMasterId) {
		return gatewayCredentialsDAO.getFreeFormServiceRequestRecepientById(serviceRequestMasterId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getDateOfSatisfactionRecepientById(Long studentId) {
		return gatewayCredentialsDAO.getDateOfSatisfactionRecepientById(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentDocumentFromRecipientUserId(Long registeredStudentId) {
		return gatewayCredentialsDAO.getStudentDocumentFromRecipientUserId(registeredStudentId);
	}

	/**
	 * The passport, visa and national-id expiry lookups share registeredStudentId and call
	 * separate DAO queries, so a job covering all three makes three calls.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getPassportExpiryDataRecepientById(Long registeredStudentId) {
		return gatewayCredentialsDAO.getPassportExpiryDataRecepientById(registeredStudentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getVisaExpiryDataRecepientById(Long registeredStudentId) {
		return gatewayCredentialsDAO.getVisaExpiryDataRecepientById(registeredStudentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getNationalIdExpiryDataRecepientById(Long registeredStudentId) {
		return gatewayCredentialsDAO.getNationalIdExpiryDataRecepientById(registeredStudentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getDocumentSubmissionDataRecepientById(Long scholarshipDocumentId) {
		return gatewayCredentialsDAO.getDocumentSubmissionDataRecepientById(scholarshipDocumentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getHallTicketPathFromRecipientUserId(Long jobsId) {
		return gatewayCredentialsDAO.getHallTicketPathFromRecipientUserId(jobsId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApplytoHostelApplicantRecepientById(Long applicationId) {
		return gatewayCredentialsDAO.getApplytoHostelApplicantRecepientById(applicationId);
	}

	/**
	 * linkedPersonCommunicationId is also the key of two lookups further down,
	 * getAcademiaDriveUpdateByRecepientId and readRecipientData. Each calls its own DAO query, so
	 * results for one id can differ between them.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getBlackboardUserCreationByRecepientId(Long linkedPersonCommunicationId) {
		return gatewayCredentialsDAO.getBlackboardUserCreationByRecepientId(linkedPersonCommunicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentExaminerByRecepientId(Long studentId) {
		return gatewayCredentialsDAO.getStudentExaminerByRecepientId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AttchmentDomainConfigDTO getSendEmailForMonthlyUsageUserId(Long personObjectiveId) {
		return gatewayCredentialsDAO.getSendEmailForMonthlyUsageUserId(personObjectiveId);
	}

	/**
	 * The parameter name appliaionId is used as it stands; the Long goes straight to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getEmailAttachmentPath(Long appliaionId) {
		return gatewayCredentialsDAO.getEmailAttachmentPath(appliaionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getAcademiaDriveUpdateByRecepientId(Long linkedPersonCommunicationId) {
		return gatewayCredentialsDAO.getAcademiaDriveUpdateByRecepientId(linkedPersonCommunicationId);
	}

	/**
	 * Pairs with the delete below: a caller can read the list by resultItemId here and then remove
	 * single entries by id. Without a surrounding transaction, the read and the delete commit
	 * separately.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<RecepientInfoDTO> getStudentCompletionCertificates(Long resultItemId) {
		return gatewayCredentialsDAO.getStudentCompletionCertificates(resultItemId);
	}

	/**
	 * Runs read-write. With no transaction active, it commits the DAO's delete when it returns
	 * normally and rolls back on an unchecked exception. If it joins a caller's read-only
	 * transaction, that transaction stays read-only, so it should be called from a read-write
	 * boundary or from none.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteStudentCompletionCertificatesById(Long id) {
		gatewayCredentialsDAO.deleteStudentCompletionCertificatesById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentPromotionUpdateByRecepientId(Long studentStatusPromotionUpdateId) {
		return gatewayCredentialsDAO.getStudentPromotionUpdateByRecepientId(studentStatusPromotionUpdateId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationAfterAcceptance(Long applicationOfferEscalationId) {
		return gatewayCredentialsDAO.getUserIdForApplicationOfferEscalationAfterAcceptance(applicationOfferEscalationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationReviewAfterAcceptance(Long applicationOfferEscalationId) {
		return gatewayCredentialsDAO.getUserIdForApplicationOfferEscalationReviewAfterAcceptance(applicationOfferEscalationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getTransactionDetailsNetsuiteByRecepientId(Long transactionFileLoggerId) {
		return gatewayCredentialsDAO.getTransactionDetailsNetsuiteByRecepientId(transactionFileLoggerId);
	}

	/**
	 * Takes no argument, so which date counts as current, and which rows match it, are settled
	 * inside the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllPathByCurrentDateForNetSuit() {
		return gatewayCredentialsDAO.findAllPathByCurrentDateForNetSuit();
	}

	/**
	 * Takes no argument, so which rows it updates is decided entirely by the DAO. Reading the path
	 * list above and calling this update are two separate transactions unless the caller wraps
	 * both in one.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStatusForTransactionFileLogger() {
		gatewayCredentialsDAO.updateStatusForTransactionFileLogger();
	}

	/**
	 * Four quick-comment lookups start here. The requestor, approver and escalated-approver ones
	 * take a service-request user-map id, while the assignee one takes a service-request item id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getQuickCommentForRequestorByRecepientId(Long serviceRequestUserMapId) {
		return gatewayCredentialsDAO.getQuickCommentForRequestorByRecepientId(serviceRequestUserMapId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getQuickCommentForAssigneeByRecepientId(Long serviceRequestItemId) {
		return gatewayCredentialsDAO.getQuickCommentForAssigneeByRecepientId(serviceRequestItemId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getQuickCommentForApproverByRecepientId(Long servicesRequestUserMapId) {
		return gatewayCredentialsDAO.getQuickCommentForApproverByRecepientId(servicesRequestUserMapId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getQuickCommentForEscalatedApproverByRecepientId(Long servicesRequestUserMapId) {
		return gatewayCredentialsDAO.getQuickCommentForEscalatedApproverByRecepientId(servicesRequestUserMapId);
	}

	/**
	 * The father and mother variants take the same applicationPayLaterFeeDetailId and run two DAO
	 * queries, one per parent.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getPayLaterApplicantFatherVelocityByRecepientId(Long applicationPayLaterFeeDetailId) {
		return gatewayCredentialsDAO.getPayLaterApplicantFatherVelocityByRecepientId(applicationPayLaterFeeDetailId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getPayLaterApplicantMotherVelocityByRecepientId(Long applicationPayLaterFeeDetailId) {
		return gatewayCredentialsDAO.getPayLaterApplicantMotherVelocityByRecepientId(applicationPayLaterFeeDetailId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO readRecipientData(Long linkedPersonCommunicationId) {
		return gatewayCredentialsDAO.readRecipientData(linkedPersonCommunicationId);
	}

	/**
	 * Read-write. Inside a caller's transaction the flag change commits or rolls back with that
	 * transaction, not when this method returns. The Boolean is never unboxed here, so this method
	 * itself cannot throw on a null flag.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateProgressionPanelSendStatus(Long progressionPanelId, Boolean isSendToRecipientFlag) {
		gatewayCredentialsDAO.updateProgressionPanelSendStatus(progressionPanelId, isSendToRecipientFlag);
	}

	/**
	 * The three course-interest lookups share studentOverrideCoursesPrivilegeId, and each calls
	 * its own DAO method to pick a different recipient.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getFacultyCourseInterestRecepientId(Long studentOverrideCoursesPrivilegeId) {
		return gatewayCredentialsDAO.getFacultyCourseInterestRecepientId(studentOverrideCoursesPrivilegeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getDeclinedCourseInterestRecepientId(Long studentOverrideCoursesPrivilegeId) {
		return gatewayCredentialsDAO.getDeclinedCourseInterestRecepientId(studentOverrideCoursesPrivilegeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getApprovedCourseInterestInitiatorRecepientId(Long studentOverrideCoursesPrivilegeId) {
		return gatewayCredentialsDAO.getApprovedCourseInterestInitiatorRecepientId(studentOverrideCoursesPrivilegeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getDisciplinaryActionDataRecepientById(Long disciplinaryInstanceId) {
		return gatewayCredentialsDAO.getDisciplinaryActionDataRecepientById(disciplinaryInstanceId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getRegistrationPeriodEnrollmentInfoId(Long registrationPeriodApplicableStudentEnrollmentId) {
		return gatewayCredentialsDAO.getRegistrationPeriodEnrollmentInfoId(registrationPeriodApplicableStudentEnrollmentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getDaysForSendingReminderHostelOfferById(Long attachedStudentApplicableHostelScheduleId) {
		return gatewayCredentialsDAO.getDaysForSendingReminderHostelOfferById(attachedStudentApplicableHostelScheduleId);
	}

	/**
	 * The student and assignee lookups take the same examConcessionRequestId but run different DAO
	 * queries.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getStudentExamConcessionRequestById(Long examConcessionRequestId) {
		return gatewayCredentialsDAO.getStudentExamConcessionRequestById(examConcessionRequestId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getAssigneeExamConcessionRequestById(Long examConcessionRequestId) {
		return gatewayCredentialsDAO.getAssigneeExamConcessionRequestById(examConcessionRequestId);
	}

	/**
	 * Same read-write pattern as updateProgressionPanelSendStatus: an unchecked exception from the
	 * DAO rolls back the status change, together with the caller's work if a transaction was
	 * joined.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStudentDeEnrollCourseSendStatus(Long studentDeEnrollCourseId, Boolean isSendToRecipientFlag) {
		gatewayCredentialsDAO.updateStudentDeEnrollCourseSendStatus(studentDeEnrollCourseId, isSendToRecipientFlag);
	}

	/**
	 * Keyed by registrationAmendmentRequestStudentId. The caller must pass that id, since it is
	 * handed to the DAO exactly as received.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public RecepientInfoDTO getRegistrationAmendmentFeePayerInfoId(Long registrationAmendmentRequestStudentId) {
		return gatewayCredentialsDAO.getRegistrationAmendmentFeePayerInfoId(registrationAmendmentRequestStudentId);
	}

}
