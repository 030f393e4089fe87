/*
 * Tests the SMS channel at three depths. Direct calls to Gateway4SMSUtil.sendsms go to the local
 * HTTP server that ProgramServer.standIn() provides, and DeliveryChannelsTest.request reads back
 * what each gateway received. The static parsers of ESMSDialogLK are then fed gateway answers and
 * checked against the MsgRecipientLog fields they set. A full event run through ErpEventTrigger
 * shows a refusal landing in the stored recipient log. All tests share the program server and its
 * database, and use row ids and phone numbers in the 65xx range.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import in.oblaro.erp.ErpEventTrigger;
import in.oblaro.erp.GatewayStandIn;
import in.oblaro.messaging.dto.SmsCredentialsDTO;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.esms.ESMSDialogLK;
import in.oblaro.messaging.utility.Gateway4SMSUtil;

/**
 * The rules the SMS channel rests on: the gateway is chosen by a name in the row's URL, a
 * gateway's answer is parsed into the recipient log, and a refused SMS is recorded as failed.
 */
public class DeliveryRulesTest {

	@Test
	public void theGatewayIsChosenByANameInItsUrlAndGetsItsRequestShape() throws Exception {
		// Every gateway below is reached under this one base URL, and only the path text after it
		// differs, so sendsms can pick a request shape from the URL alone.
		String base = ProgramServer.standIn().baseUrl();

		// The credential fields hold whole "key=value" texts, so the expected query shows which
		// field went to which parameter. The space in the message is form-encoded as "+".
		String answer = Gateway4SMSUtil.sendsms("9876506501", credentials(base + "/gateway4sms/sendsms"), "Hello there");
		// The second argument is a text the wanted request must contain, which is why each call
		// uses its own phone number, from 9876506501 up to 9876506504.
		GatewayStandIn.Request gateway4sms = DeliveryChannelsTest.request("/gateway4sms/sendsms", "to=9876506501");
		assertEquals("GET username=u&password=p&sender=S&to=9876506501&msg=Hello+there", gateway4sms.method + " " + gateway4sms.query);
		assertEquals(gateway4sms.answer, answer);

		// The fortuneitsolution shape carries the number under msisdn instead of to.
		Gateway4SMSUtil.sendsms("9876506502", credentials(base + "/fortuneitsolution/push"), "Hello there");
		assertEquals("username=u&password=p&sender=S&msisdn=9876506502&msg=Hello+there",
				DeliveryChannelsTest.request("/fortuneitsolution/push", "9876506502").query);

		// The bulksms shape is a POST with a JSON body, unlike the two GET query shapes above.
		Gateway4SMSUtil.sendsms("9876506503", credentials(base + "/api.bulksms.com/v1/messages"), "Hello there");
		GatewayStandIn.Request bulksms = DeliveryChannelsTest.request("/api.bulksms.com/v1/messages", "9876506503");
		assertEquals("POST", bulksms.method);
		// Basic authentication here joins the username and the api password (not the password)
		// with a colon, then Base64-encodes them as UTF-8.
		assertEquals("Basic " + Base64.getEncoder().encodeToString("username=u:apikey=K".getBytes(StandardCharsets.UTF_8)),
				bulksms.authorization);
		assertTrue(bulksms.body, bulksms.body.contains("\"to\":\"9876506503\"") && bulksms.body.contains("\"body\":\"Hello there\""));

		// e-SMS is chosen by its host name, which a stand-in on this machine carries in the path.
		String esms = Gateway4SMSUtil.sendsms("9876506504", credentials(base + "/e-sms.dialog.lk"), "Hello there");
		// The call names only the base plus "/e-sms.dialog.lk", but the request is looked up under
		// its /api/v2/sms path.
		GatewayStandIn.Request sms = DeliveryChannelsTest.request("/e-sms.dialog.lk/api/v2/sms", "9876506504");
		// The SMS request carries GatewayStandIn.TOKEN as a bearer token.
		assertEquals("Bearer " + GatewayStandIn.TOKEN, sms.authorization);
		assertEquals(sms.answer, esms);
	}

	@Test
	public void aGatewaysAnswerIsParsedIntoTheRecipientLog() {
		// As checked here, a purely numeric answer counts as accepted, while a prefixed code, a
		// text answer, or null counts as an error.
		assertFalse(Gateway4SMSUtil.isError("5001"));
		assertTrue(Gateway4SMSUtil.isError("alert_5001"));
		assertTrue(Gateway4SMSUtil.isError("Invalid mobile"));
		assertTrue(Gateway4SMSUtil.isError(null));

		MsgRecipientLog accepted = new MsgRecipientLog();
		// The failure code is set beforehand so the success parse is shown clearing it.
		accepted.setFailureCode("earlier");
		ESMSDialogLK.parseSMSResponse(accepted, "{\"status\":\"success\",\"comment\":\"Success\"}");
		assertEquals(StatusCode.FINISH, accepted.getStatusCode());
		assertNull(accepted.getFailureCode());
		// On success, the whole JSON answer is stored as the message id.
		assertEquals("{\"status\":\"success\",\"comment\":\"Success\"}", accepted.getMessageId());

		MsgRecipientLog refused = new MsgRecipientLog();
		ESMSDialogLK.parseSMSResponse(refused, "{\"status\":\"failed\",\"comment\":\"Invalid mobile number\"}");
		// On a failed status, the delivery status becomes FAILED and the whole answer becomes the
		// failure code.
		assertEquals("FAILED {\"status\":\"failed\",\"comment\":\"Invalid mobile number\"}",
				refused.getDeliveryStatus() + " " + refused.getFailureCode());

		MsgRecipientLog clickatell = new MsgRecipientLog();
		// An answer starting "ID:" counts as success, and the full answer text is kept as the
		// message id.
		ESMSDialogLK.parseClickatellSMSResponse(clickatell, "ID: 7f3a");
		assertEquals("SUCCESS ID: 7f3a null", clickatell.getDeliveryStatus() + " " + clickatell.getMessageId() + " "
				+ clickatell.getFailureCode());
		// The same log object is reused, so this shows an "ERR:" answer overwriting an earlier
		// success with FAILED.
		ESMSDialogLK.parseClickatellSMSResponse(clickatell, "ERR: 114, Cannot route message");
		assertEquals("FAILED ERR: 114, Cannot route message", clickatell.getDeliveryStatus() + " " + clickatell.getFailureCode());
	}

	@Test
	public void anSmsTheGatewayRefusesIsRecordedAsFailedWithItsAnswer() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// Event configuration 6500 sends over the SMS channel, and its body takes the recipient's
		// FIRST_NAME.
		PipelineRows.configuration(jdbc, 6500, "SMS", "SMS", "Dear $recipientData.FIRST_NAME");
		PipelineRows.recipient(jdbc, 6501, "Asha", "Rao", null);
		// The assertions below show the gateway answering this short number with a failed status.
		PipelineRows.contacts(jdbc, 6501, "98765", null);
		PipelineRows.eventRecord(jdbc, 6501, "APP-6501", 6501);
		// The configuration's SMS gateway URL ends in the e-SMS name, so sendsms picks that
		// request shape.
		DeliveryChannelsTest.smsGateway(jdbc, 6500, ProgramServer.standIn().baseUrl() + "/e-sms.dialog.lk");

		// trigger returns the id of the event log that the recipient log is then looked up by.
		Long eventLogId = ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 6500, 6501, 6500L);

		Map<String, Object> log = DeliveryChannelsTest.finishedRecipientLog(jdbc, eventLogId);
		String answer = "{\"status\":\"failed\",\"comment\":\"Invalid mobile number\"}";
		assertEquals(answer, DeliveryChannelsTest.request("/e-sms.dialog.lk/api/v2/sms", "\"98765\"").answer);
		assertEquals("FAILED", log.get("deliveryStatus"));
		assertEquals(answer, log.get("failureCode"));
		// The same answer text is kept both as the failure code and as the message id.
		assertEquals(answer, log.get("messageId"));
	}

	/**
	 * Each value is a distinct "key=value" text, so a request shows exactly which credential
	 * filled which parameter.
	 */
	private static SmsCredentialsDTO credentials(String url) {
		SmsCredentialsDTO credentials = new SmsCredentialsDTO();
		credentials.setReqUrl(url);
		credentials.setUsername("username=u");
		credentials.setPassword("password=p");
		credentials.setSenderId("sender=S");
		credentials.setApi_password("apikey=K");
		return credentials;
	}
}
