/*
 * Integration tests of adhoc messages driven through ProgramServer over HTTP. A static setup
 * inserts the category, template, data provider, recipient type, saved-search and scope rows. Each
 * test then creates its own message with create and reads it back with find, checking both the
 * returned JSON and database rows through the shared JdbcTemplate. The approval test also waits
 * for an asynchronous listener by polling the message log.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Adhoc messages over REST (babalu, adhocMsgReviewResource): an adhoc message with typed-in
 * recipients, a dynamic attachment and a distribution list over a saved search is created, read,
 * changed, reviewed, approved and sent on its way (AdhocMsgEvtQueue, whose listener writes the
 * message log), or deleted. Fixture rows 121xx; adhoc recipient type 16 is the code's own.
 */
public class AdhocResourceTest {

	/**
	 * Advanced search form embedded in every created message; its configCode and viewCode match
	 * the cb_dtprovider, cb_search_config and cb_search_result_view rows inserted in rows().
	 */
	private static final String SEARCH = "{\"configCode\":\"T121_CFG\",\"viewCode\":\"T121_VIEW\","
			+ "\"cbSearchCriteria\":{\"type\":\"LOGICAL\",\"logicalOperator\":\"AND\",\"searchCriterias\":[]}}";

	private final ObjectMapper json = new ObjectMapper();
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void rows() {
		jdbc = ProgramServer.jdbc();
		// insert ignore keeps ids that already exist, so a rerun against the same database neither
		// fails nor overwrites them; rows changed by an earlier run also stay changed.
		jdbc.update("insert ignore into msg_category (id, code, parentCategory) values (12101, 'T121_CATEGORY', null)");
		jdbc.update("insert ignore into msg_category (id, code, parentCategory) values (12102, 'T121_SUB', 12101)");
		jdbc.update("insert ignore into msg_template_config (id, templateConfigName, code) values (12101, 'T121 template', 'T121_TEMPLATE')");
		jdbc.update("insert ignore into dtprovider (id, dataProviderName, dataProviderType) values (12101, 'T121_LIST', 'CB')");
		// Inserts two recipient types in one statement: id 16 for typed-in recipients, with no
		// data provider, and 12101, the list type that points at data provider 12101.
		jdbc.update("insert ignore into msg_recipient_type (id, code, idParamName, recipientDataProviderId) values"
				+ " (16, 'AdhocRecipients', 'ID', null), (12101, 'T121_STUDENTS', 'ID', 12101)");
		jdbc.update("insert ignore into cb_dtprovider (id, dataProviderId, searchConfigCode, searchResultViewCode) values"
				+ " (12101, 12101, 'T121_CFG', 'T121_VIEW')");
		jdbc.update("insert ignore into cb_search_config (id, code) values (12101, 'T121_CFG')");
		jdbc.update("insert ignore into cb_search_result_view (id, view_code, search_config_id) values (12101, 'T121_VIEW', 12101)");
		jdbc.update("insert ignore into msg_scope (id, code) values (1, 'EVENT_CONTEXT_SCOPE')");
		// Fixed ids matter here, because the approval test reads scope param 15 from the message
		// log context to find the approver's id.
		jdbc.update("insert ignore into msg_scope_param (id, paramKey, displayCode, uiComponentReference, msgScopeId) values"
				+ " (14, 'EVENT_TRIGGER_ACAD_LOC_ID', 'EVENT_TRIGGER_ACAD_LOC_ID', 'TEXT', 1),"
				+ " (15, 'MSG_FROM_USER_ID', 'MSG_FROM_USER_ID', 'TEXT', 1),"
				+ " (12101, 'EVENT_TRIGGER_DATE', 'EVENT_TRIGGER_DATE', 'TEXT', 1)");
	}

	/** A new adhoc message as the editor posts it; returns its id. */
	private long create(String displayCode) {
		// Built by concatenation with two typed-in e-mail contacts, one dynamic attachment and one
		// recipient config whose distribution list embeds SEARCH. The display code is spliced in
		// unescaped, so it must not contain a quote.
		String form = "{\"displayCode\":\"" + displayCode + "\",\"msgTemplateConfigId\":12101,\"msgCategoryId\":12101,"
				+ "\"msgSubCategoryId\":12102,\"sendingPriority\":\"HIGH\",\"academyLocationId\":12101,\"authorId\":12109,"
				+ "\"authorName\":\"Ada Author\",\"approvalRequired\":true,"
				+ "\"wsAdhocRecipients\":[{\"contactType\":\"EMAIL\",\"contacts\":\"ann@t121.test,ben@t121.test\"}],"
				+ "\"adhocMsgDynamicAttachments\":[{\"dydtOwnerCnfgId\":12101}],"
				+ "\"wsMsgEventRecipientConfigs\":[{\"msgRecipientTypeId\":12101,\"msgTemplateConfigId\":12101,"
				+ "\"distrListInstance\":{\"dataProviderId\":12101,\"searchResultViewCode\":\"T121_VIEW\",\"advancedSearchDTO\":"
				+ SEARCH + "}}]}";
		String[] created = ProgramServer.call("POST", "babalu/create", form);
		// call returns the status in element 0 and the body in element 1. The body serves as the
		// failure message so the server's answer is shown, and on 200 it is parsed as the new id.
		assertEquals(created[1], "200", created[0]);
		return Long.parseLong(created[1]);
	}

	private JsonNode find(long id) throws Exception {
		String[] found = ProgramServer.call("GET", "babalu/findById?id=" + id, null);
		assertEquals(found[1], "200", found[0]);
		return json.readTree(found[1]);
	}

	@Test
	public void anAdhocMessageIsCreatedWithItsRecipientsAttachmentAndSavedSearchAndReadBack() throws Exception {
		long id = create("T121_CREATED");
		JsonNode form = find(id);
		assertEquals("T121_CREATED", form.get("displayCode").getTextValue());
		assertEquals("READY", form.get("status").getTextValue());
		assertTrue(form.get("messageId").getTextValue().startsWith("MSG-"));
		assertEquals(12101, form.get("msgTemplateConfigId").getLongValue());
		assertEquals(12102, form.get("msgSubCategoryId").getLongValue());
		assertEquals(12101, form.get("msgCategoryId").getLongValue());
		assertNotNull(form.get("msgDueDate").getTextValue());
		assertEquals("ann@t121.test,ben@t121.test", form.get("wsAdhocRecipients").get(0).get("contacts").getTextValue());
		assertEquals(12101, form.get("adhocMsgDynamicAttachments").get(0).get("dydtOwnerCnfgId").getLongValue());
		// the typed-in recipients get their own recipient config (type 16) on the message's template
		assertEquals(12101, form.get("adhocRcpntMsgTemplateCnfgId").getLongValue());

		JsonNode list = null;
		// Picks the list's recipient config by type, because the response also holds the config
		// added for typed-in recipients; if none matched, list stays null and the lookups below
		// throw.
		for (JsonNode config : form.get("wsMsgEventRecipientConfigs")) {
			if (config.get("msgRecipientTypeId").getLongValue() == 12101) {
				list = config.get("distrListInstance");
			}
		}
		// Expects two configs, the posted one and the one for type 16, and prints the whole form
		// on failure.
		assertEquals(form.toString(), 2, form.get("wsMsgEventRecipientConfigs").size());
		assertEquals("T121_CFG", list.get("searchConfigCode").getTextValue());
		assertEquals("T121_CFG", list.get("advancedSearchDTO").get("configCode").getTextValue());
		Map<String, Object> saved = jdbc.queryForMap("select search_name, module_code from cb_saved_search where id = ?",
				list.get("savedRuleRefId").getLongValue());
		// The saved search name joins the view code, the message id and _DL, giving T121_VIEW_,
		// then the MSG- id, then _DL.
		assertEquals("T121_VIEW_" + form.get("messageId").getTextValue() + "_DL", saved.get("search_name"));
		assertEquals("MESSAGING", saved.get("module_code"));
	}

	@Test
	public void anEditedMessageKeepsItsRecipientsAndADeletedOneIsGone() throws Exception {
		long id = create("T121_EDITED");
		ObjectNode form = (ObjectNode) find(id);
		form.put("displayCode", "T121_EDITED_AGAIN");
		form.put("msgDueDate", "2030-01-02 08:30:00");
		String[] updated = ProgramServer.call("PUT", "babalu/update", form.toString());
		assertEquals(updated[1], "204", updated[0]);

		JsonNode changed = find(id);
		assertEquals("T121_EDITED_AGAIN", changed.get("displayCode").getTextValue());
		assertEquals("2030-01-02 08:30:00", changed.get("msgDueDate").getTextValue());
		assertEquals(1, changed.get("wsAdhocRecipients").size());
		assertEquals(1, changed.get("adhocMsgDynamicAttachments").size());
		assertEquals(2, changed.get("wsMsgEventRecipientConfigs").size());
		// The row count shows that the update replaced the typed-in recipients rather than adding
		// a second row.
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from adhoc_recipients where msgEventCnfgId = ?",
				Integer.class, id));

		assertEquals("204", ProgramServer.call("DELETE", "babalu/delete?id=" + id, null)[0]);
		// Each entry is a table plus its key column, completed by the = ? in the query, so the
		// loop checks that every listed table has no row left for the message.
		for (String table : new String[] { "adhoc_msg_event_config where msgEventCnfgId", "msg_event_config where id",
				"adhoc_recipients where msgEventCnfgId", "adhoc_msg_dynamic_attachment where msgEventCnfgId",
				"msg_event_recepient_config where msgEventCnfgId" }) {
			assertEquals(table, Integer.valueOf(0), jdbc.queryForObject("select count(*) from " + table + " = ?", Integer.class, id));
		}
	}

	@Test
	public void aReviewedAndApprovedMessageIsPutOnItsWayAndLogged() throws Exception {
		long id = create("T121_APPROVED");
		String[] reviewed = ProgramServer.call("POST", "babalu/reviewAdhocMessageConfig", "{\"msgEventConfigId\":" + id
				+ ",\"commentByUserId\":12108,\"commentByUserName\":\"Rev Iewer\",\"comment\":\"Shorter, please\","
				+ "\"messageStatus\":\"REVIEWED\",\"lastUpdate\":\"2024-05-01 10:00:00\"}");
		// Only the body is compared here; the review call answers true.
		assertEquals(reviewed[1], "true", reviewed[1]);
		assertEquals("REVIEWED", find(id).get("reviewStatusCode").getTextValue());
		JsonNode reviews = json.readTree(ProgramServer.call("GET",
				"adhocMsgReviewResource/findAllByAdhocMsgEventConfigId?adhocMsgEventConfigId=" + id, null)[1]);
		assertEquals(1, reviews.size());
		assertEquals("Shorter, please", reviews.get(0).get("comment").getTextValue());
		assertEquals(id, reviews.get(0).get("msgEventConfigId").getLongValue());

		String[] approved = ProgramServer.call("POST", "babalu/updateReviewStatus", "{\"adhocMsgEventConfigId\":" + id
				+ ",\"messageStatus\":\"APPROVED\",\"authorId\":12107,\"authorName\":\"App Rover\"}");
		assertEquals(approved[1], "true", approved[1]);
		JsonNode form = find(id);
		assertEquals("APPROVED", form.get("reviewStatusCode").getTextValue());
		assertEquals("App Rover", form.get("authorName").getTextValue());

		// the approved message goes to AdhocMsgEvtQueue, whose listener writes its message log
		ProgramServer.call("POST", "cronschedular/scheduleAdhocEvent?msgEventId=" + id, null);
		// The log is written by a queue listener after the schedule call returns, so the query is
		// retried every 100 ms up to 100 times, about ten seconds. If nothing appears, params is
		// empty and get(0) fails.
		List<Map<String, Object>> params = null;
		for (int i = 0; i < 100 && (params == null || params.isEmpty()); i++) {
			Thread.sleep(100);
			params = jdbc.queryForList("select p.paramValue from msg_log l join msg_log_context_param p on p.msgLogId = l.id"
					+ " where l.msgEventCnfgId = ? and p.msgScopeParamId = 15", id);
		}
		// Param 15 holds 12107, the user who approved, not 12109, the author given at creation.
		assertEquals("12107", params.get(0).get("paramValue"));
	}
}
