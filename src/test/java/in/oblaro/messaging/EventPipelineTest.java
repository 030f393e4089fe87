/*
 * These tests run the whole program against real RabbitMQ and MariaDB. Each test first seeds its
 * own template configuration, mail server, recipient and event rows through PipelineRows. It then
 * starts the work with ErpEventTrigger, an HTTP call, or a direct queue send. Finally it polls the
 * database, the GreenMail inbox, a queue, or the day's CSV file until the expected result appears.
 * Each test uses its own id block (7000, 7010, 7020, 7200, 7300), so its log and inbox queries
 * match only its own rows. All waiting goes through poll, which makes up to 150 tries 200 ms
 * apart, about 30 seconds.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.Callable;

import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer;
import org.springframework.jdbc.core.JdbcTemplate;

import com.icegreen.greenmail.util.GreenMailUtil;

import in.oblaro.erp.ErpEventTrigger;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.helper.MsgQueueHelper;

/**
 * An ERP event runs through the program's own queues and listeners (RabbitMQ and MariaDB real)
 * and ends as a mail in GreenMail and as log rows.
 */
public class EventPipelineTest {

	/**
	 * Port of the GreenMail SMTP server, read once so that each test's mail server row points the
	 * program at it.
	 */
	private static int smtpPort;

	@BeforeClass
	public static void start() throws Exception {
		smtpPort = PipelineRows.greenMail().getSmtp().getPort();
		// Obtaining the context here has the program running before any test seeds rows or
		// triggers an event.
		ProgramServer.context();
	}

	@Test
	public void anErpEventBecomesARenderedMailAndFinishedLogs() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// The trigger arguments 7000, 7001 and 7000L match the configuration, recipient and event
		// ids seeded here.
		PipelineRows.configuration(jdbc, 7000, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		PipelineRows.mailServer(jdbc, 7000, smtpPort);
		PipelineRows.recipient(jdbc, 7001, "Asha", "Rao", "asha@localhost");
		PipelineRows.eventRecord(jdbc, 7001, "APP-7001", 7001);

		// The returned event log id is the key that the log query below filters on.
		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 7000, 7001, 7000L);

		MimeMessage mail = PipelineRows.mailTo("asha@localhost");
		// The subject and body hold the event's application number and the recipient's names, so
		// the template placeholders were filled from both seeded rows.
		assertEquals("Application APP-7001 for Asha", mail.getSubject());
		assertTrue(GreenMailUtil.getBody(mail), GreenMailUtil.getBody(mail).contains("Dear Asha Rao, application APP-7001 is received."));

		// The query climbs from the recipient log through the type log and message log to the
		// event log. It matches only once the recipient row is FINISH, so waitFor keeps retrying
		// until the delivery is recorded.
		Map<String, Object> log = waitFor(jdbc, "select r.statusCode, r.messageId, r.recipientFullName, t.statusCode typeStatus,"
				+ " l.statusCode logStatus, e.statusCode eventStatus from msg_recipient_log r"
				+ " join msg_rcpnt_type_log t on t.id = r.msgRecipientTypeLogId join msg_log l on l.id = t.msgLogId"
				+ " join user_triggered_msg_evt_log e on e.id = l.userTriggeredMsgEvtLogId"
				+ " where e.id = " + eventLogId + " and r.statusCode = 'FINISH'");
		assertEquals("Asha Rao", log.get("recipientFullName"));
		// A delivered mail has a message id containing "@"; the refused-address test expects null
		// here instead.
		assertTrue(String.valueOf(log.get("messageId")).contains("@"));
		assertEquals("FINISH", log.get("typeStatus"));
		assertEquals("FINISH", log.get("logStatus"));
		assertEquals("FINISH", log.get("eventStatus"));
	}

	@Test
	public void aRefusedAddressEndsTheRecipientLogWithTheServersError() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 7010, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		PipelineRows.mailServer(jdbc, 7010, smtpPort);
		// The quoted local part containing ">" is the address the test expects to be refused. The
		// recipient log still reaches FINISH, but it carries a failure code and no message id.
		PipelineRows.recipient(jdbc, 7011, "Ravi", "Iyer", "\"ravi>iyer\"@localhost");
		PipelineRows.eventRecord(jdbc, 7011, "APP-7011", 7011);

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 7010, 7011, 7010L);

		Map<String, Object> log = waitFor(jdbc, "select r.failureCode, r.messageId from msg_recipient_log r"
				+ " join msg_rcpnt_type_log t on t.id = r.msgRecipientTypeLogId join msg_log l on l.id = t.msgLogId"
				+ " where l.userTriggeredMsgEvtLogId = " + eventLogId + " and r.statusCode = 'FINISH'");
		assertEquals("Invalid Addresses", log.get("failureCode"));
		assertEquals(null, log.get("messageId"));
	}

	@Test
	public void aDeliveryModeLogOnTheRecipientsQueueBecomesARenderedMessageOnItsModesQueue() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 7020, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		PipelineRows.mailServer(jdbc, 7020, smtpPort);
		PipelineRows.recipient(jdbc, 7021, "Mira", "Nair", "mira@localhost");
		PipelineRows.eventRecord(jdbc, 7021, "APP-7021", 7021);
		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 7020, 7021, 7020L);
		// Waiting for the first pass to finish ensures that the delivery-mode log id exists before
		// it is sent again by hand.
		Map<String, Object> logs = waitFor(jdbc, "select m.id modeLogId, l.id logId from msg_recipient_log r"
				+ " join msg_rcpnt_type_log t on t.id = r.msgRecipientTypeLogId join msg_log l on l.id = t.msgLogId"
				+ " join msg_delivery_mode_log m on m.msgRcpntTypeLogId = t.id"
				+ " where l.userTriggeredMsgEvtLogId = " + eventLogId + " and r.statusCode = 'FINISH'");

		// The e-mail listener is held so that the message the recipients listener puts on
		// EmailQueue stays there to be read.
		AbstractMessageListenerContainer emailListener = container("EmailQueue");
		emailListener.stop();
		try {
			RabbitTemplate rabbit = ProgramServer.bean(RabbitTemplate.class);
			// Sending the mode log id makes the recipients listener render the message again; with
			// the e-mail listener stopped, the result stays on EmailQueue.
			rabbit.convertAndSend("MsgReceipntsQueue", ((Number) logs.get("modeLogId")).longValue());
			// The receive call waits up to 30000 ms for a message.
			Message message = rabbit.receive("EmailQueue", 30000);
			MessageDTO dto = MsgQueueHelper.getMessageDTO(message);
			assertEquals("mira@localhost", dto.getContact());
			assertEquals("Application APP-7021 for Mira", dto.getSubject());
			assertTrue(dto.getMessageContent(), dto.getMessageContent().contains("Dear Mira Nair, application APP-7021 is received."));
			// The rendered message points at the message log of the first pass, as this equality
			// requires.
			assertEquals(((Number) logs.get("logId")).longValue(), dto.getMsgLogId().longValue());
		} finally {
			// Restarting in finally keeps the e-mail listener running for later tests even when an
			// assertion above fails.
			emailListener.start();
		}
	}

	@Test
	public void anInternalMessageEventBecomesInboxRowsWithTheTemplatesDocument() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// SYS_INTERNAL_MSG delivers to inbox rows, so the recipient below needs no e-mail address.
		PipelineRows.configuration(jdbc, 7200, "SYS_INTERNAL_MSG", PipelineRows.SUBJECT, PipelineRows.BODY);
		PipelineRows.templateDocument(jdbc, 7200, "templates/7200/guide.pdf");
		PipelineRows.recipient(jdbc, 7201, "Kiran", "Das", null);
		PipelineRows.eventRecord(jdbc, 7201, "APP-7201", 7201);

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 7200, 7201, 7200L);

		Map<String, Object> inbox = waitFor(jdbc, "select i.id, i.subject, i.messageBody, i.whetherAttachement, m.recipientUserId"
				+ " from msg_inbox i join msg_recipient m on m.msgInboxId = i.id where m.recipientTypeId = 7200");
		assertEquals("Application APP-7201 for Kiran", inbox.get("subject"));
		// messageBody comes back as bytes and is decoded as UTF-8 before the text check.
		String body = new String((byte[]) inbox.get("messageBody"), java.nio.charset.StandardCharsets.UTF_8);
		assertTrue(body, body.contains("Dear Kiran Das, application APP-7201 is received."));
		assertEquals(7201L, ((Number) inbox.get("recipientUserId")).longValue());
		// The stored document path is the template path with a leading slash added.
		assertEquals("/templates/7200/guide.pdf", jdbc.queryForObject(
				"select documentPath from msg_document where msgInboxId = ? and documentName = 'guide.pdf'", String.class, inbox.get("id")));
		// For inbox delivery the recipient log's deliveryContact is the recipient user id as text,
		// here '7201'.
		waitFor(jdbc, "select r.id from msg_recipient_log r join msg_rcpnt_type_log t on t.id = r.msgRecipientTypeLogId"
				+ " join msg_log l on l.id = t.msgLogId where l.userTriggeredMsgEvtLogId = " + eventLogId
				+ " and r.statusCode = 'FINISH' and r.deliveryContact = '7201'");
	}

	@Test
	public void aSelectiveDistributionEventReachesTheChosenRecipientsInboxes() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// Both subject and body use only the $recipientData.FIRST_NAME placeholder.
		PipelineRows.configuration(jdbc, 7300, "SYS_INTERNAL_MSG", "Notice for $recipientData.FIRST_NAME",
				"<p>Hello $recipientData.FIRST_NAME</p>");
		jdbc.update("update msg_template_config set templateDataProviderId = null where id = 7300");
		// The resource chooses the recipients 1 to 4.
		for (long user = 1; user <= 4; user++) {
			PipelineRows.recipient(jdbc, user, "User" + user, null, null);
		}

		// answer[0] holds the HTTP status and answer[1] the body, which serves as the failure
		// message.
		String[] answer = ProgramServer.call("POST", "selectiveDistributionEvent/sendMsg?code=P7300_EVENT", "{}");
		assertEquals(answer[1], "200", answer[0]);

		Map<String, Object> inboxes = poll(new Callable<Map<String, Object>>() {
			@Override
			public Map<String, Object> call() {
				Map<String, Object> row = jdbc.queryForMap("select count(*) n, group_concat(i.subject order by m.recipientUserId) subjects"
						+ " from msg_inbox i join msg_recipient m on m.msgInboxId = i.id where m.recipientTypeId = 7300");
				// Returning null until exactly four rows exist keeps poll retrying; group_concat
				// ordered by user id makes the subject list comparable.
				return ((Number) row.get("n")).intValue() == 4 ? row : null;
			}
		}, "four inbox messages");
		assertEquals("Notice for User1,Notice for User2,Notice for User3,Notice for User4", inboxes.get("subjects"));
	}

	@Test
	public void anApiLogEntryOnItsQueueIsAppendedToTheDaysCsvFile() throws Exception {
		// The file name carries today's date as dd-MM-yyyy, and the nanoTime suffix on the url
		// keeps earlier lines in the same day's file from matching.
		final java.io.File file = new java.io.File(in.oblaro.messaging.listener.APILogListener.OUTPUT_DIRECTORY
				+ "ApiLogs-" + new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()) + ".csv");
		final String url = "/api/7400/" + System.nanoTime();

		// The five JSON fields are expected in the CSV in this order, each one quoted.
		ProgramServer.bean(RabbitTemplate.class).convertAndSend("APILogQueue", "{\"contentType\":\"application/json\","
				+ "\"url\":\"" + url + "\",\"platform\":\"WEB\",\"exitPath\":\"200\",\"timestamp\":\"2026-01-01T10:00\"}");

		String line = poll(new Callable<String>() {
			@Override
			public String call() throws Exception {
				if (!file.exists()) {
					return null;
				}
				for (String line : java.nio.file.Files.readAllLines(file.toPath())) {
					if (line.contains(url)) {
						return line;
					}
				}
				return null;
			}
		}, "the log line in " + file);
		assertEquals("\"application/json\",\"" + url + "\",\"WEB\",\"200\",\"2026-01-01T10:00\"", line);
		// The first line of the file is the header row.
		assertTrue(java.nio.file.Files.readAllLines(file.toPath()).get(0).startsWith("\"Content-type\",\"url\""));
	}

	private static AbstractMessageListenerContainer container(String queue) {
		// The first container whose queue names include the queue wins; if none matches, an
		// IllegalStateException is thrown.
		for (AbstractMessageListenerContainer container : ProgramServer.context()
				.getBeansOfType(AbstractMessageListenerContainer.class).values()) {
			if (java.util.Arrays.asList(container.getQueueNames()).contains(queue)) {
				return container;
			}
		}
		throw new IllegalStateException("no listener on " + queue);
	}

	/** Polls until the query returns a row (30 s at most). */
	static Map<String, Object> waitFor(final JdbcTemplate jdbc, final String sql) throws Exception {
		return poll(new Callable<Map<String, Object>>() {
			@Override
			public Map<String, Object> call() {
				java.util.List<Map<String, Object>> rows = jdbc.queryForList(sql);
				// Only the first row is returned; a query with no rows yields null, so poll tries
				// again.
				return rows.isEmpty() ? null : rows.get(0);
			}
		}, sql);
	}

	/**
	 * Any non-null result from check ends the loop at once. An exception thrown by check
	 * propagates without further retries. After 150 null results, about 30 seconds, the test fails
	 * with an AssertionError naming what.
	 */
	static <T> T poll(Callable<T> check, String what) throws Exception {
		for (int i = 0; i < 150; i++) {
			T value = check.call();
			if (value != null) {
				return value;
			}
			Thread.sleep(200);
		}
		throw new AssertionError("timed out waiting for " + what);
	}
}
