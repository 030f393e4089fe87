/*
 * Declares lookups that turn an id, or for a few methods a string, into a credentials,
 * configuration, recipient or user-code DTO, and a few write operations that return nothing.
 * Nothing here fixes how ids are resolved, or what a null or unknown id yields. Each
 * implementation decides that, so callers must not assume a non-null result. Most lookups return
 * one DTO. Three return lists, and four are void.
 */
package in.oblaro.messaging.service;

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
import in.oblaro.messaging.wsentity.WSNameValue;

import java.util.List;

/**
 * All members are implicitly public and abstract. Adding a method here stops every implementing
 * class from compiling until it supplies that method.
 */
public interface GatewayCredentialsService {
	
	/**
	 * The parameter is a boxed Long, so null compiles. The interface sets no rule for it.
	 */
	EmailCredentialsDTO readEmailGatewayCredentials(Long onBehalfOfId);
	
	/**
	 * Takes the same kind of id as the email lookup, but SMS and email credentials come back as
	 * separate DTO types from separate calls.
	 */
	SmsCredentialsDTO readSmsGatewayCredentials(Long onBehalfOfId);
	
	RecepientInfoDTO readRecipientInfo(Long applicationId);
	
	/**
	 * Unlike readRecipientInfo, this returns SystemInternalNotificationInfoDTO, so the results of
	 * the two families cannot be used in place of each other.
	 */
	SystemInternalNotificationInfoDTO readRecipientInfoForLimeSurveyStudent(Long RecipientId);
	
	SystemInternalNotificationInfoDTO readRecipientInfoForMsgManualBillGeration(Long RecipientId);
	
	SystemInternalNotificationInfoDTO readRecipientInfoForLimeSurveyFaculty(Long RecipientId);
	
	UserInfoDTO readStudentCodeInfo(Long personDocumentId);
	
	UserInfoDTO readApplicantCodeInfo(Long personDocumentId);

	UserInfoDTO readUserCodeInfo(Long personDocumentId);
	
	UserInfoDTO readLimeSurveyStudentCode(Long referrenceId);
	
	UserInfoDTO readLimeSurveyApplicantCode(Long referrenceId);
	
	UserInfoDTO readLimeSurveyEnquiryCode(Long referrenceId);
	
	UserInfoDTO readLimeSurveyStaffCode(Long personId);
	
	/**
	 * This is the only method that takes both a text value and an amount. Both are part of the
	 * lookup.
	 */
	SystemInternalNotificationInfoDTO billMadeFor(String comments, Long amount);
	
	/**
	 * Keyed by free text rather than a numeric id. How the text is matched is left to the
	 * implementation.
	 */
	UserInfoDTO readCodeForManualBillReceiptGeneration(String comments);
	
	UserInfoDTO readCodeForEvents(String comments);
	
	/**
	 * Keyed by a mobile-number string, and returns a UserInfoDTO rather than a recipient DTO.
	 */
	UserInfoDTO getCountryCodeForEvents(String mobileNo);
	
	SystemInternalNotificationInfoDTO readRecipientInfoForCommitteeEventManagement(Long committeeEventManagementInvitationId);
	
	/**
	 * Takes no argument, so the result cannot depend on any caller.
	 */
	EmailValidDomainDTO readEmailValidDomain();
	
	SystemInternalNotificationInfoDTO readRecipientInfoForEnqFollowupReminder(Long enquiryFollowup);
	
	SystemInternalNotificationInfoDTO readRecipientInfoForDailyAttendaceMissedByFaculty(Long recipientUserId);
	
	SystemInternalNotificationInfoDTO readRecipientInfoForDailyAttendaceAbsentStudent(Long recipientUserId);
	
	SystemInternalNotificationInfoDTO readRecipientDailyAttendaceAbsentStudentForTheDay(Long recipientUserId);
	
	SystemInternalNotificationInfoDTO readRecipientDailyAttendaceMissedFacultyForTheDay(Long recipientUserId);
	
	SystemInternalNotificationInfoDTO readAppointmentRecipient(Long appointmentId);

	SystemInternalNotificationInfoDTO readApproveAdvisorRecipient(Long appointmentId);
	
	SystemInternalNotificationInfoDTO readRejectLeaveRecipient(Long recipientUserId);
	
	SystemInternalNotificationInfoDTO readApproverLeaveApproveRecipient(Long recipientUserId);
	
	SystemInternalNotificationInfoDTO readRequesterLeaveApproveRecipient(Long recipientUserId);
	
	SystemInternalNotificationInfoDTO readWithdrawnLeaveRecipient(Long recipientUserId);
	
	SystemInternalNotificationInfoDTO readCreateLeaveRecipient(Long recipientUserId);
	
	/**
	 * The appBaseUrl parameter has the same name and type as the one in
	 * MsgContentBuilderService.buildContents, so a caller holding the base URL there can pass it
	 * straight through.
	 */
	SystemInternalNotificationInfoDTO readStudentPresentMarkedParentsRecipient(Long personId, String appBaseUrl);
	
	SystemInternalNotificationInfoDTO readUserIdByPersonId(Long personId);
	
	SystemInternalNotificationInfoDTO readRecipientOfHomeworkAssignment(Long referrenceId);
	
	SystemInternalNotificationInfoDTO readRecipientOfGroupHomeworkAssignment(Long referrenceId);
	
	RecepientInfoDTO readInfoForStudentTransferServiceRequest(Long id);
	
	RecepientInfoDTO readInfoForAssigneeServiceRequest(Long id);
	
	RecepientInfoDTO readInfoForFollowupServiceRequest(Long id);
	
	RecepientInfoDTO readInfoForParentTransferServiceRequest(Long id);
	
	EmailDomainConfigurationDTO readEmailDomainControl();
	
	/**
	 * Returns FireBaseServerConfigurationDTO, keyed by urlId rather than by a recipient id.
	 */
	FireBaseServerConfigurationDTO findFireBaseServerConfiguration(Long urlId);
	
	SystemInternalNotificationInfoDTO  readRecipientOfSaveHomeworkAssignment(Long homeworkAssignmentId);
	
	RecepientInfoDTO getUserFromResourceId(Long resourceId);
	
	RecepientInfoDTO getUserFromAcademyLocationById(Long academyLocationId);
	
	RecepientInfoDTO getFatherFromIncident(Long IncidentId);
	
	RecepientInfoDTO getALOwnerFromIncident(Long IncidentId);
	
	RecepientInfoDTO getPrincipleFromIncident(Long IncidentId);
	
	RecepientInfoDTO getClassTeacherFromIncident(Long IncidentId);
	
	RecepientInfoDTO getRequesterForCancelledLeave(Long sargentLeaveId);
	
	RecepientInfoDTO getStudentFromCourseCoveragePlanMsg(Long sectionCourseMapId);
	
	RecepientInfoDTO getFatherFromCourseCoveragePlanMsg(Long sectionCourseMapId);
	
	RecepientInfoDTO getMotherFromCourseCoveragePlanMsg(Long sectionCourseMapId);
	
	RecepientInfoDTO getUserForServiceRequestApprover(Long id);
	
	RecepientInfoDTO getUserForServiceRequestEscalationApprover(Long id);
	
	RecepientInfoDTO getUserFromBillHeaderId(Long id);
	
	RecepientInfoDTO getStudentForBillInvoiceAdhoc(Long id);
	
	RecepientInfoDTO getReciverByFDItemId(Long id);
	
	RecepientInfoDTO getStudentForPlacementJobPosting(Long id);
	
	RecepientInfoDTO getPersonToMeetByAppointmentId(Long id);
	
	RecepientInfoDTO getFacultyFromCourseCoveragePlanMsg(Long sectionCourseMapId);
	
	RecepientInfoDTO getStudentIdFrmTransferServiceRouteId(Long routeId);
	
	/**
	 * This is the only method returning SNSBounceRecipientsDTO. The key is the refId and
	 * screenType pair, not refId alone.
	 */
	SNSBounceRecipientsDTO getSNSBounceRecipientsDTO(Long refId, String screenType);
	
	RecepientInfoDTO getFacultyFromCourseCoveragePlanMsgForTimeTableDelete(Long sectionCourseMapId);
	
	RecepientInfoDTO getHODFromCourseCoveragePlanMsg(Long programSessionId);
	
	RecepientInfoDTO getUserIdForInvgMsg(Long id);
	
	RecepientInfoDTO getUserIdForRevel(Long openField);
	
	RecepientInfoDTO getInfirmayAppointmentFacultyId(Long id);
	
	RecepientInfoDTO getInfirmayAppointmentParentId(Long id);
	
	RecepientInfoDTO getStudentForHostelLeaveRequest(Long id);
	
	RecepientInfoDTO getLeaveHandoverUserById(Long id);
	
	RecepientInfoDTO getUserIdbyGalleryUsrId(Long id);
	
	RecepientInfoDTO getStudentUserIdbyHostelAttendanceId(Long id);
	
	RecepientInfoDTO getUserIdbyHostelAttendanceId(Long id);
	
	RecepientInfoDTO getStudentPersonIdByParentId(Long id);
	
	RecepientInfoDTO getUserIdByPersonId(Long id);
	
	RecepientInfoDTO getUserIdbyPersonServiceId(Long id);
	
	/**
	 * A second String argument, identityTypeId, goes with the numeric id. It recurs in the parent
	 * lookups further down.
	 */
	RecepientInfoDTO getParentUserIdbyPersonServiceId(Long id, String identityTypeId);
	

	RecepientInfoDTO getDeptHODFromCourseCoveragePlanMsg(Long datePlannerId);
	
	/**
	 * Has the same parameter pair as getParentUserIdbyPersonServiceId, with the id taken from a
	 * different source.
	 */
	RecepientInfoDTO getParentUserIdbyByreval(Long id, String identityTypeId);
	
	RecepientInfoDTO getPersonToMeetId(Long appointmentId);
	
	RecepientInfoDTO getParentId(Long personId);
	
	RecepientInfoDTO getEmployeeJobApplicationUserId(Long referrenceId);
	
	RecepientInfoDTO getVehicleServiceDueUser(Long vehicleId);
	
	RecepientInfoDTO getAppointeeId(Long appointmentId);
	
	RecepientInfoDTO getApplicationOwnerId(Long appointmentId);
	
	RecepientInfoDTO getAssigneeId(Long appointmentId);
	
	RecepientInfoDTO getEnquiryOwnerId(Long appointmentId);
	
	RecepientInfoDTO getUserFrmElectionVoterPoolId(Long electionVoterPoolId);
	
	RecepientInfoDTO readApplicantInfo(Long applicationId);
	
	RecepientInfoDTO readAppFormSubmitRecipientInfo(Long applicationId);
	
	RecepientInfoDTO readAppFormSubmitRecipientInfoByApplicationId(Long applicationId);
	
	RecepientInfoDTO readAppOfferLetterRecipientInfo(Long applicationId);
	
	RecepientInfoDTO getApplicantLoginCredentialByExternalUserId(Long externalUserId);
	
	RecepientInfoDTO getApplicationIdFrmAPId(Long applicantProfileId);
	
	RecepientInfoDTO getApplicantDocGrpReqByPersonReqDocMasterId(Long personReqDocMaster_Id);
	
	RecepientInfoDTO getApplicationFollowUpByuserId(Long userId);
	
	RecepientInfoDTO getStudentIdByAppliedAndRemovedHold(Long academicHoldRegularStudentId);
	
	/**
	 * This has a matching method further down, with the same parameter and an AfterAcceptance
	 * suffix. Both return SystemInternalNotificationInfoDTO.
	 */
	SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalation(Long applicationOfferEscalationId);
	
	SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationReview(Long applicationOfferEscalationId);
	
	RecepientInfoDTO getOwnerIdForDocumentResubmission(Long applicationDocumentId);
	
	RecepientInfoDTO getStudentIdCourseSessionDiary(Long courseSessionDiaryId);
	
	RecepientInfoDTO getFatherIdCourseSessionDiary(Long courseSessionDiaryId);
	
	RecepientInfoDTO getMotherIdCourseSessionDiary(Long courseSessionDiaryId);
	
	RecepientInfoDTO getUserIdForDetainMsg(Long studentId);
	
	/**
	 * The identity-type parameter here is capitalised, but the pairing of a Long and a String
	 * matches the other parent lookups.
	 */
	RecepientInfoDTO getParentUserIdForDetain(Long personId, String IdentityTypeId);
	
	RecepientInfoDTO getOwnerIdForPostSchoolStudiesDocumentResubmission(Long postSchoolStudyDocumentId);
	
	RecepientInfoDTO getOwnerNameForRejectApplication(Long applicationQualificationId);
	
	RecepientInfoDTO readApplicationAdmissionCommentRecipientInfo(Long applicationAdmissionCommentId);
	
	RecepientInfoDTO getStudentForHostelCheckInAndOut(Long participantId);
	
	RecepientInfoDTO readDocSubmissionAppOwnerRecipientInfo(Long applicationId);
	
	RecepientInfoDTO getApplicationApproverUpByuserId(Long userGroupMapsId);
	
	RecepientInfoDTO getApproverUpByServiceRequestId(Long servicesRequestUserMapId);
	
	RecepientInfoDTO getProgramCoordinatorByApplication(Long applicationProgramCoordinatorId);

	RecepientInfoDTO getStudentIdForExamMarksheetPublishedByJobId(Long jobsId);
	
	RecepientInfoDTO getParentIdForExamMarksheetPublishedByJobId(Long jobsId);
	
	RecepientInfoDTO getMarksheetPathFromRecipientUserId(Long jobsId);
	
	RecepientInfoDTO getApplicationOwnerByApplicationId(Long applicationId);
	
	RecepientInfoDTO getApplicationApplicantByApplicationId(Long applicationId);
	
	RecepientInfoDTO getRegistrationPostAutorizationInfoId(Long registrationPostAuthorizationId);
	
	RecepientInfoDTO getReportPathFromRecipientUserId(Long applicationId);
	
	RecepientInfoDTO getHostelOfferDetailById(Long referenceAmentityId);
	
	RecepientInfoDTO getApplicantHostelRequirementDetailById(Long applicationHostelRequirementDetailId);
	
	/**
	 * Returns AttchmentDomainConfigDTO instead of RecepientInfoDTO. Callers expecting the
	 * recipient type cannot use this result directly.
	 */
	AttchmentDomainConfigDTO getIntellimaliRecipientUserId(Long registeredStudentId);
	
	RecepientInfoDTO applicantIdByInspectionIdRecipientInfo(Long applicationId);
	
	RecepientInfoDTO getScholarshipRaiseRequestById(Long scholarshipRaiseRequestId);
	
	RecepientInfoDTO getStudentHostelApplicationById(Long hostelId);
	
	RecepientInfoDTO getScholorshipDocumentReSubmissionApplicantById(Long scholarshipDocumentId);
	
	/**
	 * Takes no argument and returns MessageDTO, the same type that
	 * MsgContentBuilderService.buildContents produces.
	 */
	MessageDTO getDropDownValueForSMTP();
	
	/**
	 * Uses the same onBehalfOfId key as readEmailGatewayCredentials but returns
	 * SMTPCredentialsDTO, so the two reads come back as different DTO types.
	 */
	SMTPCredentialsDTO readSmtpOauth2Configuration(Long onBehalfOfId);
	
	RecepientInfoDTO getScholarshipNominationRejectApplicantById(Long scholarshipId);
	
	RecepientInfoDTO getScholarshipNominationAwardedApplicantById(Long scholarshipId);
	
	RecepientInfoDTO getScholarshipNominationStudentById(Long scholarshipId);

	RecepientInfoDTO getScholorshipDocumentReSubmissionStudentById(Long scholarshipDocumentId);
	
	RecepientInfoDTO getScholarshipRaiseRequestByIdApp(Long scholarshipRaiseRequestId);
	
	RecepientInfoDTO getScholarshipRejectApplicantById(Long scholarshipId);
	
	RecepientInfoDTO getScholarshipRejectStudentById(Long scholarshipId);
	
	/**
	 * Returns a list for one id. The interface does not say whether "none found" is an empty list
	 * or null, so callers should handle both.
	 */
	List<RecepientInfoDTO> getCompletionCertificates(Long registeredResultStudentId);
	
	/**
	 * Takes the same id as getCompletionCertificates but yields a single DTO rather than a list.
	 */
	RecepientInfoDTO getSysInternalForCompletionCertificates(Long registeredResultStudentId);
	
	RecepientInfoDTO getScholarshipAwardRejectedStudentById(Long scholarshipId);
	
	RecepientInfoDTO getFreeFormServiceRequestRecepientById(Long serviceRequestMasterId);
	
	RecepientInfoDTO getDateOfSatisfactionRecepientById(Long studentId);
	
	RecepientInfoDTO getStudentDocumentFromRecipientUserId(Long registeredStudentId);
	
	RecepientInfoDTO getPassportExpiryDataRecepientById(Long registeredStudentId);
	
	RecepientInfoDTO getVisaExpiryDataRecepientById(Long registeredStudentId);
	
	RecepientInfoDTO getNationalIdExpiryDataRecepientById(Long registeredStudentId);
	
	RecepientInfoDTO getDocumentSubmissionDataRecepientById(Long scholarshipDocumentId);
	
	RecepientInfoDTO getHallTicketPathFromRecipientUserId(Long jobsId);
	
	RecepientInfoDTO getApplytoHostelApplicantRecepientById(Long applicationId);
	
	RecepientInfoDTO getBlackboardUserCreationByRecepientId(Long linkedPersonCommunicationId);
	
	RecepientInfoDTO getStudentExaminerByRecepientId(Long studentId);
	
	/**
	 * This is the second method returning AttchmentDomainConfigDTO, keyed by a person objective
	 * id.
	 */
	AttchmentDomainConfigDTO getSendEmailForMonthlyUsageUserId(Long personObjectiveId);
	
	RecepientInfoDTO getEmailAttachmentPath(Long appliaionId);
	
	RecepientInfoDTO getAcademiaDriveUpdateByRecepientId(Long linkedPersonCommunicationId);
	
	/**
	 * Returns a list keyed by resultItemId. Its entries are separate from those of
	 * getCompletionCertificates, which is keyed by a registered result student id.
	 */
	List<RecepientInfoDTO> getStudentCompletionCertificates(Long resultItemId);
	
	/**
	 * Void, so the caller gets no sign of whether a row matched the id.
	 */
	void deleteStudentCompletionCertificatesById(Long id);
	
	RecepientInfoDTO getStudentPromotionUpdateByRecepientId(Long studentStatusPromotionUpdateId);

	SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationAfterAcceptance(Long applicationOfferEscalationId);
	
	SystemInternalNotificationInfoDTO getUserIdForApplicationOfferEscalationReviewAfterAcceptance(Long applicationOfferEscalationId);
	
	RecepientInfoDTO getTransactionDetailsNetsuiteByRecepientId(Long transactionFileLoggerId);

	/**
	 * Takes no argument, so which entries come back is decided wholly by the implementation at
	 * call time.
	 */
	List<WSNameValue> findAllPathByCurrentDateForNetSuit();

	/**
	 * Has no parameters, so the caller cannot limit which records change. It is not tied to the
	 * list returned by the find just above.
	 */
	void updateStatusForTransactionFileLogger();
	
	RecepientInfoDTO getQuickCommentForRequestorByRecepientId(Long serviceRequestUserMapId);
	
	RecepientInfoDTO getQuickCommentForAssigneeByRecepientId(Long serviceRequestItemId);
	
	RecepientInfoDTO getQuickCommentForApproverByRecepientId(Long servicesRequestUserMapId);
	
	RecepientInfoDTO getQuickCommentForEscalatedApproverByRecepientId(Long servicesRequestUserMapId);
	
	RecepientInfoDTO getPayLaterApplicantFatherVelocityByRecepientId(Long applicationPayLaterFeeDetailId);
	
	RecepientInfoDTO getPayLaterApplicantMotherVelocityByRecepientId(Long applicationPayLaterFeeDetailId);
	
	RecepientInfoDTO  readRecipientData(Long linkedPersonCommunicationId);
	
	/**
	 * The flag is a boxed Boolean, so null compiles alongside true and false. The interface does
	 * not say what null means.
	 */
	void updateProgressionPanelSendStatus(Long progressionPanelId, Boolean isSendToRecipientFlag);
	
	RecepientInfoDTO getFacultyCourseInterestRecepientId(Long studentOverrideCoursesPrivilegeId);
	
	RecepientInfoDTO getDeclinedCourseInterestRecepientId(Long studentOverrideCoursesPrivilegeId);

	RecepientInfoDTO getApprovedCourseInterestInitiatorRecepientId(Long studentOverrideCoursesPrivilegeId);

	RecepientInfoDTO getDisciplinaryActionDataRecepientById(Long disciplinaryInstanceId);

	/**
	 * Keyed by an enrollment id from a registration period.
	 */
	RecepientInfoDTO getRegistrationPeriodEnrollmentInfoId(
			Long registrationPeriodApplicableStudentEnrollmentId);

	RecepientInfoDTO getDaysForSendingReminderHostelOfferById(Long attachedStudentApplicableHostelScheduleId);

	RecepientInfoDTO getStudentExamConcessionRequestById(Long examConcessionRequestId);

	RecepientInfoDTO getAssigneeExamConcessionRequestById(Long examConcessionRequestId);

	/**
	 * Follows the same void-with-Boolean-flag shape as updateProgressionPanelSendStatus, for a
	 * different record type.
	 */
	void updateStudentDeEnrollCourseSendStatus(Long studentDeEnrollCourseId, Boolean isSendToRecipientFlag);

	/**
	 * Keyed by an amendment-request student id and returns a RecepientInfoDTO.
	 */
	RecepientInfoDTO getRegistrationAmendmentFeePayerInfoId(Long registrationAmendmentRequestStudentId);
}
