/*
 * Integration tests that each trigger one ERP event with ErpEventTrigger and let the program's
 * queues and listeners deliver it. Each then checks the outgoing request recorded by
 * GatewayStandIn, the written file, or the mail received on the GreenMail SMTP port against the
 * recipient log row. Rows come from PipelineRows, with a separate event id range per test (6000,
 * 6100 and so on). Helpers poll the database and the request list because delivery is
 * asynchronous, and stop() removes the push row inserted under PUSH_KEY.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import in.oblaro.erp.ErpEventTrigger;
import in.oblaro.erp.GatewayStandIn;

/**
 * Each delivery channel other than the plain SMTP mail, run from the ERP's event through the
 * program's queues and listeners to its outside server: the HTTP SMS gateway, the Firebase
 * endpoint, the ERP's WhatsApp API (stand-ins of {@link GatewayStandIn}), the letter PDF and the
 * e-mail server row's other SMTP sender (GreenMail).
 */
public class DeliveryChannelsTest {

	/**
	 * API key of the push configuration row; the same value must come back in the Authorization
	 * header, and stop() deletes the row by it.
	 */
	private static final String PUSH_KEY = "chan-push-key";

	private static int smtpPort;

	@BeforeClass
	public static void start() throws Exception {
		// Reads the GreenMail SMTP port once, so the mail server rows the tests write point at it.
		smtpPort = PipelineRows.greenMail().getSmtp().getPort();
		ProgramServer.context();
	}

	@AfterClass
	public static void stop() {
		ProgramServer.jdbc().update("delete from fire_base_server_configuration where apiKey = ?", PUSH_KEY);
	}

	@Test
	public void anSmsEventReachesTheLocationsGatewayAndItsAnswerIsTheMessageId() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// The SMS body uses recipient and template placeholders; the expected query below shows
		// them filled with the first name and the application code.
		PipelineRows.configuration(jdbc, 6000, "SMS", "SMS", "Dear $recipientData.FIRST_NAME, application"
				+ " $templateData.APPLICATION_CODE is received.");
		PipelineRows.recipient(jdbc, 6001, "Asha", "Rao", null);
		PipelineRows.contacts(jdbc, 6001, "9876506001", null);
		PipelineRows.eventRecord(jdbc, 6001, "APP-6001", 6001);
		// Points location 6000's gateway row at the GatewayStandIn URL, so the program's request
		// is recorded there.
		smsGateway(jdbc, 6000, ProgramServer.standIn().baseUrl() + "/gateway4sms/sendsms");

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 6000, 6001, 6000L);

		Map<String, Object> log = finishedRecipientLog(jdbc, eventLogId);
		GatewayStandIn.Request request = request("/gateway4sms/sendsms", "to=9876506001");
		assertEquals("GET", request.method);
		// The three parameter columns come first as query pairs, followed by to and msg. The
		// message text is URL-encoded, so spaces become + and the comma becomes %2C.
		assertEquals("username=messaging&password=secret&sender=MSG&to=9876506001&msg=Dear+Asha%2C+application+APP-6001+is+received.",
				request.query);
		// The gateway's response body is stored as the message id, while delivery status and
		// failure code stay null for a successful send.
		assertEquals(request.answer, log.get("messageId"));
		assertEquals(null, log.get("deliveryStatus"));
		assertEquals(null, log.get("failureCode"));
	}

	@Test
	public void aPushEventReachesTheFirebaseEndpointOfTheSettingsWithTheRecipientsTitleAndBody() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 6100, "PushNotification", "Application $templateData.APPLICATION_CODE",
				"Dear $recipientData.FIRST_NAME, your application is received.");
		PipelineRows.recipient(jdbc, 6101, "Kiran", "Das", null);
		PipelineRows.contacts(jdbc, 6101, null, "device-6101");
		PipelineRows.eventRecord(jdbc, 6101, "APP-6101", 6101);
		// The default row without apiURL: the endpoint is the setting msg.push.firebase.url.
		jdbc.update("delete from fire_base_server_configuration where apiKey = ?", PUSH_KEY);
		jdbc.update("insert into fire_base_server_configuration (apiKey, apiURL, isDefault, lastUpdate)"
				+ " values (?, null, 1, '1990-01-01')", PUSH_KEY);

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 6100, 6101, 6100L);

		Map<String, Object> log = finishedRecipientLog(jdbc, eventLogId);
		GatewayStandIn.Request request = request("/fcm/send", "device-6101");
		// The key is sent in the Authorization header with a key= prefix, and the configured
		// subject and body become the notification's title and body.
		assertEquals("key=" + PUSH_KEY, request.authorization);
		assertEquals("{\"to\":\"device-6101\",\"notification\":{\"title\":\"Application APP-6101\","
				+ "\"body\":\"Dear Kiran, your application is received.\"}}", request.body);
		assertEquals(request.answer, log.get("messageId"));
	}

	@Test
	public void aRegistrationMailIsAlsoPostedToTheErpsWhatsAppApiWithItsDocument() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 6200, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		// Sets the recipient type code to the registration value that the test expects in the
		// WhatsApp request body.
		jdbc.update("update msg_recipient_type set code = 'REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT_RCPNT' where id = 6200");
		PipelineRows.mailServer(jdbc, 6200, smtpPort);
		PipelineRows.recipient(jdbc, 6201, "Mira", "Nair", "mira6201@localhost");
		PipelineRows.eventRecord(jdbc, 6201, "APP-6201", 6201);

		// The e-mail listener is held while the recipient's generated document is stored, as the
		// document generation would leave it, so that the mail carries it.
		AbstractMessageListenerContainer emailListener = container("EmailQueue");
		// Stopping the container holds the e-mail message in its queue. The finally block restarts
		// it even if the wait or the insert fails, so later tests still get mail.
		emailListener.stop();
		try {
			Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 6200, 6201, 6200L);
			// Waits until the recipient log exists, because it supplies the type log id that the
			// document row must reference.
			Map<String, Object> log = EventPipelineTest.waitFor(jdbc, "select r.msgRecipientTypeLogId typeLogId"
					+ " from msg_recipient_log r join msg_rcpnt_type_log t on t.id = r.msgRecipientTypeLogId"
					+ " join msg_log l on l.id = t.msgLogId where l.userTriggeredMsgEvtLogId = " + eventLogId);
			// Document id 6200 reappears as msgRecpMsgRecipientDocumentId in the request body, and
			// the stored bytes are later read back from the file named after documentName.
			jdbc.update("insert into msg_recipient_documents (id, msgRcpntTypeLogId, recipientId, docId, documentName, document)"
					+ " values (6200, ?, 6201, 6200, 'receipt-6201.pdf', ?)", log.get("typeLogId"),
					"receipt of 6201".getBytes(StandardCharsets.UTF_8));
		} finally {
			emailListener.start();
		}

		GatewayStandIn.Request request = request("/whatsapp/send", "mira6201@localhost");
		assertEquals("Bearer " + GatewayStandIn.ERP_TOKEN, request.authorization);
		assertEquals("[{\"msgRecpMsgRecipientDocumentId\":6200,\"recipientId\":6201,\"documentName\":\"receipt-6201.pdf\","
				+ "\"documentPath\":\"/whatsapp/receipt-6201.pdf\",\"msgRecipientType\":"
				+ "\"REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT_RCPNT\",\"contactEmail\":\"mira6201@localhost\"}]", request.body);
		// The send is preceded by a password-grant token request whose query carries the public
		// portal user name.
		GatewayStandIn.Request token = request("/oauth/token", "grant_type=password");
		assertEquals("POST", token.method);
		assertTrue(token.query, token.query.contains("&username=PUBLIC_PORTAL_USER"));
		// Reads the file written under target/documents/whatsapp and checks that it holds exactly
		// the bytes stored in the document row.
		assertEquals("receipt of 6201", new String(Files.readAllBytes(new File("target/documents/whatsapp/receipt-6201.pdf")
				.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aLetterEventIsRenderedToAPdfUnderTheLetterFolder() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 6300, "LETTER", "Offer $templateData.APPLICATION_CODE",
				"<html><body><p>Dear $recipientData.FIRST_NAME $recipientData.LAST_NAME,</p>"
						+ "<p>application $templateData.APPLICATION_CODE is accepted.</p></body></html>");
		PipelineRows.recipient(jdbc, 6301, "Ravi", "Iyer", null);
		PipelineRows.eventRecord(jdbc, 6301, "APP-6301", 6301);

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 6300, 6301, 6300L);

		Long msgLogId = ((Number) finishedRecipientLog(jdbc, eventLogId).get("msgLogId")).longValue();
		// The file name takes the subject's first ten characters and the recipient's id.
		File letter = new File("target/documents/letters/letterMessages/MsgLog_" + msgLogId + "/Letter_Offer APP-_6301.pdf");
		PdfReader pdf = new PdfReader(letter.getPath());
		// The reader is closed in finally, even when an assertion fails.
		try {
			String text = new PdfTextExtractor(pdf).getTextFromPage(1);
			assertTrue(text, text.contains("Dear Ravi Iyer,"));
			assertTrue(text, text.contains("application APP-6301 is accepted."));
		} finally {
			pdf.close();
		}
	}

	@Test
	public void aMailOfAServerRowWithTheBedayaFlagGoesOverSmtp() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 6400, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		PipelineRows.mailServer(jdbc, 6400, smtpPort);
		// Switches the row from one SMTP flag to the other, so the mail takes the second sender;
		// it still reaches the GreenMail port.
		jdbc.update("update email_server_configuration set isUseStasySMTP = 0, isUseBedayaSMTP = 1 where academyLocationId = 6400");
		PipelineRows.recipient(jdbc, 6401, "Leela", "Menon", "leela6401@localhost");
		PipelineRows.eventRecord(jdbc, 6401, "APP-6401", 6401);

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 6400, 6401, 6400L);

		Map<String, Object> log = finishedRecipientLog(jdbc, eventLogId);
		MimeMessage mail = PipelineRows.mailTo("leela6401@localhost");
		assertEquals("Application APP-6401 for Leela", mail.getSubject());
		// The MIME Message-ID of the received mail is the value the log stores as messageId.
		assertEquals(mail.getMessageID(), log.get("messageId"));
	}

	/** The SMS gateway row (ERP table) of one academy location. */
	static void smsGateway(JdbcTemplate jdbc, long academyLocationId, String url) {
		// Delete-then-insert keeps one gateway row per location across reruns. isCountryCode 0
		// matches the expected query, where the number goes out without a prefix.
		jdbc.update("delete from sms_gateway_configuration where academyLocationId = ?", academyLocationId);
		jdbc.update("insert into sms_gateway_configuration (academyLocationId, parameter1, parameter2, parameter3, apiPassword,"
				+ " hostURL, isCountryCode, isDefault, lastUpdate) values (?, 'username=messaging', 'password=secret',"
				+ " 'sender=MSG', 'apikey=secret', ?, 0, 0, now())", academyLocationId, url);
	}

	/** The event's recipient log once it is FINISH, with its message log id. */
	static Map<String, Object> finishedRecipientLog(JdbcTemplate jdbc, Long eventLogId) throws Exception {
		// Returns only once statusCode is FINISH, so callers see the final messageId and status
		// rather than a row still in progress.
		return EventPipelineTest.waitFor(jdbc, "select r.messageId, r.deliveryStatus, r.failureCode, l.id msgLogId"
				+ " from msg_recipient_log r join msg_rcpnt_type_log t on t.id = r.msgRecipientTypeLogId"
				+ " join msg_log l on l.id = t.msgLogId where l.userTriggeredMsgEvtLogId = " + eventLogId
				+ " and r.statusCode = 'FINISH'");
	}

	/** The first request the stand-in received on the path whose query or body holds the text. */
	static GatewayStandIn.Request request(final String path, final String text) throws Exception {
		return EventPipelineTest.poll(new Callable<GatewayStandIn.Request>() {
			@Override
			public GatewayStandIn.Request call() {
				for (GatewayStandIn.Request request : ProgramServer.standIn().requests()) {
					// Searches the query and the body joined together; if either is null, Java
					// string concatenation inserts the word null, so the text is looked for in
					// both at once.
					if (request.path.equals(path) && (request.query + request.body).contains(text)) {
						return request;
					}
				}
				// Returning null means no matching request has arrived yet.
				return null;
			}
		}, "a request to " + path + " with " + text);
	}

	private static AbstractMessageListenerContainer container(String queue) {
		for (AbstractMessageListenerContainer container : ProgramServer.context()
				.getBeansOfType(AbstractMessageListenerContainer.class).values()) {
			// Finds the listener container among all container beans by its queue name; if no
			// container listens on that queue, an exception is thrown and the test stops at once.
			if (Arrays.asList(container.getQueueNames()).contains(queue)) {
				return container;
			}
		}
		throw new IllegalStateException("no listener on " + queue);
	}
}
