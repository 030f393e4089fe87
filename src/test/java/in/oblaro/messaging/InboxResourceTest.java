/*
 * Checks the inbox REST endpoints end to end through ProgramServer.call. Before each test, rows()
 * rebuilds five inbox messages from one sender, 12201, with different types, dates, read flags,
 * user types, adhoc flags and recipients, plus one attachment. The tests read the JSON answers
 * with Jackson. They check ordering, paging, filters, unread counts, read-marking, deletion and
 * image upload/download against those fixed rows and, where it matters, against the table itself.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The in-app inbox over REST (systemInternalMessagesResource), on msg_inbox / msg_recipient /
 * msg_document rows shaped as SysInternalMsgQueueListener writes them, and the editor's images
 * (ImgageFileResource) in the configured image folder, where the inbox finds its senders' pictures.
 * Rows 122xx.
 */
public class InboxResourceTest {

	/**
	 * USER receives most messages; PARENT_USER receives 12214. PARENT_PERSON is the person id that
	 * the parents row links to PARENT_USER.
	 */
	private static final long USER = 12202L;
	private static final long PARENT_PERSON = 12203L;
	private static final long PARENT_USER = 12204L;

	private final ObjectMapper json = new ObjectMapper();
	private JdbcTemplate jdbc;

	@Before
	public void rows() {
		jdbc = ProgramServer.jdbc();
		// Documents and recipient rows go before their msg_inbox rows, which they reference.
		jdbc.update("delete from msg_document where msgInboxId between 12200 and 12299");
		jdbc.update("delete from msg_recipient where id between 12200 and 12299");
		jdbc.update("delete from msg_inbox where id between 12200 and 12299");
		jdbc.update("delete from users where id = 12201");
		jdbc.update("delete from parents where personId = ?", PARENT_PERSON);
		// Middle name is null, and the answer's userName is expected as 'Ina Sender' with no gap
		// for it.
		jdbc.update("insert into users (id, code, firstName, middleName, lastName) values (12201, 'U12201', 'Ina', null, 'Sender')");
		// This link lets message 12214, sent to PARENT_USER, appear in USER's list when
		// parentUserId=PARENT_PERSON is passed.
		jdbc.update("insert into parents (userId, personId) values (?, ?)", PARENT_USER, PARENT_PERSON);
		// id, type, user type, adhoc, day of March 2024, recipient, read
		message(12211, "Alerts", null, false, 1, USER, false);
		message(12212, "Alerts", null, false, 2, USER, true);
		message(12213, "Notifications", null, true, 3, USER, false);
		message(12214, "Alerts", null, false, 4, PARENT_USER, false);
		message(12215, "Alerts", "APPLICANT", true, 5, USER, false);
		// 12213 is the only message inserted with whetherAttachement true, matching this document.
		jdbc.update("insert into msg_document (id, documentName, document, msgInboxId) values (12211, 'note.pdf', ?, 12213)",
				"PDF-12211".getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Each inbox row gets one recipient row with the same id. The date is built as "2024-03-0" +
	 * day, so day must be 1 to 9.
	 */
	private void message(long id, String type, String userType, boolean adhoc, int day, long recipient, boolean read) {
		jdbc.update("insert into msg_inbox (id, createdTime, messageBody, messageFrom, messageType, subject, userType,"
				+ " whetherAdhoc, whetherAttachement, whetherCommonMessage) values (?, ?, ?, 12201, ?, ?, ?, ?, ?, 0)",
				id, Timestamp.valueOf("2024-03-0" + day + " 10:00:00"), ("Body " + id).getBytes(StandardCharsets.UTF_8),
				type, "Subject " + id, userType, adhoc, id == 12213);
		jdbc.update("insert into msg_recipient (id, recipientUserId, whetherRead, msgInboxId) values (?, ?, ?, ?)",
				id, recipient, read, id);
	}

	/**
	 * Asserts status 200, showing the body on failure, then parses the body.
	 */
	private JsonNode get(String path) throws Exception {
		String[] answer = ProgramServer.call("GET", path, null);
		assertEquals(answer[1], "200", answer[0]);
		return json.readTree(answer[1]);
	}

	/**
	 * Joins messageId values in answer order; an empty array gives "".
	 */
	private static String ids(JsonNode messages) {
		StringBuilder ids = new StringBuilder();
		for (JsonNode message : messages) {
			ids.append(ids.length() == 0 ? "" : ",").append(message.get("messageId").getLongValue());
		}
		return ids.toString();
	}

	@Test
	public void aUserReadsTheInboxOpensAnAttachmentAndMarksAMessageRead() throws Exception {
		JsonNode alerts = get("systemInternalMessagesResource/findLatestByUserIdAndType?userId=" + USER
				+ "&messageType=Alerts&parentUserId=" + PARENT_PERSON);
		// Newest first: 12215 (day 5), 12214 (day 4, the parent's), 12212 (day 2), 12211 (day 1).
		// 12213 is a Notification and so is left out.
		assertEquals("12215,12214,12212,12211", ids(alerts));
		// Index 3 is the oldest, 12211, still unread.
		JsonNode first = alerts.get(3);
		assertEquals("Subject 12211", first.get("subject").getTextValue());
		assertEquals("Ina Sender", first.get("userName").getTextValue());
		assertEquals(false, first.get("whetherRead").getBooleanValue());

		JsonNode notice = get("systemInternalMessagesResource/findLatestByUserIdAndType?userId=" + USER
				+ "&messageType=Notifications").get(0);
		JsonNode document = notice.get("msgDocuments").get(0);
		assertEquals("note.pdf", document.get("documentName").getTextValue());
		// Asks for application/pdf; the stored bytes come back as the body text.
		String[] file = ProgramServer.call("GET", "systemInternalMessagesResource/downloadAttachment/"
				+ document.get("id").getLongValue(), null, null, "application/pdf");
		assertEquals("200", file[0]);
		assertEquals("PDF-12211", file[1]);

		// Without a messageId the answer is 204 with no body.
		assertEquals("204", ProgramServer.call("GET", "systemInternalMessagesResource/findByMessageId", null)[0]);
		assertEquals("204", ProgramServer.call("PUT", "systemInternalMessagesResource/changeMessageStatus?messageId=12211", null)[0]);
		assertEquals(Boolean.TRUE, jdbc.queryForObject("select whetherRead from msg_recipient where id = 12211", Boolean.class));
	}

	@Test
	public void listsArePagedNewestFirstAndFilteredByDateUserTypeAndAdhoc() throws Exception {
		String all = "systemInternalMessagesResource/findAllByUserIdAndType?userId=" + USER + "&messageType=Alerts&limit=2";
		// Without parentUserId, USER's Alerts are 12215, 12212 and 12211, so the total is 3; with
		// limit 2, page 2 holds only 12211.
		JsonNode page2 = get(all + "&page=2");
		assertEquals(3, page2.get("totalCount").getLongValue());
		assertEquals("12211", ids(page2.get("data")));
		// the to-date counts its whole day
		JsonNode range = get(all + "&page=1&fromDate=2024-03-02&toDate=2024-03-05");
		// 12211 (day 1) falls before fromDate; 12215 at 10:00 on day 5 is still inside.
		assertEquals("12215,12212", ids(range.get("data")));

		String post = "{\"userId\":" + USER + ",\"messageType\":\"Alerts\",\"page\":1,\"limit\":2,"
				+ "\"sort\":\"[{\\\"property\\\":\\\"id\\\",\\\"direction\\\":\\\"ASC\\\"}]\"}";
		String[] posted = ProgramServer.call("POST", "systemInternalMessagesResource/findAllByUserIdAndTypePost", post);
		JsonNode grid = json.readTree(posted[1]);
		// The POST carries the same paging in its JSON body and gets the same total of 3 and the
		// same first page.
		assertEquals(posted[1], 3, grid.get("totalCount").getLongValue());
		assertEquals("12215,12212", ids(grid.get("data")));

		// Only 12215 has user type APPLICANT.
		assertEquals("12215", ids(get("systemInternalMessagesResource/findLatestForApplicant?userId=" + USER
				+ "&messageType=Alerts&userType=APPLICANT")));
		assertEquals("12215", ids(get("systemInternalMessagesResource/findAllForApplicant?userId=" + USER
				+ "&messageType=Alerts&userType=APPLICANT&page=1&limit=10").get("data")));
		JsonNode adhoc = get("systemInternalMessagesResource/findAdhocNotificationByUserId?userId=" + USER
				+ "&whetherAdhoc=true&page=1&limit=10");
		// The adhoc messages 12213 and 12215, newest first.
		assertEquals("12215,12213", ids(adhoc.get("data")));
	}

	@Test
	public void unreadCountsAreGivenPerTypeAndDropWhenMessagesAreRead() throws Exception {
		// Unread Alerts are 12211 and 12215; 12212 is read and 12214 is the parent's. Unread
		// Notifications are 12213. For APPLICANT only 12215 counts, yet Notifications is still
		// listed with 0.
		assertEquals("Alerts=2,Notifications=1", counts(get("systemInternalMessagesResource/findUnreadMessageCount?userId=" + USER)));
		assertEquals("Alerts=1,Notifications=0", counts(get("systemInternalMessagesResource/findUnreadMessageCountForApplicant?userId="
				+ USER + "&userType=APPLICANT")));

		String[] changed = ProgramServer.call("PUT", "systemInternalMessagesResource/changeSelectedMessageStatus",
				"{\"msgIds\":[12211,12213]}");
		// The status is asserted with the body as the failure message.
		assertEquals(changed[1], "204", changed[0]);
		// After 12211 and 12213 are marked read, the unread adhoc messages are 12215 (Alerts=1)
		// and none among Notifications.
		assertEquals("Alerts=1,Notifications=0", counts(get("systemInternalMessagesResource/findUnreadAdhocMessageCount?userId="
				+ USER + "&whetherAdhoc=true")));
	}

	private static String counts(JsonNode unread) {
		java.util.TreeMap<String, Long> byType = new java.util.TreeMap<String, Long>();
		for (JsonNode type : unread) {
			byType.put(type.get("type").getTextValue(), type.get("unreadCount").getLongValue());
		}
		// The sorted map prints as "{Alerts=2, Notifications=1}"; removing braces and spaces gives
		// "Alerts=2,Notifications=1".
		return byType.toString().replaceAll("[{} ]", "");
	}

	@Test
	public void anUploadedImageIsBrowsedDownloadedAndShownAsTheSendersPicture() throws Exception {
		String boundary = "t122boundary";
		// A multipart body built by hand, with CRLF line ends and the file in the field named
		// "upload".
		String form = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"t122-ina.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\nPNG-12201\r\n--" + boundary + "--\r\n";
		String[] uploaded = ProgramServer.call("POST", "ImgageFileResource/uploadImage", form,
				"multipart/form-data; boundary=" + boundary, "text/html");
		assertTrue(uploaded[1], uploaded[0].equals("200") && uploaded[1].contains("uploads/t122-ina.png"));
		// The upload lands under target/documents/images, the image folder the program is set up
		// with here.
		assertEquals("PNG-12201", new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("target/documents/images/t122-ina.png")), StandardCharsets.UTF_8));

		assertTrue(get("ImgageFileResource/browseImages").toString().contains("uploads/t122-ina.png\""));
		// The path is sent as a form field relative to the documents folder.
		String[] file = ProgramServer.call("POST", "ImgageFileResource/download", "path=images/t122-ina.png",
				"application/x-www-form-urlencoded", "*/*");
		assertEquals("200", file[0]);
		assertEquals("PNG-12201", file[1]);

		// The sender's imageUrl '/t122-ina.png' comes back in the message as
		// 'resources/images/uploads/t122-ina.png'.
		jdbc.update("update users set imageUrl = '/t122-ina.png' where id = 12201");
		JsonNode message = get("systemInternalMessagesResource/findLatestByUserIdAndType?userId=" + USER + "&messageType=Notifications").get(0);
		assertEquals("resources/images/uploads/t122-ina.png", message.get("imageUrl").getTextValue());
	}

	@Test
	public void deletedMessagesLeaveTheInbox() throws Exception {
		assertEquals("204", ProgramServer.call("DELETE", "systemInternalMessagesResource/deleteMessage?messageId=12211", null)[0]);
		// The ids are sent as repeated messageIds form fields.
		String[] all = ProgramServer.call("DELETE", "systemInternalMessagesResource/deleteAllMessages",
				"messageIds=12212&messageIds=12215", "application/x-www-form-urlencoded", "application/json");
		assertEquals(all[1], "204", all[0]);
		// 12211, 12212 and 12215 are gone from USER's Alerts; 12214 is not listed without
		// parentUserId, so the list is empty.
		assertEquals("", ids(get("systemInternalMessagesResource/findLatestByUserIdAndType?userId=" + USER + "&messageType=Alerts")));
		// The msg_inbox row of a deleted message is still in the table.
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from msg_inbox where id = 12211", Integer.class));
	}
}
