/*
 * Rebuilds a fixed set of message logs before each test, then drives the REST resources over HTTP
 * through ProgramServer and checks both the JSON returned and the rows left behind. Each recipient
 * log carries a messageId of "ses-" plus its id, which is how a posted or inserted SNS notice is
 * tied back to it. Address status is read from GatewayCredentialsService inside the program. Three
 * logs are email to the three contacts and one is SMS to a phone number, so queries filtered to
 * delivery mode 1 see only three.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import in.oblaro.messaging.service.GatewayCredentialsService;

/**
 * Message reports (systemMsgEventResource) on recipient logs of a system event and of an adhoc
 * message, and the Amazon SES notices that SNS posts to sns/notification (raw message delivery),
 * which mark the logs and block or free an address. Rows 123xx; contacts end in @t123.test.
 */
public class ReportAndSnsResourceTest {

	/**
	 * The contact filter of the report holds the three email addresses only; the SMS log's number
	 * is not in it.
	 */
	private static final String CONTACTS = "contact=rita@t123.test,sam@t123.test,cai@t123.test";

	/**
	 * One JSON reader, reused for every response body.
	 */
	private final ObjectMapper json = new ObjectMapper();
	private JdbcTemplate jdbc;

	/**
	 * Runs before each test. It deletes every row of the 123xx range and the t123 addresses,
	 * children before the rows they point at, then inserts the same data again. Each test
	 * therefore starts from the same four logs and with no SNS notices for them.
	 */
	@Before
	public void rows() {
		jdbc = ProgramServer.jdbc();
		jdbc.update("delete from sns_notification where recipient like '%@t123.test' or messageId like 'ses-123%'");
		jdbc.update("delete from msg_unblock_email_id where emailId like '%@t123.test'");
		jdbc.update("delete from msg_recipient_documents where id between 12300 and 12399");
		jdbc.update("delete from msg_recipient_log where id between 12300 and 12399");
		jdbc.update("delete from msg_rcpnt_type_log where id between 12300 and 12399");
		jdbc.update("delete from msg_log where id between 12300 and 12399");
		jdbc.update("delete from system_msg_event_config where msgEventCnfgId between 12300 and 12399");
		jdbc.update("delete from adhoc_msg_event_config where msgEventCnfgId between 12300 and 12399");
		jdbc.update("delete from msg_event_config where id between 12300 and 12399");
		jdbc.update("delete from system_msg_event where id between 12300 and 12399");
		jdbc.update("delete from msg_delivery_mode where id = 12301");
		jdbc.update("delete from student_apply_hold_category where studentId between 12300 and 12399");
		jdbc.update("delete from manage_sub_hold_category where id between 12300 and 12399");
		jdbc.update("delete from students where userId between 12300 and 12399");
		jdbc.update("delete from persons where id between 12300 and 12399");

		// Mode 1 is EMAIL, the mode every report query here filters on; it is not deleted above,
		// and insert ignore keeps an existing row with that id instead of failing.
		jdbc.update("insert ignore into msg_delivery_mode (id, code, whetherAttachmentSupported, whetherMsgSubjAvail) values (1, 'EMAIL', 1, 1)");
		jdbc.update("insert into msg_delivery_mode (id, code) values (12301, 'SMS')");
		jdbc.update("insert into system_msg_event (id, code, description, displayCode, uiDisplayCode) values"
				+ " (12301, 'T123_FEE_DUE', 'Fee due', 'T123_FEE_DUE', 'T123 fee due')");
		// 12301 becomes a system event's configuration and 12302 an adhoc one by author 12309; a
		// log's eventName and sentBy come from whichever kind its message log points at.
		jdbc.update("insert into msg_event_config (id) values (12301), (12302)");
		jdbc.update("insert into system_msg_event_config (msgEventCnfgId, systemMsgEventId, whetherEnabled) values (12301, 12301, 1)");
		jdbc.update("insert into adhoc_msg_event_config (msgEventCnfgId, authorId, authorName, lastUpdate, msgDueDate)"
				+ " values (12302, 12309, 'Ada Author', now(), now())");
		jdbc.update("insert into msg_log (id, msgEventCnfgId, recordCreatedTimeStamp, statusCode) values"
				+ " (12301, 12301, now(), 'FINISH'), (12302, 12302, now(), 'FINISH')");
		// type logs: 12301 (Rita's, with a generated document), 12302 (adhoc), 12303 (Sam's)
		jdbc.update("insert into msg_rcpnt_type_log (id, msgLogId, statusCode) values"
				+ " (12301, 12301, 'FINISH'), (12302, 12302, 'FINISH'), (12303, 12301, 'FINISH')");
		// The last argument is the day of the month for lastUpdate, so days 1 to 4 give the
		// newest-first order 12314, 12313, 12312, 12311.
		log(12311, 12301, 1, "rita@t123.test", "Rita Roe", 1);
		log(12312, 12303, 1, "sam@t123.test", "Sam Poe", 2);
		log(12313, 12302, 1, "cai@t123.test", "Cai Loe", 3);
		// Delivery mode 12301 is SMS, so this log drops out of every query filtered to mode 1.
		log(12314, 12301, 12301, "5550012314", "Rita Roe", 4);
		// Links fee.pdf to Rita's type log and recipient 12311; the report shows it as
		// attachedDocument and the documents lookup lists it.
		jdbc.update("insert into msg_recipient_documents (id, msgRcpntTypeLogId, recipientId, documentName) values"
				+ " (12301, 12301, 12311, 'fee.pdf')");
	}

	/**
	 * recipientId equals the log id, and messageId is "ses-" plus the id, so log 12312 is the one
	 * a notice for ses-12312 marks. The day must be a single digit, since it is appended to a
	 * fixed month prefix.
	 */
	private void log(long id, long typeLog, long mode, String contact, String name, int day) {
		jdbc.update("insert into msg_recipient_log (id, msgRecipientTypeLogId, msgDeliveryModeId, deliveryContact,"
				+ " recipientFullName, recipientId, messageId, msgContent, statusCode, lastUpdate)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, 'FINISH', ?)", id, typeLog, mode, contact, name, id, "ses-" + id,
				"<p>Content " + id + "</p>", Timestamp.valueOf("2024-04-0" + day + " 09:00:00"));
	}

	/**
	 * Ids for directly inserted notices; it is pre-incremented, so the first is 12341. JUnit
	 * builds a new instance for each test, so the count restarts every time.
	 */
	private int notices = 12340;

	/**
	 * Inserts a notice without the resource, to make it the newest for an address at noon on a
	 * chosen day.
	 */
	private void notice(String type, String messageId, String recipient, int day) {
		jdbc.update("insert into sns_notification (id, notificationType, messageId, recipient, notificationTimeStamp)"
				+ " values (?, ?, ?, ?, ?)", ++notices, type, messageId, recipient, Timestamp.valueOf("2024-04-0" + day + " 12:00:00"));
	}

	/**
	 * Fails with the body as its message unless the status is 200, then parses the body.
	 */
	private JsonNode get(String path) throws Exception {
		String[] answer = ProgramServer.call("GET", path, null);
		assertEquals(answer[1], "200", answer[0]);
		return json.readTree(answer[1]);
	}

	/**
	 * Joins one field of each array element with commas, writing "-" where it is absent or JSON
	 * null. For example, page one's eventName gives "-,T123 fee due".
	 */
	private static String rows(JsonNode data, String field) {
		StringBuilder text = new StringBuilder();
		for (JsonNode row : data) {
			JsonNode value = row.get(field);
			text.append(text.length() == 0 ? "" : ",").append(value == null || value.isNull() ? "-" : value.asText());
		}
		return text.toString();
	}

	/**
	 * Reads the status from the service bean in the running program rather than over HTTP, passing
	 * null as the first argument.
	 */
	private String status(String email) {
		return ProgramServer.bean(GatewayCredentialsService.class).getSNSBounceRecipientsDTO(null, email).getStatus();
	}

	/** A notice as SES publishes it through SNS with raw message delivery. */
	private String[] post(String notice) {
		// Sent as text/plain, with any response type accepted.
		return ProgramServer.call("POST", "sns/notification", notice, "text/plain; charset=UTF-8", "*/*");
	}

	/**
	 * Returns the mail member without enclosing braces, so callers splice it into their notice.
	 * Its messageId names the log the notice marks, for example ses-12312 for log 12312.
	 */
	private static String mail(String messageId, String to) {
		return "\"mail\":{\"timestamp\":\"2024-04-02T09:00:01.120Z\",\"messageId\":\"" + messageId + "\","
				+ "\"source\":\"school@t123.test\",\"sourceArn\":\"arn:aws:ses:eu-west-1:000000000000:identity/t123.test\","
				+ "\"sourceIp\":\"192.0.2.12\",\"sendingAccountId\":\"000000000000\",\"callerIdentity\":\"messaging\","
				+ "\"destination\":[\"" + to + "\"]}";
	}

	/**
	 * The posted permanent bounce is stored as an sns_notification row and marks log 12312 BOUNCE.
	 * The row's sender comes from mail.source, and its smpStatus and diagnosticCode from the
	 * bounced recipient. Unblocking then clears the log's status, records the address as Delivery
	 * and frees it.
	 */
	@Test
	public void aBounceMarksTheLogAndBlocksTheAddressUntilTheReportUnblocksIt() throws Exception {
		String[] answer = post("{\"notificationType\":\"Bounce\",\"bounce\":{\"bounceType\":\"Permanent\","
				+ "\"bounceSubType\":\"General\",\"bouncedRecipients\":[{\"emailAddress\":\"sam@t123.test\",\"action\":\"failed\","
				+ "\"status\":\"5.1.1\",\"diagnosticCode\":\"smtp; 550 5.1.1 no such user\"}],"
				+ "\"timestamp\":\"2024-04-02T09:00:03.500Z\",\"feedbackId\":\"fb-12312\",\"reportingMTA\":\"dns; mx.t123.test\","
				+ "\"remoteMtaIp\":\"192.0.2.40\"}," + mail("ses-12312", "sam@t123.test") + "}");
		assertEquals("200", answer[0]);
		Map<String, Object> notice = jdbc.queryForMap("select * from sns_notification where messageId = 'ses-12312'");
		assertEquals("Bounce", notice.get("notificationType"));
		assertEquals("sam@t123.test", notice.get("recipient"));
		assertEquals("school@t123.test", notice.get("sender"));
		assertEquals("5.1.1", notice.get("smpStatus"));
		assertEquals("smtp; 550 5.1.1 no such user", notice.get("diagnosticCode"));
		assertEquals("BOUNCE", jdbc.queryForObject("select deliveryStatus from msg_recipient_log where id = 12312", String.class));
		assertEquals("Bounce", status("sam@t123.test"));

		String[] unblocked = ProgramServer.call("POST", "systemMsgEventResource/unblockEmailNotification",
				"[{\"contact\":\"sam@t123.test\",\"deliveryStatus\":\"Bounce\",\"msgRcpntLogId\":12312}]");
		assertEquals(unblocked[1], "Success", unblocked[1]);
		assertEquals("Delivery", status("sam@t123.test"));
		assertNull(jdbc.queryForObject("select deliveryStatus from msg_recipient_log where id = 12312", String.class));
		assertEquals("Delivery", jdbc.queryForObject("select deliveryStatus from msg_unblock_email_id where emailId = 'sam@t123.test'", String.class));

		// getNotification answers a POST without a body with a JSON object holding a message
		// field.
		String[] info = ProgramServer.call("POST", "sns/getNotification", null);
		assertTrue(info[1], info[0].equals("200") && info[1].contains("\"message\""));
	}

	@Test
	public void aComplaintBlocksLikeABounceWhileADeliveryLeavesTheAddressFree() throws Exception {
		// replace strips every closing brace of the mail fragment, and it has only its last one,
		// so the object stays open for commonHeaders. The two braces after the subject then close
		// commonHeaders and mail.
		String[] delivery = post("{\"notificationType\":\"Delivery\"," + mail("ses-12311", "rita@t123.test").replace("}", "")
				+ ",\"commonHeaders\":{\"from\":[\"School <school@t123.test>\"],\"to\":[\"rita@t123.test\"],\"subject\":\"Fee due\"}},"
				+ "\"delivery\":{\"timestamp\":\"2024-04-01T09:00:02.300Z\",\"processingTimeMillis\":812,"
				+ "\"recipients\":[\"rita@t123.test\"],\"smtpResponse\":\"250 2.0.0 queued\",\"remoteMtaIp\":\"192.0.2.41\","
				+ "\"reportingMTA\":\"out.t123.test\"}}");
		String[] complaint = post("{\"notificationType\":\"Complaint\",\"complaint\":{\"userAgent\":\"T123 Feedback Loop\","
				+ "\"complainedRecipients\":[{\"emailAddress\":\"cai@t123.test\"}],\"complaintFeedbackType\":\"abuse\","
				+ "\"arrivalDate\":\"2024-04-03T10:00:00.000Z\",\"timestamp\":\"2024-04-03T10:00:01.000Z\",\"feedbackId\":\"fb-12313\"},"
				+ mail("ses-12313", "cai@t123.test") + "}");
		assertEquals(delivery[1], "200", delivery[0]);
		assertEquals(complaint[1], "200", complaint[0]);

		// The delivery marks log 12311 DELIVERY, and its subject is taken from commonHeaders.
		assertEquals("DELIVERY", jdbc.queryForObject("select deliveryStatus from msg_recipient_log where id = 12311", String.class));
		assertEquals("Fee due", jdbc.queryForObject("select subject from sns_notification where messageId = 'ses-12311'", String.class));
		assertEquals("Delivery", status("rita@t123.test"));
		assertEquals("COMPLAINT", jdbc.queryForObject("select deliveryStatus from msg_recipient_log where id = 12313", String.class));
		// For a complaint, smpStatus holds the complaintFeedbackType.
		assertEquals("abuse", jdbc.queryForObject("select smpStatus from sns_notification where messageId = 'ses-12313'", String.class));
		assertEquals("Complaint", status("cai@t123.test"));

		// the newest notice of an address decides: a delivery after a bounce frees it again
		notice("Bounce", "ses-12399", "rita@t123.test", 5);
		assertEquals("Bounce", status("rita@t123.test"));
		notice("Delivery", "ses-12398", "rita@t123.test", 6);
		assertEquals("Delivery", status("rita@t123.test"));
	}

	@Test
	public void anAddressUnderACommunicationHoldStaysBlocked() throws Exception {
		// Person and student 12331 share Sam's address and carry a COMMUNICATION_HOLD. The unblock
		// request is therefore answered with a refusal text, and the address stays at Bounce.
		jdbc.update("insert into persons (id, firstName, emailId) values (12331, 'Sam', 'sam@t123.test')");
		jdbc.update("insert into students (userId, personId) values (12331, 12331)");
		jdbc.update("insert into manage_sub_hold_category (id) values (12331)");
		jdbc.update("insert into student_apply_hold_category (studentId, subHoldCatId, applyholdType) values (12331, 12331, 'COMMUNICATION_HOLD')");
		notice("Bounce", "ses-12312", "sam@t123.test", 2);
		String[] answer = ProgramServer.call("POST", "systemMsgEventResource/unblockEmailNotification",
				"[{\"contact\":\"sam@t123.test\",\"deliveryStatus\":\"Bounce\",\"msgRcpntLogId\":12312}]");
		assertEquals("Remove Communication hold for the Selected Records", answer[1]);
		assertEquals("Bounce", status("sam@t123.test"));
	}

	/**
	 * Rita's log gets a bounce and then a delivery, Sam's a bounce, and Cai's nothing. With limit
	 * 2, the three email logs split newest first into pages of 12313, 12312 and then 12311.
	 */
	@Test
	public void theReportPagesNewestFirstWithTheEventTheAuthorAndTheSnsStatus() throws Exception {
		notice("Bounce", "ses-12311", "rita@t123.test", 1);
		notice("Delivery", "ses-12311", "rita@t123.test", 2);
		notice("Bounce", "ses-12312", "sam@t123.test", 2);
		String report = "systemMsgEventResource/findSystemMsgEventReport?deliveryModeId=1&limit=2&" + CONTACTS;

		JsonNode page1 = get(report + "&page=1");
		assertEquals(3, page1.get("totalCount").getLongValue());
		assertEquals("12313,12312", rows(page1.get("data"), "msgRcpntLogId"));
		// 12313 is the adhoc message, so it has no event name but has an author. 12312 belongs to
		// the system event, named by its uiDisplayCode, and has no author.
		assertEquals("-,T123 fee due", rows(page1.get("data"), "eventName"));
		assertEquals("Ada Author,-", rows(page1.get("data"), "sentBy"));
		// Cai's message has no notice, so its status is absent.
		assertEquals("-,BOUNCE", rows(page1.get("data"), "deliveryStatus"));
		JsonNode page2 = get(report + "&page=2");
		assertEquals("12311", rows(page2.get("data"), "msgRcpntLogId"));
		// a delivery among a message's notices wins over its bounce
		assertEquals("DELIVERY", rows(page2.get("data"), "deliveryStatus"));
		// This is true because fee.pdf is linked to this log's type log and recipient.
		assertEquals("true", rows(page2.get("data"), "attachedDocument"));

		// The event name plus a one-day window select Rita's log but not Sam's, which belongs to
		// the same event a day later.
		assertEquals("12311", rows(get(report + "&page=1&eventName=T123%20fee%20due&fromDate=2024-04-01&toDate=2024-04-01")
				.get("data"), "msgRcpntLogId"));
		// sentBy takes the author id, 12309, which only the adhoc message has.
		assertEquals("12313", rows(get(report + "&page=1&sentBy=12309").get("data"), "msgRcpntLogId"));
		// a status report leaves out messages that were delivered in the window
		JsonNode bounced = get(report + "&page=1&status=Bounce&fromDate=2024-04-01&toDate=2024-04-30");
		assertEquals(1, bounced.get("totalCount").getLongValue());
		assertEquals("12312", rows(bounced.get("data"), "msgRcpntLogId"));
	}

	@Test
	public void namesContactsEventsHistoryContentAndDocumentsAreLookedUp() throws Exception {
		// "ta R" occurs only in "Rita Roe". These lookups return bare arrays, so rows reads them
		// directly.
		assertEquals("Rita Roe", rows(get("systemMsgEventResource/findByRecipientName?recipientName=ta%20R&page=1&limit=5"), "code"));
		assertEquals("5550012314", rows(get("systemMsgEventResource/findByContact?contactId=12314&id=12301&page=1&limit=5"), "code"));
		JsonNode events = get("systemMsgEventResource/findByEventName?eventName=T123%20fee");
		assertEquals("T123_FEE_DUE", rows(events, "code"));
		// The value is the display name with each word capitalised and a trailing space, so the
		// exact text is compared.
		assertEquals("T123 Fee Due ", rows(events, "value"));

		// Both of Rita's contacts are given, but only the email log is in mode 1, so the count is
		// 1.
		JsonNode history = get("systemMsgEventResource/findCommunicationHistory?deliveryModeId=1&page=1&limit=10&contact=rita@t123.test,5550012314");
		assertEquals(1, history.get("totalCount").getLongValue());
		assertEquals("12311", rows(history.get("data"), "msgRcpntLogId"));

		// This is the content that log() stored for 12312.
		assertEquals("<p>Content 12312</p>", get("systemMsgEventResource/findMsgContentByMsgRcpntLogId?id=12312").get("msgContent").getTextValue());
		JsonNode documents = get("systemMsgEventResource/findSystemMsgEventReportDocuments?id=12311&whetherSysMsgEvent=true&page=1&limit=10");
		// Log 12311's one inserted document is listed by name.
		assertEquals("fee.pdf", rows(documents, "name"));
	}
}
