/*
 * Turns queued recipient-log ids into internal inbox messages. onMessage only buffers each
 * incoming AMQP Message in the static queueList and, on its first call, starts a scheduler that
 * every 200 ms hands five handleMessage tasks to a fixed pool sized to the processor count.
 * handleMessage polls one id, has MsgContentBuilderService build the message, saves a MsgInbox
 * with its attachments, then swaps the DTO's recipient id for the one returned by a
 * GatewayCredentialsService lookup chosen by the recipient type code. It then saves a MsgRecipient
 * row and marks the log FINISH; failures become MsgErrors rows.
 */
package in.oblaro.messaging.listener;

import in.oblaro.file.handler.FileHandler;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.dto.SystemInternalNotificationInfoDTO;
import in.oblaro.messaging.entity.MsgDocument;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgInbox;
import in.oblaro.messaging.entity.MsgRecipient;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.service.GatewayCredentialsService;
import in.oblaro.messaging.service.MsgContentBuilderService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgInboxService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientService;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Listener for the system internal message queue. Polls queued messages, builds their
 * contents, resolves the recipient for each recipient type and persists the inbox and
 * recipient records.
 */
@Component("sysInternalMsgQueueListener")
public class SysInternalMsgQueueListener implements MessageListener {

	/**
	 * Named logger for this listener; handleMessage also passes it into buildContents, so the
	 * content builder's debug lines for a message land in the same log as this class's numbered
	 * steps.
	 */
	private static Logger debugLogger = LogManager.getLogger("SysInternalMsgQueueListenerLogger");

	@Autowired
	FileHandler fileHandler;

	/**
	 * Saves the MsgInbox built for each message; the saved inbox is the object the MsgRecipient
	 * row points to at the end of handleMessage.
	 */
	@Autowired
	MsgInboxService msgInboxService;

	/**
	 * Saves the MsgRecipient row that ties the inbox to the resolved recipient user id, the last
	 * row written before the log is marked FINISH.
	 */
	@Autowired
	MsgRecipientService msgRecipientService;

	/**
	 * Turns a recipient-log id into the MessageDTO that every later step reads: subject, body,
	 * sender, message type code, recipient type, recipient id and attachments.
	 */
	@Autowired
	MsgContentBuilderService msgContentBuilderService;

	/**
	 * Reads and updates MsgRecipientLog rows; handleMessage reads the same log twice, first to
	 * learn its recipient type and finally to set FINISH.
	 */
	@Autowired
	MsgRecipientLogService msgRecipientLogService;

	/**
	 * Stores the error rows written by onMessage and by the NullPointerException and
	 * MessageCentralException handlers in handleMessage.
	 */
	@Autowired
	MsgErrorsService msgErrorsService;

	/**
	 * Maps the id carried in messageDTO to the id of the user who should get the message; which of
	 * its many methods is called depends only on the recipient type code.
	 */
	@Autowired
	GatewayCredentialsService gatewayCredentialsService;

	/**
	 * Prefix removed from static attachment paths before they are stored, so saved document paths
	 * are relative to it.
	 */
	@Value("${document.constant.base.dir}")
    private String baseDir;

	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	/**
	 * Hand-off buffer between the listener thread, which adds, and the pool threads, which poll.
	 * ConcurrentLinkedQueue lets both sides work without locks, and its poll returns null when
	 * empty, which handleMessage treats as nothing to do. Being static, it is shared by every
	 * instance of this class.
	 */
	public static ConcurrentLinkedQueue<Message> queueList = new ConcurrentLinkedQueue<Message>();

	/**
	 * Tells onMessage whether the worker threads have already been started, so only the first
	 * message starts them and later ones are only enqueued.
	 */
	private Boolean isStarted = false;

	/**
	 * Pool size, read once when the class loads; with 8 processors at most 8 messages are being
	 * handled at the same moment, however many tasks are queued.
	 */
	private static Integer coreCount = Runtime.getRuntime().availableProcessors();

	/**
	 * Called by the listener container for each incoming message. It never processes the message
	 * on the container's thread: it makes sure the workers exist, buffers the message and returns,
	 * and the pool threads pick it up later.
	 */
	public void onMessage(Message message) {
		try {
			// Lazy start: no scheduler or pool threads exist until the first message arrives, so
			// an idle application runs no polling threads.
			if (isStarted.equals(false)) {
				executorSysInternalMsgQueueServiceThread();
				System.out.println(isStarted);
				// Set only after the start call returns; if starting throws, the flag stays false,
				// this message is not added, and the next message tries the start again.
				isStarted = true;
			}
			// The scheduler's first tick has delay 0 and may run before this add; such a tick
			// finds the queue empty, and the message is taken by a task from a later tick.
			queueList.add(message);

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure here is recorded as UNKNOWN_ERROR with only the queue name, because
			// nothing has been read from the message yet to identify it.
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null,
					"SysInternalMsgQueue", null);
			msgErrorsService.create(msgErrors);
		}
	}

	/**
	 * Creates the two executors: one scheduler thread that only submits work, and a fixed pool of
	 * coreCount threads that actually run handleMessage.
	 */
	private void executorSysInternalMsgQueueServiceThread() {

		// A single thread is enough because each tick only queues five tasks and returns at once;
		// the slow work happens on the pool.
		ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
		// Tasks beyond coreCount running ones wait in the fixed pool's unbounded work queue until
		// a thread frees up.
		ExecutorService executorService = Executors.newFixedThreadPool(coreCount);

		// The five runnables are identical; each handleMessage call takes at most one message, so
		// five per tick lets up to five messages begin per 200 ms when threads are free.
		Runnable runnable1 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		Runnable runnable2 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		Runnable runnable3 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		Runnable runnable4 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		Runnable runnable5 = new Runnable() {
			public void run() {
				handleMessage();
			}
		};

		// every 200 ms, hand five queue-draining tasks to the worker pool
		service.scheduleAtFixedRate(() -> {
			// Five submissions every 200 ms is 25 tasks a second. A task that finds a message
			// keeps its pool thread for the processing plus the 3000 ms sleep, so with 4
			// processors throughput tops out near 4 messages per 3 seconds while unrun tasks wait
			// in the pool queue; tasks that find the queue empty end at once.
			executorService.submit(runnable1);
			executorService.submit(runnable2);
			executorService.submit(runnable3);
			executorService.submit(runnable4);
			executorService.submit(runnable5);
		}, 0,  200,
				TimeUnit.MILLISECONDS);

	}

    /**
     * Handles one buffered message from start to end on a pool thread. Order matters: contents are
     * built and the inbox saved first, then the recipient id is resolved by type, then the
     * MsgRecipient row is saved, and only then is the log set to FINISH, so a failure part way
     * through never leaves a FINISH status from this run. With an empty queue it returns without
     * doing anything.
     */
    public void handleMessage() {
        // poll removes the head atomically, so two concurrent tasks never receive the same
        // message.
        Message message = queueList.poll();
        if(message != null) {
            if(messagingConsolePrint.equalsIgnoreCase("Yes")) { }
            debugLogger.debug("############# listened message on SysInternalMsgQueue ##########");
            MessageDTO messageDTO = null;
            try {
                // The message body carries only the id of a MsgRecipientLog row; everything else
                // is loaded by that id.
                Long msgRcpntLogId = MsgQueueHelper.getMessageContent(message);
                debugLogger.debug("SysInternalMsgQueueListener #1 processing for msgRcpntLogId:" + msgRcpntLogId);

                debugLogger.debug("SysInternalMsgQueueListener #2 Building message contents");
                // STEP -1 - BUILD MESSAGE CONTENTS
                messageDTO=msgContentBuilderService.buildContents(msgRcpntLogId,debugLogger,"SysInternalMsgQueueListener");

                // STEP-2 Build Message Record
                debugLogger.debug("SysInternalMsgQueueListener #3 Building Internal message record & persisiting in DB");

                // Built before the recipient is resolved, so body, sender, subject and attachments
                // depend only on the content builder's output and not on the recipient type.
                MsgInbox msg = buildInternalMsg(messageDTO);
                // This is the log row whose delivery contact, status and user type the checks
                // below change and save.
                MsgRecipientLog msgRecipientLog1 = (MsgRecipientLog) msgRecipientLogService.findById(msgRcpntLogId);

                // This code drives every decision below: the inbox message type, its user type and
                // which lookup resolves the recipient.
                String msgRecipientType = msgRecipientLog1.getMsgRecipientTypeLog().getMsgRecipientType().getCode();
                // Adhoc is TRUE only when the whole chain type log, event recipient config and
                // template config exists and the template has no system event; any missing link,
                // or a template that has one, gives FALSE.
                if(msgRecipientLog1.getMsgRecipientTypeLog() != null && msgRecipientLog1.getMsgRecipientTypeLog().getMsgEventRecipientConfig() != null && msgRecipientLog1.getMsgRecipientTypeLog().getMsgEventRecipientConfig().getMsgTemplateConfig() != null && msgRecipientLog1.getMsgRecipientTypeLog().getMsgEventRecipientConfig().getMsgTemplateConfig().getSystemMsgEvent() == null) {
                    msg.setWhetherAdhoc(Boolean.TRUE);
                } else {
                    msg.setWhetherAdhoc(Boolean.FALSE);
                }

                // Copies the log's user type onto the inbox only when the log has one; the
                // APPLICANT rule a few lines down can still override it.
                if(msgRecipientLog1.getUserType() != null ) {
                    msg.setUserType(msgRecipientLog1.getUserType());
                }

                // For these codes the message type taken from messageTypeCode in buildInternalMsg
                // is replaced with GeneralMessage. The comparisons are exact and case-sensitive,
                // so "enquirer" would not match "Enquirer" and would keep its original type.
                if("ADD_EXTERNAL_USER_RECIPIENT_INFO".equals(msgRecipientType) || "APPROVE_ADMISSION_APPLICANT_INFO".equals(msgRecipientType)
                        || "Academy_Location_Expiry".equals(msgRecipientType) || "ACADEMY_LOCATION_PURPOSE_OWNER".equals(msgRecipientType)
                        || "SUBMIT_APPLICATION_RECIPIENTS".equals(msgRecipientType) || "CREATE_ENQUIRY_VELOCITY_RECIPIENTS".equals(msgRecipientType)
                        || "ADD_EXTERNAL_USER_VELOCITY_RECIPIENT_INFO".equals(msgRecipientType) || "COMPLETE_ADMISSION_VELOCITY_INFO".equals(msgRecipientType)
                        || "MSG_COURSEWISE_WEEKLY_PARENT".equals(msgRecipientType) || "BULK_DOCUMENT_DOWNLOAD_RECIPIENT".equals(msgRecipientType)
                        || "Fee Payer Adhoc".equals(msgRecipientType) || "Applicant Person Adhoc".equals(msgRecipientType) || "LEAVE_ESCALETED_APPROVER_RECIPIENT".equals(msgRecipientType) || "Enquirer".equals(msgRecipientType)
                        || "OUTSTANDING_BILL_FP_REM_ON_DAY_S1_RCPNT".equals(msgRecipientType)
                        || "OUTSTANDING_BILL_FP_REM_ON_DAY_S2_RCPNT".equals(msgRecipientType)
                        || "OUTSTANDING_BILL_FP_REM_RCPNT".equals(msgRecipientType)
                        || "OUTSTANDING_BILL_FP_REM_ON_3DAY_PRIOR_RCPNT".equals(msgRecipientType)
                        || "ENQUIRY_APPOINTMENT_RECIPIENT".equals(msgRecipientType) || "FATHER_PAY_LATER_APPLICANT_RCPNT".equals(msgRecipientType) || "MOTHER_PAY_LATER_APPLICANT_RCPNT".equals(msgRecipientType)
                        || "FEE_PAYR_INSPCTN_DOC_ADHOC".equals(msgRecipientType) || "FATHER_INSPCTN_DOC_ADHOC".equals(msgRecipientType)
                        || "MOTHER_INSPCTN_DOC_ADHOC".equals(msgRecipientType) || "APPLICANT_FORM_SUBMISSION_RECIPIENT".equals(msgRecipientType)
                        || "ELECTION_ADHOC_EXTERNAL_USR".equals(msgRecipientType) || "CAL_APPOINTMENT_RECIPIENT".equals(msgRecipientType)
                        || "CREATE_ENQUIRY_ACADEMY_LOCATION_RECIPIENTS".equals(msgRecipientType)
                        || "PAY_LATER_APPLICANT_FATHER_VELOCITY_RCPNT".equals(msgRecipientType) || "PAY_LATER_APPLICANT_MOTHER_VELOCITY_RCPNT".equals(msgRecipientType)

                ) {
                    msg.setMessageType("GeneralMessage");
                }

                // These codes force the inbox user type to APPLICANT, overriding whatever was
                // copied from the log just above. Only DAYS_FOR_SENDING_OFFER_LETTER_RECIPIENTS is
                // compared ignoring case; the other three must match exactly.
                if("REJECT_APPLICATION_RECIPIENTS".equals(msgRecipientType)
                        || "DAYS_FOR_SENDING_OFFER_LETTER_RECIPIENTS".equalsIgnoreCase(msgRecipientType)
                        || "WAITING_FOR_OFFER_LETTER_RECIPIENT".equals(msgRecipientType)
                        || "AD_POST_SCHOOL_STUDIES".equals(msgRecipientType) ) {
                    msg.setUserType("APPLICANT");
                }
                // Saved here, before recipient resolution, because the MsgRecipient row built near
                // the end must refer to this inbox.
                msgInboxService.create(msg);

                // The checks from here down to the student branch are separate ifs, not an else-if
                // chain, so each is tested on its own and a match still continues into the later
                // chain. Each takes the id the content builder put in recipientUserId, swaps it
                // for the id the lookup returns and writes that id as text into the delivery
                // contact. Example: the lookup returns 57, the DTO now holds 57 and the contact
                // reads "57".
                if("APPLICANT_RESET_PASSWORD_RECIPIENT".equals(msgRecipientType) || "EXTERNAL_USER_FORGOT_PASSWORD_RECEPIENT_INFO".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readApplicantInfo(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    // The log is saved right after the contact is set, so the resolved contact is
                    // stored even if a later step of this message fails.
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // Same swap-and-save pattern via the form-submit recipient lookup; if the lookup
                // returns null, getId() throws and the NullPointerException handler records
                // CONFIGURATION_ERROR.
                if("APPROVE_APPLICATION_RECIPIENTS".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readAppFormSubmitRecipientInfo(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // Inspection-document adhoc messages resolve through
                // applicantIdByInspectionIdRecipientInfo; an input id that maps to nothing ends
                // this message in the CONFIGURATION_ERROR handler.
                if("APPLICANT_INSPCTN_DOC_ADHOC".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.applicantIdByInspectionIdRecipientInfo(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // Exact, case-sensitive match like the other separate ifs; this lookup is used
                // again further down by the case-insensitive
                // APPLICATION_REQUEST_IN_PROCESS_RECIPIENT branch.
                if("APPLICANT_FORM_SUBMIT_RECIPIENTS".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readAppFormSubmitRecipientInfoByApplicationId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // Three codes share the offer-letter recipient lookup, so the same input id
                // resolves to the same recipient whichever of the three fired.
                if("RCPNT_TYPE_APPLICANT_DTP".equals(msgRecipientType) || "Applicant".equals(msgRecipientType) || "SEND_PROVISIONAL_OFFER_LETTER_INFO".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readAppOfferLetterRecipientInfo(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // The login-credential code resolves through the external-user lookup; a null
                // result stops processing before the inbox gets its recipient row.
                if("APPLICANT_LOGIN_CREDENTIAL_INFO".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicantLoginCredentialByExternalUserId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // Comment recipients for applications and admissions resolve with their own
                // lookup; the pattern and the save are the same as above.
                if("APPLICATION_AND_ADMISSION_COMMENTS_RECIPIENT".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readApplicationAdmissionCommentRecipientInfo(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // Unlike its neighbours this lookup is null-guarded: a missing result or a result
                // without an id does not throw but takes the fallback below, so this code never
                // reaches the CONFIGURATION_ERROR handler through its lookup.
                if("DOCUMENT_SUBMISSION_APPLICATION_OWNER_RECIPIENT".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readDocSubmissionAppOwnerRecipientInfo(messageDTO.getRecipientUserId());
                    if (recepientInfoDTO == null || recepientInfoDTO.getId() == null) {
                        recepientInfoDTO = new RecepientInfoDTO();
                        // With the fallback, the delivery contact reads "1" and the MsgRecipient
                        // row is made for user id 1.
                        recepientInfoDTO.setId(1L); // fallback recipient id when no recipient is found
                    }
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // No lookup: the id in the DTO already is the final recipient, so only the
                // delivery contact is filled from it; a null id there throws at toString.
                if("APPLICANT_ADHOC".equals(msgRecipientType)) {
                    messageDTO.setRecipientUserId(messageDTO.getRecipientUserId());
                    msgRecipientLog1.setDeliveryContact(messageDTO.getRecipientUserId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // The applicant, student and employee document-group codes all call
                // getApplicantDocGrpReqByPersonReqDocMasterId, so one input id resolves
                // identically whichever of the three fired.
                if("APPLICANT_DOCUMENT_GROUP_MASTER_REQUEST_RECIPIENT".equals(msgRecipientType)) {

                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicantDocGrpReqByPersonReqDocMasterId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                // Student variant of the document-group request; same lookup and save as the
                // applicant variant just above.
                if("STUDENT_DOCUMENT_GROUP_MASTER_REQUEST_RECIPIENT".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicantDocGrpReqByPersonReqDocMasterId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // Employee variant of the document-group request, again through the same lookup.
                if("EMPLOYEE_DOCUMENT_GROUP_MASTER_REQUEST_RECIPIENT".equals(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicantDocGrpReqByPersonReqDocMasterId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                // Stamped on the log object before the chain so that whichever branch saves the
                // log also stores this time.
                msgRecipientLog1.setLastUpdate(new Date());
                // reading recipient information (id/userId) from rcpntType & recpntData:
                if("student".equalsIgnoreCase(msgRecipientType)){
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readRecipientInfo(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("LIME_SURVEY_STU_RECIPIENTS".equalsIgnoreCase(msgRecipientType)){
                    // Student survey recipients resolve through a lookup that returns
                    // SystemInternalNotificationInfoDTO rather than RecepientInfoDTO; only getId
                    // is read from it.
                    SystemInternalNotificationInfoDTO recepientInfoDTOLimeSurveStudentRcpnt = gatewayCredentialsService.readRecipientInfoForLimeSurveyStudent(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTOLimeSurveStudentRcpnt.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTOLimeSurveStudentRcpnt.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("MsgManualBill".equalsIgnoreCase(msgRecipientType)){
                    // Null-guarded: when no bill recipient is found the log is closed as FINISH
                    // with no contact and the method returns, skipping the MsgRecipient row and
                    // the 3-second pause.
                    SystemInternalNotificationInfoDTO recepientInfoDTOMsgManualBill = gatewayCredentialsService.readRecipientInfoForMsgManualBillGeration(messageDTO.getRecipientUserId());
                    if(recepientInfoDTOMsgManualBill == null) {
                        msgRecipientLog1.setDeliveryContact(null);
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        synchronized(msgRecipientLog1) {
                            msgRecipientLogService.update(msgRecipientLog1);
                        }
                        return;
                    }
                    messageDTO.setRecipientUserId(recepientInfoDTOMsgManualBill.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTOMsgManualBill.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("LIME_SURVEY_FAC_RECIPIENTS".equalsIgnoreCase(msgRecipientType)){
                    // Faculty survey recipients use their own lookup; unlike the bill branch
                    // above, a null result here throws and is caught as CONFIGURATION_ERROR.
                    SystemInternalNotificationInfoDTO recepientInfoDTOLimeSurveFacultyRcpnt = gatewayCredentialsService.readRecipientInfoForLimeSurveyFaculty(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTOLimeSurveFacultyRcpnt.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTOLimeSurveFacultyRcpnt.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("LIME_SURVEY_APP_RECIPIENTS".equalsIgnoreCase(msgRecipientType)){
                    // Applicant survey codes get no inbox recipient: no lookup is tried, the log
                    // is set to FINISH with a null contact and the method returns before a
                    // MsgRecipient row is made or the pause runs.
                    msgRecipientLog1.setDeliveryContact(null);
                    msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                    return;
                }
                else if("LIME_SURVEY_ENQ_RECIPIENTS".equalsIgnoreCase(msgRecipientType)){
                    // Enquiry survey codes are closed the same way as applicant ones, with FINISH,
                    // no contact and an early return.
                    msgRecipientLog1.setDeliveryContact(null);
                    msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                    return;
                }
                else if("MSG_COMMITTEE_TASK_RCPNT".equalsIgnoreCase(msgRecipientType)){
                    // Committee task recipients use the committee event lookup, which the meeting
                    // member code below shares.
                    SystemInternalNotificationInfoDTO recipientInfoCommitteeEventManagement = gatewayCredentialsService.readRecipientInfoForCommitteeEventManagement(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recipientInfoCommitteeEventManagement.getId());
                    msgRecipientLog1.setDeliveryContact(recipientInfoCommitteeEventManagement.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("MEETING_MEMBER".equalsIgnoreCase(msgRecipientType)){
                    // Same committee event lookup as the code above, so a meeting member id and a
                    // committee task id are resolved by identical rules.
                    SystemInternalNotificationInfoDTO recipientInfoCommitteeEventManagement = gatewayCredentialsService.readRecipientInfoForCommitteeEventManagement(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recipientInfoCommitteeEventManagement.getId());
                    msgRecipientLog1.setDeliveryContact(recipientInfoCommitteeEventManagement.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("ENQUIRY_FOLLOWUP_REMINDER_RECIPIENTS".equalsIgnoreCase(msgRecipientType)){
                    // Follow-up reminder and follow-up velocity codes share
                    // readRecipientInfoForEnqFollowupReminder.
                    SystemInternalNotificationInfoDTO recipientInfoCommitteeEventManagement = gatewayCredentialsService.readRecipientInfoForEnqFollowupReminder(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recipientInfoCommitteeEventManagement.getId());
                    msgRecipientLog1.setDeliveryContact(recipientInfoCommitteeEventManagement.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("ENQUIRY_FOLLOWUP_VELOCITY_RECIPIENTS".equalsIgnoreCase(msgRecipientType)){
                    // Velocity variant of the follow-up reminder, resolved through the same
                    // lookup.
                    SystemInternalNotificationInfoDTO enquiryFollowupRecipient = gatewayCredentialsService.readRecipientInfoForEnqFollowupReminder(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(enquiryFollowupRecipient.getId());
                    msgRecipientLog1.setDeliveryContact(enquiryFollowupRecipient.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("DAILY_ATTENDANCE_MISSED_BY_FACULTY_RCPNT_TYPE".equalsIgnoreCase(msgRecipientType)){
                    // Faculty who missed daily attendance resolve through their own lookup; a null
                    // result throws at getId.
                    SystemInternalNotificationInfoDTO dailyAttendanceMissedByFaculty = gatewayCredentialsService.readRecipientInfoForDailyAttendaceMissedByFaculty(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(dailyAttendanceMissedByFaculty.getId());
                    msgRecipientLog1.setDeliveryContact(dailyAttendanceMissedByFaculty.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("DAILY_STUDENT_MARKED_ABSENT_FOR_THE_SESSION_RCPNT".equalsIgnoreCase(msgRecipientType) || "UPDATE_ATTENDANCE_COURSE_WISE_STUDENT_RCPNT".equalsIgnoreCase(msgRecipientType)){
                    // Two codes, the session-absence one and the course-wise attendance update,
                    // share readRecipientInfoForDailyAttendaceAbsentStudent.
                    SystemInternalNotificationInfoDTO dailyAttendanceMissedByFaculty = gatewayCredentialsService.readRecipientInfoForDailyAttendaceAbsentStudent(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(dailyAttendanceMissedByFaculty.getId());
                    msgRecipientLog1.setDeliveryContact(dailyAttendanceMissedByFaculty.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("DAILY_STUDENT_MARKED_ABSENT_FOR_THE_DAY_RCPNT".equalsIgnoreCase(msgRecipientType) || "UPDATE_ATTENDANCE_DAY_WISE_STUDENT_RCPNT".equalsIgnoreCase(msgRecipientType) || "UPDATE_ATTENDANCE_SESSION_WISE_STUDENT_RCPNT".equalsIgnoreCase(msgRecipientType)){
                    // Three day-level codes, the day absence and the day-wise and session-wise
                    // updates, share readRecipientDailyAttendaceAbsentStudentForTheDay.
                    SystemInternalNotificationInfoDTO dailyAttendanceMissedByFaculty = gatewayCredentialsService.readRecipientDailyAttendaceAbsentStudentForTheDay(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(dailyAttendanceMissedByFaculty.getId());
                    msgRecipientLog1.setDeliveryContact(dailyAttendanceMissedByFaculty.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("DAILY_ATTENDANCE_MISSED_BY_TEACHER_RCPNT_TYPE".equalsIgnoreCase(msgRecipientType)){
                    // Teachers who missed the day's attendance resolve through the day-level
                    // faculty lookup.
                    SystemInternalNotificationInfoDTO dailyAttendanceMissedByFaculty = gatewayCredentialsService.readRecipientDailyAttendaceMissedFacultyForTheDay(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(dailyAttendanceMissedByFaculty.getId());
                    msgRecipientLog1.setDeliveryContact(dailyAttendanceMissedByFaculty.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("APPOINTMENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Null-guarded: a missing appointment recipient sets FINISH and a failure
                    // code, but the method does not return, so the MsgRecipient row is still saved
                    // with the unresolved id and FINISH is set again at the end.
                    SystemInternalNotificationInfoDTO appointment = gatewayCredentialsService.readAppointmentRecipient(messageDTO.getRecipientUserId());
                    if(appointment != null) {
                        messageDTO.setRecipientUserId(appointment.getId());
                        msgRecipientLog1.setDeliveryContact(appointment.getId().toString());
                    } else {
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        msgRecipientLog1.setFailureCode("Appointment user id is null");
                    }

                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("APPROVE_ADMISSION_ADVISOR_INFO".equalsIgnoreCase(msgRecipientType)){
                    // Same guarded pattern; the failure text "Advisor user id is null" tells this
                    // code's misses apart from the others in reports.
                    SystemInternalNotificationInfoDTO approveAdvisor = gatewayCredentialsService.readApproveAdvisorRecipient(messageDTO.getRecipientUserId());
                    if(approveAdvisor != null) {
                        messageDTO.setRecipientUserId(approveAdvisor.getId());
                        msgRecipientLog1.setDeliveryContact(approveAdvisor.getId().toString());
                    } else {
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        msgRecipientLog1.setFailureCode("Advisor user id is null");
                    }

                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("LEAVE_REJECT_RECIPIENT".equalsIgnoreCase(msgRecipientType)){
                    // Rejected-leave recipients follow the guarded pattern; the failure text here
                    // is the same one used by the requester-approve and withdrawn branches below.
                    SystemInternalNotificationInfoDTO approveAdvisor = gatewayCredentialsService.readRejectLeaveRecipient(messageDTO.getRecipientUserId());
                    if(approveAdvisor != null) {
                        messageDTO.setRecipientUserId(approveAdvisor.getId());
                        msgRecipientLog1.setDeliveryContact(approveAdvisor.getId().toString());
                    } else {
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        msgRecipientLog1.setFailureCode("Requester user id is null");
                    }
                    synchronized (msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("LEAVE_APPROVER_APPROVE_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Approver side of a leave approval; a null result sets FINISH with the
                    // approver failure text and processing continues.
                    SystemInternalNotificationInfoDTO approveAdvisor = gatewayCredentialsService.readApproverLeaveApproveRecipient(messageDTO.getRecipientUserId());
                    if(approveAdvisor != null) {
                        messageDTO.setRecipientUserId(approveAdvisor.getId());
                        msgRecipientLog1.setDeliveryContact(approveAdvisor.getId().toString());
                    } else {
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        msgRecipientLog1.setFailureCode("Approver user id is null");
                    }
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("LEAVE_REQUESTER_APPROVE_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Requester side of a leave approval, guarded the same way with the requester
                    // failure text.
                    SystemInternalNotificationInfoDTO approveAdvisor = gatewayCredentialsService.readRequesterLeaveApproveRecipient(messageDTO.getRecipientUserId());
                    if(approveAdvisor != null) {
                        messageDTO.setRecipientUserId(approveAdvisor.getId());
                        msgRecipientLog1.setDeliveryContact(approveAdvisor.getId().toString());
                    } else {
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        msgRecipientLog1.setFailureCode("Requester user id is null");
                    }
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("LEAVE_WITHDRAWN_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Withdrawn leave, guarded; on success the resolved id replaces the DTO id as
                    // usual.
                    SystemInternalNotificationInfoDTO approveAdvisor = gatewayCredentialsService.readWithdrawnLeaveRecipient(messageDTO.getRecipientUserId());
                    if(approveAdvisor != null) {
                        messageDTO.setRecipientUserId(approveAdvisor.getId());
                        msgRecipientLog1.setDeliveryContact(approveAdvisor.getId().toString());
                    } else {
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        msgRecipientLog1.setFailureCode("Requester user id is null");
                    }

                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("LEAVE_CREATE_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Created leave, guarded, with a lower-case failure text unlike its
                    // neighbours.
                    SystemInternalNotificationInfoDTO approveAdvisor = gatewayCredentialsService.readCreateLeaveRecipient(messageDTO.getRecipientUserId());
                    if(approveAdvisor != null) {
                        messageDTO.setRecipientUserId(approveAdvisor.getId());
                        msgRecipientLog1.setDeliveryContact(approveAdvisor.getId().toString());
                    } else {
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        msgRecipientLog1.setFailureCode("approver user id is null");
                    }

                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("STUDENT_MARKED_PRESENT_CD_MS_FATHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "STUDENT_MARKED_PRESENT_CD_MS_MOTHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "STUDENT_MARKED_PRESENT_CD_MS_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "STUDENT_MARKED_PRESENT_CD_MS_LOCAL_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_DAY_WISE_FATHER_ABSENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_DAY_WISE_MOTHER_ABSENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_DAY_WISE_LOCAL_GUARDIAN_ABSENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_DAY_WISE_GUARDIAN_ABSENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)

                        || "UPDATE_ATTENDANCE_DAY_WISE_MOTHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_DAY_WISE_FATHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_DAY_WISE_LOCAL_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_DAY_WISE_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_SESSION_WISE_MOTHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_SESSION_WISE_FATHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_SESSION_WISE_LOCAL_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_SESSION_WISE_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                ){
                    // Sixteen parent and guardian attendance codes share one lookup that also gets
                    // the code itself as its second argument, so the same input id can yield a
                    // different user per code. A null result and a result with a null id both end
                    // in FINISH with the same failure text, and processing then continues.
                    SystemInternalNotificationInfoDTO attendance = gatewayCredentialsService.readStudentPresentMarkedParentsRecipient(messageDTO.getRecipientUserId(), msgRecipientType);
                    if(attendance != null) {
                        if(attendance.getId() != null ) {
                            messageDTO.setRecipientUserId(attendance.getId());
                            msgRecipientLog1.setDeliveryContact(attendance.getId().toString());
                        } else {
                            msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                            msgRecipientLog1.setFailureCode("Parents/Guardian user id null");
                        }
                    } else {
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        msgRecipientLog1.setFailureCode("Parents/Guardian user id null");
                    }

                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("ATTENDANCE_COURSE_WISE_MOTHER_PRESENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_COURSE_WISE_FATHER_PRESENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_COURSE_WISE_MOTHER_ABSENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_COURSE_WISE_FATHER_ABSENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_COURSE_WISE_GUARDIAN_PRESENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_COURSE_WISE_LOCAL_GUARDIAN_PRESENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_COURSE_WISE_LOCAL_GUARDIAN_ABSENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ATTENDANCE_COURSE_WISE_GUARDIAN_ABSENT_ONLY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_COURSE_WISE_FATHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_COURSE_WISE_MOTHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_COURSE_WISE_LOCAL_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "UPDATE_ATTENDANCE_COURSE_WISE_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                ){
                    // Twelve course-wise parent and guardian codes reuse the same two-argument
                    // lookup and the same two-level null handling as the branch above.
                    SystemInternalNotificationInfoDTO attendance = gatewayCredentialsService.readStudentPresentMarkedParentsRecipient(messageDTO.getRecipientUserId(), msgRecipientType);
                    if(attendance != null) {
                        if(attendance.getId() != null ) {
                            messageDTO.setRecipientUserId(attendance.getId());
                            msgRecipientLog1.setDeliveryContact(attendance.getId().toString());
                        } else {
                            msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                            msgRecipientLog1.setFailureCode("Parents/Guardian user id null");
                        }
                    } else {
                        msgRecipientLog1.setStatusCode(StatusCode.FINISH);
                        msgRecipientLog1.setFailureCode("Parents/Guardian user id null");
                    }

                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("GRADEBOOK_PUBLISH_STUDENT_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Gradebook student recipients use readRecipientInfo, the lookup used by the
                    // "student" code at the top of the chain.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readRecipientInfo(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("GRADEBOOK_PUBLISH_PARENT_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    gatewayCredentialsService.readUserIdByPersonId(messageDTO.getRecipientUserId());
                }
                else if("SERVICE_REQUEST_STUDENT_CREATION_RCPNT".equalsIgnoreCase(msgRecipientType) // Student
                        || "SR_LEAVE_STUDENT_INTIMATION_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "SR_STUDENT_LEAVE_APPROVE_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "SR_STUDENT_LEAVE_REJECT_RCPNT".equalsIgnoreCase(msgRecipientType)
                ){
                    // Four service-request student codes, creation, leave intimation, leave
                    // approval and leave rejection, share
                    // readInfoForStudentTransferServiceRequest.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readInfoForStudentTransferServiceRequest(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("SERVICE_REQUEST_ASSINEE_RCPNT".equalsIgnoreCase(msgRecipientType) // Assignee
                        || "SR_LEAVE_ASSIGNEE_INTIMATION_RCPNT".equalsIgnoreCase(msgRecipientType) )
                {
                    // The assignee code and the leave-intimation assignee code share
                    // readInfoForAssigneeServiceRequest.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readInfoForAssigneeServiceRequest(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("SERVICE_REQUEST_FOLLOWUP_ASSIGN_RCPNT".equalsIgnoreCase(msgRecipientType)) { // Reassignment Assignee
                    // Reassignment follow-ups resolve through their own service-request lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readInfoForFollowupServiceRequest(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("HOMEWORK_ASSIGNMENT_SUBMISSION_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Single and group homework submission codes share
                    // readRecipientOfHomeworkAssignment.
                    SystemInternalNotificationInfoDTO recepientInfoDTO = gatewayCredentialsService.readRecipientOfHomeworkAssignment(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("HOMEWORK_ASSIGNMENT_SUBMISSION_GRP_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Group submission variant; same lookup as the single submission above.
                    SystemInternalNotificationInfoDTO recepientInfoDTO = gatewayCredentialsService.readRecipientOfHomeworkAssignment(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("SERVICE_REQUEST_PARENT_CREATION_RCPNT".equalsIgnoreCase(msgRecipientType)) { // Parent Transfer Service
                    // Parent service-request creation uses
                    // readInfoForParentTransferServiceRequest, separate from the student lookup
                    // earlier.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readInfoForParentTransferServiceRequest(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("HOMEWORK_ASSIGNMENT_SAVE_RCPNT".equalsIgnoreCase(msgRecipientType) || "HOMEWORK_ASSIGNMENT_SUBMIT_RCPNT".equalsIgnoreCase(msgRecipientType)) { // save Homework Assignment
                    // Save and submit homework codes share readRecipientOfSaveHomeworkAssignment,
                    // which the student adhoc homework code further down also uses.
                    SystemInternalNotificationInfoDTO recepientInfoDTO = gatewayCredentialsService.readRecipientOfSaveHomeworkAssignment(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("EVENT_REMINDER_PRIOR_RECIPIENTS".equalsIgnoreCase(msgRecipientType) || "EVENT_REMINDER_ON_DATE_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
                    // Prior-day and on-date event reminders share getUserFromResourceId.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserFromResourceId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("LEAVE_CANCELLED_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Cancelled leave resolves the requester via getRequesterForCancelledLeave; no
                    // null guard, so a miss is recorded as CONFIGURATION_ERROR.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getRequesterForCancelledLeave(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("DAILYENQADMAPPCOUNT_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
                    // The daily count report recipient is read through the academy-location
                    // lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserFromAcademyLocationById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("POSITIVE_INCIDENT_PARENT_GUARDIAN1_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "NEGATIVE_INCIDENT_PARENT_GUARDIAN1_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "POSITIVE_INCIDENT_PARENT_GUARDIAN2_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "NEGATIVE_INCIDENT_PARENT_GUARDIAN2_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "POSITIVE_INCIDENT_LOCAL_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "NEGATIVE_INCIDENT_LOCAL_GUARDIAN_RCPNT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // All six positive and negative incident codes for guardian 1, guardian 2 and
                    // the local guardian go through getFatherFromIncident, so for a given input id
                    // they resolve to the same user.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getFatherFromIncident(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("POSITIVE_INCIDENT_PRINCIPLE_RCPNT".equalsIgnoreCase(msgRecipientType) || "NEGATIVE_INCIDENT_PRINCIPLE_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Positive and negative incident codes for this role share
                    // getPrincipleFromIncident.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getPrincipleFromIncident(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("NEGATIVE_INCIDENT_ALOWNER_RCPNT".equalsIgnoreCase(msgRecipientType) || "POSITIVE_INCIDENT_ALOWNER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Positive and negative incident codes for the academy-location owner share
                    // getALOwnerFromIncident.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getALOwnerFromIncident(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("POSITIVE_INCIDENT_CLASSTEACHER_RCPNT".equalsIgnoreCase(msgRecipientType) || "NEGATIVE_INCIDENT_CLASTEACHER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Positive and negative incident codes for the class teacher share
                    // getClassTeacherFromIncident.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getClassTeacherFromIncident(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("TIME_TABLE_UPDATE_FOR_STUDENT_RCPNT".equalsIgnoreCase(msgRecipientType) || "TIME_TABLE_DELETE_FOR_STUDENT_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Timetable update and delete both resolve the student through the same
                    // coverage-plan lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentFromCourseCoveragePlanMsg(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("TIME_TABLE_UPDATE_FOR_MOTHER_RCPNT".equalsIgnoreCase(msgRecipientType) || "TIME_TABLE_DELETE_FOR_MOTHER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Mother recipients of timetable update and delete share the mother
                    // coverage-plan lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getMotherFromCourseCoveragePlanMsg(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("TIME_TABLE_UPDATE_FOR_FATHER_RCPNT".equalsIgnoreCase(msgRecipientType) || "TIME_TABLE_DELETE_FOR_FATHER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Father recipients of timetable update and delete share the father
                    // coverage-plan lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getFatherFromCourseCoveragePlanMsg(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("SERVICE_REQUEST_APPROVER_RCPNT".equalsIgnoreCase(msgRecipientType)) { // Approver
                    // Service-request approver lookup; an unresolved id surfaces as
                    // CONFIGURATION_ERROR.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserForServiceRequestApprover(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("SERVICE_REQUEST_ESCALATE_RCPNT".equalsIgnoreCase(msgRecipientType)) { // Approver
                    // Escalation approver resolves through its own lookup, separate from the
                    // approver branch above.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserForServiceRequestEscalationApprover(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("OUTSTANDING_BILL_STU_REM_ON_DAY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "OUTSTANDING_BILL_STU_REM_ON_DAY_S2_RCPNT".equalsIgnoreCase(msgRecipientType)

                        ||"OUTSTANDING_BILL_FATHER_REM_ON_DAY_S1_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||"OUTSTANDING_BILL_FATHER_REM_ON_DAY_S2_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||"OUTSTANDING_BILL_MOTHER_REM_ON_DAY_S1_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||"OUTSTANDING_BILL_MOTHER_REM_ON_DAY_S2_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||"OUTSTANDING_BILL_STUDENT_REM_ON_3DAY_PRIOR_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||"OUTSTANDING_BILL_FATHER_REM_ON_3DAY_PRIOR_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||"OUTSTANDING_BILL_MOTHER_REM_ON_3DAY_PRIOR_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||"OUTSTANDING_BILL_MOTHER_REM_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||"OUTSTANDING_BILL_STUDENT_REM_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||"OUTSTANDING_BILL_FATHER_REM_RCPNT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Twelve student, father and mother outstanding-bill reminder codes share
                    // getUserFromBillHeaderId. The fee-payer outstanding-bill codes are not here;
                    // they only got GeneralMessage above and keep their original id.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserFromBillHeaderId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("HOMEWORK_ASSIGNMENT_STUDENT_ADHOC".equalsIgnoreCase(msgRecipientType)) {
                    // Student adhoc homework reuses the save-homework lookup from the branch for
                    // saved and submitted homework.
                    SystemInternalNotificationInfoDTO recepientInfoDTO = gatewayCredentialsService.readRecipientOfSaveHomeworkAssignment(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("GEN_INVOICE_STUDENT_ADHOC".equalsIgnoreCase(msgRecipientType)) {
                    // Adhoc invoice messages to students resolve through
                    // getStudentForBillInvoiceAdhoc.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentForBillInvoiceAdhoc(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("ITEM_RECEIVED_NOTIFICATION_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Item-received notices resolve the receiver through getReciverByFDItemId.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getReciverByFDItemId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("PLACEMENT_JOB_POSTING_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Placement job postings resolve the student via
                    // getStudentForPlacementJobPosting.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentForPlacementJobPosting(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("PERSON_TO_MEET_APPOINTMENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // The person to meet for an appointment resolves via
                    // getPersonToMeetByAppointmentId; the on-day codes further down use a
                    // different lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getPersonToMeetByAppointmentId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("APPLICATION_FOLLOW_UP_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Application follow-up recipients resolve via getApplicationFollowUpByuserId.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicationFollowUpByuserId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("TIME_TABLE_UPDATE_FOR_FACULTY_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Faculty timetable updates use one coverage-plan lookup and deletes use
                    // another, so the two codes are kept in separate branches.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getFacultyFromCourseCoveragePlanMsg(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("TIME_TABLE_DELETE_FOR_FACULTY_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Delete variant of the faculty timetable notice, with its own delete-specific
                    // lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getFacultyFromCourseCoveragePlanMsgForTimeTableDelete(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("TIME_TABLE_UPDATE_FOR_HOD_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // HOD timetable updates use getHODFromCourseCoveragePlanMsg; deletes use the
                    // department lookup below.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getHODFromCourseCoveragePlanMsg(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("TIME_TABLE_DELETE_FOR_HOD_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // HOD timetable deletes resolve through getDeptHODFromCourseCoveragePlanMsg.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getDeptHODFromCourseCoveragePlanMsg(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("SERVICE_ROUTE_RCPNT_ADHOC".equalsIgnoreCase(msgRecipientType)) {
                    // Adhoc route messages resolve the student from the transfer service route.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentIdFrmTransferServiceRouteId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("EXAMINATION_INVIGILATOR_ALLOCATION_INFO".equalsIgnoreCase(msgRecipientType)) {
                    // Invigilator allocation notices resolve through getUserIdForInvgMsg.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserIdForInvgMsg(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("CLINIC_APPOINTMENT_FACULTY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "INTERVENTION_APPOINTMENT_FACULTY_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Clinic and intervention appointment codes for faculty share one lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getInfirmayAppointmentFacultyId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("CLINIC_APPOINTMENT_PARENT_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "INTERVENTION_APPOINTMENT_PARENT_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Clinic and intervention appointment codes for parents share the parent
                    // lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getInfirmayAppointmentParentId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("STUDENT_HOSTEL_LEAVE_APPROVE_RCPNT".equalsIgnoreCase(msgRecipientType) || "STUDENT_HOSTEL_LEAVE_REJECT_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Hostel leave approval and rejection both resolve the student through
                    // getStudentForHostelLeaveRequest.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentForHostelLeaveRequest(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("LEAVE_WORK_HAND_OVER_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Work hand-over during leave resolves through getLeaveHandoverUserById.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getLeaveHandoverUserById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("SHARE_FOLDER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Shared-folder notices map the gallery user id to a user id.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserIdbyGalleryUsrId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("HOSTEL_ATTENDANCE_ABSENT_STUDENT_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_ATTENDANCE_ABSENT_FATHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_ATTENDANCE_ABSENT_MOTHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Student, father and mother hostel absence codes all call
                    // getStudentUserIdbyHostelAttendanceId, so the three resolve to the same user
                    // for a given input id.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentUserIdbyHostelAttendanceId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                else if("BIRTHDAY_GREETING_FATHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||	"BIRTHDAY_GREETING_MOTHER_RCPNT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Father and mother birthday greetings share getStudentPersonIdByParentId.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentPersonIdByParentId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }  else if("Parent Adhoc".equals(msgRecipientType)) {
                    // Exact, case-sensitive match on "Parent Adhoc" with its space; any other
                    // spelling skips this branch and keeps the original id.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserIdByPersonId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("HOSTEL_APPLICATION_REJECT_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Null-guarded without a failure status: on a null result neither the DTO id
                    // nor the log changes here, and processing continues to save the recipient row
                    // with the original id.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserIdbyPersonServiceId(messageDTO.getRecipientUserId());
                    if(null!= recepientInfoDTO) {
                        messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                        msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                        synchronized(msgRecipientLog1) {
                            msgRecipientLogService.update(msgRecipientLog1);
                        }
                    }
                } else if("FATHER_HOSTEL_APPLICATION_REJECT_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // The literal "FATHER" selects which parent the person-service lookup returns;
                    // the mother branch below passes "MOTHER" to the same method.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getParentUserIdbyPersonServiceId(messageDTO.getRecipientUserId(),"FATHER");
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("MOTHER_HOSTEL_APPLICATION_REJECT_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Same lookup as the father branch, with "MOTHER" as the selector.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getParentUserIdbyPersonServiceId(messageDTO.getRecipientUserId(),"MOTHER");
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("REVALUATION_APPROVAL_REJECTION_TO_STUDENT_INFO".equalsIgnoreCase(msgRecipientType)) {
                    // Revaluation decisions for the student resolve via getUserIdForRevel.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserIdForRevel(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("FATHER_REVALUATION_APPROVAL_REJECTION_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Father copy of the revaluation decision; "FATHER" picks the parent in
                    // getParentUserIdbyByreval.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getParentUserIdbyByreval(messageDTO.getRecipientUserId(),"FATHER");
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                } else if("MOTHER_REVALUATION_APPROVAL_REJECTION_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Mother copy, with "MOTHER" passed to the same revaluation lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getParentUserIdbyByreval(messageDTO.getRecipientUserId(),"MOTHER");
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }  else if("APPOINTMENT_ON_DAY_PERSON_TO_MEET_RCPNT".equalsIgnoreCase(msgRecipientType)  || "APPOINTMENT_ON_DAY_PERSON_TO_MEET_OTHER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Person to meet
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getPersonToMeetId(messageDTO.getRecipientUserId());
                    // Both on-day person-to-meet codes, the main and the other one, share
                    // getPersonToMeetId.
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("APPOINTMENT_ONE_DAY_PRIOR_PARENT_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Parent(Student's Father/Mother/Guardian)
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getParentId(messageDTO.getRecipientUserId());
                    // The one-day-prior parent reminder resolves through getParentId.
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("JOB_APPLICATION_DTP".equalsIgnoreCase(msgRecipientType) || "Employee Job Application".equalsIgnoreCase(msgRecipientType)) {
                    // Eamil to "Employee"
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getEmployeeJobApplicationUserId(messageDTO.getRecipientUserId());
                    // The job application code and "Employee Job Application" are compared
                    // ignoring case and share one lookup.
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("VEHICLE_SERVICE_DUE_SCHEDULED_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Vehicle service due notices resolve through getVehicleServiceDueUser.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getVehicleServiceDueUser(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("APPOINTMENT_ONE_DAY_PRIOR_OTHER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Eamil to "Appointee"
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getAppointeeId(messageDTO.getRecipientUserId());
                    // The one-day-prior appointee reminder resolves through getAppointeeId.
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("ASSIGN_FILE_RECIPIENT".equalsIgnoreCase(msgRecipientType) || "FORWARD_FILE_RECIPIENT".equalsIgnoreCase(msgRecipientType) ) {
                    // Assign and forward file codes share getAssigneeId.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getAssigneeId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                else if("APPLICATION_RE_ASSIGN_RECIPIENT".equalsIgnoreCase(msgRecipientType) || "APPLICATION_OWNER_RECIPIENT".equalsIgnoreCase(msgRecipientType) ) {
                    // Re-assignment and owner codes use getApplicationOwnerId, which the
                    // form-submission owner branch further down also calls.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicationOwnerId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }


                //ELECTION
                else if("ELECTION_ADHOC".equalsIgnoreCase(msgRecipientType)) {
                    // Election adhoc messages resolve through the voter pool lookup;
                    // ELECTION_ADHOC_EXTERNAL_USR is a different code and only got GeneralMessage
                    // above.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserFrmElectionVoterPoolId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                else if("CREATE_ENQUIRY_OWNER_RECIPIENTS".equalsIgnoreCase(msgRecipientType) ) {
                    // Enquiry owner recipients resolve through getEnquiryOwnerId.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getEnquiryOwnerId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }

                else if("ADD_PROGRAM_TO_APPROVE_ADMISSION_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        || "APPLICATION_REJECTION_POST_ASSESSMENT_VELOCITY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ASSESSMENT_SELECTION_VELOCITY_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "REJECT_APPLICATION_RECIPIENTS".equalsIgnoreCase(msgRecipientType)
                        || "WAITING_FOR_OFFER_LETTER_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // REJECT_APPLICATION_RECIPIENTS and WAITING_FOR_OFFER_LETTER_RECIPIENT already
                    // got user type APPLICANT near the top; this branch only resolves their id.
                    // All five codes here ignore case, while that earlier check matched those two
                    // exactly, so a differently cased code is resolved here without the APPLICANT
                    // type.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicationIdFrmAPId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }


                else if("APPLY_HOLD_NOTIFICATION_TO_STUDENT_EVENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        || "REMOVAL_HOLD_NOTIFICATION_TO_STUDENT_EVENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Applied and removed hold notices share getStudentIdByAppliedAndRemovedHold.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentIdByAppliedAndRemovedHold(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("APPLICATION_OFFER_ESCALATION_RECIPIENTS".equalsIgnoreCase(msgRecipientType)
                        || "REASSIGN_ESCALATION_RECIPIENTS".equalsIgnoreCase(msgRecipientType) ) {
                    // Offer escalation and reassign escalation share one lookup returning
                    // SystemInternalNotificationInfoDTO.
                    SystemInternalNotificationInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserIdForApplicationOfferEscalation(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("APPLICATION_ESCALATED_OFFER_IS_REVIEWED_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
                    // Review of an escalated offer has its own lookup; the after-acceptance
                    // variants are further down.
                    SystemInternalNotificationInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserIdForApplicationOfferEscalationReview(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("APPLICANT_DOCUMENT_RESUBMISSION_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Applicant document resubmission resolves via
                    // getOwnerIdForDocumentResubmission.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getOwnerIdForDocumentResubmission(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("DOCUMENT_RESUBMISSION_APPLICATION_OWNER_RECIPIENT".equals(msgRecipientType)) {
                    // Exact, case-sensitive match, unlike most of the chain; the lookup is the
                    // post-school-studies resubmission one.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getOwnerIdForPostSchoolStudiesDocumentResubmission(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("COURSE_SESSION_DAIRY_STUDENT_RECIPIENTS".equalsIgnoreCase(msgRecipientType) ) {
                    // Course diary notices go to student, father and mother through three separate
                    // lookups, one per branch.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentIdCourseSessionDiary(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("COURSE_SESSION_DAIRY_FATHER_RECIPIENTS".equalsIgnoreCase(msgRecipientType) ) {
                    // Father copy of the course diary notice.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getFatherIdCourseSessionDiary(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("COURSE_SESSION_DAIRY_MOTHER_RECIPIENTS".equalsIgnoreCase(msgRecipientType) ) {
                    // Mother copy of the course diary notice.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getMotherIdCourseSessionDiary(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("EXAM_ATTENDANCE_BASED_DETENTION_STUDENT_INFO".equalsIgnoreCase(msgRecipientType)) {
                    // Attendance-based detention notices for the student resolve via
                    // getUserIdForDetainMsg.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getUserIdForDetainMsg(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("FATHER_EXAM_ATTENDANCE_BASED_DETENTION_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Father copy of the detention notice; "FATHER" picks the parent in
                    // getParentUserIdForDetain.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getParentUserIdForDetain(messageDTO.getRecipientUserId(), "FATHER");
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("MOTHER_EXAM_ATTENDANCE_BASED_DETENTION_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Mother copy, with "MOTHER" passed to the same detention lookup.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getParentUserIdForDetain(messageDTO.getRecipientUserId(), "MOTHER");
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }else if("SUBMIT_APPLICATION_COURSE_COORDINATOR_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // The course coordinator of an application resolves via
                    // getProgramCoordinatorByApplication.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getProgramCoordinatorByApplication(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("STUDENT_HOSTEL_CHECK_IN_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "STUDENT_HOSTEL_ROOM_ALLOTMENT_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "STUDENT_HOSTEL_ALLOTMENT_CANCELLATION_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "STUDENT_HOSTEL_CHECK_OUT_RCPNT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Four hostel codes, check-in, room allotment, allotment cancellation and
                    // check-out, share getStudentForHostelCheckInAndOut.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentForHostelCheckInAndOut(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("APPLICATION_TRANSFER_NOTIFICATION_RECIPIENT".equalsIgnoreCase(msgRecipientType) ) {
                    // Application transfer notices resolve the approver via
                    // getApplicationApproverUpByuserId.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicationApproverUpByuserId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized(msgRecipientLog1) {
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if("STUDENT_TRANSFER_NOTIFICATION_RECIPIENT".equalsIgnoreCase(msgRecipientType) ) {
                    // Student transfer notices resolve the approver from the service request id.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApproverUpByServiceRequestId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("APPLICATION_FEE_PAYMENT_EVENT_RCPNT".equalsIgnoreCase(msgRecipientType) ) {
                    // Fee payment notices for the application owner; the applicant copy is the
                    // next branch.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicationOwnerByApplicationId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT_RCPNT".equalsIgnoreCase(msgRecipientType) ) {
                    // Applicant copy of the fee payment notice, resolved via
                    // getApplicationApplicantByApplicationId.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicationApplicantByApplicationId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("REGISTRATION_POST_AUTHORIZATION_RCPNT".equalsIgnoreCase(msgRecipientType) ) {
                    // Post-authorization registration uses getRegistrationPostAutorizationInfoId,
                    // the lookup the course registration and de-enrollment codes also use further
                    // down.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getRegistrationPostAutorizationInfoId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT_RCPNT".equalsIgnoreCase(msgRecipientType) ) {
                    // Period enrollment confirmations resolve via
                    // getRegistrationPeriodEnrollmentInfoId.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getRegistrationPeriodEnrollmentInfoId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if("APPLICATION_REQUEST_IN_PROCESS_RECIPIENT".equalsIgnoreCase(msgRecipientType) ) {
                    // Same lookup as the APPLICANT_FORM_SUBMIT_RECIPIENTS if near the top, but
                    // reached through the chain and compared ignoring case.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readAppFormSubmitRecipientInfoByApplicationId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if("APPLICATION_FORM_SUBMISISON_OWNER_RECIPIENT".equalsIgnoreCase(msgRecipientType) ) {
                    // Form-submission owner shares getApplicationOwnerId with the re-assignment
                    // and owner branch above.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicationOwnerId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("HOSTEL_ALLOCATION_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_OFFER_LETTER_EXPIRED_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_OFFER_LETTER_DECLINED_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_OFFER_LETTER_CANCELLATION_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_UN_ALLOCATION_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_APPLICATION_CANCEL_UI_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_APPLICATION_CANCEL_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Seven applicant-side hostel allocation, offer and cancellation codes share
                    // getApplicantHostelRequirementDetailById.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicantHostelRequirementDetailById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if("APPLICANT_HOSTEL_OFFER_LETTER_RCPNT".equalsIgnoreCase(msgRecipientType) ) {
                    // Applicant hostel offer letters resolve through getHostelOfferDetailById.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getHostelOfferDetailById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if("DAYS_FOR_SENDING_OFFER_LETTER_RECIPIENTS".equalsIgnoreCase(msgRecipientType) ) {
                    // This code also got APPLICANT on the inbox near the top; here the log itself
                    // is stamped APPLICANT before its save, so the stored log carries that user
                    // type too.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getDaysForSendingReminderHostelOfferById(messageDTO.getRecipientUserId());
                    msgRecipientLog1.setUserType("APPLICANT");
                    msg.setUserType("APPLICANT");
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if("HOSTEL_ALLOCATION_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_OFFER_LETTER_EXPIRED_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_OFFER_LETTER_DECLINED_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_OFFER_LETTER_ACCEPTANCE_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                ) {
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getApplicantHostelRequirementDetailById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("SCH_APPLICANT_REQUEST_ASSIGNEE_LM_RECIPIENT".equalsIgnoreCase(msgRecipientType) ||
                        "SCH_STUDENT_REQUEST_ASSIGNEE_LM_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Line-manager assignment codes for applicants and students use
                    // getScholarshipRaiseRequestById, which several other scholarship branches
                    // below also call.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getScholarshipRaiseRequestById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("HOSTEL_ALLOCATION_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        ||	"HOSTEL_APPLICATION_CANCELLATION_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType) ||
                        "APPLY_FOR_HOSTEL_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType) ||
                        "HOSTEL_APPLICATION_CANCEL_BULK_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType) ||
                        "HOSTEL_UN_ALLOCATION_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Five student-side hostel application, allocation, cancellation and
                    // un-allocation codes share getStudentHostelApplicationById.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getStudentHostelApplicationById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "SCH_DOCUMENT_RE_SUBMISSION_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Applicant scholarship document resubmission has its own lookup; the student
                    // variant comes a few branches later.
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.getScholorshipDocumentReSubmissionApplicantById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "SCH_NOMINATION_REJECT_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Rejected scholarship nominations for applicants resolve via
                    // getScholarshipNominationRejectApplicantById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipNominationRejectApplicantById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "SCH_NOMINATION_AWARDED_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Awarded scholarship nominations for applicants have a separate lookup from
                    // the rejected ones.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipNominationAwardedApplicantById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "SCHOLARSHIP_LINE_MANAGER_REJECTION_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        || "SCH_LINE_MANAGER_REJECTION_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Line-manager rejection for students and applicants resolves through the
                    // raise-request lookup.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipRaiseRequestById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("SCH_APPLICANT_REQUEST_APPROVE_LM_RECIPIENT".equalsIgnoreCase(msgRecipientType) ||
                        "SCH_STUDENT_REQUEST_APPROVE_LM_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Line-manager approval codes for applicants and students also use the
                    // raise-request lookup.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipRaiseRequestById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("SCH_NOMINATION_REJECT_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        || "SCH_NOMINATION_AWARDED_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Student nomination rejection and award share
                    // getScholarshipNominationStudentById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipNominationStudentById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "SCH_DOCUMENT_RE_SUBMISSION_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Student scholarship document resubmission resolves via
                    // getScholorshipDocumentReSubmissionStudentById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholorshipDocumentReSubmissionStudentById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("PRINT_CERTIFICATE_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholorshipDocumentReSubmissionStudentById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("SCH_APPLICANT_REQUEST_APPROVE_LM_RECIPIENT".equalsIgnoreCase(msgRecipientType) ||
                        "SCH_STUDENT_REQUEST_APPROVE_LM_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipRaiseRequestByIdApp(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("SCHOLARSHIP_BO_REJECTION_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Business-office rejection for students resolves through the raise-request
                    // lookup.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipRaiseRequestById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "SCHOLARSHIP_BO_REJECTION_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Business-office rejection for applicants, through the same raise-request
                    // lookup.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipRaiseRequestById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("SCH_NOMINATION_REJECT_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        || "SCH_NOMINATION_AWARDED_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                ) {
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipNominationStudentById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "SCH_DOCUMENT_RE_SUBMISSION_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholorshipDocumentReSubmissionStudentById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if("SCHOLARSHIP_BO_REJECTION_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipRaiseRequestById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "SCHOLARSHIP_BO_REJECTION_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipRaiseRequestByIdApp(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "EMAIL_PASSOUT_CERTIFICATE_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Pass-out certificate emails resolve via
                    // getSysInternalForCompletionCertificates, which four more certificate and
                    // account codes further down reuse.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getSysInternalForCompletionCertificates(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "SCHOLARSHIP_AWARD_REJECTED_STUDENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Rejected scholarship awards for students resolve via
                    // getScholarshipAwardRejectedStudentById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getScholarshipAwardRejectedStudentById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "FREE_FORM_SERVICE_REQUEST_APPROVAL_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        || "READMISSION_SERVICE_REQUEST_EXECUTION_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Free-form approval and readmission execution codes share one service-request
                    // lookup.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getFreeFormServiceRequestRecepientById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "STUDENT_ACCOUNT_STATEMENT".equalsIgnoreCase(msgRecipientType)) {
                    // No lookup: the DTO id is used as it is and only copied into the contact; a
                    // null id throws at toString and is caught as CONFIGURATION_ERROR.
                    msgRecipientLog1.setDeliveryContact(messageDTO.getRecipientUserId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "ONE_DAY_BEFORE_THE_DATE_OF_SATISFACTION_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "ON_THE_EXPIRY_DATE_OF_SATISFACTION_RCPNT".equalsIgnoreCase(msgRecipientType)
                        || "BEFORE_THE_DATE_OF_SATISFACTION_RCPNT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Three satisfaction-date reminders, one day before, on expiry and before,
                    // share getDateOfSatisfactionRecepientById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getDateOfSatisfactionRecepientById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "PASSPORT_EXPIRY_REMINDER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Passport expiry reminders resolve through their own lookup; visa and
                    // national id reminders follow the same shape.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getPassportExpiryDataRecepientById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "VISA_EXPIRY_REMINDER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Visa expiry reminders, resolved via getVisaExpiryDataRecepientById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getVisaExpiryDataRecepientById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "NATIONAL_ID_EXPIRY_REMINDER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // National id expiry reminders, resolved via
                    // getNationalIdExpiryDataRecepientById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getNationalIdExpiryDataRecepientById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "DISCIPLINARY_ACTION_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Disciplinary action notices resolve via
                    // getDisciplinaryActionDataRecepientById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getDisciplinaryActionDataRecepientById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "DOCUMENT_SUBMISSION_REMINDER_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Document submission reminders resolve via
                    // getDocumentSubmissionDataRecepientById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getDocumentSubmissionDataRecepientById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "APPLY_FOR_HOSTEL_APPLICANT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Applicant hostel applications resolve via
                    // getApplytoHostelApplicantRecepientById, separate from the student hostel
                    // lookup above.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getApplytoHostelApplicantRecepientById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "EC_WITHDRAW_FROM_PROGRAM_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        || "EMAIL_CERTIFICATE_TERMINATION_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        || "EMAIL_CERTIFICATE_DEBARMENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)
                        || "BLACKBOARD_USER_CREATION_NOTIFICATION_RECIPIENTS".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Withdrawal, termination, debarment and user-creation codes reuse the
                    // completion-certificate lookup of the pass-out branch, so all five resolve an
                    // input id the same way.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getSysInternalForCompletionCertificates(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "POST_GRADUATE_SEND_DOCUMENT_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Post-graduate document sends resolve the examiner via
                    // getStudentExaminerByRecepientId.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getStudentExaminerByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "COURSE_REGISTRATION_CONFIRMATION_PORTALS_RCPNT".equalsIgnoreCase(msgRecipientType)
                        ||   "COURSE_DE_ENROLLMENT_CONFIRMATION_PORTALS_RCPNT".equalsIgnoreCase(msgRecipientType)
                ) {
                    // Course registration and de-enrollment confirmations reuse the
                    // post-authorization registration lookup.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getRegistrationPostAutorizationInfoId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if( "ACADEMIA_DRIVE_UPDATE_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Drive update notices resolve via getAcademiaDriveUpdateByRecepientId.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getAcademiaDriveUpdateByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "PROMOTION_STATUS_UPDATE_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Promotion status updates resolve via getStudentPromotionUpdateByRecepientId.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getStudentPromotionUpdateByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "TRANSACTION_DETAILS_NETSUITE_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Transaction detail notices resolve via
                    // getTransactionDetailsNetsuiteByRecepientId.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getTransactionDetailsNetsuiteByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if( "ESCALATION_AFTER_ACCEPTANCE_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
                    // After-acceptance escalation uses its own lookup, distinct from the
                    // escalation branch earlier in the chain.
                    SystemInternalNotificationInfoDTO recepientInfoDTO=gatewayCredentialsService.getUserIdForApplicationOfferEscalationAfterAcceptance(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized (msgRecipientLog1){
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if( "ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE_RECIPIENTS".equalsIgnoreCase(msgRecipientType)) {
                    // After-acceptance review of an escalated offer, with its own lookup.
                    SystemInternalNotificationInfoDTO recepientInfoDTO=gatewayCredentialsService.getUserIdForApplicationOfferEscalationReviewAfterAcceptance(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized (msgRecipientLog1){
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if( "QUICK_COMMENT_FOR_REQUESTOR_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Quick comments go to requester, assignee, approver or escalated approver,
                    // each through its own lookup in the next four branches.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getQuickCommentForRequestorByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "QUICK_COMMENT_FOR_ASSIGNEE_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Assignee copy of the quick comment.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getQuickCommentForAssigneeByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "QUICK_COMMENT_FOR_APPROVER_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Approver copy of the quick comment.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getQuickCommentForApproverByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "QUICK_COMMENT_FOR_ESCALATED_APPROVAR_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Escalated approver copy of the quick comment.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getQuickCommentForEscalatedApproverByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "PAY_LATER_APPLICANT_FATHER_VELOCITY_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // This code is also in the GeneralMessage list near the top, so it gets that
                    // message type and this resolution.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getPayLaterApplicantFatherVelocityByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "PAY_LATER_APPLICANT_MOTHER_VELOCITY_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Mother variant of the pay-later velocity code, also in the GeneralMessage
                    // list.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getPayLaterApplicantMotherVelocityByRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if( "INITIATOR_COURSE_INTEREST_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // The initiator code and the approved course interest code further down share
                    // getFacultyCourseInterestRecepientId.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getFacultyCourseInterestRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if( "ASSIGNEE_EXAM_CONCESSION_REQUEST_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Assignees of exam concession requests resolve via
                    // getAssigneeExamConcessionRequestById.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getAssigneeExamConcessionRequestById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if( "STUDENT_EXAM_CONCESSION_REQUEST_RECIPIENT".equalsIgnoreCase(msgRecipientType)) {
                    // Students of exam concession requests have a separate lookup from the
                    // assignees.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getStudentExamConcessionRequestById(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if( "APPROVED_COURSE_INTEREST_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Approved course interest reuses the initiator lookup above.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getFacultyCourseInterestRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if( "DECLINED_COURSE_INTEREST_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // Declined course interest has its own lookup.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getDeclinedCourseInterestRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }

                else if( "APPROVED_COURSE_INTEREST_INITIATOR_RCPNT".equalsIgnoreCase(msgRecipientType)) {
                    // The approved-interest initiator resolves via
                    // getApprovedCourseInterestInitiatorRecepientId.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getApprovedCourseInterestInitiatorRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_ACADEMIC_FAILURE_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PROCEED_WITH_CONDITION_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_RETAKE_SEMESTER_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_RESIT_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PROCEED_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_INTERNSHIP_PENDING_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PROMOTE_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_PROCEED_PROGRAM_COMPLETION_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PARTIAL_VALIDATION_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PARTIAL_RESIT_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_DEFERRED_RESIT_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_DEFERRED_RETAKE_STATUS_RECIPIENT")
                        || msgRecipientType.equalsIgnoreCase("EMAIL_MARKSHEET_FOR_DEFERRED_STATUS_RECIPIENT")
                ) {
                    // exam template recipients
                    RecepientInfoDTO recepientInfoDTO = gatewayCredentialsService.readRecipientData(messageDTO.getRecipientUserId());
                    // Thirteen exam mark-sheet status codes resolve through readRecipientData;
                    // unlike the rest of the chain these comparisons call equalsIgnoreCase on
                    // msgRecipientType itself.
                    debugLogger.info("Exam Template Status ::" + msgRecipientType);
                    if(messageDTO.getRecipientUserId() != null) {
                        System.out.println("In Exam Template Recipient UserId");
                    }
                    debugLogger.info("In Exam Template Recipient UserId"+messageDTO.getRecipientUserId());
                    // The console lines only report that ids are present; a null lookup id still
                    // throws at toString a few lines down.
                    if(recepientInfoDTO.getId() != null) {
                        System.out.println("In Exam Template after getting Data Recipient UserId");
                    }
                    debugLogger.info("In Exam Template after getting Data Recipient UserId"+recepientInfoDTO.getId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    synchronized (msgRecipientLog1) { // NOSONAR
                        msgRecipientLogService.update(msgRecipientLog1);
                    }
                }
                else if( "REGISTRATION_AMENDMENT_FEEPAYER_RCPNT".equalsIgnoreCase(msgRecipientType) ) {
                    // Registration amendment notices for the fee payer resolve via
                    // getRegistrationAmendmentFeePayerInfoId.
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getRegistrationAmendmentFeePayerInfoId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);
                }
                else if( "FEE_PAYER_DOCUMENT_STATUS_UPDATE_RCPNT".equalsIgnoreCase(msgRecipientType) ) {
                    RecepientInfoDTO recepientInfoDTO =gatewayCredentialsService.getApprovedCourseInterestInitiatorRecepientId(messageDTO.getRecipientUserId());
                    messageDTO.setRecipientUserId(recepientInfoDTO.getId());
                    msgRecipientLog1.setDeliveryContact(recepientInfoDTO.getId().toString());
                    msgRecipientLogService.update(msgRecipientLog1);

                }


                // Reached on every path that did not return early, including codes matching no
                // branch; the row takes the recipient type from the DTO and the resolved id, or
                // the content builder's id when no branch changed it.
                MsgRecipient msgRcpntEntry = buildMsgRcpntEntry(msg, messageDTO);
                msgRecipientService.create(msgRcpntEntry);
                debugLogger.debug("SysInternalMsgQueueListener #4 FINISH");
                // The log is read again instead of reusing msgRecipientLog1, and FINISH is set on
                // that copy; as the last write it only appears after the inbox and recipient rows
                // are saved.
                MsgRecipientLog msgRecipientLog = (MsgRecipientLog) msgRecipientLogService.findById(msgRcpntLogId);
                msgRecipientLog.setStatusCode(StatusCode.FINISH);
                synchronized(msgRecipientLog) {
                    msgRecipientLogService.update(msgRecipientLog);
                }
            } catch (NullPointerException ex) {
                // A null from a lookup or relation, such as an unmatched recipient lookup, lands
                // here; it is stored as CONFIGURATION_ERROR and the method returns, skipping the
                // pause and leaving the log without FINISH from this run.
                debugLogger.debug(" SysInternalMsgQueueListener #5 Excetption occured");
                ex.printStackTrace();
                MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("CONFIGURATION_ERROR", null, "SysInternalMsgQueue", null);
                msgErrorsService.create(msgErrors);
                return;
            } catch (MessageCentralException ex) {
                // MessageCentralException from a service is recorded as DB_TRANSACTION_ERROR, and
                // the method returns without the pause.
                debugLogger.debug(" SysInternalMsgQueueListener #6 Excetption occured");
                ex.printStackTrace();
                MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR", null, "SysInternalMsgQueue", null);
                msgErrorsService.create(msgErrors);
                return;
            } catch(Exception e1) {
                // Any other exception is only logged: no MsgErrors row is written and control
                // falls through to the pause below.
                debugLogger.debug("SysInternalMsgQueueListener #5 Exception Occurred");
                e1.printStackTrace();
            }
            try {
                // Pause after each taken message: the pool thread stays busy 3 seconds, which
                // limits each thread to about one message per 3 seconds plus processing time.
                // Polls that found nothing never get here.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Links the saved inbox to the resolved recipient; whetherRead starts false so the message
	 * appears unread. Call it only after resolution, since the id is copied from the DTO.
	 */
	private MsgRecipient buildMsgRcpntEntry(MsgInbox msgInbox, MessageDTO messageDTO) {
		MsgRecipient msgRecipient = new MsgRecipient();
		msgRecipient.setMsgInbox(msgInbox);
		msgRecipient.setMsgRecipientType(messageDTO.getMsgRecipientType());
		msgRecipient.setRecipientUserId(messageDTO.getRecipientUserId());
		msgRecipient.setWhetherRead(false);
		return msgRecipient;
	}

	/**
	 * Copies sender, subject, type code and body from the DTO into a new inbox stamped with the
	 * current time. getBytes() uses the platform default charset, so readers of the body must
	 * decode with the same one. A null whetherBulkMessage counts as false, though addAttchments
	 * may still set it true.
	 */
	private MsgInbox buildInternalMsg(MessageDTO messageDTO) {
		MsgInbox msg = new MsgInbox();
		msg.setCreatedTime(new Date());
		msg.setMessageBody(messageDTO.getMessageContent().getBytes());
		msg.setMessageFrom(messageDTO.getMsgFromUserId());
		msg.setMessageType(messageDTO.getMessageTypeCode());
		msg.setSubject(messageDTO.getSubject());
		if (messageDTO.getWhetherBulkMessage() != null) {
			msg.setWhetherCommonMessage(messageDTO.getWhetherBulkMessage());
		} else {
			msg.setWhetherCommonMessage(false);
		}

		addAttchments(messageDTO, msg);

		return msg;
	}

	/**
	 * Fills the attachment flag and document set from two sources. Static paths set only the
	 * attachment flag, while any dynamic document also forces whetherCommonMessage to true.
	 * Example: two paths and one dynamic document give three entries if none compare equal, with
	 * both flags true; with neither source the set stays null and the flag false.
	 */
	private void addAttchments(MessageDTO messageDTO, MsgInbox msg) {
		Set<MsgDocument> msgDocuments = null;
		msg.setWhetherAttachement(false);
		if (messageDTO.getAttachmentPaths() != null && messageDTO.getAttachmentPaths().size() > 0) {
			msg.setWhetherAttachement(true);
			msgDocuments = buildStaticDocumentAttachments(messageDTO.getAttachmentPaths(), msg);
		}
		if (messageDTO.getMsgRecipientDynamicDocuments() != null
				&& messageDTO.getMsgRecipientDynamicDocuments().size() > 0) {
			msg.setWhetherCommonMessage(true);
			msg.setWhetherAttachement(true);
			Set<MsgDocument> msgDynamicDocuments = buildDynamicDocumentAttachments(messageDTO, msg);
			if (msgDocuments != null) {
				// The static set is a HashSet built in this class, so adding the dynamic documents
				// to it is allowed.
				msgDocuments.addAll(msgDynamicDocuments);
			} else {
				msgDocuments = msgDynamicDocuments;
			}
		}
		msg.setMsgDocuments(msgDocuments);
	}

	/**
	 * Each path becomes one MsgDocument named by its last segment. Example with separator / and
	 * baseDir "/data/docs": "/data/docs/inv/a.pdf" gives name "a.pdf" and stored path
	 * "/inv/a.pdf". A path without a separator keeps its whole text as the name, since lastIndexOf
	 * returns -1 and substring starts at 0.
	 */
	private Set<MsgDocument> buildStaticDocumentAttachments(List<String> attachmentPaths, MsgInbox msgInbox) {
		Set<MsgDocument> msgDocuments = new HashSet<MsgDocument>();
		for (String path : attachmentPaths) {
			MsgDocument msgDocument = new MsgDocument();
			msgDocument.setDocumentName(path.substring(path.lastIndexOf(File.separatorChar) + 1, path.length()));
			// store the path relative to the base directory (literal match, not a regex)
			path = path.replace(baseDir, "");
			// The replace above removes every occurrence of baseDir in the path, not only a
			// leading one.
			msgDocument.setDocumentPath(path);
			msgDocument.setMsgInbox(msgInbox);
			msgDocuments.add(msgDocument);
		}

		return msgDocuments;
	}

	/**
	 * Dynamic documents carry their content instead of a path: name and bytes are copied, no path
	 * is set, and each document is tied to the inbox being built.
	 */
	private Set<MsgDocument> buildDynamicDocumentAttachments(MessageDTO messageDTO, MsgInbox msgInbox) {
		List<MsgRecipientDocuments> msgRecipientDocuments = messageDTO.getMsgRecipientDynamicDocuments();
		Set<MsgDocument> msgDocuments = new HashSet<MsgDocument>();
		for (MsgRecipientDocuments msgRecipientDocument : msgRecipientDocuments) {
			MsgDocument msgDocument = new MsgDocument();
			msgDocument.setDocumentName(msgRecipientDocument.getDocumentName());
			msgDocument.setDocument(msgRecipientDocument.getDocument());
			msgDocument.setMsgInbox(msgInbox);
			msgDocuments.add(msgDocument);
		}
		return msgDocuments;
	}
}
