/*
 * Consumes queue messages that each carry a recipient-log id and turns each one into an outgoing
 * email. onMessage only stores the message in the static queueList and makes sure five processMsg
 * worker threads are running. Each worker polls that queue, builds the content, appends a footer,
 * picks attachments by the recipient type code, chooses one sender from the credentials found, and
 * then marks the recipient log FINISH with a message id or a failure code. handleMessage is a
 * separate synchronous path that always sends through the AWS sender and then pauses. The workers
 * share queueList, the injected services and the isSommet field, which is reset for each message
 * before it is read.
 */
package in.oblaro.messaging.listener;

import in.oblaro.messaging.dto.AttchmentDomainConfigDTO;
import in.oblaro.messaging.dto.EmailCredentialsDTO;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.dto.RecepientInfoDTO;
import in.oblaro.messaging.dto.SMTPCredentialsDTO;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.service.DataProviderEvaluationService;
import in.oblaro.messaging.service.GatewayCredentialsService;
import in.oblaro.messaging.service.MsgContentBuilderService;
import in.oblaro.messaging.service.MsgDeliveryModeLogService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.service.MsgTemplateService;
import in.oblaro.messaging.service.TemplateConfigDocumentsService;
import in.oblaro.messaging.service.impl.ERPRestClientService;
import in.oblaro.messaging.util.DAOUtil;
import in.oblaro.messaging.utility.AWSMailSender;
import in.oblaro.messaging.utility.BedayaSMTPMailUtil;
import in.oblaro.messaging.utility.SMTPMailUtil;
import in.oblaro.messaging.utility.SMTPMicrosoftGraphUtil;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.mail.MessagingException;
import javax.mail.SendFailedException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Registered under this bean name; as a Spring AMQP MessageListener, onMessage is called once per
 * delivered message.
 */
@Component("emailQueueListener")
public class EmailQueueListener implements MessageListener {

	private static Logger debugLogger = LogManager.getLogger("EmailQueueListenerLogger");
	private static final Logger DEBUGCOMMONLOGGER = LogManager.getLogger("MsgCommonQueueListenerLogger");
	/**
	 * Used for the progression-status marksheet flow: it logs the job id when the attachment is
	 * chosen and whether the send status was updated.
	 */
	private static final Logger LOGGER = LogManager.getLogger("StudentSpecificCalculationLogger");
	/**
	 * Receives only the log lines from the WhatsApp task that run submits to
	 * SINGLE_THREAD_EXECUTOR.
	 */
	private static final Logger WHATSAPPMESSAGELOGGER = LogManager.getLogger("WhatsAppMessageLogger");

	@Autowired
	MsgRecipientLogService msgRecipientLogService;

	@Autowired
	MsgRecipientTypeLogService msgRecipientTypeLogService;

	@Autowired
	MsgLogService msgLogService;

	@Autowired
	GatewayCredentialsService gatewayCredentialsService;

	@Autowired
	MsgDeliveryModeLogService msgDeliveryModeLogService;

	@Autowired
	DataProviderEvaluationService dataProviderEvaluationService;

	@Autowired
	MsgTemplateService msgTemplateService;

	@Autowired
	MsgRuleEvaluationService msgRuleEvaluationService;

	@Autowired
	TemplateConfigDocumentsService templateConfigDocumentsService;

	@Autowired
	MsgErrorsService msgErrorsService;

	@Autowired
	MsgTemplateConfigService messageTemplateConfigService;

	@Autowired
	MsgContentBuilderService msgContentBuilderService;

	@Autowired
	SMTPMicrosoftGraphUtil sMTPMicrosoftGraphUtil;
	
	@Autowired
    ERPRestClientService eRPRestClientService;

	/**
	 * Compared with "Yes" in run outside its try block, so it must resolve to a non-null value or
	 * the worker loop stops.
	 */
	@Value("${messaging.consolePrint}")
	private String messagingConsolePrint;

	@Value("${msg.email.toAddress}")
	private String toAddress;

	@Value("${msg.email.fromAddress}")
	private String fromAddress;

	@Value("${msg.email.smtp_username}")
	private String smtpUserName;

	@Value("${msg.email.smtp_password}")
	private String smtpPassword;

	@Value("${msg.email.host}")
	private String host;

	@Value("${msg.email.port}")
	private Integer port;

	/**
	 * keyId and secretKey are passed unchanged to AWSMailSender.sendMail by both run and
	 * handleMessage.
	 */
	@Value("${msg.keyId}")
	private String keyId;

	@Value("${msg.secretKey}")
	private String secretKey;

	@Value("${document.constant.marksheet.location}")
	private String marksheetLocation;

	/**
	 * Prefixed with String.concat, which adds no separator, so it must end with one. A prefix of
	 * "/r/" and a stored value of "a.csv" gives "/r/a.csv".
	 */
	@Value("${document.constant.report.location}")
	private String reportPathForNetSuitCSV;
	
	/**
	 * Compared with "true" ignoring case; any other value, including null, skips the WhatsApp task
	 * completely.
	 */
	@Value("${whatsapp.integration.isactive}")
    private String isWhatsAppIntegrationEnabled;
	
	/**
	 * Recomputed from the SMTP dropdown value before each send. It matters only when no email
	 * gateway credentials exist for the location, and then it selects the OAuth2 Graph sender.
	 */
	private Boolean isSommet =false;

	/**
	 * Root for PRINT_CERTIFICATE_STUDENT_RECIPIENT documents, joined to the stored relative path
	 * with the platform file separator.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Root for marksheets, hall tickets and all four certificate recipient types. The stored
	 * relative path is appended after File.separatorChar.
	 */
	private String baseDir = "/opt/acme/v2_uploads/marksheet";

	/**
	 * Root used only for marks or grade submission attachments
	 * (AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE_RECIPIENT).
	 */
	private String baseDir1 = "/opt/acme/v2_uploads/basedir";
	
	/**
	 * Root used only by handleMessage, for grade book reports.
	 */
	private String baseDirForReport = "/opt/acme/v2_uploads/testing_sis/marksheet";

	/**
	 * Unbounded, non-blocking hand-off between onMessage, which adds, and the five workers, which
	 * poll. Because it is static, every instance of this class shares one queue.
	 */
	public static ConcurrentLinkedQueue<Message> queueList = new ConcurrentLinkedQueue<Message>();
	
	 /**
	  * Runs WhatsApp tasks one at a time, in submission order, away from the worker threads. A
	  * slow or failing WhatsApp call therefore never delays the email send.
	  */
	 private static final ExecutorService SINGLE_THREAD_EXECUTOR =  
	            Executors.newSingleThreadExecutor();
	
	/**
	 * The five worker slots start out null. checkAndStartThreads fills them on the first message
	 * and later refills any slot whose flag has been cleared.
	 */
	processMsg pr1;
	processMsg pr2;
	processMsg pr3;
	processMsg pr4;
	processMsg pr5;

	

	/**
	 * Returns quickly after queueing, so sending happens on the worker threads and not on the
	 * listener container's thread. Any exception, including an interrupted sleep, is saved as an
	 * UNKNOWN_ERROR record with no other detail.
	 */
	public void onMessage(Message message) {
		try {

			// Runs before the add, so a worker exists to drain the queue by the time the message
			// lands in it.
			checkAndStartThreads();

			queueList.add(message);

			// Holds the listener thread for 300 ms on each delivery. One listener thread therefore
			// hands over at most about three messages per second (1000 / 300).
			Thread.sleep(300);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null, "EmailQueue", null);
			msgErrorsService.create(msgErrors);
		}
	}

	/**
	 * Checks the five slots in turn. A slot gets a new thread when it is null or its continue flag
	 * is false. isStarted reads that flag, not Thread.isAlive, so a slot whose flag is still true
	 * is left alone.
	 */
	public void checkAndStartThreads() {

		try {
			// Each slot has its own try, so a failure to start one thread does not stop the later
			// slots from being checked.
			if (pr1 == null || !pr1.isStarted()) {
				pr1 = null;
				pr1 = new processMsg();
				pr1.setContinue(true);
				pr1.start();
			}
		} catch (Exception c) {
			// On a start failure the flag is cleared and the slot is emptied, so the next
			// onMessage call tries that slot again.
			pr1.setContinue(false);
			pr1 = null;
		}
		try {
			if (pr2 == null || !pr2.isStarted()) {
				pr2 = null;
				pr2 = new processMsg();
				pr2.setContinue(true);
				pr2.start();
			}
		} catch (Exception c) {
			pr2.setContinue(false);
			pr2 = null;
		}
		try {
			if (pr3 == null || !pr3.isStarted()) {
				pr3 = null;
				pr3 = new processMsg();
				pr3.setContinue(true);
				pr3.start();
			}
		} catch (Exception c) {
			pr3.setContinue(false);
			pr3 = null;
		}
		try {
			if (pr4 == null || !pr4.isStarted()) {
				pr4 = null;
				pr4 = new processMsg();
				pr4.setContinue(true);
				pr4.start();
			}
		} catch (Exception c) {
			pr4.setContinue(false);
			pr4 = null;
		}
		try {
			if (pr5 == null || !pr5.isStarted()) {
				pr5 = null;
				pr5 = new processMsg();
				pr5.setContinue(true);
				pr5.start();
			}
		} catch (Exception c) {
			pr5.setContinue(false);
			pr5 = null;
		}
	}

	/**
	 * Inner (non-static) class, so every worker reads the outer bean's services, paths and
	 * isSommet field directly.
	 */
	public class processMsg extends Thread {
		/**
		 * Set to true by checkAndStartThreads before start(). Only that method's failure handler
		 * sets it back to false, and run keeps looping while it is true.
		 */
		private boolean isContinue = false;

		public void setContinue(boolean iscontinue) {
			this.isContinue = iscontinue;
		}

		public boolean isStarted() {
			return isContinue;
		}

		/**
		 * Each turn takes one message. Every exception from building or sending is caught inside
		 * the loop, so a bad message is recorded and the worker moves on to the next one.
		 */
		public void run() {

			while (isContinue) {
				Boolean isUpdateSendStatus = false;
				Long msgRcpntLogId = null;
				// poll returns null on an empty queue. The worker then sleeps one second and tries
				// again, so each idle worker checks about once per second.
				Message message = queueList.poll();
				if (message == null) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				if (messagingConsolePrint.equals("Yes")) {
				}
				DEBUGCOMMONLOGGER.debug("############# listened message on EmailQueue ##########");
				debugLogger.debug("############# listened message on EmailQueue ##########");
				try {

					// The message body yields the recipient-log id. That id keys both content
					// building and the final status update.
					msgRcpntLogId = MsgQueueHelper.getMessageContent(message);
					debugLogger.debug("EmailQueueListener #1 processing msgRcpntLogId :" + msgRcpntLogId);
					debugLogger.debug("EmailQueueListener #2 Building contents");
					// Builds the full MessageDTO, which carries recipient type, addresses, body
					// and location, from the stored log. A null body then fails in appendFooter
					// and is recorded as CONFIGURATION_ERROR.
					MessageDTO messageDTO = msgContentBuilderService.buildContents(msgRcpntLogId, debugLogger,
							"EmailQueueListener");
					appendFooter(messageDTO);
					
					// The attachment blocks below are separate ifs, but each compares the code
					// with different strings, so at most one of them runs for a message. Each one
					// replaces the attachment list. Here the recipient user id is the lookup key.
					// A stored path of "t1/s42.pdf" becomes baseDir, then the separator, then
					// "t1/s42.pdf".
					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& (messageDTO.getMsgRecipientType().getCode()
									.equals("EMAIL_MARKSHEET_FOR_STUDENTS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_PARENTS_RECIPIENT"))) {
						Long jobId = messageDTO.getRecipientUserId();

						RecepientInfoDTO recepientInfoDoc = gatewayCredentialsService
								.getMarksheetPathFromRecipientUserId(jobId);

						System.out.println("Marksheet Path Before Concat- " + recepientInfoDoc.getMarksheetPath());
						String marksheetPath = baseDir + File.separatorChar + recepientInfoDoc.getMarksheetPath();

						System.out.println("Marksheet Path :- " + marksheetPath);
						List<String> path = Arrays.asList(marksheetPath);

						messageDTO.setAttachmentPaths(path);
					}
					// Hall tickets resolve the same way as student marksheets: the recipient user
					// id is the key and the path goes under baseDir.
					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& (messageDTO.getMsgRecipientType().getCode()
							.equals("PUBLISH_HALL_TICKET_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("PUBLISH_HALL_TICKET_RECIPIENT"))) {
						Long jobId = messageDTO.getRecipientUserId();

						RecepientInfoDTO recepientInfoDoc = gatewayCredentialsService
								.getHallTicketPathFromRecipientUserId(jobId);

						System.out.println("Hall Ticket Path Before Concat- " + recepientInfoDoc.getHallTicketPath());
						String hallTicketPath = baseDir + File.separatorChar + recepientInfoDoc.getHallTicketPath();

						System.out.println("Hall Ticket Path :- " + hallTicketPath);
						List<String> path = Arrays.asList(hallTicketPath);

						messageDTO.setAttachmentPaths(path);
					}
					// These progression-status codes use the marksheet job details id as the
					// lookup key, not the recipient user id. They are also the only codes that set
					// isUpdateSendStatus.
					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& (messageDTO.getMsgRecipientType().getCode()
									.equals("EMAIL_MARKSHEET_FOR_PROCEED_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_PROCEED_WITH_CONDITION_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_ACADEMIC_FAILURE_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_RETAKE_SEMESTER_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_RESIT_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_INTERNSHIP_PENDING_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_PROMOTE_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_PROCEED_PROGRAM_COMPLETION_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_PARTIAL_VALIDATION_STATUS_RECIPIENT")
											|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_PARTIAL_RESIT_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_DEFERRED_RESIT_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_DEFERRED_RETAKE_STATUS_RECIPIENT")
									|| messageDTO.getMsgRecipientType().getCode()
											.equals("EMAIL_MARKSHEET_FOR_DEFERRED_STATUS_RECIPIENT")
										)) {
						Long jobId = messageDTO.getMarksheetJobDetailsId();

						RecepientInfoDTO recepientInfoDoc = gatewayCredentialsService
								.getMarksheetPathFromRecipientUserId(jobId);

						System.out.println("in Marksheet Email for northwind with JobId" + jobId);

						System.out.println("Marksheet Path Before Concat- " + recepientInfoDoc.getMarksheetPath());
						String marksheetPath = baseDir + File.separatorChar + recepientInfoDoc.getMarksheetPath();

						System.out.println("Marksheet Path :- " + marksheetPath);
						List<String> path = Arrays.asList(marksheetPath);

						messageDTO.setAttachmentPaths(path);

						// Makes every sender branch below call updateSendStatus with the recipient
						// user id. It passes true after sendMail returns and false when no
						// configuration is found.
						isUpdateSendStatus = true;
						LOGGER.info("progression_panel_exam_event  recipientId" + jobId);
					}
					// Uses tempDir instead of baseDir as the root for the certificate-print
					// document.
					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& messageDTO.getMsgRecipientType().getCode()
									.equals("PRINT_CERTIFICATE_STUDENT_RECIPIENT")) {
						Long jobId = messageDTO.getRecipientUserId();

						RecepientInfoDTO recepientInfoDoc = gatewayCredentialsService
								.getStudentDocumentFromRecipientUserId(jobId);

						System.out.println("Document Path Before Concat- " + recepientInfoDoc.getDocumentPath());
						String documentPath = tempDir + File.separatorChar + recepientInfoDoc.getDocumentPath();

						System.out.println("Document Path :- " + documentPath);
						List<String> path = Arrays.asList(documentPath);

						messageDTO.setAttachmentPaths(path);
					}
					/*
					 * Receives a list of file addresses
					 */
					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& messageDTO.getMsgRecipientType().getCode()
									.equals("EMAIL_PASSOUT_CERTIFICATE_RECIPIENT")) {
						// The recipient user id here is a completion id that may map to several
						// documents, and each one becomes an attachment. An empty result gives an
						// empty attachment list. A null result throws inside forEach and is
						// recorded as CONFIGURATION_ERROR.
						Long completionId = messageDTO.getRecipientUserId();
						List<RecepientInfoDTO> recepientInfoDoc = null;
						recepientInfoDoc = gatewayCredentialsService.getStudentCompletionCertificates(completionId);
						List<String> path = new ArrayList<>();
						recepientInfoDoc.stream().forEach(x -> {
							System.out.println("Marksheet Path Before Concat- " + x.getDocumentPath());
							path.add(baseDir + File.separatorChar + x.getDocumentPath());
						});

						messageDTO.setAttachmentPaths(path);
						// The certificate records are deleted as soon as their paths are
						// collected, before the email is sent below.
						gatewayCredentialsService.deleteStudentCompletionCertificatesById(completionId);
					}
					/*
					 * Sends the termination certificate
					 */
					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& messageDTO.getMsgRecipientType().getCode()
									.equals("EMAIL_CERTIFICATE_TERMINATION_RECIPIENT")) {
						// Termination certificates follow the completion-certificate flow: collect
						// every document under baseDir, then delete the records by completion id.
						Long completionId = messageDTO.getRecipientUserId();
						List<RecepientInfoDTO> recepientInfoDoc = gatewayCredentialsService
								.getStudentCompletionCertificates(completionId);
						List<String> path = new ArrayList<>();
						recepientInfoDoc.stream().forEach(x -> {
							System.out.println("Marksheet Path Before Concat- " + x.getDocumentPath());
							path.add(baseDir + File.separatorChar + x.getDocumentPath());
						});

						messageDTO.setAttachmentPaths(path);
						gatewayCredentialsService.deleteStudentCompletionCertificatesById(completionId);
					}

					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& messageDTO.getMsgRecipientType().getCode()
									.equals("EMAIL_CERTIFICATE_DEBARMENT_RECIPIENT")) {
						// Debarment certificates use the same lookup, path building and
						// delete-after-collect order as the other completion certificates.
						Long completionId = messageDTO.getRecipientUserId();
						List<RecepientInfoDTO> recepientInfoDoc = gatewayCredentialsService
								.getStudentCompletionCertificates(completionId);
						List<String> path = new ArrayList<>();
						recepientInfoDoc.stream().forEach(x -> {
							System.out.println("Marksheet Path Before Concat- " + x.getDocumentPath());
							path.add(baseDir + File.separatorChar + x.getDocumentPath());
						});

						messageDTO.setAttachmentPaths(path);
						gatewayCredentialsService.deleteStudentCompletionCertificatesById(completionId);
					}

					/*
					 * Early Complete - Withdraw From Program Certificate
					 */

					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& messageDTO.getMsgRecipientType().getCode()
									.equals("EC_WITHDRAW_FROM_PROGRAM_RECIPIENT")) {
						// Withdraw-from-program certificates use the same completion-id lookup and
						// deletion as the blocks above.
						Long completionId = messageDTO.getRecipientUserId();
						List<RecepientInfoDTO> recepientInfoDoc = gatewayCredentialsService
								.getStudentCompletionCertificates(completionId);
						List<String> path = new ArrayList<>();
						recepientInfoDoc.stream().forEach(x -> {
							System.out.println("Marksheet Path Before Concat- " + x.getDocumentPath());
							path.add(baseDir + File.separatorChar + x.getDocumentPath());
						});

						messageDTO.setAttachmentPaths(path);
						gatewayCredentialsService.deleteStudentCompletionCertificatesById(completionId);
					}

					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& messageDTO.getMsgRecipientType().getCode()
									.equals("AUTOMATED_EMAIL_ON_SUBMISSION_OF_MARKS_GRADE_RECIPIENT")) {
						// The recipient user id is an email attachment id. Its stored path is
						// joined under baseDir1 rather than baseDir.
						Long emailAttachmentId = messageDTO.getRecipientUserId();

						RecepientInfoDTO recepientInfoDoc = gatewayCredentialsService
								.getEmailAttachmentPath(emailAttachmentId);

						System.out
								.println("Email Attachment Path Before Concat- " + recepientInfoDoc.getAttachmentPath());
						String attachmentPath = baseDir1 + File.separatorChar + recepientInfoDoc.getAttachmentPath();

						System.out.println("Email Attachment Path for Marks/Grade Submission :- " + attachmentPath);
						List<String> path = Arrays.asList(attachmentPath);

						messageDTO.setAttachmentPaths(path);
					}
					
					// When enabled, a task is submitted for every message, but the recipient code
					// is checked inside the task. Only the two registration codes cause a WhatsApp
					// call, and that call gets the DTO's dynamic documents, code and contact.
					if("true".equalsIgnoreCase(isWhatsAppIntegrationEnabled)) {
	                    SINGLE_THREAD_EXECUTOR.submit(() -> {
	                        // if recipient type code are REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT_RCPNT 
	                        // or REGISTRATION_AMENDMENT_FEEPAYER_RCPNT

	                        // if true then send msg on whatsapp
	                        if (messageDTO.getMsgRecipientType() != null
	                        		&& messageDTO.getMsgRecipientType().getCode() != null
	                                && (messageDTO.getMsgRecipientType().getCode().equals("REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT_RCPNT")
	                                || messageDTO.getMsgRecipientType().getCode().equals("REGISTRATION_AMENDMENT_FEEPAYER_RCPNT")) ) {

	                            try {
	                            	WHATSAPPMESSAGELOGGER.info("[WHATSAPP_MSG_EVENT] Event received for : {}", messageDTO.getMsgRecipientType().getCode());
	                            
	                                // send msg on whatsapp
	                            	eRPRestClientService.initiateWhatsAppMessage(messageDTO.getMsgRecipientDynamicDocuments(), messageDTO.getMsgRecipientType().getCode(), messageDTO.getContact());
	                            } catch (Exception e) {
	                            	// The exception is logged and swallowed inside the task, so a
	                            	// WhatsApp failure never reaches the email path or the
	                            	// recipient log.
	                            	WHATSAPPMESSAGELOGGER.error("[WHATSAPP_MSG_EVENT] Exception occurred : {}", e);
	                            }
	                        }
	                    });
					}
					/*
					 * Intellimali: find the attachment file paths and send them to the end user
					 * when the INTELLIMALI_TRANSACTION_RECIPIENT recipient type code is received.
					 */
					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& messageDTO.getMsgRecipientType().getCode()
									.equals("INTELLIMALI_TRANSACTION_RECIPIENT")) {

						// For this transaction code the two attachments are the transaction and
						// merchant report URLs from the domain config, used as given without a
						// root directory.
						Long jobId = messageDTO.getRecipientUserId();
						AttchmentDomainConfigDTO attchmentDomainConfigDTO = gatewayCredentialsService
								.getIntellimaliRecipientUserId(jobId);

						String transReportUrl = attchmentDomainConfigDTO.getTransReportUrl();
						String merchantReportUrl = attchmentDomainConfigDTO.getMerchantReportUrl();
						List<String> path = Arrays.asList(transReportUrl, merchantReportUrl);
						
						messageDTO.setAttachmentPaths(path);

					}
					
					/*
					 * Gather the NetSuite report paths for the current date and prefix them with
					 * the configured report location where the generated CSV files exist.
					 */
					
					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& messageDTO.getMsgRecipientType().getCode()
							.equals("TRANSACTION_DETAILS_NETSUITE_RECIPIENT")) {
						
						// Takes every report path stored for the current date, so one email may
						// carry any number of CSV files. An empty list sends none.
						List<WSNameValue> transactionFileLogger=	gatewayCredentialsService.findAllPathByCurrentDateForNetSuit();
						
						List<String> absolutePaths = transactionFileLogger.stream()
			                    .map(obj -> reportPathForNetSuitCSV.concat(obj.getValue()))
			                    .collect(Collectors.toList());

						messageDTO.setAttachmentPaths(absolutePaths);
					}
					
					if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
							&& messageDTO.getMsgRecipientType().getCode()
									.equals("SEND_EMAIL_FOR_MONTHLY_USAGE_DATA_RECIPIENT")) {

						// Same shape as the transaction block, with the two report URLs coming
						// from a different lookup keyed by the recipient user id.
						Long jobId = messageDTO.getRecipientUserId();
						AttchmentDomainConfigDTO attchmentDomainConfigDTO = gatewayCredentialsService
								.getSendEmailForMonthlyUsageUserId(jobId);

						String transReportUrl = attchmentDomainConfigDTO.getTransReportUrl();
						String merchantReportUrl = attchmentDomainConfigDTO.getMerchantReportUrl();
						List<String> path = Arrays.asList(transReportUrl, merchantReportUrl);
						
						messageDTO.setAttachmentPaths(path);

					}
					debugLogger.debug("EmailQueueListener #3 Sending email using AWS Mailer");
					// Credentials are read for the academy location of the triggering event. A
					// null result moves the choice to the OAuth2 check or the failure branch.
					EmailCredentialsDTO emialCredentialsDTO = gatewayCredentialsService
							.readEmailGatewayCredentials(messageDTO.getEventTriggerAcademyLocationId());
					String messageId = null;
					String failureCode = null;
					 // isSommet becomes true only when the dropdown DTO exists and its message
					 // type code equals "true" ignoring case. A null DTO leaves it false.
					 MessageDTO smtpDTO = gatewayCredentialsService.getDropDownValueForSMTP();
					 if(smtpDTO != null && "true".equalsIgnoreCase(smtpDTO.getMessageTypeCode())) {
						 isSommet = true;
					 }else {
						 isSommet = false;
					 }
					// Sender precedence: with credentials, the first SMTP flag wins, then the
					// second SMTP flag, else AWS. Without credentials, OAuth2 Graph runs if
					// isSommet is true, otherwise a failure code is set. For example, credentials
					// with both flags true go to SMTPMailUtil.
					if(emialCredentialsDTO != null ) {
						if (null != emialCredentialsDTO.getIsUseStasySMTP()
								&& emialCredentialsDTO.getIsUseStasySMTP().equals(Boolean.TRUE)) {
							 messageId = SMTPMailUtil.sendMail(messageDTO, emialCredentialsDTO);
							
							// Reached only when sendMail returned without throwing, so the
							// progression send status is set to true only after that.
							if (isUpdateSendStatus) {
								Long progressionPanelExamEventId = messageDTO.getRecipientUserId();
								updateSendStatus(progressionPanelExamEventId, true);
								LOGGER.info("progression panel exam event mail send  recipientId"
										+ progressionPanelExamEventId);
							}
							DEBUGCOMMONLOGGER.debug("############# EmailQueue ########## " + messageId);

							debugLogger.debug("#############  EmailQueue ########## " + messageId);
						} else if (null != emialCredentialsDTO.getIsUseBedayaSMTP()
							&& emialCredentialsDTO.getIsUseBedayaSMTP().equals(Boolean.TRUE)){
					// Second SMTP route, used only when the first SMTP flag is not true and this
					// flag is true.
					messageId = BedayaSMTPMailUtil.sendMail(messageDTO, emialCredentialsDTO);
					if (isUpdateSendStatus) {
						Long progressionPanelExamEventId = messageDTO.getRecipientUserId();
						updateSendStatus(progressionPanelExamEventId, true);
						LOGGER.info("progression panel exam event mail send  recipientId"
								+ progressionPanelExamEventId);
					}
					DEBUGCOMMONLOGGER.debug("############# EmailQueue Fabrikam ########## " + messageId);

					debugLogger.debug("#############  EmailQueue Fabrikam ########## " + messageId);
				} else {
					// Default route whenever credentials exist but neither SMTP flag is true; it
					// uses the injected keyId and secretKey.
					messageId = AWSMailSender.sendMail(messageDTO, emialCredentialsDTO, keyId, secretKey);
							if (isUpdateSendStatus) {
								Long progressionPanelExamEventId = messageDTO.getRecipientUserId();
								updateSendStatus(progressionPanelExamEventId, true);
								LOGGER.info("progression panel exam event mail send  recipientId"
										+ progressionPanelExamEventId);
							}
							DEBUGCOMMONLOGGER.debug("############# EmailQueue ########## " + messageId);

							debugLogger.debug("#############  EmailQueue ########## " + messageId);
						}
					} else if(Boolean.TRUE.equals(isSommet)) {
						// OAuth2 settings are looked up by the same academy location as the email
						// credentials.
						SMTPCredentialsDTO smtpCredentialsDTO = gatewayCredentialsService
								.readSmtpOauth2Configuration(messageDTO.getEventTriggerAcademyLocationId());

						if(smtpCredentialsDTO != null) {
							// The client id, secret and tenant id are stored encrypted. Each is
							// decrypted with DAOUtil.decryptURI and written back into the same DTO
							// before the Graph sender reads it.
							smtpCredentialsDTO.setClientId(DAOUtil.decryptURI(smtpCredentialsDTO.getClientId()));
							smtpCredentialsDTO.setClientSecret(DAOUtil.decryptURI(smtpCredentialsDTO.getClientSecret()));
							smtpCredentialsDTO.setTenantId(DAOUtil.decryptURI(smtpCredentialsDTO.getTenantId()));
							debugLogger.debug("#############  ClientId ########## " + smtpCredentialsDTO.getClientId());

							// Only the secret is masked in the log; the decrypted client id and
							// tenant id above and below are logged as they are.
							debugLogger.debug("#############  ClientSecret ########## [PROTECTED]");

							debugLogger.debug("#############  TenantId ########## " + smtpCredentialsDTO.getTenantId());
								
							messageId = sMTPMicrosoftGraphUtil.sendMail(messageDTO, smtpCredentialsDTO);
							
							if (isUpdateSendStatus) {
								Long progressionPanelExamEventId = messageDTO.getRecipientUserId();
								updateSendStatus(progressionPanelExamEventId, true);
								LOGGER.info("progression panel exam event mail send  recipientId"
										+ progressionPanelExamEventId);
							}
							DEBUGCOMMONLOGGER.debug("############# EmailQueue Northwind ########## " + messageId);

							debugLogger.debug("############# EmailQueue Northwind ########## " + messageId);
						}else {
							// No send is attempted. messageId stays null and this text becomes the
							// log's failure code.
							failureCode = "SMTP configuration does not Exist";
							if (isUpdateSendStatus) {
								Long progressionPanelExamEventId = messageDTO.getRecipientUserId();
								updateSendStatus(progressionPanelExamEventId, false);
								LOGGER.info( "progression panel exam event mail failed to send  recipientId" + progressionPanelExamEventId);
							}
							DEBUGCOMMONLOGGER.debug("############# SMTP configuration does not Exist ########## ");

							debugLogger.debug("#############  SMTP configuration does not Exist ########## ");
						}
					}else {
							// Reached when there are no gateway credentials and isSommet is false.
							// As above, messageId stays null and only the failure code is
							// recorded.
							failureCode = "Email configuration does not Exist";
							if (isUpdateSendStatus) {
								Long progressionPanelExamEventId = messageDTO.getRecipientUserId();
								updateSendStatus(progressionPanelExamEventId, false);
								LOGGER.info( "progression panel exam event mail failed to send  recipientId" + progressionPanelExamEventId);
							}
							DEBUGCOMMONLOGGER.debug("############# Email configuration does not Exist ########## ");

							debugLogger.debug("#############  Email configuration does not Exist ########## ");
						}

						debugLogger.debug("EmailQueueListener #4 FINISH");
						// The log is read again after sending. FINISH is set even when failureCode
						// is filled, so FINISH means processing ended, and a null failureCode
						// marks success.
						MsgRecipientLog msgRecipientLog = (MsgRecipientLog) msgRecipientLogService.findById(msgRcpntLogId);
						if (msgRecipientLog != null) {
							msgRecipientLog.setStatusCode(StatusCode.FINISH);
							msgRecipientLog.setMessageId(messageId);
							msgRecipientLog.setLastUpdate(new Date());
							msgRecipientLog.setFailureCode(failureCode);

							// here we are using synchronized block using msgRecipientLog object
							synchronized (msgRecipientLog) {
								msgRecipientLogService.update(msgRecipientLog);
							}
							DEBUGCOMMONLOGGER.debug("####### Email Sent ######### " + msgRecipientLog.getId());
							debugLogger.debug(" ############# Email Sent EndDate ############# " + new Date());
						} else {
							// With no log for the id, the send result is only written to the debug
							// logs.
							debugLogger.debug("MsgRecipientLog not found for ID msgRcpntLogId........");
							DEBUGCOMMONLOGGER.debug("########### MsgRecipientLog not found for ID msgRcpntLogId.......  #############");

						}

					} catch (SendFailedException ex) {
						// invalid addresses: the recipient log ends FINISH with the server's error as its failure code
					debugLogger.debug("EmailQueueListener #5 Invalid Addresses Exception occurred");
					DEBUGCOMMONLOGGER
							.debug("EmailQueueListener #5 Invalid Addresses Exception occurred " + ex.getMessage());
					ex.printStackTrace();
					MsgRecipientLog failedLog = (MsgRecipientLog) msgRecipientLogService.findById(msgRcpntLogId);
					// isUpdateSendStatus is not consulted here, so a progression send status stays
					// as it was when addresses are rejected.
					failedLog.setStatusCode(StatusCode.FINISH);
					failedLog.setFailureCode(ex.getMessage());
					failedLog.setLastUpdate(new Date());
					msgRecipientLogService.update(failedLog);
				} catch (MessagingException e1) {
					// other exceptions
					debugLogger.debug("EmailQueueListener #6 MessagingException occurred");
					DEBUGCOMMONLOGGER
							.debug("EmailQueueListener #6 MessagingException occurred" + e1.getMessage());
					e1.printStackTrace();
				} catch (NullPointerException ex) {

					// Null values anywhere in building, attachment lookup or sending end up here
					// and are recorded as CONFIGURATION_ERROR, with no link to the recipient log.
					debugLogger.debug(" EmailQueueListener #7 Excetption occured");
					DEBUGCOMMONLOGGER.debug(" EmailQueueListener #7 Excetption occured" + ex.getMessage());
					ex.printStackTrace();
					MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("CONFIGURATION_ERROR", null, "EmailQueue",
							null);
					msgErrorsService.create(msgErrors);
				} catch (MessageCentralException ex) {
					// A MessageCentralException is recorded as DB_TRANSACTION_ERROR. The recipient
					// log is left as it was.
					ex.printStackTrace();
					debugLogger.debug(" EmailQueueListener #8 Excetption occured");
					DEBUGCOMMONLOGGER
							.debug(" EmailQueueListener #8 MessageCentralException occured " + ex.getMessage());
					MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR", null,
							"EmailQueue", null);
					msgErrorsService.create(msgErrors);
				} catch (Exception e) {

					// Any other exception is also recorded as DB_TRANSACTION_ERROR, and the loop
					// carries on with the next message.
					e.printStackTrace();
					debugLogger.debug(" EmailQueueListener #9 Excetption occured");
					DEBUGCOMMONLOGGER.debug(" EmailQueueListener #89Exception occured " + e.getMessage());
					MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR", null,
							"EmailQueue", null);
					msgErrorsService.create(msgErrors);
				}

			}
		}
	}

	/**
	 * Processes one message on the caller's thread. It handles only three attachment cases, one of
	 * which, the grade book, run does not handle, and it always sends through AWS. Exceptions that
	 * are not caught here propagate and skip the final pause.
	 */
	public void handleMessage(Message message) {
		debugLogger.debug("############# listened message on EmailQueue ##########");
		try {

			Long msgRcpntLogId = MsgQueueHelper.getMessageContent(message);
			debugLogger.debug("EmailQueueListener #1 processing msgRcpntLogId :" + msgRcpntLogId);
			debugLogger.debug("EmailQueueListener #2 Building contents");
			MessageDTO messageDTO = msgContentBuilderService.buildContents(msgRcpntLogId, debugLogger,
					"EmailQueueListener");
			appendFooter(messageDTO);
			if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
					&& (messageDTO.getMsgRecipientType().getCode()
							.equals("EMAIL_MARKSHEET_FOR_STUDENTS_RECIPIENT")
							|| messageDTO.getMsgRecipientType().getCode()
									.equals("EMAIL_MARKSHEET_FOR_PARENTS_RECIPIENT"))) {
				// The marksheet lookup is keyed by the recipient user id, and the stored path goes
				// under baseDir, as in run.
				Long jobId = messageDTO.getRecipientUserId();

				RecepientInfoDTO recepientInfoDoc = gatewayCredentialsService
						.getMarksheetPathFromRecipientUserId(jobId);

				System.out.println("Marksheet Path Before Concat- " + recepientInfoDoc.getMarksheetPath());
				String marksheetPath = baseDir + File.separatorChar + recepientInfoDoc.getMarksheetPath();

				System.out.println("Marksheet Path :- " + marksheetPath);
				List<String> path = Arrays.asList(marksheetPath);

				messageDTO.setAttachmentPaths(path);
			}

			/*
			 * Intellimali: find the attachment file paths and send them to the end user
			 * when the INTELLIMALI_TRANSACTION_RECIPIENT recipient type code is received.
			 */
			if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
					&& messageDTO.getMsgRecipientType().getCode()
							.equals("INTELLIMALI_TRANSACTION_RECIPIENT")) {
				
				// As in run, the transaction and merchant report URLs become the attachments
				// without any root prefix.
				Long jobId = messageDTO.getRecipientUserId();
				AttchmentDomainConfigDTO attchmentDomainConfigDTO = gatewayCredentialsService
						.getIntellimaliRecipientUserId(jobId);

				String transReportUrl = attchmentDomainConfigDTO.getTransReportUrl();
				String merchantReportUrl = attchmentDomainConfigDTO.getMerchantReportUrl();
				List<String> path = Arrays.asList(transReportUrl, merchantReportUrl);
				
				messageDTO.setAttachmentPaths(path);

			}
			if (messageDTO.getMsgRecipientType() != null && messageDTO.getMsgRecipientType().getCode() != null
					&& (messageDTO.getMsgRecipientType().getCode()
							.equals("PUBLISH_GRADE_BOOK_FOR_STUDENTS_RECIPIENT")
							|| messageDTO.getMsgRecipientType().getCode()
									.equals("PUBLISH_GRADE_BOOK_FOR_PARENTS_RECIPIENT"))) {
				// Grade book reports for students or parents are looked up by report id and placed
				// under baseDirForReport.
				Long reportId = messageDTO.getRecipientUserId();
				System.err.println("In If for gardeBook"+reportId);
				RecepientInfoDTO recepientInfoDoc = gatewayCredentialsService.getReportPathFromRecipientUserId(reportId);

				
				System.out.println("Report Path Before Concat- " + recepientInfoDoc.getDocumentPath());
				String reportPath = baseDirForReport + File.separatorChar + recepientInfoDoc.getDocumentPath();

				System.out.println("Report Path :- " + reportPath);
				List<String> path = Arrays.asList(reportPath);

				messageDTO.setAttachmentPaths(path);
			}

			debugLogger.debug("EmailQueueListener #3 Sending email using AWS Mailer");
			EmailCredentialsDTO emialCredentialsDTO = this.gatewayCredentialsService
					.readEmailGatewayCredentials(messageDTO.getEventTriggerAcademyLocationId());
			// Unlike run, there is no fallback: the AWS sender is used whatever flags the
			// credentials carry.
			String messageId = AWSMailSender.sendMail(messageDTO, emialCredentialsDTO, keyId, secretKey);
			debugLogger.debug("EmailQueueListener #4 FINISH");
			MsgRecipientLog msgRecipientLog = (MsgRecipientLog) this.msgRecipientLogService.findById(msgRcpntLogId);
			// The log is not null-checked. A missing record throws here and is recorded as
			// CONFIGURATION_ERROR after the email was already sent.
			msgRecipientLog.setStatusCode(StatusCode.FINISH);
			msgRecipientLog.setMessageId(messageId);
			msgRecipientLog.setLastUpdate(new Date());
			this.msgRecipientLogService.update(msgRecipientLog);
			debugLogger.debug(" Email EndDate " + new Date());
		} catch (SendFailedException ex) {
			// invalid addresses
			debugLogger.debug("EmailQueueListener #5 Invalid Addresses Exception occurred");
			// Invalid addresses are only printed in this path. The recipient log keeps its earlier
			// status.
			ex.printStackTrace();
		} catch (MessagingException e1) {
			// other exceptions
			debugLogger.debug("EmailQueueListener #6 MessagingException occurred");
			e1.printStackTrace();
		} catch (NullPointerException ex) {

			debugLogger.debug(" EmailQueueListener #7 Excetption occured");
			ex.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("CONFIGURATION_ERROR", null, "EmailQueue", null);
			msgErrorsService.create(msgErrors);
		} catch (MessageCentralException ex) {
			ex.printStackTrace();
			debugLogger.debug(" EmailQueueListener #8 Excetption occured");
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR", null, "EmailQueue",
					null);
			msgErrorsService.create(msgErrors);
		}
		try {
			// Pauses three seconds after every handled message, successful or failed, which spaces
			// out synchronous sends.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cuts the HTML at the last closing body tag, or failing that at the last closing paragraph
	 * tag, and appends the footer, which closes body and html itself. "<p>Hi</p>" has no body tag
	 * and its last "</p>" is at index 5, so it becomes "<p>Hi" followed by the footer. With
	 * neither tag present the content is left unchanged.
	 */
	private void appendFooter(MessageDTO messageDTO) {
		String footer = "<p style='color:#B8B8B8'><em>Sent By Academia</em></p>" + "<p>&nbsp;</p></body></html>";

		String content = messageDTO.getMessageContent();
		int lastIndex = content.lastIndexOf("</body>");
		if (lastIndex < 0) {
			lastIndex = content.lastIndexOf("</p>");
		}
		if (lastIndex != -1) {
			content = content.substring(0, lastIndex) + footer;
		}
		messageDTO.setMessageContent(content);
	}
	
	/**
	 * Delegates to the gateway service. Only the progression-status marksheet flow calls it,
	 * passing the recipient user id and whether a send was attempted.
	 */
	private void updateSendStatus(Long recipientUserId, Boolean sendStatus) {
		gatewayCredentialsService.updateProgressionPanelSendStatus(recipientUserId, sendStatus);
	}
}
