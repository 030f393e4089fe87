/*
 * Tests the REST resources that administrators use to manage system events and their
 * configurations. A class-level fixture writes category, level, event, scope, search, data
 * provider, recipient, template, default and document rows with ids 8101 and 8102 and codes
 * starting "T81_". clean removes those rows, together with every event configuration the tests
 * create, both before the fixture and after all tests. Calls go through ProgramServer.call, which
 * answers with status and body, and ok enforces a 2xx status. Tests that read ScheduleMsgQueue
 * stop its listener so scheduling messages stay on the queue for scheduled to receive, and restart
 * it afterwards.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.model.SystemScheduledEventModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Administrators configure system events over REST: the events, their configurations (recipients,
 * scopes, initiation and repetition rules), and the defaults they start from. Rows 81xx, codes T81_.
 */
public class EventConfigResourceTest {

	/**
	 * Every event configuration of event 8101. clean deletes by it, and the uniqueness test counts
	 * within it.
	 */
	private static final String EVENT_CONFIGS = "select msgEventCnfgId from system_msg_event_config where systemMsgEventId = 8101";

	/**
	 * The posted configuration is written with single quotes and turned into JSON by j. Its level
	 * value 55 is replaced in other tests, which keeps each configuration unique for event 8101.
	 */
	private static final String CONFIG = j("{'systemMsgEventId':8101,'uiDisplayCode':'T81 shown','msgTemplateConfigId':8101,"
			+ "'msgConfigLevelId':8101,'msgConfigLevelValue':55,'sendingPriority':'HIGH',"
			+ "'msgInitRuleConfig':{'dataProviderInstance':{'dataProviderId':8101,'searchResultViewCode':'T81_VIEW',"
			+ "'advancedSearchDTO':{'configCode':'T81_CFG','viewCode':'T81_VIEW'}}},"
			+ "'msgEventScopes':[{'msgScopeParamId':8101,'msgEventScopeRecords':[{'recordId':42}]}],"
			+ "'wsMsgEventRecipientConfigs':[{'msgRecipientTypeId':8101,'msgTemplateConfigId':8101,"
			+ "'distrListInstance':{'dataProviderId':8101,'searchResultViewCode':'T81_VIEW','advancedSearchDTO':{'configCode':'T81_CFG','viewCode':'T81_LIST'}}}],"
			+ "'msgRepetationRuleConfig':{'followupCron':'0 0 7 * * ?','followupFrequency':2,'repetationCron':'0 0 6 * * ?'}}");

	@BeforeClass
	public static void rows() {
		// This clears leftovers of an earlier aborted run before inserting, since the rows have
		// fixed ids.
		clean();
		ProgramServer.jdbc().batchUpdate(
				"insert into msg_category (id, code, parentCategory) values (8101, 'T81_CAT', null), (8102, 'T81_SUB', 8101)",
				"insert into msg_config_level (id, code, displayCode) values (8101, 'T81_LEVEL', 'T81 Level')",
				"insert into system_msg_event (id, code, displayCode, description, msgSubCategoryId, msgConfigLevelId,"
						+ " whetherRepetationApplicable, whetherInitiationRuleApplicable, whetherScheduledEvent)"
						+ " values (8101, 'T81_EVENT', 'T81_EVENT_NAME', 'T81 event', 8102, 8101, 1, 1, 1)",
				"insert into msg_scope (id, code) values (8101, 'T81_SCOPE')",
				"insert into msg_scope_param (id, paramKey, displayCode, uiComponentReference, savedSearchOperandPlaceHolder, msgScopeId)"
						+ " values (8101, 'T81_PROGRAM', 'T81 Program', 'TEXT', '{PROGRAM}', 8101), (8102, 'CONTEXT_RECORD_ID', 'Record', 'TEXT', null, 8101)",
				"insert into cb_search_config (id, code) values (8101, 'T81_CFG')",
				"insert into cb_search_table (id, table_name) values (8101, 't81_student')",
				"insert into cb_search_table_column (id, search_table_id, column_name) values (8101, 8101, 'program_id')",
				"insert into cb_search_config_table (id, search_config_id, search_table_id, table_alias) values (8101, 8101, 8101, 'st')",
				"insert into cb_search_result_view (id, view_code, search_config_id) values (8101, 'T81_VIEW', 8101)",
				"insert into dtprovider (id, dataProviderName, dataProviderType) values (8101, 'T81 students', 'CB')",
				"insert into cb_dtprovider (id, searchConfigCode, searchResultViewCode, dataProviderId) values (8101, 'T81_CFG', 'T81_VIEW', 8101)",
				"insert into dtprovider_input_param (id, dataProviderId, msgScopeParamId, paramName, paramDataType, paramType)"
						+ " values (8101, 8101, 8101, 'st.program_id', 'NUMBER_EQUAL', 'USER_INPUT_PARAM')",
				"insert into msg_recipient_type (id, code, idParamName, recipientDataProviderId) values (8101, 'T81_STUDENT', 'studentId', 8101)",
				"insert into msg_template_config (id, code, templateConfigName, msgSubCategoryId, recipientTypeId, availableForAdhocMsg, status, whetherEnabled)"
						+ " values (8101, 'T81_TPL', 'T81 template', 8102, 8101, 0, 'APPROVED', 1)",
				"insert into sys_msg_evt_default_conf (id, systemMsgEventId, initiationRuleProviderId, msgTemplateConfigId, intiationScheduleCronDef)"
						+ " values (8101, 8101, 8101, 8101, '0 0 6 * * ?')",
				"insert into sys_msg_evtrcpt_default_conf (id, recipientTypeId, sysMsgEvtDefaultConfId, distrListProviderId) values (8101, 8101, 8101, 8101)",
				"insert into sys_msg_evt_default_scope (id, sysMsgEvtDefaultConfId, msgScopeParamId) values (8101, 8101, 8101), (8102, 8101, 8102)",
				"insert into dydt_document_type (id, typeName, typeCode) values (8101, 'T81 Offer letter', 'T81_OFFER')",
				"insert into sys_msg_evt_recipient_doc (id, sysMsgEvtRcptDefaultConfId, docTypeId) values (8101, 8101, 8101)");
	}

	@AfterClass
	public static void clean() {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// Rows that point at a configuration are deleted before the configuration itself: scope
		// records, scopes, recipients, the event link, then msg_event_config.
		for (Long config : jdbc.queryForList(EVENT_CONFIGS, Long.class)) {
			jdbc.update("delete r from msg_event_scope_record r join msg_event_scope s on s.id = r.msgEventScopeId where s.msgEventCnfgId = ?", config);
			jdbc.update("delete from msg_event_scope where msgEventCnfgId = ?", config);
			jdbc.update("delete from msg_event_recepient_config where msgEventCnfgId = ?", config);
			jdbc.update("delete from system_msg_event_config where msgEventCnfgId = ?", config);
			jdbc.update("delete from msg_event_config where id = ?", config);
		}
		// Saved searches are matched by name, with the underscore escaped so LIKE treats it
		// literally. The category 8102 goes before its parent 8101.
		jdbc.batchUpdate("delete from msg_event_scope where msgScopeParamId in (8101, 8102)",
				"delete from msg_init_rule_cnfg where initRuleInstanceId in (select id from dtprvdr_instance where dataProviderId = 8101)",
				"delete from dtprvdr_instance where dataProviderId = 8101",
				"delete from cb_saved_search where search_name like 'T81\\_%'",
				"delete from sys_msg_evt_recipient_doc where id = 8101",
				"delete from sys_msg_evt_default_scope where id in (8101, 8102)",
				"delete from sys_msg_evtrcpt_default_conf where id = 8101",
				"delete from sys_msg_evt_default_conf where id = 8101",
				"delete from msg_template_config where id = 8101",
				"delete from system_msg_event where code like 'T81\\_%'",
				"delete from msg_recipient_type where id = 8101",
				"delete from dtprovider_input_param where id = 8101",
				"delete from cb_dtprovider where id = 8101",
				"delete from dtprovider where id = 8101",
				"delete from msg_scope_param where id in (8101, 8102)",
				"delete from msg_scope where id = 8101",
				"delete from msg_config_level where id = 8101",
				"delete from msg_category where id = 8102",
				"delete from msg_category where id = 8101",
				"delete from cb_search_result_view where id = 8101",
				"delete from cb_search_config_table where id = 8101",
				"delete from cb_search_table_column where id = 8101",
				"delete from cb_search_table where id = 8101",
				"delete from cb_search_config where id = 8101",
				"delete from dydt_document_type where id = 8101");
	}

	@Test
	public void systemEventsAreCreatedFoundUpdatedAndDeleted() {
		String[] created = ProgramServer.call("POST", "systemMsgEventResource/create",
				j("{'code':'T81_NEW','displayCode':'T81_NEW','description':'d','msgConfigLevelId':8101,'msgCategoryId':8102}"));
		assertEquals("200", created[0]);
		// A successful create answers with the new event's id as its body.
		String id = created[1];
		ok(ProgramServer.call("POST", "systemMsgEventResource/update", j("{'id':" + id
				+ ",'code':'T81_NEW','displayCode':'T81_NEW','uiDisplayCode':'T81 Renamed','description':'d','msgConfigLevelId':8101,'msgCategoryId':8102}")));
		// The sub-category listing shows the renamed uiDisplayCode, so the update was stored.
		String bySub = ok(ProgramServer.call("GET", "systemMsgEventResource/findByMsgSubCatagoryId?id=8102", null));
		assertTrue(bySub, bySub.contains("\"id\":" + id + ",\"code\":\"T81_NEW\"") && bySub.contains("\"uiDisplayCode\":\"T81 Renamed\",")
				&& bySub.contains("\"msgConfigLevelId\":8101,\"msgCategoryId\":8102"));
		assertTrue(ok(ProgramServer.call("GET", "systemMsgEventResource/findAll", null)).contains("\"code\":\"T81_EVENT\""));
		// This lookup answers id, code, and value, where value is the uiDisplayCode.
		assertEquals(j("[{'id':" + id + ",'code':'T81_NEW','value':'T81 Renamed'}]"),
				ok(ProgramServer.call("GET", "systemMsgEventResource/findBySystemMsgCode?qry=T81_NEW", null)));
		// findbyId reads the event's default configuration too
		assertTrue(ok(ProgramServer.call("GET", "systemMsgEventResource/findbyId?id=8101", null)).startsWith("{\"id\":8101,\"code\":\"T81_EVENT\""));

		ok(ProgramServer.call("DELETE", "systemMsgEventResource/delete?id=" + id, null));
		assertEquals("[]", ok(ProgramServer.call("GET", "systemMsgEventResource/findBySystemMsgCode?qry=T81_NEW", null)));
	}

	@Test
	public void aConfigIsCreatedWithItsSavedSearchesAndScheduledThenReadBackAndUpdated() {
		// Stopped so the SCHEDULE message stays on the queue. It is restarted in finally so later
		// tests have a running listener.
		AbstractMessageListenerContainer scheduleListener = scheduleQueueListener();
		scheduleListener.stop();
		try {
			// Purged so the message received next comes from this create.
			ProgramServer.bean(RabbitAdmin.class).purgeQueue("ScheduleMsgQueue", false);
			String id = ok(ProgramServer.call("POST", "systemMsgEventConfigResource/create", CONFIG));
			SystemScheduledEventModel scheduled = scheduled();
			// The scheduling message names the event code, cron "0 0 6 * * ?", and the new
			// configuration id.
			assertEquals("SCHEDULE T81_EVENT 0 0 6 * * ? " + id, scheduled.getAction() + " " + scheduled.getEventCode() + " "
					+ scheduled.getCronExpression() + " " + scheduled.getSystemMessageEventconfigId());

			String found = ok(ProgramServer.call("GET", "systemMsgEventConfigResource/findById?id=" + id, null));
			assertTrue(found, found.contains("\"uiDisplayCode\":\"T81 shown\",\"msgTemplateConfigId\":8101,\"msgConfigLevelId\":8101,"
					+ "\"msgConfigLevelValue\":55,\"sendingPriority\":\"HIGH\",\"whetherEnabled\":true"));
			// the saved searches come back from the search engine, with the provider's codes
			assertTrue(found, found.contains("\"searchConfigCode\":\"T81_CFG\",\"searchResultViewCode\":\"T81_VIEW\",\"dataProviderId\":8101,"
					+ "\"whetherUpdate\":null,\"advancedSearchDTO\":{\"configCode\":\"T81_CFG\",\"viewCode\":\"T81_LIST\""));
			assertTrue(found, found.contains("\"msgEventScopes\":[{\"id\":") && found.contains("\"msgScopeParamId\":8101,\"msgEventScopeRecords\":[{\"id\":")
					&& found.contains("\"recordId\":42}]}]") && found.contains("\"msgRecipientTypeId\":8101,"));
			assertTrue(found, found.endsWith(j("'msgRepetationRuleConfig':{'followupCron':'0 0 7 * * ?','followupFrequency':2,'repetationCron':'0 0 6 * * ?'}}")));
			// The initiation rule's saved search is named after the view code with "_IR" appended.
			assertEquals("T81_VIEW_IR", ProgramServer.jdbc().queryForObject("select s.search_name from cb_saved_search s"
					+ " join dtprvdr_instance i on i.savedRuleRefId = s.id join msg_init_rule_cnfg r on r.initRuleInstanceId = i.id"
					+ " join msg_event_config c on c.msgInitRuleCnfgId = r.id where c.id = " + id, String.class));

			// The update passes the existing scope and record ids with recordId 43, and sends an
			// empty recipient list.
			Long scope = ProgramServer.jdbc().queryForObject("select id from msg_event_scope where msgEventCnfgId = " + id, Long.class);
			Long record = ProgramServer.jdbc().queryForObject("select id from msg_event_scope_record where msgEventScopeId = " + scope, Long.class);
			ok(ProgramServer.call("POST", "systemMsgEventConfigResource/update", j("{'id':" + id
					+ ",'systemMsgEventId':8101,'msgTemplateConfigId':8101,'msgConfigLevelId':8101,'msgConfigLevelValue':56,'whetherEnabled':true,"
					+ "'msgEventScopes':[{'id':" + scope + ",'msgScopeParamId':8101,'msgEventScopeRecords':[{'id':" + record + ",'recordId':43}]}],"
					+ "'wsMsgEventRecipientConfigs':[],'msgRepetationRuleConfig':{'followupCron':'0 0 8 * * ?','followupFrequency':3}}")));
			String updated = ok(ProgramServer.call("GET", "systemMsgEventConfigResource/findById?id=" + id, null));
			// an empty display code falls back to the event's own; the recipients sent replace the stored ones
			assertTrue(updated, updated.contains("\"uiDisplayCode\":\"T81_EVENT_NAME\"") && updated.contains("\"msgConfigLevelValue\":56,")
					&& updated.contains("\"recordId\":43}") && updated.contains("\"wsMsgEventRecipientConfigs\":[]")
					&& updated.contains("'followupCron':'0 0 8 * * ?','followupFrequency':3".replace('\'', '"')));
		} finally {
			scheduleListener.start();
		}
	}

	@Test
	public void aSecondConfigForTheSameEventAndLevelValueIsRefusedAndNotStored() {
		ok(ProgramServer.call("POST", "systemMsgEventConfigResource/create", j("{'systemMsgEventId':8101,'msgConfigLevelId':8101,"
				+ "'msgConfigLevelValue':77,'msgEventScopes':[],'wsMsgEventRecipientConfigs':[]}")));
		String[] second = ProgramServer.call("POST", "systemMsgEventConfigResource/create", j("{'systemMsgEventId':8101,"
				+ "'msgConfigLevelId':8101,'msgConfigLevelValue':77,'msgEventScopes':[],'wsMsgEventRecipientConfigs':[]}"));
		// The duplicate of event 8101 at level value 77 is refused with status 500 and a message
		// key naming the level code.
		assertEquals("500", second[0]);
		assertEquals("[\"msgEventConfig_notUnique_CONFIG_LEVEL_T81_LEVEL\"]", second[1]);
		// Only the first configuration with level value 77 is stored.
		assertEquals(1, ProgramServer.jdbc().queryForObject(
				"select count(*) from msg_event_config where msgCnfgLevelValue = 77 and id in (" + EVENT_CONFIGS + ")", Integer.class).intValue());
	}

	@Test
	public void theStatusChangeSetsTheFlagAndUnschedulesOrSchedulesTheConfig() {
		AbstractMessageListenerContainer scheduleListener = scheduleQueueListener();
		scheduleListener.stop();
		try {
			String id = ok(ProgramServer.call("POST", "systemMsgEventConfigResource/create",
					CONFIG.replace("\"msgConfigLevelValue\":55", "\"msgConfigLevelValue\":66")));
			// Purged after the create, so its SCHEDULE message is dropped and each receive in the
			// loop sees only a status-change message.
			ProgramServer.bean(RabbitAdmin.class).purgeQueue("ScheduleMsgQueue", false);
			for (String status : new String[] { "false", "true" }) {
				// The status is sent as a form body, with JSON accepted back.
				ok(ProgramServer.call("PUT", "systemMsgEventConfigResource/changeStatus", "id=" + id + "&status=" + status,
						"application/x-www-form-urlencoded", "application/json"));
				SystemScheduledEventModel message = scheduled();
				// Disabling sends UNSCHEDULE, re-enabling sends SCHEDULE, and findById shows the
				// flag each time.
				assertEquals(status.equals("true") ? "SCHEDULE" : "UNSCHEDULE", message.getAction());
				assertTrue(ok(ProgramServer.call("GET", "systemMsgEventConfigResource/findById?id=" + id, null))
						.contains("\"whetherEnabled\":" + status));
			}
		} finally {
			scheduleListener.start();
		}
	}

	@Test
	public void aDeletedConfigTakesItsRulesScopesAndRecipientsAndLeavesEventTemplateAndSavedSearches() {
		String id = ok(ProgramServer.call("POST", "systemMsgEventConfigResource/create",
				CONFIG.replace("\"msgConfigLevelValue\":55", "\"msgConfigLevelValue\":88")));
		Long initRule = ProgramServer.jdbc().queryForObject("select msgInitRuleCnfgId from msg_event_config where id = " + id, Long.class);
		// The saved search count before deletion, compared after it.
		int savedSearches = ProgramServer.jdbc().queryForObject("select count(*) from cb_saved_search", Integer.class);
		// Deletion answers with the text "SUCCESS".
		assertEquals("SUCCESS", ok(ProgramServer.call("DELETE", "systemMsgEventConfigResource/delete?id=" + id, null)));
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// Five counts joined by spaces, all zero: the configuration, its initiation rule, its
		// scopes, its recipients, and any data provider instance of provider 8101 that neither a
		// recipient config nor an initiation rule still refers to.
		assertEquals("0 0 0 0 0", jdbc.queryForObject("select concat((select count(*) from msg_event_config where id = " + id + "), ' ',"
				+ " (select count(*) from msg_init_rule_cnfg where id = " + initRule + "), ' ',"
				+ " (select count(*) from msg_event_scope where msgEventCnfgId = " + id + "), ' ',"
				+ " (select count(*) from msg_event_recepient_config where msgEventCnfgId = " + id + "), ' ',"
				+ " (select count(*) from dtprvdr_instance where dataProviderId = 8101 and id not in"
				+ "   (select distrListInstanceId from msg_event_recepient_config where distrListInstanceId is not null)"
				+ "   and id not in (select initRuleInstanceId from msg_init_rule_cnfg where initRuleInstanceId is not null)))", String.class));
		// The event and the template stay.
		assertEquals("1 1", jdbc.queryForObject("select concat((select count(*) from system_msg_event where id = 8101), ' ',"
				+ " (select count(*) from msg_template_config where id = 8101))", String.class));
		assertEquals(savedSearches, jdbc.queryForObject("select count(*) from cb_saved_search", Integer.class).intValue());
	}

	@Test
	public void theDefaultsOfAnEventAndItsInitiationRule() {
		// The default initiation rule is read from the event's default configuration, with
		// provider 8101 and its codes.
		String defaults = ok(ProgramServer.call("GET", "msgInitRuleConfigResource/findDefaultConfigBySysMsgEvtId?id=8101", null));
		assertTrue(defaults, defaults.startsWith("{\"dataProviderId\":8101,\"advancedSearchDTO\":{\"configCode\":\"T81_CFG\",\"viewCode\":\"T81_VIEW\""));
		// The key "advancedSearchDTO": is 20 characters long, so this takes that object's text up
		// to, but not including, the closing brace of the whole answer. The second resource must
		// answer exactly that text.
		assertEquals(defaults.substring(defaults.indexOf("\"advancedSearchDTO\":") + 20, defaults.length() - 1),
				ok(ProgramServer.call("GET", "sysMsgEvtDefaultRecipientResource/findDefaultDataProviderConfigById?id=8101", null)));
		// Recipient defaults come with the template configurations of sub-category 8102 for that
		// recipient type.
		assertEquals(j("[{'id':8101,'msgRecipientType':{'id':8101,'recipientDefaultConfigId':null,'code':'T81_STUDENT','configCode':null,"
				+ "'viewCode':null,'dataProviderId':null,'type':null},'msgTemplateConfigs':[{'id':8101,'code':'T81_TPL','value':'T81 template'}]}]"),
				ok(ProgramServer.call("GET", "sysMsgEvtDefaultRecipientResource/findBySysMsgEvtId?sysMsgEvtId=8101&msgCatagoryId=8102", null)));
		// The applicable documents come from the recipient default's document row 8101, named by
		// its type.
		assertEquals(j("[{'id':null,'documentId':8101,'documentName':'T81 Offer letter'}]"),
				ok(ProgramServer.call("GET", "sysMsgEvtDefaultRecipientResource/findRecipientTypeApplicableDocs?id=8101", null)));
		// the message's own context parameters are not offered as scopes
		assertEquals(j("[{'id':8101,'code':'T81_PROGRAM','value':'T81 Program'}]"),
				ok(ProgramServer.call("GET", "sysMsgEvtDefaultScopeResource/findbydefaultconfigId?id=8101", null)));

		String config = ok(ProgramServer.call("POST", "systemMsgEventConfigResource/create",
				CONFIG.replace("\"msgConfigLevelValue\":55", "\"msgConfigLevelValue\":99")));
		Long initRule = ProgramServer.jdbc().queryForObject("select msgInitRuleCnfgId from msg_event_config where id = " + config, Long.class);
		// The stored rule shows cron "0 0 6 * * ?", though the posted CONFIG names no initiation
		// cron.
		String rule = ok(ProgramServer.call("GET", "msgInitRuleConfigResource/findbyId?id=" + initRule, null));
		assertTrue(rule, rule.startsWith("{\"id\":" + initRule + ",\"dataProviderInstance\":{\"id\":")
				&& rule.endsWith("\"dataProviderId\":8101,\"whetherUpdate\":null,\"advancedSearchDTO\":null},\"initScheduleCronDef\":\"0 0 6 * * ?\",\"initScheduleMetaData\":null}"));
	}

	@Test
	public void aScopeIsCreatedForItsParameter() {
		String id = ok(ProgramServer.call("POST", "msgEventScopeResource/create", j("{'msgScopeParamId':8101}")));
		assertEquals(Long.valueOf(8101), ProgramServer.jdbc().queryForObject("select msgScopeParamId from msg_event_scope where id = " + id, Long.class));
		// A scope created on its own has no configuration.
		assertNull(ProgramServer.jdbc().queryForObject("select msgEventCnfgId from msg_event_scope where id = " + id, Long.class));
	}

	/** The next message on ScheduleMsgQueue, read as its listener reads it. */
	private static SystemScheduledEventModel scheduled() {
		try {
			// Waits up to 10000 milliseconds for a message. Checked exceptions are rethrown
			// unchecked so the tests need no throws clause.
			return MsgQueueHelper.getSystemScheduledEventModel(ProgramServer.bean(AmqpTemplate.class).receive("ScheduleMsgQueue", 10000));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static AbstractMessageListenerContainer scheduleQueueListener() {
		for (AbstractMessageListenerContainer container : ProgramServer.context().getBeansOfType(AbstractMessageListenerContainer.class).values()) {
			// A container is matched by its first queue name only.
			if (container.getQueueNames()[0].equals("ScheduleMsgQueue")) {
				return container;
			}
		}
		throw new IllegalStateException("no listener on ScheduleMsgQueue");
	}

	static String ok(String[] answer) {
		// The status, which must start with "2", and the body both go into the failure message.
		assertTrue(answer[0] + " " + answer[1], answer[0].startsWith("2"));
		return answer[1];
	}

	static String j(String singleQuoted) {
		// Every single quote becomes a double quote, so a text containing an apostrophe cannot be
		// written through this.
		return singleQuoted.replace('\'', '"');
	}
}
