package in.oblaro.messaging;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.mail.internet.MimeMessage;

import org.springframework.jdbc.core.JdbcTemplate;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Rows of one complete message configuration, as an administrator and the ERP would leave them,
 * for tests that run an event through the program's queues and listeners.
 *
 * <p>All ids of one configuration derive from its base id (use a base unique to your test class,
 * e.g. 7000 for 7xxx): the event, its config, default config, recipient type, template config,
 * template, delivery mode and message type take the base itself; the three SQL data providers
 * take base (recipient data), base + 1 (distribution list) and base + 2 (template data).
 * {@link #configuration} first removes what an earlier run left for that base (logs included).
 *
 * <p>What the rows describe: the event's context record is a row of the ERP table
 * {@code application} (id, code, userId); its distribution list is the application's user; the
 * recipient's data comes from the ERP table {@code users} as ID, FIRST_NAME, LAST_NAME,
 * EMAIL_ID, MOBILE_NO (the SMS contact) and DEVICE_ID (the push contact); the event's data
 * (template data) is the application as ID and APPLICATION_CODE. The template is Velocity text
 * over {@code $recipientData.KEY} and {@code $templateData.KEY}. The
 * default config carries the CONTEXT_RECORD_ID scope param, so the message log keeps the context
 * record id. The ERP tables come from stubs/erp-schema.sql.
 *
 * <p>Scope params have fixed ids in the code (1 CONTEXT_RECORD_ID, 8 EXTRA_PARAMS,
 * 9 SELECTIVE_DISTRIBUTION_LIST, 14 EVENT_TRIGGER_ACAD_LOC_ID, 15 MSG_FROM_USER_ID, under the
 * scope EVENT_CONTEXT_SCOPE, id 1); the selective distribution also names ALID (id 16 here) and an
 * adhoc message's log EVENT_TRIGGER_DATE (id 17 here).
 * {@link #configuration} inserts them once and keeps them. The event and its config are at the
 * config level "Organization" (msg_config_level, id base) with level value 1.
 *
 * <p>The mail goes to the {@code email_server_configuration} row of the event's academy location
 * ({@link #mailServer}); the user-triggered event log row that the ERP writes comes from
 * {@code in.oblaro.erp.ErpEventTrigger} in stubs/.
 */
public final class PipelineRows {

	/** Scope param ids the code reads by number. */
	public static final long CONTEXT_RECORD_ID = 1L;
	public static final long EVENT_TRIGGER_ACAD_LOC_ID = 14L;

	/** Template content used by tests that do not pass their own. */
	public static final String SUBJECT = "Application $templateData.APPLICATION_CODE for $recipientData.FIRST_NAME";
	public static final String BODY = "<html><body><p>Dear $recipientData.FIRST_NAME $recipientData.LAST_NAME,"
			+ " application $templateData.APPLICATION_CODE is received.</p></body></html>";

	private PipelineRows() {
	}

	private static GreenMail greenMail;

	/**
	 * The test mail server (SMTP on a free port of 127.0.0.1), started once for all test classes;
	 * its port goes into {@link #mailServer}.
	 */
	public static synchronized GreenMail greenMail() throws Exception {
		if (greenMail == null) {
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
			greenMail.setUser("messaging@localhost", "messaging", "messaging");
			greenMail.start();
		}
		return greenMail;
	}

	/** The first mail that the test mail server received for the address, waited for. */
	public static MimeMessage mailTo(final String address) throws Exception {
		return EventPipelineTest.poll(new Callable<MimeMessage>() {
			@Override
			public MimeMessage call() throws Exception {
				for (MimeMessage received : greenMail().getReceivedMessages()) {
					if (received.getAllRecipients()[0].toString().equals(address)) {
						return received;
					}
				}
				return null;
			}
		}, "the mail to " + address);
	}

	/**
	 * A complete configuration for one event with one recipient type and one delivery mode
	 * (modeCode as the code matches it: EMAIL, SMS, SYS_INTERNAL_MSG, ...), with the given
	 * template subject and body. The delivery mode row is the base id with that code.
	 */
	public static void configuration(JdbcTemplate jdbc, long base, String modeCode, String subject, String body) {
		scopeParams(jdbc);
		clean(jdbc, base);
		String name = "P" + base;
		jdbc.update("insert into msg_config_level (id, code) values (?, 'Organization')", base);
		jdbc.update("insert into system_msg_event (id, code, description, whetherInitiationRuleApplicable,"
				+ " whetherRepetationApplicable, msgConfigLevelId) values (?, ?, ?, 0, 0, ?)", base, name + "_EVENT",
				name + " event", base);
		jdbc.update("insert into msg_delivery_mode (id, code, whetherAttachmentSupported, whetherMsgSubjAvail)"
				+ " values (?, ?, 1, 1)", base, modeCode);
		jdbc.update("insert into msg_message_type (id, code) values (?, ?)", base, name + "_TYPE");

		sqlProvider(jdbc, base, "SELECT u.id AS ID, u.firstName AS FIRST_NAME, u.lastName AS LAST_NAME,"
				+ " u.email AS EMAIL_ID, u.mobileNumber AS MOBILE_NO, u.deviceId AS DEVICE_ID FROM users u"
				+ " WHERE u.id IN (namedParams)");
		sqlProvider(jdbc, base + 1, "SELECT a.userId AS USER_ID FROM application a WHERE a.id IN (namedParams)");
		sqlProvider(jdbc, base + 2, "SELECT a.id AS ID, a.code AS APPLICATION_CODE FROM application a"
				+ " WHERE a.id IN (namedParams)");
		jdbc.update("insert into dtprovider_input_param (id, paramDataType, paramName, paramType, dataProviderId,"
				+ " msgScopeParamId) values (?, 'NUMBER', 'a.id', 'CONTEXT', ?, ?)", base, base + 2, CONTEXT_RECORD_ID);
		jdbc.update("insert into dtprvdr_instance (id, savedRuleRefId, dataProviderId) values (?, null, ?)", base, base + 1);
		jdbc.update("insert into template_dtprovider (id, dataProviderName, dataProviderId) values (?, ?, ?)",
				base, name + "_DATA", base + 2);

		jdbc.update("insert into msg_recipient_type (id, code, idParamName, recipientDataProviderId) values (?, ?, 'ID', ?)",
				base, name + "_RCPNT", base);
		jdbc.update("insert into msg_template_config (id, templateConfigName, code, whetherStaticMsg, whetherBulkMesaging,"
				+ " whetherEnabled, msgMessageTypeId, recipientTypeId, templateDataProviderId) values (?, ?, ?, 0, 0, 1, ?, ?, ?)",
				base, name + " template", name + "_TEMPLATE", base, base, base);
		jdbc.update("insert into msg_template (id, msgContent, subjectLine, msgDeliveryModeId, msgTemplateConfigId)"
				+ " values (?, ?, ?, ?, ?)", base, body.getBytes(StandardCharsets.UTF_8), subject, base, base);

		jdbc.update("insert into msg_event_config (id, msgCnfgLevelId, msgCnfgLevelValue, sendingPriority, msgTemplateCnfgId)"
				+ " values (?, ?, 1, 'HIGH', ?)", base, base, base);
		jdbc.update("insert into system_msg_event_config (msgEventCnfgId, systemMsgEventId, whetherEnabled) values (?, ?, 1)",
				base, base);
		jdbc.update("insert into msg_event_recepient_config (id, msgEventCnfgId, recipientTypeId, msgTemplateCnfgId,"
				+ " distrListInstanceId) values (?, ?, ?, ?, ?)", base, base, base, base, base);
		jdbc.update("insert into sys_msg_evt_default_conf (id, systemMsgEventId, msgTemplateConfigId, sendingPriority)"
				+ " values (?, ?, ?, 'HIGH')", base, base, base);
		jdbc.update("insert into sys_msg_evt_default_scope (id, msgScopeParamId, sysMsgEvtDefaultConfId) values (?, ?, ?)",
				base, CONTEXT_RECORD_ID, base);
	}

	/** The mail server row (ERP table) of one academy location: plain SMTP to 127.0.0.1:port. */
	public static void mailServer(JdbcTemplate jdbc, long academyLocationId, int port) {
		jdbc.update("delete from email_server_configuration where academyLocationId = ?", academyLocationId);
		jdbc.update("insert into email_server_configuration (academyLocationId, senderEmailAddress, userName, password,"
				+ " host, port, isUseStasySMTP, isUseBedayaSMTP, isDefault, lastUpdate)"
				+ " values (?, 'messaging@localhost', 'messaging', 'messaging', '127.0.0.1', ?, 1, 0, 0, now())",
				academyLocationId, port);
	}

	/** A recipient (ERP table users). */
	public static void recipient(JdbcTemplate jdbc, long userId, String firstName, String lastName, String email) {
		jdbc.update("delete from users where id = ?", userId);
		jdbc.update("insert into users (id, code, firstName, lastName, email) values (?, ?, ?, ?, ?)",
				userId, "U" + userId, firstName, lastName, email);
	}

	/** The mobile number and push device id of a recipient (ERP table users). */
	public static void contacts(JdbcTemplate jdbc, long userId, String mobileNumber, String deviceId) {
		jdbc.update("update users set mobileNumber = ?, deviceId = ? where id = ?", mobileNumber, deviceId, userId);
	}

	/** An event's context record (ERP table application) belonging to one user. */
	public static void eventRecord(JdbcTemplate jdbc, long applicationId, String code, long userId) {
		jdbc.update("delete from application where id = ?", applicationId);
		jdbc.update("insert into application (id, code, userId) values (?, ?, ?)", applicationId, code, userId);
	}

	/**
	 * A static document of the base's template config (template_config_documents, id base), kept
	 * in the ERP table documents (id base) under a path relative to document.constant.base.dir.
	 */
	public static void templateDocument(JdbcTemplate jdbc, long base, String path) {
		jdbc.update("delete from template_config_documents where id = ?", base);
		jdbc.update("delete from documents where id = ?", base);
		jdbc.update("insert into documents (id, path) values (?, ?)", base, path);
		jdbc.update("insert into template_config_documents (id, documentId, templateConfigId) values (?, ?, ?)", base, base, base);
	}

	/**
	 * Makes the base's event an adhoc message (one an administrator composes) instead of a system
	 * event: its config gets an adhoc_msg_event_config row, sent from an academy location by
	 * author 1, in place of the system event config; its recipient config names the recipients
	 * itself (selectiveRecipients, a comma list of user ids); its template reads no template data,
	 * since an adhoc message has no context record. The message starts with the config id (the
	 * base) on AdhocMsgEvtQueue.
	 */
	public static void adhocEvent(JdbcTemplate jdbc, long base, long academyLocationId, String recipientIds) {
		jdbc.update("delete from system_msg_event_config where msgEventCnfgId = ?", base);
		jdbc.update("insert into adhoc_msg_event_config (msgEventCnfgId, msgDueDate, lastUpdate, academyLocationId, authorId)"
				+ " values (?, now(), now(), ?, 1)", base, academyLocationId);
		jdbc.update("update msg_event_recepient_config set selectiveRecipients = ? where msgEventCnfgId = ?", recipientIds, base);
		jdbc.update("update msg_template_config set templateDataProviderId = null where id = ?", base);
	}

	/**
	 * Removes the configuration rows of one base and every log and inbox row the program wrote
	 * for it.
	 */
	public static void clean(JdbcTemplate jdbc, long base) {
		for (Long inbox : jdbc.queryForList("select msgInboxId from msg_recipient where recipientTypeId = ?", Long.class, base)) {
			jdbc.update("delete from msg_document where msgInboxId = ?", inbox);
			jdbc.update("delete from msg_recipient where msgInboxId = ?", inbox);
			jdbc.update("delete from msg_inbox where id = ?", inbox);
		}
		jdbc.update("delete from template_config_documents where templateConfigId = ?", base);
		jdbc.update("delete from msg_template_config_doc where msgTemplateConfigId = ?", base);
		jdbc.update("delete from adhoc_msg_dynamic_attachment where msgEventCnfgId = ?", base);
		String logs = "select id from msg_log where msgEventCnfgId = " + base;
		String typeLogs = "select id from msg_rcpnt_type_log where msgLogId in (" + logs + ")";
		jdbc.update("delete from msg_recipient_documents where msgRcpntTypeLogId in (" + typeLogs + ")");
		jdbc.update("delete from msg_recipient_log where msgRecipientTypeLogId in (" + typeLogs + ")");
		jdbc.update("delete from msg_delivery_mode_log where msgRcpntTypeLogId in (" + typeLogs + ")");
		jdbc.update("delete from msg_rcpnt_type_log where msgLogId in (" + logs + ")");
		jdbc.update("delete from msg_log_context_param where msgLogId in (" + logs + ")");
		jdbc.update("delete from msg_log where msgEventCnfgId = ?", base);
		jdbc.update("delete from user_triggered_msg_evt_log where msgEventCnfgId = ?", base);
		jdbc.update("delete from sys_msg_evt_default_scope where sysMsgEvtDefaultConfId = ?", base);
		jdbc.update("delete from sys_msg_evt_default_conf where id = ?", base);
		jdbc.update("delete from msg_event_recepient_config where msgEventCnfgId = ?", base);
		jdbc.update("delete from system_msg_event_config where msgEventCnfgId = ?", base);
		jdbc.update("delete from adhoc_msg_event_config where msgEventCnfgId = ?", base);
		jdbc.update("delete from msg_event_config where id = ?", base);
		jdbc.update("delete from msg_template where msgTemplateConfigId = ?", base);
		jdbc.update("delete from msg_template_config where id = ?", base);
		jdbc.update("delete from msg_recipient_type where id = ?", base);
		jdbc.update("delete from template_dtprovider where id = ?", base);
		jdbc.update("delete from dtprvdr_instance where id = ?", base);
		jdbc.update("delete from dtprovider_input_param where dataProviderId between ? and ?", base, base + 2);
		jdbc.update("delete from sql_dtprovider where dataProviderId between ? and ?", base, base + 2);
		jdbc.update("delete from dtprovider where id between ? and ?", base, base + 2);
		jdbc.update("delete from msg_message_type where id = ?", base);
		jdbc.update("delete from msg_delivery_mode where id = ?", base);
		jdbc.update("delete from system_msg_event where id = ?", base);
		jdbc.update("delete from msg_config_level where id = ?", base);
	}

	private static void sqlProvider(JdbcTemplate jdbc, long id, String sql) {
		jdbc.update("insert into dtprovider (id, dataProviderName, dataProviderType) values (?, ?, 'SQL')", id, "P" + id);
		jdbc.update("insert into sql_dtprovider (id, sqlQuery, jsonString, dataProviderId) values (?, ?, ?, ?)",
				id, sql, "{\"searchResultViewColumns\":[]}", id);
	}

	private static void scopeParams(JdbcTemplate jdbc) {
		jdbc.update("insert ignore into msg_scope (id, code) values (1, 'EVENT_CONTEXT_SCOPE')");
		jdbc.update("insert ignore into msg_scope_param (id, paramKey, displayCode, uiComponentReference, msgScopeId) values"
				+ " (1, 'CONTEXT_RECORD_ID', 'CONTEXT_RECORD_ID', 'TEXT', 1),"
				+ " (8, 'EXTRA_PARAMS', 'EXTRA_PARAMS', 'TEXT', 1),"
				+ " (9, 'SELECTIVE_DISTRIBUTION_LIST', 'SELECTIVE_DISTRIBUTION_LIST', 'TEXT', 1),"
				+ " (14, 'EVENT_TRIGGER_ACAD_LOC_ID', 'EVENT_TRIGGER_ACAD_LOC_ID', 'TEXT', 1),"
				+ " (15, 'MSG_FROM_USER_ID', 'MSG_FROM_USER_ID', 'TEXT', 1),"
				+ " (16, 'ALID', 'ALID', 'TEXT', 1),"
				+ " (17, 'EVENT_TRIGGER_DATE', 'EVENT_TRIGGER_DATE', 'TEXT', 1)");
	}
}
