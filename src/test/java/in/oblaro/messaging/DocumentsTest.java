/*
 * Tests attached documents end to end and then the rules that pick them. Each test first writes
 * its configuration rows with the helpers at the bottom (ids 13000 to 13699, one hundred per
 * test). It then starts the program through REST, AdhocMsgEvtQueue, ErpEventTrigger or a queue
 * directly, and waits for the mail in GreenMail via PipelineRows.mailTo. Generated documents are
 * checked three ways: in msg_recipient_documents, against the file under
 * target/documents/dynamicDocuments, and as the mail's attachment, with PDF text read back from
 * the first page. Tests share the GreenMail SMTP port captured once before all tests, plus the
 * program's database.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import in.oblaro.erp.ErpEventTrigger;

/**
 * Documents attached to messages: generated per recipient (adhoc messages through
 * DocumentMgntQueue and DocumentGeneratorQueue, system events through SysMsgEventDocMgntQueue and
 * SysMsgEventDocGenQueue) and the template's static documents, each run through the program's own
 * queues and listeners to the mail in GreenMail; then the rules that choose the documents.
 *
 * <p>A document type (ERP table dydt_document_type) is kept at the academy location level here:
 * its owners are academy locations, and its SQL reads the recipient (named parameter ID, the
 * recipient type's id parameter) and, for system events, the application (APPLICATION_ID, taken
 * from the event's CONTEXT_RECORD_ID).
 */
public class DocumentsTest {

	/**
	 * Applicability of an adhoc message's documents at the academy location level: each recipient
	 * of the type log falls under the academy location the message is sent from.
	 */
	private static final String SENDING_LOCATION_QUERY = "SELECT r.recipientId, CAST(p.paramValue AS SIGNED)"
			+ " FROM msg_recipient_log r JOIN msg_rcpnt_type_log t ON t.id = r.msgRecipientTypeLogId"
			+ " JOIN msg_log_context_param p ON p.msgLogId = t.msgLogId AND p.msgScopeParamId = 14"
			+ " WHERE t.id = RCPNT_TYPE_LOG_ID AND p.paramValue IN (OWNER_IDS)";
	/**
	 * The document type's data query for a plain recipient. It binds :ID and yields the FIRST_NAME
	 * and LAST_NAME that the templates use.
	 */
	private static final String RECIPIENT_SQL = "SELECT u.firstName AS FIRST_NAME, u.lastName AS LAST_NAME FROM users u WHERE u.id = :ID";
	/**
	 * The data query for system events also needs :APPLICATION_ID, and it yields the application
	 * code as APPLICATION_CODE.
	 */
	private static final String APPLICATION_SQL = "SELECT u.firstName AS FIRST_NAME, a.code AS APPLICATION_CODE"
			+ " FROM users u JOIN application a ON a.userId = u.id WHERE u.id = :ID AND a.id = :APPLICATION_ID";
	/**
	 * This maps the message's CONTEXT_RECORD_ID parameter to the document generator's
	 * APPLICATION_ID, which is how APPLICATION_SQL gets its second parameter.
	 */
	private static final String APPLICATION_PARAMS = "[{\"MSG_PARAM\":\"CONTEXT_RECORD_ID\",\"DOC_GEN_PARAM\":\"APPLICATION_ID\"}]";

	/**
	 * Read once before any test. Every mail server row written by adhocMessage and systemEvent
	 * points at this port.
	 */
	private static int smtpPort;

	@BeforeClass
	public static void start() throws Exception {
		// GreenMail is started and asked for its port before the program context is obtained, so
		// the port is known before any test writes a mail server row.
		smtpPort = PipelineRows.greenMail().getSmtp().getPort();
		ProgramServer.context();
	}

	// ---------------------------------------------------------------------------------------
	// The jobs, each from its start
	// ---------------------------------------------------------------------------------------

	@Test
	public void anAdhocMessagesDocumentIsGeneratedRecordedAndMailedAsAttachment() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// Base 13000 is also the sending academy location, so an owner config with owner 13000
		// passes the applicability query.
		adhocMessage(jdbc, 13000, "13001");
		PipelineRows.recipient(jdbc, 13001, "Asha", "Rao", "asha13001@localhost");
		documentType(jdbc, 13000, "WELCOME", "ACADEMY_LOCATION", RECIPIENT_SQL);
		ownerConfig(jdbc, 13000, 13000, 13000, "<p>Welcome letter for $FIRST_NAME $LAST_NAME</p>");
		// This links owner config 13000 to adhoc message 13000. Without it, no document is
		// generated for this message.
		jdbc.update("insert into adhoc_msg_dynamic_attachment (id, msgEventCnfgId, dydtOwnerCnfgId) values (13000, 13000, 13000)");

		// call answers with status and body. The body serves as the failure message, so a refusal
		// shows why.
		String[] answer = ProgramServer.call("POST", "cronschedular/scheduleAdhocEvent?msgEventId=13000", "{}");
		assertEquals(answer[1], "200", answer[0]);

		MimeMessage mail = PipelineRows.mailTo("asha13001@localhost");
		assertEquals("Welcome Asha", mail.getSubject());
		// Filtering on the delivery contact picks the e-mail recipient log row among any others of
		// the recipient.
		Map<String, Object> document = jdbc.queryForMap("select d.docId, d.documentName, d.document, r.dynamicDocuments"
				+ " from msg_recipient_documents d join msg_recipient_log r on r.msgRecipientTypeLogId = d.msgRcpntTypeLogId"
				+ " and r.recipientId = d.recipientId where d.recipientId = 13001 and r.deliveryContact = 'asha13001@localhost'");
		// dynamicDocuments stores the generated owner config ids as text, here the single id
		// "13000".
		assertEquals("13000", document.get("dynamicDocuments"));
		assertEquals(13000L, ((Number) document.get("docId")).longValue());
		assertGenerated(document, mail, "Welcome letter for Asha Rao");
	}

	@Test
	public void aSystemEventsDocumentIsGeneratedRecordedAndMailedAsAttachment() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		systemEvent(jdbc, 13100, 13101, "Ravi", "ravi13101@localhost");
		documentType(jdbc, 13100, "ADMISSION_LETTER", "ACADEMY_LOCATION", APPLICATION_SQL);
		ownerConfig(jdbc, 13100, 13100, 13100, "<p>Admission letter of $FIRST_NAME for $APPLICATION_CODE</p>");
		// The document's owner comes from the event's academy location scope parameter.
		// APPLICATION_PARAMS supplies the application id.
		recipientDocument(jdbc, 13100, 13100, PipelineRows.EVENT_TRIGGER_ACAD_LOC_ID, APPLICATION_PARAMS);

		// This starts the event for configuration 13100 with record 13101, the same id as the
		// recipient and its application.
		ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 13100, 13101, 13100L);

		MimeMessage mail = PipelineRows.mailTo("ravi13101@localhost");
		// The subject template fills in the application code "APP-13101" written by eventRecord.
		assertEquals("Application APP-13101 for Ravi", mail.getSubject());
		Map<String, Object> document = jdbc.queryForMap("select d.docId, d.documentName, d.document, r.dynamicDocuments,"
				+ " r.docGenParamMapDef from msg_recipient_documents d join msg_recipient_log r"
				+ " on r.msgRecipientTypeLogId = d.msgRcpntTypeLogId and r.recipientId = d.recipientId where d.recipientId = 13101");
		assertEquals("13100", document.get("dynamicDocuments"));
		// The stored parameter map records the owner config it generated from, 13100, under reff.
		assertTrue(String.valueOf(document.get("docGenParamMapDef")).contains("\"reff\":\"13100\""));
		assertGenerated(document, mail, "Admission letter of Ravi for APP-13101");
	}

	@Test
	public void aTemplatesStaticDocumentIsMailedAsItIs() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		systemEvent(jdbc, 13200, 13201, "Mira", "mira13201@localhost");
		// The file lives under target/documents, and the row below refers to it by the path
		// relative to that folder.
		File guide = new File("target/documents/templates/13200/guide.txt");
		guide.getParentFile().mkdirs();
		Files.write(guide.toPath(), "Guide 13200".getBytes(StandardCharsets.UTF_8));
		PipelineRows.templateDocument(jdbc, 13200, "templates/13200/guide.txt");

		ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 13200, 13201, 13200L);

		Map<String, byte[]> attachments = attachments(PipelineRows.mailTo("mira13201@localhost"));
		// Exactly one attachment, since no recipient document is configured for 13200. The static
		// file is sent unchanged under its own name.
		assertEquals(attachments.keySet().toString(), 1, attachments.size());
		assertEquals("Guide 13200", new String(attachments.get("guide.txt"), StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------------------------------
	// The rules: which documents apply to which recipient
	// ---------------------------------------------------------------------------------------

	@Test
	public void anAdhocRecipientGetsTheDocumentsOfTheOwnerItsTypesApplicabilityGivesIt() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		adhocMessage(jdbc, 13300, "13301");
		PipelineRows.recipient(jdbc, 13301, "Kiran", "Das", "kiran13301@localhost");
		documentType(jdbc, 13300, "WELCOME", "ACADEMY_LOCATION", RECIPIENT_SQL);
		// Two documents of the sending location, one of another location.
		ownerConfig(jdbc, 13300, 13300, 13300, "<p>First for $FIRST_NAME</p>");
		ownerConfig(jdbc, 13301, 13300, 13300, "<p>Second for $FIRST_NAME</p>");
		ownerConfig(jdbc, 13302, 13300, 13999, "<p>Elsewhere for $FIRST_NAME</p>");
		// All three owner configs, 13300 to 13302, are attached to the message, so only
		// applicability can exclude one.
		for (long owner = 13300; owner <= 13302; owner++) {
			jdbc.update("insert into adhoc_msg_dynamic_attachment (id, msgEventCnfgId, dydtOwnerCnfgId) values (?, 13300, ?)", owner, owner);
		}

		// This enters the pipeline at the adhoc queue with the message id, skipping the REST
		// scheduling call used above.
		ProgramServer.bean(RabbitTemplate.class).convertAndSend("AdhocMsgEvtQueue", 13300L);

		Map<String, byte[]> attachments = attachments(PipelineRows.mailTo("kiran13301@localhost"));
		// Two attachments and document rows 13300 and 13301 show that 13302, owned by 13999, was
		// left out.
		assertEquals(attachments.keySet().toString(), 2, attachments.size());
		assertEquals("[13300, 13301]", jdbc.queryForList("select docId from msg_recipient_documents where recipientId = 13301"
				+ " order by docId", Long.class).toString());
	}

	@Test
	public void aDocumentLevelWithoutApplicabilityForTheRecipientTypeIsAConfigurationError() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		adhocMessage(jdbc, 13400, "13401");
		PipelineRows.recipient(jdbc, 13401, "Leela", "Sen", "leela13401@localhost");
		// The recipient type has an applicability at the academy location level only.
		documentType(jdbc, 13400, "BATCH_CARD", "BATCH", RECIPIENT_SQL);
		// The level is BATCH, while adhocMessage gives the recipient type an applicability row
		// only for ACADEMY_LOCATION.
		ownerConfig(jdbc, 13400, 13400, 13400, "<p>Card for $FIRST_NAME</p>");
		jdbc.update("insert into adhoc_msg_dynamic_attachment (id, msgEventCnfgId, dydtOwnerCnfgId) values (13400, 13400, 13400)");

		ProgramServer.bean(RabbitTemplate.class).convertAndSend("AdhocMsgEvtQueue", 13400L);

		// waitFor polls until the error row exists. The join ties it to the recipient log of
		// recipient 13401.
		Map<String, Object> error = EventPipelineTest.waitFor(jdbc, "select e.errorCode, r.dynamicDocuments, r.statusCode"
				+ " from msg_errors e join msg_recipient_log r on r.msgRecipientTypeLogId = e.msgRcpntTypeLogId"
				+ " where e.errorSourceName = 'DocumentMgntQueue' and r.recipientId = 13401");
		assertEquals("CONFIGURATION_ERROR", error.get("errorCode"));
		// No documents are recorded, the log stays at START, and no document row is written.
		assertEquals(null, error.get("dynamicDocuments"));
		assertEquals("START", error.get("statusCode"));
		assertEquals(0, jdbc.queryForObject("select count(*) from msg_recipient_documents where recipientId = 13401", Integer.class).intValue());
	}

	@Test
	public void anOfferLetterIsTheOneMappedToTheApplicationProgram() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		systemEvent(jdbc, 13500, 13501, "Nila", "nila13501@localhost");
		documentType(jdbc, 13500, "OFFER_LETTER", "ACADEMY_LOCATION", APPLICATION_SQL);
		// The location's own offer letter, and the one the application program maps to.
		ownerConfig(jdbc, 13500, 13500, 13500, "<p>General offer for $FIRST_NAME</p>");
		// This letter's owner, 13998, is not the location, yet it is the one mailed because of the
		// mapping below.
		ownerConfig(jdbc, 13501, 13500, 13998, "<p>Program offer for $FIRST_NAME, $APPLICATION_CODE</p>");
		// Delete before insert so a rerun with the same ids leaves exactly one mapping for
		// application program 13501.
		jdbc.update("delete from dydt_app_offer_letter where applicationProgramId = 13501");
		jdbc.update("insert into dydt_app_offer_letter (applicationProgramId, dydtOwnerCnfgId) values (13501, 13501)");
		recipientDocument(jdbc, 13500, 13500, PipelineRows.EVENT_TRIGGER_ACAD_LOC_ID, APPLICATION_PARAMS);

		ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 13500, 13501, 13500L);

		Map<String, byte[]> attachments = attachments(PipelineRows.mailTo("nila13501@localhost"));
		assertEquals(attachments.keySet().toString(), 1, attachments.size());
		// The single attachment's text carries the application code, so it was generated from the
		// mapped config 13501.
		assertTrue(pdfText(attachments.values().iterator().next()).contains("Program offer for Nila, APP-13501"));
	}

	@Test
	public void aRedeliveredRecipientLogIsMailedAgainWithoutGeneratingItsDocumentAgain() throws Exception {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		systemEvent(jdbc, 13600, 13601, "Omar", "omar13601@localhost");
		documentType(jdbc, 13600, "ADMISSION_LETTER", "ACADEMY_LOCATION", APPLICATION_SQL);
		ownerConfig(jdbc, 13600, 13600, 13600, "<p>Admission letter of $FIRST_NAME</p>");
		recipientDocument(jdbc, 13600, 13600, PipelineRows.EVENT_TRIGGER_ACAD_LOC_ID, APPLICATION_PARAMS);
		// A first full delivery. Waiting for its mail ensures the recipient log and its document
		// row exist before the redelivery.
		ErpEventTrigger.trigger(jdbc, ProgramServer.bean(AmqpTemplate.class), 13600, 13601, 13600L);
		PipelineRows.mailTo("omar13601@localhost");
		long recipientLogId = jdbc.queryForObject("select id from msg_recipient_log where recipientId = 13601"
				+ " and deliveryContact = 'omar13601@localhost'", Long.class);

		// The recipient log id is pushed again straight onto the system event generation queue.
		ProgramServer.bean(RabbitTemplate.class).convertAndSend("SysMsgEventDocGenQueue", recipientLogId);

		EventPipelineTest.poll(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Returning null keeps the poll going until GreenMail holds two mails for this
				// address.
				return mailsTo("omar13601@localhost") == 2 ? Boolean.TRUE : null;
			}
		}, "the second mail");
		// Still one document row after the second mail, so the stored document was reused and not
		// generated again.
		assertEquals(1, jdbc.queryForObject("select count(*) from msg_recipient_documents where recipientId = 13601", Integer.class).intValue());
	}

	// ---------------------------------------------------------------------------------------
	// Rows and reading
	// ---------------------------------------------------------------------------------------

	/**
	 * An adhoc e-mail to the given recipients, sent from academy location base, whose recipient
	 * type has an applicability at the academy location level.
	 */
	private static void adhocMessage(JdbcTemplate jdbc, long base, String recipientIds) {
		// The subject and body reach the recipient's FIRST_NAME through $recipientData.
		PipelineRows.configuration(jdbc, base, "EMAIL", "Welcome $recipientData.FIRST_NAME",
				"<p>Dear $recipientData.FIRST_NAME, your documents are attached.</p>");
		PipelineRows.adhocEvent(jdbc, base, base, recipientIds);
		PipelineRows.mailServer(jdbc, base, smtpPort);
		// The applicability row shares the base id for both its own id and the recipient type. Its
		// system message query is left empty.
		jdbc.update("delete from msg_dydt_applicability where id = ?", base);
		jdbc.update("insert into msg_dydt_applicability (id, recipientTypeId, configLevelCode, adhocMsgSqlQuery, systemMsgSqlQuery)"
				+ " values (?, ?, 'ACADEMY_LOCATION', ?, '')", base, base, SENDING_LOCATION_QUERY);
	}

	/** A system event (e-mail) from academy location base for one recipient and its application (id recipient). */
	private static void systemEvent(JdbcTemplate jdbc, long base, long recipient, String firstName, String email) {
		PipelineRows.configuration(jdbc, base, "EMAIL", PipelineRows.SUBJECT, PipelineRows.BODY);
		PipelineRows.mailServer(jdbc, base, smtpPort);
		// The last name is null, so templates should use FIRST_NAME only.
		PipelineRows.recipient(jdbc, recipient, firstName, null, email);
		// The application code is "APP-" plus the recipient id, the text later checked in subjects
		// and PDFs.
		PipelineRows.eventRecord(jdbc, recipient, "APP-" + recipient, recipient);
	}

	private static void documentType(JdbcTemplate jdbc, long id, String code, String level, String sql) {
		// Delete before insert lets a rerun reuse the same id.
		jdbc.update("delete from dydt_document_type where id = ?", id);
		jdbc.update("insert into dydt_document_type (id, typeName, typeCode, configLevel, dataQuery) values (?, ?, ?, ?, ?)",
				id, code, code, level, sql);
	}

	private static void ownerConfig(JdbcTemplate jdbc, long id, long typeId, long ownerId, String template) {
		jdbc.update("delete from dydt_owner_cnfg where id = ?", id);
		// The template text is wrapped in an HTML page before it is stored.
		jdbc.update("insert into dydt_owner_cnfg (id, documentTypeId, ownerId, template) values (?, ?, ?, ?)", id, typeId, ownerId,
				"<html><body>" + template + "</body></html>");
	}

	/**
	 * A document type for the base's template (sys_msg_evt_recipient_doc and
	 * msg_template_config_doc, id base), its owner given by a scope param of the event.
	 */
	private static void recipientDocument(JdbcTemplate jdbc, long base, long typeId, long ownerScopeParamId, String params) {
		// One id, base, serves the recipient document row, the template link row, and the template
		// configuration it links to.
		jdbc.update("delete from sys_msg_evt_recipient_doc where id = ?", base);
		jdbc.update("insert into sys_msg_evt_recipient_doc (id, msgScopeParamId, docTypeId, docGenParamMapDef) values (?, ?, ?, ?)",
				base, ownerScopeParamId, typeId, params);
		jdbc.update("insert into msg_template_config_doc (id, msgTemplateConfigId, sysMsgEvtRecipientDocId) values (?, ?, ?)",
				base, base, base);
	}

	/**
	 * The document row is the PDF written under dynamicDocuments, shows the text, and is the
	 * mail's one attachment.
	 */
	private static void assertGenerated(Map<String, Object> document, MimeMessage mail, String text) throws Exception {
		String name = (String) document.get("documentName");
		byte[] pdf = (byte[]) document.get("document");
		// The stored bytes must equal the file written under dynamicDocuments with the stored
		// name.
		assertArrayEquals(pdf, Files.readAllBytes(new File("target/documents/dynamicDocuments", name).toPath()));
		assertTrue(pdfText(pdf), pdfText(pdf).contains(text));
		Map<String, byte[]> attachments = attachments(mail);
		assertEquals(attachments.keySet().toString(), 1, attachments.size());
		// The attachment is found by the document's stored name and must equal the stored bytes.
		assertArrayEquals(pdf, attachments.get(name));
	}

	private static String pdfText(byte[] pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		try {
			// Only page 1 is read, which is enough for the one-paragraph templates used here.
			return new PdfTextExtractor(reader).getTextFromPage(1);
		} finally {
			// Closed in finally so the reader is released even when extraction throws.
			reader.close();
		}
	}

	private static Map<String, byte[]> attachments(MimeMessage mail) throws Exception {
		Map<String, byte[]> attachments = new LinkedHashMap<String, byte[]>();
		// Mails with attachments are multipart, and the cast relies on that.
		Multipart parts = (Multipart) mail.getContent();
		for (int i = 0; i < parts.getCount(); i++) {
			Part part = parts.getBodyPart(i);
			// Only parts with an attachment disposition count, so the body part is skipped. A
			// repeated file name keeps the last part's bytes.
			if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
				attachments.put(part.getFileName(), IOUtils.toByteArray(part.getInputStream()));
			}
		}
		return attachments;
	}

	private static int mailsTo(String address) throws Exception {
		int count = 0;
		for (MimeMessage received : PipelineRows.greenMail().getReceivedMessages()) {
			// Only the first recipient of each received mail is compared.
			if (received.getAllRecipients()[0].toString().equals(address)) {
				count++;
			}
		}
		return count;
	}
}
