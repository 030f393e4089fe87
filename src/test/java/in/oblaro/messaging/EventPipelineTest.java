package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import in.oblaro.erp.ErpEventTrigger;

/**
 * An ERP event runs through the program's own queues and listeners (RabbitMQ and MariaDB real)
 * and ends as a mail in GreenMail and as log rows.
 */
public class EventPipelineTest {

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
	}

	@Test
	public void anErpEventBecomesARenderedMailAndFinishedLogs() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		PipelineRows.configuration(jdbc, 7000, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		PipelineRows.mailServer(jdbc, 7000, smtpPort);
		PipelineRows.recipient(jdbc, 7001, "Asha", "Rao", "asha@localhost");
		PipelineRows.eventRecord(jdbc, 7001, "APP-7001", 7001);

		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 7000, 7001, 7000L);

		assertTrue("no mail", greenMail.waitForIncomingEmail(30000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("Application APP-7001 for Asha", mail.getSubject());
		assertEquals("asha@localhost", mail.getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(mail), GreenMailUtil.getBody(mail).contains("Dear Asha Rao, application APP-7001 is received."));

		Map<String, Object> log = waitFor(jdbc, "select r.statusCode, r.messageId, r.recipientFullName, t.statusCode typeStatus,"
				+ " l.statusCode logStatus, e.statusCode eventStatus from msg_recipient_log r"
				+ " join msg_rcpnt_type_log t on t.id = r.msgRecipientTypeLogId join msg_log l on l.id = t.msgLogId"
				+ " join user_triggered_msg_evt_log e on e.id = l.userTriggeredMsgEvtLogId"
				+ " where e.id = " + eventLogId + " and r.statusCode = 'FINISH'");
		assertEquals("Asha Rao", log.get("recipientFullName"));
		assertTrue(String.valueOf(log.get("messageId")).contains("@"));
		assertEquals("FINISH", log.get("typeStatus"));
		assertEquals("FINISH", log.get("logStatus"));
		assertEquals("FINISH", log.get("eventStatus"));
	}

	/** Polls until the query returns a row (30 s at most). */
	static Map<String, Object> waitFor(final JdbcTemplate jdbc, final String sql) throws Exception {
		return poll(new Callable<Map<String, Object>>() {
			@Override
			public Map<String, Object> call() {
				java.util.List<Map<String, Object>> rows = jdbc.queryForList(sql);
				return rows.isEmpty() ? null : rows.get(0);
			}
		}, sql);
	}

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
