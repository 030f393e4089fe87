/*
 * Seeds one linked chain of configuration rows with ids 8701 and 8702, once for the class. It then
 * sends one GET to each path in GETS through ProgramServer, checking the status and, where given,
 * a text in the body. Each expected text is a code or value of the seeded rows, so a 200 also
 * shows that the resource read this database. The 405 and 406 entries still show a path is mapped,
 * unlike the unknown path, which must give 404.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Every resource of resource/ and rs/ is a Spring bean that Jersey serves at its path once the
 * program has started: one GET each, over rows inserted here.
 */
public class ResourcesServedTest {

	/** Path, status, and a text the body holds (null: none looked for). */
	private static final String[][] GETS = {
			// rs/: text/plain only, so a JSON client is refused; POST only, so a GET is refused
			{ "myresource/get", "406", null },
			{ "sns/getNotification", "405", null },
			{ "cronschedular/scheduleEvent", "405", null },
			{ "selectiveDistributionEvent/sendMsg", "405", null },
			// resource/
			{ "babalu/findById?id=8702", "200", "T87_ADHOC_EVENT" },
			{ "adhocMsgRecipientTypeResource/findAll", "200", "T87_ADHOC" },
			{ "adhocMsgReviewResource/findAllByAdhocMsgEventConfigId?adhocMsgEventConfigId=8702", "200", "T87 review" },
			{ "dataProviderInstanceResource/findbyId?id=8701", "200", "\"dataProviderId\":8701" },
			{ "ImgageFileResource/browseImages", "200", "[" },
			{ "messageTemplateResource/get", "406", null },
			{ "msgCatagoryResource/findAllMsgCategory", "200", "T87_PARENT" },
			{ "msgDeliveryModeResource/findAll", "200", "T87_MODE" },
			{ "msgEventScopeResource/create", "405", null },
			{ "msgInitRuleConfigResource/findbyId?id=8701", "200", "\"initScheduleCronDef\":\"0 0 6 * * ?\"" },
			{ "msgMessageTypeResource/findAll", "200", "T87_TYPE" },
			{ "msgRecipientTypeResource/findAllBySysMsgEventId?id=8701", "200", "T87_RCPNT" },
			{ "msgScopeParamResource/findAllMsgScopes", "200", "[" },
			{ "msgTemplateConfigResource/findbyId?id=8701", "200", "T87_TPL" },
			{ "msgTemplateReviewCommentResource/findAllByMsgTemplateConfigId?msgTemplateConfigId=8701", "200", "T87 comment" },
			{ "sysMsgEvtDefaultRecipientResource/findBySysMsgEvtId?sysMsgEvtId=8701&msgCatagoryId=8702", "200", "T87_RCPNT" },
			{ "sysMsgEvtDefaultScopeResource/findbydefaultconfigId?id=8701", "200", "T87_PARAM" },
			{ "systemInternalMessagesResource/findUnreadMessageCount?userId=8701", "200", "Alerts" },
			{ "systemMsgEventConfigResource/findById?id=8701", "200", "\"uiDisplayCode\":\"T87 Event\"" },
			{ "systemMsgEventResource/findAll", "200", "T87_EVENT" },
			{ "templateDataProviderResource/findByMsgSubCategory?id=8702", "200", "T87_PROVIDER" } };

	/**
	 * Runs once for the class, since every request only reads.
	 */
	@BeforeClass
	public static void rows() {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// Rows that point at others are deleted before what they point at, with the category
		// tables last. Child category 8702 goes before its parent 8701, which the bare
		// msg_category entry removes.
		for (String table : new String[] { "sys_msg_evt_default_scope", "msg_scope_param", "msg_scope", "sys_msg_evtrcpt_default_conf",
				"sys_msg_evt_default_conf", "template_dtprovider", "adhoc_msg_recipient_type", "adhoc_msg_review",
				"msg_template_review_comment", "system_msg_event_config where msgEventCnfgId = 8701", "adhoc_msg_event_config where msgEventCnfgId = 8702",
				"msg_event_config where id in (8701, 8702)", "msg_init_rule_cnfg", "dtprvdr_instance", "msg_template_config", "system_msg_event",
				"msg_recipient_type", "dtprovider", "msg_message_type",
				"msg_delivery_mode", "msg_category where id = 8702", "msg_category" }) {
			// An entry with a space carries its own where clause, and a bare name gets "where id =
			// 8701". For example, "msg_scope" becomes "delete from msg_scope where id = 8701",
			// while "msg_category where id = 8702" is used as written.
			jdbc.update("delete from " + (table.contains(" ") ? table : table + " where id = 8701"));
		}
		// Inserts run the other way, parents first: category 8702 names 8701 as its parent, and
		// later rows refer to both.
		jdbc.update("insert into msg_category (id, code, parentCategory) values (8701, 'T87_PARENT', null), (8702, 'T87_CHILD', 8701)");
		jdbc.update("insert into msg_delivery_mode (id, code) values (8701, 'T87_MODE')");
		jdbc.update("insert into msg_message_type (id, code) values (8701, 'T87_TYPE')");
		jdbc.update("insert into dtprovider (id, dataProviderName, dataProviderType) values (8701, 'T87 provider', 'SQL')");
		jdbc.update("insert into msg_recipient_type (id, code, idParamName, recipientDataProviderId) values (8701, 'T87_RCPNT', 'id', 8701)");
		jdbc.update("insert into dtprvdr_instance (id, dataProviderId) values (8701, 8701)");
		// The cron text is what the msgInitRuleConfigResource entry expects in the JSON.
		jdbc.update("insert into msg_init_rule_cnfg (id, initScheduleCronDef, initRuleInstanceId) values (8701, '0 0 6 * * ?', 8701)");
		// All the whether flags are 0, and the event sits in sub-category 8702, the id that the
		// default recipient and template data provider lookups are queried with.
		jdbc.update("insert into system_msg_event (id, code, description, uiDisplayCode, msgSubCategoryId,"
				+ " whetherInitiationRuleApplicable, whetherRepetationApplicable, whetherMsgScopeApplicable, whetherDistributionRuleApplicable,"
				+ " whetherScheduledEvent) values (8701, 'T87_EVENT', 'T87', 'T87 Event', 8702, 0, 0, 0, 0, 0)");
		jdbc.update("insert into msg_template_config (id, code, templateConfigName, status, whetherEnabled, availableForAdhocMsg,"
				+ " sysMsgEventId, recipientTypeId, msgSubCategoryId) values (8701, 'T87_TPL', 'T87 tpl', 'APPROVED', 1, 0, 8701, 8701, 8702)");
		jdbc.update("insert into msg_template_review_comment (id, comment, msgTemplateConfigId) values (8701, 'T87 comment', 8701)");
		// Both event configurations use template 8701. 8701 becomes the system one, and 8702 the
		// adhoc one that babalu and adhocMsgReviewResource look up.
		jdbc.update("insert into msg_event_config (id, msgTemplateCnfgId) values (8701, 8701), (8702, 8701)");
		jdbc.update("insert into system_msg_event_config (msgEventCnfgId, systemMsgEventId, whetherEnabled) values (8701, 8701, 1)");
		jdbc.update("insert into adhoc_msg_event_config (msgEventCnfgId, displayCode, lastUpdate, msgDueDate, msgSubCategoryId)"
				+ " values (8702, 'T87_ADHOC_EVENT', now(), now(), 8702)");
		jdbc.update("insert into adhoc_msg_review (id, comment, msgEventCnfgId) values (8701, 'T87 review', 8702)");
		jdbc.update("insert into adhoc_msg_recipient_type (id, code, recipientTypeId) values (8701, 'T87_ADHOC', 8701)");
		jdbc.update("insert into template_dtprovider (id, dataProviderName, dataProviderId, msgSubCategoryId) values (8701, 'T87_PROVIDER', 8701, 8702)");
		// Default configuration 8701, with its recipient type and scope parameter below, backs the
		// sysMsgEvtDefaultRecipientResource and sysMsgEvtDefaultScopeResource entries.
		jdbc.update("insert into sys_msg_evt_default_conf (id, systemMsgEventId, msgTemplateConfigId) values (8701, 8701, 8701)");
		jdbc.update("insert into sys_msg_evtrcpt_default_conf (id, recipientTypeId, sysMsgEvtDefaultConfId) values (8701, 8701, 8701)");
		jdbc.update("insert into msg_scope (id, code) values (8701, 'T87_SCOPE')");
		jdbc.update("insert into msg_scope_param (id, paramKey, displayCode, uiComponentReference, msgScopeId) values (8701, 'T87_PARAM', 'T87_PARAM', 'TEXT', 8701)");
		jdbc.update("insert into sys_msg_evt_default_scope (id, sysMsgEvtDefaultConfId, msgScopeParamId) values (8701, 8701, 8701)");
	}

	/**
	 * Collects every mismatch, as path, status and body, instead of stopping at the first, so one
	 * failure lists them all; an empty string means every path answered as expected.
	 */
	@Test
	public void eachResourceAnswersAtItsPath() {
		StringBuilder wrong = new StringBuilder();
		for (String[] get : GETS) {
			String[] answer = ProgramServer.call("GET", get[0], null);
			// && binds tighter than ||, so a line is added on a wrong status, or on a right status
			// when an expected text is missing from the body.
			if (!answer[0].equals(get[1]) || get[2] != null && !answer[1].contains(get[2])) {
				wrong.append(get[0]).append(" -> ").append(answer[0]).append(' ').append(answer[1]).append('\n');
			}
		}
		assertEquals("", wrong.toString());
		// A path that no resource maps gives 404, which sets unmapped paths apart from the 405 and
		// 406 refusals above.
		assertTrue(ProgramServer.call("GET", "noSuchResource/findAll", null)[0].equals("404"));
	}
}
