/*
 * Declares the lookups the messaging code uses to read email, SMS and SMTP credentials, domain and
 * Firebase settings, and the recipient of a notification from the id of the record that raised it.
 * It extends MsgGenericDAO typed with PicklistEnum and Long, so an implementation also carries
 * that generic contract. Most methods take one Long key and return a single RecepientInfoDTO or
 * SystemInternalNotificationInfoDTO. A few take an extra String, take no argument, return lists,
 * or return nothing at all.
 */
package in.oblaro.messaging.dao;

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

/**
 * This interface includes the queries which are
 * executed on other entities.
 */
public interface GatewayCredentialsDAO extends MsgGenericDAO<PicklistEnum, Long> {

	/**
	 * Email and SMS credentials come back as separate DTO types from separate calls on the same
	 * Long person key; the key is a boxed Long, so null passes the signature and its handling
	 * rests with the implementing class.
	 */
	public EmailCredentialsDTO readEmailGatewayCredentials(Long personPKId);

	public SmsCredentialsDTO readSmsGatewayCredentials(Long personPKId);

	/**
	 * RecepientInfoDTO is the result type most lookups here share, so callers can read a recipient
	 * through one shape whatever record they start from.
	 */
	public RecepientInfoDTO readRecipientInfo(Long txnPkID);
	
	/**
	 * These reads return SystemInternalNotificationInfoDTO rather than RecepientInfoDTO, so a
	 * caller that needs that DTO must use one of these methods instead of a RecepientInfoDTO
	 * lookup on the same key.
	 */
	public SystemInternalNotificationInfoDTO readRecipientInfoForLimeSurveyStudent(Long txnPkID);
	
	public SystemInternalNotificationInfoDTO readRecipientInfoForMsgManualBillGeration(Long txnPkID);
	
	public SystemInternalNotificationInfoDTO readRecipientInfoForLimeSurveyFaculty(Long txnPkID);
	
	/**
	 * This method and the lookups through readLimeSurveyEnquiryCode all take a Long key and return
	 * UserInfoDTO, a third result type distinct from both recipient DTOs.
	 */
	public UserInfoDTO readStudentCodeInfo(Long txnPkID);

	public UserInfoDTO readApplicantCodeInfo(Long txnPkID);
	
	public UserInfoDTO readUserCodeInfo(Long txnPkID);
 
	public UserInfoDTO readLimeSurveyStudentCode(Long txnPkID);

	public UserInfoDTO readLimeSurveyStaffCode(Long txnPkID);

	public UserInfoDTO readLimeSurveyApplicantCode(Long txnPkID);

	public UserInfoDTO readLimeSurveyEnquiryCode(Long txnPkID);

	/**
	 * Needs a String code alongside the Long key, so a caller must hold both before calling;
	 * receiptMadeFor below uses the same pairing with a String user id.
	 */
	public SystemInternalNotificationInfoDTO billMadeFor(String studentCode, Long txnPkID);
	
	/**
	 * Keyed only by a String code, with no numeric id at all.
	 */
	public UserInfoDTO readCodeForManualBillReceiptGeneration(String code);

	public SystemInternalNotificationInfoDTO receiptMadeFor(String userId, Long txnPkID);

	/**
	 * Both event reads accept the key as a String although the parameter name matches the Long
	 * keys elsewhere, so a caller holding a Long must convert it to text first.
	 */
	public UserInfoDTO readCodeForEvents(String txnPkID);

	public UserInfoDTO getCountryCodeForEvents(String txnPkID);
	
	public SystemInternalNotificationInfoDTO readRecipientInfoForCommitteeEventManagement(Long txnPkID);
	
	/**
	 * One of three reads with no argument, along with readEmailDomainControl and
	 * getDropDownValueForSMTP, so its result cannot be narrowed to a person or transaction through
	 * this signature.
	 */
	public EmailValidDomainDTO readEmailValidDomain();
	
	public SystemInternalNotificationInfoDTO readRecipientInfoForEnqFollowupReminder(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readRecipientInfoForDailyAttendaceMissedByFaculty(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readRecipientInfoForDailyAttendaceAbsentStudent(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readRecipientDailyAttendaceAbsentStudentForTheDay(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readRecipientDailyAttendaceMissedFacultyForTheDay(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readAppointmentRecipient(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readApproveAdvisorRecipient(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readRejectLeaveRecipient(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readApproverLeaveApproveRecipient(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readRequesterLeaveApproveRecipient(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readWithdrawnLeaveRecipient(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readCreateLeaveRecipient(Long srcPersonPkId);
	
	/**
	 * The only SystemInternalNotificationInfoDTO read that takes a second argument; the String
	 * type must be supplied together with the person key.
	 */
	public SystemInternalNotificationInfoDTO readStudentPresentMarkedParentsRecipient(Long srcPersonPkId, String type);
	
	/**
	 * Matches getUserIdByPersonId in taking one Long but returns SystemInternalNotificationInfoDTO
	 * instead of RecepientInfoDTO, so choose by the DTO the caller needs.
	 */
	public SystemInternalNotificationInfoDTO readUserIdByPersonId(Long studentId);
	
	public SystemInternalNotificationInfoDTO readRecipientOfHomeworkAssignment(Long srcPersonPkId);
	
	public SystemInternalNotificationInfoDTO readRecipientOfGroupHomeworkAssignment(Long srcPersonPkId);
	
	public RecepientInfoDTO readInfoForStudentTransferServiceRequest(Long transferServiceId);
	
	public RecepientInfoDTO readInfoForAssigneeServiceRequest(Long transferServiceId);
	
	public RecepientInfoDTO readInfoForFollowupServiceRequest(Long transferServiceId);
	
	public RecepientInfoDTO readInfoForParentTransferServiceRequest(Long transferServiceId);
	
	public EmailDomainConfigurationDTO readEmailDomainControl();
	
	/**
	 * Firebase configuration is read per Long key here, unlike the domain settings, which are read
	 * with no argument.
	 */
	public FireBaseServerConfigurationDTO findFireBaseServerConfiguration(Long txnPkID);
	
	public SystemInternalNotificationInfoDTO readRecipientOfSaveHomeworkAssignment(Long srcPersonPkId);

	public RecepientInfoDTO getUserFromResourceId(Long id);

	public RecepientInfoDTO getUserFromAcademyLocationById(Long id);

	public RecepientInfoDTO getFatherFromIncident(Long id);

	public RecepientInfoDTO getALOwnerFromIncident(Long id);

	public RecepientInfoDTO getPrincipleFromIncident(Long id);

	public RecepientInfoDTO getClassTeacherFromIncident(Long id);

	public RecepientInfoDTO getRequesterForCancelledLeave(Long id);

	public RecepientInfoDTO getStudentFromCourseCoveragePlanMsg(Long id);

	public RecepientInfoDTO getFatherFromCourseCoveragePlanMsg(Long id);

	public RecepientInfoDTO getMotherFromCourseCoveragePlanMsg(Long id);

	public RecepientInfoDTO getUserForServiceRequestApprover(Long id);

	public RecepientInfoDTO getUserForServiceRequestEscalationApprover(Long id);

	public RecepientInfoDTO getUserFromBillHeaderId(Long id);

	public RecepientInfoDTO getStudentForBillInvoiceAdhoc(Long id);

	public RecepientInfoDTO getReciverByFDItemId(Long id);

	public RecepientInfoDTO getStudentForPlacementJobPosting(Long id);

	public RecepientInfoDTO getPersonToMeetByAppointmentId(Long id);

	public RecepientInfoDTO getFacultyFromCourseCoveragePlanMsg(Long id);

	public RecepientInfoDTO getStudentIdFrmTransferServiceRouteId(Long id);

	/**
	 * The only lookup pairing a recipient id with a sender address string; callers must supply
	 * both, and it returns its own SNSBounceRecipientsDTO type.
	 */
	public SNSBounceRecipientsDTO getSNSBounceRecipientsDTO(Long recipientId, String fromEmailId);

	public RecepientInfoDTO getFacultyFromCourseCoveragePlanMsgForTimeTableDelete(Long id);

	public RecepientInfoDTO getHODFromCourseCoveragePlanMsg(Long id);

	public RecepientInfoDTO getUserIdForInvgMsg(Long id);
	
	public RecepientInfoDTO getUserIdForRevel(Long id);

	public RecepientInfoDTO getInfirmayAppointmentFacultyId(Long id);

	public RecepientInfoDTO getInfirmayAppointmentParentId(Long id);
	
	public RecepientInfoDTO getStudentForHostelLeaveRequest(Long id);

	public RecepientInfoDTO getLeaveHandoverUserById(Long id);

	public RecepientInfoDTO getUserIdbyGalleryUsrId(Long id);

	public RecepientInfoDTO getStudentUserIdbyHostelAttendanceId(Long hostelAttendanceId);

	public RecepientInfoDTO getUserIdbyHostelAttendanceId(Long hostelAttendanceId);

	public RecepientInfoDTO getStudentPersonIdByParentId(Long pPersonId);

	public RecepientInfoDTO getUserIdByPersonId(Long pPersonId);

	public RecepientInfoDTO getUserIdbyPersonServiceId(Long trsid);

	/**
	 * Pairs a Long key with a student id passed as a String rather than a Long;
	 * getParentUserIdbyByreval and getParentUserIdForDetain take the same two-argument shape.
	 */
	public RecepientInfoDTO getParentUserIdbyPersonServiceId(Long trsid,String studentId);
	
	public RecepientInfoDTO getDeptHODFromCourseCoveragePlanMsg(Long id);

	public RecepientInfoDTO getParentUserIdbyByreval(Long resourceId, String studentId);

	public RecepientInfoDTO getPersonToMeetId(Long resourceId);
	
	public RecepientInfoDTO getParentId(Long resourceId);

	public RecepientInfoDTO getEmployeeJobApplicationUserId(Long resourceId);

	public RecepientInfoDTO getVehicleServiceDueUser(Long id);

	public RecepientInfoDTO getAppointeeId(Long appointmentInfoId);

	public RecepientInfoDTO getEnquiryOwnerId(Long enquiryId);

	public RecepientInfoDTO getApplicationOwnerId(Long applicationId);
	
	public RecepientInfoDTO getAssigneeId(Long assignedUserId);

	public RecepientInfoDTO readApplicantInfo(Long personPkID);

	public RecepientInfoDTO getUserFrmElectionVoterPoolId(Long id);

	public RecepientInfoDTO readAppFormSubmitRecipientInfo(Long personPkID);
	
	public RecepientInfoDTO readAppFormSubmitRecipientInfoByApplicationId(Long applicationId);

	public RecepientInfoDTO readAppOfferLetterRecipientInfo(Long personPkID);

	public RecepientInfoDTO getApplicantLoginCredentialByExternalUserId(Long externalUserPkId);

	public RecepientInfoDTO getApplicationIdFrmAPId(Long AppPlcmntId);

	public RecepientInfoDTO getApplicantDocGrpReqByPersonReqDocMasterId(Long persnReqDocMstrId);

	public RecepientInfoDTO getApplicationFollowUpByuserId(Long userId);

	/**
	 * Escalation reads keyed by a Long application id return SystemInternalNotificationInfoDTO;
	 * the two AfterAcceptance variants further down share this exact shape, so the caller picks
	 * the case by method, not by a flag.
	 */
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalation(Long applicationId);
	
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationReview(Long applicationId);

	public RecepientInfoDTO getStudentIdByAppliedAndRemovedHold(Long holdPriviligePKID);
	
	public RecepientInfoDTO getOwnerIdForDocumentResubmission(Long personId);
	
	public RecepientInfoDTO getStudentIdCourseSessionDiary(Long personId);

	public RecepientInfoDTO getFatherIdCourseSessionDiary(Long personId);

	public RecepientInfoDTO getMotherIdCourseSessionDiary(Long personId);

	public RecepientInfoDTO getUserIdForDetainMsg(Long id);
	
	public RecepientInfoDTO getParentUserIdForDetain(Long resourceId, String studentId);

	public RecepientInfoDTO getOwnerIdForPostSchoolStudiesDocumentResubmission(Long personId);

	public RecepientInfoDTO getOwnerNameForRejectApplication(Long personUserRegId);

	public RecepientInfoDTO readApplicationAdmissionCommentRecipientInfo(Long admissionPKID);

	public RecepientInfoDTO getStudentForHostelCheckInAndOut(Long hostelCheckinCheckoutPkId);

	public RecepientInfoDTO readDocSubmissionAppOwnerRecipientInfo(Long personPkID);

	public RecepientInfoDTO getApplicationApproverUpByuserId(Long ApproverUserId);

	public RecepientInfoDTO getApproverUpByServiceRequestId(Long serviceRequStnPkID);

	public RecepientInfoDTO readSubmitApplicationProgramCoordinatorByApplicationId(Long studentApplicationPkId);

	public RecepientInfoDTO getStudentIdForExamMarksheetPublishedByJobId(Long pPersonJobId);

	public RecepientInfoDTO getParentIdForExamMarksheetPublishedByJobId(Long pPersonJobId);

	public RecepientInfoDTO getApplicationOwnerByApplicationId(Long applicationId);

	public RecepientInfoDTO getMarksheetPathFromRecipientUserId(Long personJobHistory);

	public RecepientInfoDTO getApplicationApplicantByApplicationId(Long applicationId);

	public RecepientInfoDTO getReportPathFromRecipientUserId(Long transactionDetailsNetsuit);

	/**
	 * Takes no argument and is the only method returning MessageDTO.
	 */
	public MessageDTO getDropDownValueForSMTP();
	
	public RecepientInfoDTO getRegistrationPostAutorizationInfoId(Long regPAuthInfoId);

	public RecepientInfoDTO getHostelOfferDetailById(Long pPersonHostelId);
	
	public RecepientInfoDTO getApplicantHostelRequirementDetailById(Long pPersonAppRoomMappId);

	/**
	 * Returns AttchmentDomainConfigDTO rather than a recipient DTO;
	 * getSendEmailForMonthlyUsageUserId is the only other method with this result type.
	 */
	public AttchmentDomainConfigDTO getIntellimaliRecipientUserId(Long topicId);

	public RecepientInfoDTO applicantIdByInspectionIdRecipientInfo(Long pPsersonInspectionPkId);
	
	public RecepientInfoDTO getScholarshipRaiseRequestById(Long pPsersonInspectionPkId);

	/**
	 * The only method returning SMTPCredentialsDTO, keyed by a single Long.
	 */
	public SMTPCredentialsDTO readSmtpOauth2Configuration(Long id);

	public RecepientInfoDTO getStudentHostelApplicationById(Long pPersonHostelId);

	public RecepientInfoDTO getScholorshipDocumentReSubmissionApplicantById(Long pPersonSchlrsipStatPKId);

	public RecepientInfoDTO getScholarshipNominationRejectApplicantById(Long pPersonSchlrsipStatPKId);

	public RecepientInfoDTO getScholarshipNominationAwardedApplicantById(Long pPersonSchlrsipStatPKId);

	public RecepientInfoDTO getScholarshipNominationStudentById(Long pPersonSchlrsipStatPKId);

	public RecepientInfoDTO getScholorshipDocumentReSubmissionStudentById(Long pPersonSchlrsipStatPKId);

	public RecepientInfoDTO getScholarshipRaiseRequestByIdApp(Long pPersonSchlrsipStatPKId);

	public RecepientInfoDTO getScholarshipRejectApplicantById(Long pPersonSchlrsipStatPKId);

	public RecepientInfoDTO getScholarshipRejectStudentById(Long pPersonSchlrsipStatPKId);

	/**
	 * Returns a List, so one key can yield several RecepientInfoDTO entries;
	 * getStudentCompletionCertificates is the only other lookup that does.
	 */
	public List<RecepientInfoDTO> getCompletionCertificates(Long pPersonSchlrsipStatPKId);

	/**
	 * Returns one DTO for its key, unlike the List that getCompletionCertificates returns for its
	 * key.
	 */
	public RecepientInfoDTO getSysInternalForCompletionCertificates(Long employeeCompletionCertificateId);
	
	public RecepientInfoDTO getScholarshipAwardRejectedStudentById(Long pPersonSchlrsipStatPKId);

	public RecepientInfoDTO getFreeFormServiceRequestRecepientById(Long pBsnssActvtyPKId);

	public RecepientInfoDTO getStudentDocumentFromRecipientUserId(Long pPersonPicturePkId);


	public RecepientInfoDTO getDateOfSatisfactionRecepientById(Long pBillFeeDuePkId);

	public RecepientInfoDTO getPassportExpiryDataRecepientById(Long pPspportExpiryPrepPKId);

	public RecepientInfoDTO getVisaExpiryDataRecepientById(Long pVisaExpiryPrepPKId);
	
	public RecepientInfoDTO getNationalIdExpiryDataRecepientById(Long pNationalIdExpiryPrepPKId);
	
	public RecepientInfoDTO getDocumentSubmissionDataRecepientById(Long pNationalIdExpiryPrepPKId);

	public RecepientInfoDTO getApplytoHostelApplicantRecepientById(Long pPersonHostelId);

	public RecepientInfoDTO getHallTicketPathFromRecipientUserId(Long pSVCInfoPkID);

	public RecepientInfoDTO getBlackboardUserCreationByRecepientId(Long pAddOnusersdataId);

	public RecepientInfoDTO getStudentExaminerByRecepientId(Long pAddOnusersdataId);

	public AttchmentDomainConfigDTO getSendEmailForMonthlyUsageUserId(Long id);

	public RecepientInfoDTO getEmailAttachmentPath(Long pEMLDraftAttchmntPkId);

	public RecepientInfoDTO getAcademiaDriveUpdateByRecepientId(Long personAcadmyResourcePkId);

	public List<RecepientInfoDTO> getStudentCompletionCertificates(Long studentCertificateId);

	/**
	 * Returns nothing, so this signature gives the caller no count of removed rows or any other
	 * result.
	 */
	public void deleteStudentCompletionCertificatesById(Long studentCertificateId);

	public RecepientInfoDTO getStudentPromotionUpdateByRecepientId(Long siftPkid);

	public RecepientInfoDTO getTransactionDetailsNetsuiteByRecepientId(Long transactionDetailsNetsuit);

	/**
	 * Takes no argument and is the only method yielding WSNameValue items, as a List.
	 */
	public List<WSNameValue> findAllPathByCurrentDateForNetSuit();

	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationAfterAcceptance(Long applicationId);
	
	public SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationReviewAfterAcceptance(Long applicationId);

	/**
	 * Takes no argument and returns nothing, so which records it changes is decided wholly inside
	 * the implementation, not by the caller.
	 */
	public void updateStatusForTransactionFileLogger();

	public RecepientInfoDTO getQuickCommentForRequestorByRecepientId(Long serviceRequQuickCmntPkId);

	public RecepientInfoDTO getQuickCommentForAssigneeByRecepientId(Long serviceRequStnPkId);

	public RecepientInfoDTO getQuickCommentForApproverByRecepientId(Long serviceRequEscltnInfoPkId);

	public RecepientInfoDTO getQuickCommentForEscalatedApproverByRecepientId(Long serviceRequStnPkId);

	public RecepientInfoDTO getPayLaterApplicantFatherVelocityByRecepientId(Long pPaymentLtrPkId);

	public RecepientInfoDTO getPayLaterApplicantMotherVelocityByRecepientId(Long pPaymentLtrPkId);

	public RecepientInfoDTO readRecipientData(Long srcPersonPkId);

	public RecepientInfoDTO getFacultyCourseInterestRecepientId(Long courseInterestOfferPKID);

	public RecepientInfoDTO getDeclinedCourseInterestRecepientId(Long courseInterestOfferPKID);

	public RecepientInfoDTO getApprovedCourseInterestInitiatorRecepientId(Long courseInterestOfferPKID);

	/**
	 * The send status is a boxed Boolean, so null passes the signature alongside true and false;
	 * the history variant below and updateStudentDeEnrollCourseSendStatus take the same Long and
	 * Boolean pair.
	 */
	public void updateProgressionPanelSendStatus(Long progressionPanelId, Boolean sendStatus);

	public void updateProgressionPanelHistorySendStatus(Long progressionPanelHistoryId, Boolean sendStatus);

	public RecepientInfoDTO getDisciplinaryActionDataRecepientById(Long pBillFeeDuePkId);

	public RecepientInfoDTO getRegistrationPeriodEnrollmentInfoId(Long pRegstrnPerdAcdmcGrpInfoPkID);

	public RecepientInfoDTO getDaysForSendingReminderHostelOfferById(Long pPersonHostelId);

	public RecepientInfoDTO getStudentExamConcessionRequestById(Long studentExamConcessionRequestMappPkId);

	public RecepientInfoDTO getAssigneeExamConcessionRequestById(Long studentExamConcessionRequestMappPkId);

	public void updateStudentDeEnrollCourseSendStatus(Long studentDeEnrollCourseId, Boolean sendStatus);

	public RecepientInfoDTO getRegistrationAmendmentFeePayerInfoId(Long amendmentFeeStatusPkId);

}
