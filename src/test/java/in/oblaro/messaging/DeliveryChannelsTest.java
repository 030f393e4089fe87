package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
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

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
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

	private static final String PUSH_KEY = "chan-push-key";

	private static GreenMail greenMail;
	private static int smtpPort;

	@BeforeClass
	public static void start() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			smtpPort = socket.getLocalPort();
		}
		greenMail = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.setUser("messaging@localhost", "messaging", "messaging");
		greenMail.start();
		ProgramServer.context();
	}

	@AfterClass
	public static void stop() {
		greenMail.stop();
		ProgramServer.jdbc().update("delete from fire_base_server_configuration where apiKey = ?", PUSH_KEY);
	}

	@Test
	public void anSmsEventReachesTheLocationsGatewayAndItsAnswerIsTheMessageId() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 8000, "SMS", "SMS", "Dear $recipientData.FIRST_NAME, application"
				+ " $templateData.APPLICATION_CODE is received.");
		PipelineRows.recipient(jdbc, 8001, "Asha", "Rao", null);
		PipelineRows.contacts(jdbc, 8001, "9876508001", null);
		PipelineRows.eventRecord(jdbc, 8001, "APP-8001", 8001);
		smsGateway(jdbc, 8000, ProgramServer.standIn().baseUrl() + "/gateway4sms/sendsms");

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 8000, 8001, 8000L);

		Map<String, Object> log = finishedRecipientLog(jdbc, eventLogId);
		GatewayStandIn.Request request = request("/gateway4sms/sendsms", "to=9876508001");
		assertEquals("GET", request.method);
		assertEquals("username=messaging&password=secret&sender=MSG&to=9876508001&msg=Dear+Asha%2C+application+APP-8001+is+received.",
				request.query);
		assertEquals(request.answer, log.get("messageId"));
		assertEquals(null, log.get("deliveryStatus"));
		assertEquals(null, log.get("failureCode"));
	}

	@Test
	public void aPushEventReachesTheFirebaseEndpointOfTheSettingsWithTheRecipientsTitleAndBody() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 8100, "PushNotification", "Application $templateData.APPLICATION_CODE",
				"Dear $recipientData.FIRST_NAME, your application is received.");
		PipelineRows.recipient(jdbc, 8101, "Kiran", "Das", null);
		PipelineRows.contacts(jdbc, 8101, null, "device-8101");
		PipelineRows.eventRecord(jdbc, 8101, "APP-8101", 8101);
		// The default row without apiURL: the endpoint is the setting msg.push.firebase.url.
		jdbc.update("delete from fire_base_server_configuration where apiKey = ?", PUSH_KEY);
		jdbc.update("insert into fire_base_server_configuration (apiKey, apiURL, isDefault, lastUpdate)"
				+ " values (?, null, 1, '1990-01-01')", PUSH_KEY);

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 8100, 8101, 8100L);

		Map<String, Object> log = finishedRecipientLog(jdbc, eventLogId);
		GatewayStandIn.Request request = request("/fcm/send", "device-8101");
		assertEquals("key=" + PUSH_KEY, request.authorization);
		assertEquals("{\"to\":\"device-8101\",\"notification\":{\"title\":\"Application APP-8101\","
				+ "\"body\":\"Dear Kiran, your application is received.\"}}", request.body);
		assertEquals(request.answer, log.get("messageId"));
	}

	@Test
	public void aRegistrationMailIsAlsoPostedToTheErpsWhatsAppApiWithItsDocument() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 8200, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		jdbc.update("update msg_recipient_type set code = 'REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT_RCPNT' where id = 8200");
		PipelineRows.mailServer(jdbc, 8200, smtpPort);
		PipelineRows.recipient(jdbc, 8201, "Mira", "Nair", "mira8201@localhost");
		PipelineRows.eventRecord(jdbc, 8201, "APP-8201", 8201);

		// The e-mail listener is held while the recipient's generated document is stored, as the
		// document generation would leave it, so that the mail carries it.
		AbstractMessageListenerContainer emailListener = container("EmailQueue");
		emailListener.stop();
		try {
			Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 8200, 8201, 8200L);
			Map<String, Object> log = EventPipelineTest.waitFor(jdbc, "select r.msgRecipientTypeLogId typeLogId"
					+ " from msg_recipient_log r join msg_rcpnt_type_log t on t.id = r.msgRecipientTypeLogId"
					+ " join msg_log l on l.id = t.msgLogId where l.userTriggeredMsgEvtLogId = " + eventLogId);
			jdbc.update("insert into msg_recipient_documents (id, msgRcpntTypeLogId, recipientId, docId, documentName, document)"
					+ " values (8200, ?, 8201, 8200, 'receipt-8201.pdf', ?)", log.get("typeLogId"),
					"receipt of 8201".getBytes(StandardCharsets.UTF_8));
		} finally {
			emailListener.start();
		}

		GatewayStandIn.Request request = request("/whatsapp/send", "mira8201@localhost");
		assertEquals("Bearer " + GatewayStandIn.ERP_TOKEN, request.authorization);
		assertEquals("[{\"msgRecpMsgRecipientDocumentId\":8200,\"recipientId\":8201,\"documentName\":\"receipt-8201.pdf\","
				+ "\"documentPath\":\"/whatsapp/receipt-8201.pdf\",\"msgRecipientType\":"
				+ "\"REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT_RCPNT\",\"contactEmail\":\"mira8201@localhost\"}]", request.body);
		GatewayStandIn.Request token = request("/oauth/token", "grant_type=password");
		assertEquals("POST", token.method);
		assertTrue(token.query, token.query.contains("&username=PUBLIC_PORTAL_USER"));
		assertEquals("receipt of 8201", new String(Files.readAllBytes(new File("target/documents/whatsapp/receipt-8201.pdf")
				.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aLetterEventIsRenderedToAPdfUnderTheLetterFolder() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 8300, "LETTER", "Offer $templateData.APPLICATION_CODE",
				"<html><body><p>Dear $recipientData.FIRST_NAME $recipientData.LAST_NAME,</p>"
						+ "<p>application $templateData.APPLICATION_CODE is accepted.</p></body></html>");
		PipelineRows.recipient(jdbc, 8301, "Ravi", "Iyer", null);
		PipelineRows.eventRecord(jdbc, 8301, "APP-8301", 8301);

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 8300, 8301, 8300L);

		Long msgLogId = ((Number) finishedRecipientLog(jdbc, eventLogId).get("msgLogId")).longValue();
		// The file name takes the subject's first ten characters and the recipient's id.
		File letter = new File("target/documents/letters/letterMessages/MsgLog_" + msgLogId + "/Letter_Offer APP-_8301.pdf");
		PdfReader pdf = new PdfReader(letter.getPath());
		try {
			String text = new PdfTextExtractor(pdf).getTextFromPage(1);
			assertTrue(text, text.contains("Dear Ravi Iyer,"));
			assertTrue(text, text.contains("application APP-8301 is accepted."));
		} finally {
			pdf.close();
		}
	}

	@Test
	public void aMailOfAServerRowWithTheBedayaFlagGoesOverSmtp() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 8400, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		PipelineRows.mailServer(jdbc, 8400, smtpPort);
		jdbc.update("update email_server_configuration set isUseStasySMTP = 0, isUseBedayaSMTP = 1 where academyLocationId = 8400");
		PipelineRows.recipient(jdbc, 8401, "Leela", "Menon", "leela8401@localhost");
		PipelineRows.eventRecord(jdbc, 8401, "APP-8401", 8401);

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 8400, 8401, 8400L);

		Map<String, Object> log = finishedRecipientLog(jdbc, eventLogId);
		MimeMessage mail = EventPipelineTest.poll(new Callable<MimeMessage>() {
			@Override
			public MimeMessage call() throws Exception {
				for (MimeMessage received : greenMail.getReceivedMessages()) {
					if (received.getAllRecipients()[0].toString().equals("leela8401@localhost")) {
						return received;
					}
				}
				return null;
			}
		}, "the mail to leela8401@localhost");
		assertEquals("Application APP-8401 for Leela", mail.getSubject());
		assertEquals(mail.getMessageID(), log.get("messageId"));
	}

	/** The SMS gateway row (ERP table) of one academy location. */
	static void smsGateway(JdbcTemplate jdbc, long academyLocationId, String url) {
		jdbc.update("delete from sms_gateway_configuration where academyLocationId = ?", academyLocationId);
		jdbc.update("insert into sms_gateway_configuration (academyLocationId, parameter1, parameter2, parameter3, apiPassword,"
				+ " hostURL, isCountryCode, isDefault, lastUpdate) values (?, 'username=messaging', 'password=secret',"
				+ " 'sender=MSG', 'apikey=secret', ?, 0, 0, now())", academyLocationId, url);
	}

	/** The event's recipient log once it is FINISH, with its message log id. */
	static Map<String, Object> finishedRecipientLog(JdbcTemplate jdbc, Long eventLogId) throws Exception {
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
					if (request.path.equals(path) && (request.query + request.body).contains(text)) {
						return request;
					}
				}
				return null;
			}
		}, "a request to " + path + " with " + text);
	}

	private static AbstractMessageListenerContainer container(String queue) {
		for (AbstractMessageListenerContainer container : ProgramServer.context()
				.getBeansOfType(AbstractMessageListenerContainer.class).values()) {
			if (Arrays.asList(container.getQueueNames()).contains(queue)) {
				return container;
			}
		}
		throw new IllegalStateException("no listener on " + queue);
	}
}
