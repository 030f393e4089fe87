/*
 * Exercises the template resources over REST against rows that share ids 82xx and codes starting
 * T82_. These cover templates with their bodies, documents, review and enabling, as well as
 * recipient types, template data providers and data provider instances. rows() first runs clean()
 * to clear an earlier run's leftovers. It then seeds a chain that runs from delivery modes,
 * categories and scopes, through search configuration and data providers, to recipient types, an
 * event with a default document, and two approved templates. Template 8201 is wired to an event so
 * that it counts as in use. Templates the tests create use recipient type 8201 or T82_ codes, so
 * clean() finds them again through TEMPLATES. The tests share the seeded rows, but none of them
 * changes a seeded template. The helpers j and ok come from EventConfigResourceTest.
 */
package in.oblaro.messaging;

import static in.oblaro.messaging.EventConfigResourceTest.j;
import static in.oblaro.messaging.EventConfigResourceTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Message templates (bodies per delivery mode, documents, review and approval), recipient types,
 * template data providers and data provider instances over REST. Rows 82xx, codes T82_.
 */
public class TemplateResourceTest {

	/**
	 * Matches both the seeded templates and the ones the tests create. Adhoc templates get
	 * generated codes but keep recipient type 8201. The underscore is escaped because a bare _ in
	 * LIKE matches any single character.
	 */
	private static final String TEMPLATES = "select id from msg_template_config where recipientTypeId in (8201, 8202) or code like 'T82\\_%'";

	/**
	 * This is the id of the ANNOUNCEMENTS category. It may be a row that already existed rather
	 * than the 8203 row inserted here.
	 */
	private static long announcements;

	@BeforeClass
	public static void rows() {
		// Running clean() first lets the inserts succeed even when an earlier run stopped before
		// @AfterClass.
		clean();
		JdbcTemplate jdbc = ProgramServer.jdbc();
		// Modes 1 and 4 are fixed ids that may already exist, so they are inserted with ignore,
		// and clean() never deletes them. The adhoc test relies on 1 for the mail body and 4 for
		// the inbox copy. ANNOUNCEMENTS is added only when no such code exists.
		jdbc.batchUpdate(
				"insert ignore into msg_delivery_mode (id, code, whetherAttachmentSupported, whetherMsgSubjAvail) values (1, 'EMAIL', 1, 1), (4, 'SYS_INTERNAL_MSG', 1, 1)",
				"insert into msg_delivery_mode (id, code, whetherAttachmentSupported, whetherMsgSubjAvail) values (8201, 'T82_MAIL', 1, 1), (8202, 'PUSH_NOTIFICATION_ONLY', 0, 0)",
				"insert into msg_category (id, code, parentCategory) values (8201, 'T82_CAT', null), (8202, 'T82_SUB', 8201)",
				"insert into msg_category (id, code, parentCategory) select 8203, 'ANNOUNCEMENTS', 8201 from dual"
						+ " where not exists (select 1 from msg_category where code = 'ANNOUNCEMENTS')",
				"insert into msg_message_type (id, code) values (8201, 'T82_TYPE')",
				"insert into msg_scope (id, code) values (8201, 'T82_SCOPE')",
				"insert into msg_scope_param (id, paramKey, displayCode, uiComponentReference, savedSearchOperandPlaceHolder, msgScopeId)"
						+ " values (8201, 'T82_PROGRAM', 'Program', 'TEXT', '{PROGRAM}', 8201), (8202, 'T82_BATCH', 'Batch', 'TEXT', '{BATCH}', 8201)",
				"insert into cb_search_config (id, code) values (8201, 'T82_CFG')",
				"insert into cb_search_table (id, table_name) values (8201, 't82_student')",
				"insert into cb_search_table_column (id, search_table_id, column_name) values (8201, 8201, 'program_id'), (8202, 8201, 'batch_id')",
				"insert into cb_search_config_table (id, search_config_id, search_table_id, table_alias) values (8201, 8201, 8201, 'st')",
				"insert into cb_search_result_view (id, view_code, search_config_id) values (8201, 'T82_VIEW', 8201)",
				"insert into dtprovider (id, dataProviderName, dataProviderType) values (8201, 'T82 students', 'CB'), (8202, 'T82 parents', 'SQL')",
				"insert into cb_dtprovider (id, searchConfigCode, searchResultViewCode, dataProviderId) values (8201, 'T82_CFG', 'T82_VIEW', 8201)",
				"insert into sql_dtprovider (id, dataProviderId, sqlQuery, jsonString) values (8202, 8202, 'select 1',"
						+ " '{\"id\":8202,\"searchResultViewColumns\":[{\"id\":1,\"resultKey\":\"PARENT_NAME\",\"displayOrder\":2}]}')",
				"insert into dtprovider_input_param (id, dataProviderId, msgScopeParamId, paramName, paramDataType, paramType) values"
						+ " (8201, 8201, 8201, 'st.program_id', 'NUMBER_EQUAL', 'USER_INPUT_PARAM'),"
						+ " (8202, 8201, 8202, 'st.batch_id', 'NUMBER_IS_IN_LIST', 'CONTEXT_PARAM')",
				"insert into msg_recipient_type (id, code, idParamName, recipientDataProviderId) values"
						+ " (8201, 'T82_STUDENT', 'studentId', 8201), (8202, 'T82_PARENT', 'parentId', 8202), (8203, 'AdhocRecipients', 'id', null)",
				"insert into adhoc_msg_recipient_type (id, code, recipientTypeId, distrListProviderId) values (8201, 'T82_ADHOC', 8201, 8201), (8202, 'T82_ADHOC_P', 8202, null)",
				"insert into template_dtprovider (id, dataProviderName, dataProviderId, msgSubCategoryId) values (8201, 'Students', 8201, 8202), (8202, 'Parents', 8202, 8202)",
				"insert into system_msg_event (id, code, displayCode, description) values (8201, 'T82_EVENT', 'T82_EVENT', 'T82 event')",
				"insert into sys_msg_evt_default_conf (id, systemMsgEventId) values (8201, 8201)",
				"insert into sys_msg_evtrcpt_default_conf (id, recipientTypeId, sysMsgEvtDefaultConfId) values (8201, 8201, 8201)",
				"insert into dydt_document_type (id, typeName, typeCode) values (8201, 'T82 Letter', 'T82_LETTER')",
				"insert into sys_msg_evt_recipient_doc (id, sysMsgEvtRcptDefaultConfId, docTypeId) values (8201, 8201, 8201)",
				"insert into msg_template_config (id, code, templateConfigName, msgSubCategoryId, recipientTypeId, availableForAdhocMsg, status, whetherEnabled)"
						+ " values (8201, 'T82_TPL', 'T82 fee reminder', 8202, 8201, 1, 'APPROVED', 1)",
				"insert into msg_event_config (id, msgTemplateCnfgId) values (8201, 8201)",
				"insert into msg_event_recepient_config (id, msgEventCnfgId, recipientTypeId, msgTemplateCnfgId) values (8201, 8201, 8201, 8201)");
		// The id is read back because an existing ANNOUNCEMENTS row can have any id.
		announcements = jdbc.queryForObject("select id from msg_category where code = 'ANNOUNCEMENTS'", Long.class);
		// The category id is bound as a parameter, because it is only known at run time.
		jdbc.update("insert into msg_template_config (id, code, templateConfigName, msgSubCategoryId, recipientTypeId, availableForAdhocMsg, status, whetherEnabled)"
				+ " values (8202, 'T82_ANN', 'T82 holiday notice', ?, 8201, 1, 'APPROVED', 1)", announcements);
	}

	@AfterClass
	public static void clean() {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		jdbc.batchUpdate("delete from msg_event_recepient_config where id = 8201",
				"delete from msg_event_config where id = 8201",
				"delete from msg_template where msgTemplateConfigId in (" + TEMPLATES + ")",
				"delete from msg_template_config_doc where msgTemplateConfigId in (" + TEMPLATES + ")",
				"delete from template_config_documents where templateConfigId in (" + TEMPLATES + ")",
				"delete from msg_template_review_comment where msgTemplateConfigId in (" + TEMPLATES + ")",
				"delete from msg_template_config where recipientTypeId in (8201, 8202) or code like 'T82\\_%'",
				"delete from msg_category where id = 8203",
				"delete from sys_msg_evt_recipient_doc where id = 8201",
				"delete from dydt_document_type where id = 8201",
				"delete from sys_msg_evtrcpt_default_conf where id = 8201",
				"delete from sys_msg_evt_default_conf where id = 8201",
				"delete from system_msg_event where id = 8201",
				"delete from template_dtprovider where id in (8201, 8202)",
				"delete from adhoc_msg_recipient_type where id in (8201, 8202)",
				"delete from msg_recipient_type where id in (8201, 8202, 8203)",
				"delete from dtprvdr_instance where dataProviderId in (8201, 8202)",
				"delete from cb_saved_search where search_name like 'T82\\_%'",
				"delete from dtprovider_input_param where id in (8201, 8202)",
				"delete from sql_dtprovider where id = 8202",
				"delete from cb_dtprovider where id = 8201",
				"delete from dtprovider where id in (8201, 8202)",
				"delete from cb_search_result_view where id = 8201",
				"delete from cb_search_config_table where id = 8201",
				"delete from cb_search_table_column where id in (8201, 8202)",
				"delete from cb_search_table where id = 8201",
				"delete from cb_search_config where id = 8201",
				"delete from msg_scope_param where id in (8201, 8202)",
				"delete from msg_scope where id = 8201",
				"delete from msg_message_type where id = 8201",
				"delete from msg_category where id = 8202",
				"delete from msg_category where id = 8201",
				"delete from msg_delivery_mode where id in (8201, 8202)");
	}

	/**
	 * Creates a template with one body, one dynamic document and one static document, reads it
	 * back expanded, and then updates it.
	 */
	@Test
	public void aTemplateIsCreatedWithBodiesAndDocumentsReadBackAndUpdated() {
		// The new template's id is the body of the answer and is used in the following URLs.
		String id = ok(ProgramServer.call("POST", "msgTemplateConfigResource/create", j("{'code':'T82_NEW','templateConfigName':'T82 new',"
				+ "'msgRecipientType':{'id':8201},'msgMessageType':{'id':8201},'templateDataProvider':{'id':8201},'msgCategory':{'id':8202},"
				+ "'availableForAdhocMsg':true,'status':'DRAFT','whetherEnabled':true,'templatelanguageId':3,'templatelanguageValue':'en',"
				+ "'messageTemplates':[{'msgDeliveryMode':{'id':8201},'subjectLine':'Dues','msgContent':'<p>Dear ${name}</p>'}],"
				+ "'documents':[{'documentId':8201}],'staticDocuments':[{'id':99}]}")));
		String found = ok(ProgramServer.call("GET", "msgTemplateConfigResource/findbyId?id=" + id, null));
		// The read-back expands references: the category gets its code, the delivery mode gets its
		// code and flags, and the dynamic document gets its name from document type 8201. The
		// static document gains its own link id.
		assertTrue(found, found.contains(j("'msgCategory':{'id':8202,'code':'T82_SUB'}")) && found.contains(j("'templatelanguageId':3,'templatelanguageValue':'en',"))
				&& found.contains(j("'msgDeliveryMode':{'id':8201,'code':'T82_MAIL','whetherMsgSubjAvail':true,'whetherAttachmentSupported':true},'subjectLine':'Dues','msgContent':'<p>Dear ${name}</p>'}]"))
				&& found.contains(j(",'documentId':8201,'documentName':'T82 Letter'}]")) && found.contains(j("'staticDocuments':[{'id':99,'templateConfigDocId':")));

		// Sending the stored body's id lets the update change that body. The check below expects
		// the body list to end with the new content.
		Long body = ProgramServer.jdbc().queryForObject("select id from msg_template where msgTemplateConfigId = " + id, Long.class);
		ok(ProgramServer.call("POST", "msgTemplateConfigResource/update", j("{'id':" + id + ",'code':'T82_NEW','templateConfigName':'T82 renamed',"
				+ "'msgRecipientType':{'id':8201},'msgCategory':{'id':8202},'status':'DRAFT',"
				+ "'messageTemplates':[{'id':" + body + ",'msgDeliveryMode':{'id':8201},'subjectLine':'Dues','msgContent':'<p>Hello</p>'}],"
				+ "'staticDocuments':[{'id':98}]}")));
		String updated = ok(ProgramServer.call("GET", "msgTemplateConfigResource/findbyId?id=" + id, null));
		// the static documents sent replace the stored ones; the dynamic ones stay
		assertTrue(updated, updated.contains("\"templateConfigName\":\"T82 renamed\"") && updated.contains("'msgContent':'<p>Hello</p>'}]".replace('\'', '"'))
				&& updated.contains("\"staticDocuments\":[{\"id\":98,") && !updated.contains("\"id\":99,") && updated.contains("\"documentName\":\"T82 Letter\""));
	}

	@Test
	public void theFindsOfTemplates() {
		// Only approved template 8201 is adhoc-ready under sub-category 8202. Each item comes back
		// as an id, code and value triple.
		assertEquals(j("[{'id':8201,'code':'T82_TPL','value':'T82 fee reminder'}]"),
				ok(ProgramServer.call("GET", "msgTemplateConfigResource/findByMsgCatagoryId?msgCatagoryId=8202&availableForAdhoc=true", null)));
		// The parent is read as a String so it drops straight into the JSON text. A missing parent
		// becomes the text null, which matches the JSON null the service would write.
		String parent = ProgramServer.jdbc().queryForObject("select parentCategory from msg_category where id = " + announcements, String.class);
		String announcement = j("{'id':8202,'templateConfigName':'T82 holiday notice','code':'T82_ANN','msgCategoryId':" + parent + ",'msgSubCategoryId':" + announcements + "}");
		// HOLIDAY in upper case still finds "T82 holiday notice", so the search ignores case.
		assertEquals("[" + announcement + "]",
				ok(ProgramServer.call("GET", "msgTemplateConfigResource/findByReceipientTypeId?searchString=HOLIDAY&msgRecipientTypeId=8201", null)));
		assertEquals(announcement, ok(ProgramServer.call("GET", "msgTemplateConfigResource/findBymsgTemplateCode?msgCode=T82_ANN", null)));
		// This find answers with the bare id of the recipient type, 8202, not an object.
		assertEquals("8202", ok(ProgramServer.call("GET", "msgTemplateConfigResource/findBymsgRecipientTypeCode?msgRecipientTypeCode=T82_PARENT", null)));
		// The URL-encoded "fee remind" matches part of the name "T82 fee reminder".
		assertEquals(j("[{'id':8201,'code':'T82_TPL','value':'T82 fee reminder'}]"),
				ok(ProgramServer.call("GET", "msgTemplateConfigResource/findMsgTemplateConfigName?qry=fee%20remind", null)));
		// Both templates of recipient type 8201 are listed, in id order.
		assertEquals(j("[{'id':8201,'code':'T82_TPL','value':'T82 fee reminder'},{'id':8202,'code':'T82_ANN','value':'T82 holiday notice'}]"),
				ok(ProgramServer.call("GET", "msgTemplateConfigResource/findByMsgRecipientCode?msgRecipientCode=T82_STUDENT", null)));
	}

	@Test
	public void aTemplateWithACodeInUseIsRefusedWithItsViolationAndNotStored() {
		// The code differs from the seeded T82_TPL only in case and surrounding spaces.
		String[] answer = ProgramServer.call("POST", "msgTemplateConfigResource/create",
				j("{'code':' t82_tpl ','templateConfigName':'T82 copy','msgRecipientType':{'id':8201},'messageTemplates':[]}"));
		// It is still refused with status 412, and the body names the violation key.
		assertEquals("412", answer[0]);
		assertEquals("[\": template_ConfigName_notunique\"]", answer[1]);
		// The count shows that the refused template was not stored.
		assertEquals(0, ProgramServer.jdbc().queryForObject("select count(*) from msg_template_config where templateConfigName = 'T82 copy'", Integer.class).intValue());
	}

	@Test
	public void reviewApprovalAndEnablingSetTheTemplatesState() {
		String id = ok(ProgramServer.call("POST", "msgTemplateConfigResource/create",
				j("{'code':'T82_REVIEWED','templateConfigName':'T82 reviewed','msgRecipientType':{'id':8201},'status':'SUBMITTED','whetherEnabled':true,'messageTemplates':[]}")));
		// A review stores its comment and sets the template's status in a single call, which
		// answers true.
		assertEquals("true", ok(ProgramServer.call("POST", "msgTemplateConfigResource/reviewMessageTemplateConfig",
				j("{'msgTemplateConfigId':" + id + ",'comment':'Shorter please','templateStatus':'REJECTED'}"))));
		String comments = ok(ProgramServer.call("GET", "msgTemplateReviewCommentResource/findAllByMsgTemplateConfigId?msgTemplateConfigId=" + id, null));
		assertTrue(comments, comments.endsWith(j("'msgTemplateConfigId':" + id + ",'comment':'Shorter please','templateStatus':'REJECTED'}]")));
		assertEquals("REJECTED", status(id));

		assertEquals("true", ok(ProgramServer.call("POST", "msgTemplateConfigResource/updateApprovalStatus",
				j("{'msgTemplateConfigId':" + id + ",'templateStatus':'APPROVED','authorId':5,'authorName':'Asha'}"))));
		// Approval stores the status together with the author's id and name.
		assertEquals("APPROVED 5 Asha", ProgramServer.jdbc().queryForObject(
				"select concat(status, ' ', authorId, ' ', authorName) from msg_template_config where id = " + id, String.class));

		assertEquals("SUCCESS", ok(ProgramServer.call("GET", "msgTemplateReviewCommentResource/enableTemplate?id=" + id + "&whetherEnabled=false", null)));
		// The greedy pattern keeps only the value after the last "whetherEnabled" key in the
		// one-line JSON.
		assertEquals("false", ok(ProgramServer.call("GET", "msgTemplateConfigResource/findbyId?id=" + id, null)).replaceAll(".*\"whetherEnabled\":(\\w+),.*", "$1"));
		// a template an event sends to a recipient type is not disabled
		assertEquals("DEFAULT_TEMPLATE_CANNOT_DISABLE", ok(ProgramServer.call("GET", "msgTemplateReviewCommentResource/enableTemplate?id=8201&whetherEnabled=false", null)));
		// The refused disable left the stored flag unchanged.
		assertEquals(Boolean.TRUE, ProgramServer.jdbc().queryForObject("select whetherEnabled from msg_template_config where id = 8201", Boolean.class));
	}

	@Test
	public void deletesTakeTheTemplateWithItsPartsButNotATemplateInUse() {
		// Template 8201 is used by event recipient config 8201, so deleting it fails with status
		// 500 and the in-use key.
		String[] inUse = ProgramServer.call("DELETE", "msgTemplateConfigResource/delete?id=8201", null);
		assertEquals("500 [\"CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE\"]", inUse[0] + " " + inUse[1]);

		String id = ok(ProgramServer.call("POST", "msgTemplateConfigResource/create", j("{'code':'T82_GONE','templateConfigName':'T82 gone',"
				+ "'msgRecipientType':{'id':8201},'messageTemplates':[{'msgDeliveryMode':{'id':8201},'msgContent':'x'}],"
				+ "'documents':[{'documentId':8201}],'staticDocuments':[{'id':97},{'id':96}]}")));
		// The review adds a comment row, so the full delete below has one to remove.
		ok(ProgramServer.call("POST", "msgTemplateConfigResource/reviewMessageTemplateConfig", j("{'msgTemplateConfigId':" + id + ",'comment':'ok','templateStatus':'APPROVED'}")));
		Long staticDoc = ProgramServer.jdbc().queryForObject("select id from template_config_documents where documentId = 97 and templateConfigId = " + id, Long.class);
		// This DELETE sends a form-encoded body and asks for JSON. It answers with the id of the
		// static document link it removed, which leaves document 96.
		assertEquals(String.valueOf(staticDoc), ok(ProgramServer.call("DELETE", "msgTemplateConfigResource/deleteStaticDoc", "templateConfigDocId=" + staticDoc,
				"application/x-www-form-urlencoded", "application/json")));
		assertTrue(ok(ProgramServer.call("GET", "msgTemplateConfigResource/findbyId?id=" + id, null)).contains("\"staticDocuments\":[{\"id\":96,"));

		ok(ProgramServer.call("DELETE", "msgTemplateConfigResource/delete?id=" + id, null));
		// The six counts are, in order: the template, its bodies, its dynamic documents, its
		// static documents, its review comments, and the event's default document 8201. Only that
		// last one, which the template never owned, must survive.
		assertEquals("0 0 0 0 0 1", ProgramServer.jdbc().queryForObject("select concat((select count(*) from msg_template_config where id = " + id + "), ' ',"
				+ " (select count(*) from msg_template where msgTemplateConfigId = " + id + "), ' ',"
				+ " (select count(*) from msg_template_config_doc where msgTemplateConfigId = " + id + "), ' ',"
				+ " (select count(*) from template_config_documents where templateConfigId = " + id + "), ' ',"
				+ " (select count(*) from msg_template_review_comment where msgTemplateConfigId = " + id + "), ' ',"
				+ " (select count(*) from sys_msg_evt_recipient_doc where id = 8201))", String.class));
	}

	@Test
	public void adhocAndCommitteeTemplatesAddTheInboxCopyAndPushTemplatesLoseTheirTags() {
		// The adhoc create is given no code or name.
		String id = ok(ProgramServer.call("POST", "msgTemplateConfigResource/createTemplateConfigForAdhoc", j("{'msgRecipientType':{'id':8201},"
				+ "'messageTemplates':[{'msgDeliveryMode':{'id':1,'code':'Email'},'subjectLine':'Closed','msgContent':'<b>Hall closed</b>'}]}")));
		// The code is generated with a fixed prefix.
		assertTrue(ProgramServer.jdbc().queryForObject("select code from msg_template_config where id = " + id, String.class).startsWith("Templatebe539740-"));
		// One mail body, mode 1, yields a second identical body for mode 4, the inbox copy.
		assertEquals("1 Closed <b>Hall closed</b>|4 Closed <b>Hall closed</b>", bodies(id));

		ok(ProgramServer.call("POST", "msgTemplateConfigResource/updateForCommittee", j("{'id':" + id + ",'code':'T82_COMMITTEE','templateConfigName':'T82 committee',"
				+ "'msgRecipientType':{'id':8201},'messageTemplates':[{'msgDeliveryMode':{'id':1,'code':'Email'},'subjectLine':'Meeting','msgContent':'Room 4'}],"
				+ "'staticDocuments':[{'id':95}]}")));
		// The committee update replaces the content of both bodies, keeping the inbox copy in step
		// with the mail body.
		assertEquals("1 Meeting Room 4|4 Meeting Room 4", bodies(id));
		// queryForObject fails on more than one row, so this also shows that 95 is now the
		// template's only static document.
		assertEquals(Long.valueOf(95), ProgramServer.jdbc().queryForObject("select documentId from template_config_documents where templateConfigId = " + id, Long.class));

		// A push-only body with tags, an entity and a trailing space.
		String push = ok(ProgramServer.call("POST", "msgTemplateConfigResource/createTemplateConfigForAdhoc", j("{'msgRecipientType':{'id':8201},"
				+ "'messageTemplates':[{'msgDeliveryMode':{'id':8202,'code':'PUSH_NOTIFICATION_ONLY'},'msgContent':'<p>Fees&nbsp;due</p> '}]}")));
		// Tags are stripped, &nbsp; becomes a space and the ends are trimmed. With no subject,
		// concat_ws skips it, giving "8202 Fees due".
		assertEquals("8202 Fees due", bodies(push));
	}

	@Test
	public void recipientTypesWithTheirDataProviders() {
		String all = ok(ProgramServer.call("GET", "msgRecipientTypeResource/findAll", null));
		// The CB type carries its search config and view codes. The SQL type and the type without
		// a provider carry nulls. No default config appears in this list.
		assertTrue(all, all.contains(j("{'id':8201,'recipientDefaultConfigId':null,'code':'T82_STUDENT','configCode':'T82_CFG','viewCode':'T82_VIEW','dataProviderId':8201,'type':'CB'}"))
				&& all.contains(j("{'id':8202,'recipientDefaultConfigId':null,'code':'T82_PARENT','configCode':null,'viewCode':null,'dataProviderId':8202,'type':'SQL'}"))
				&& all.contains(j("{'id':8203,'recipientDefaultConfigId':null,'code':'AdhocRecipients','configCode':null,'viewCode':null,'dataProviderId':null,'type':null}")));
		String adhoc = ok(ProgramServer.call("GET", "msgRecipientTypeResource/findAllAdhocRecipientTypes", null));
		// The adhoc list leaves out the AdhocRecipients type.
		assertTrue(adhoc, adhoc.contains("\"code\":\"T82_STUDENT\",\"configCode\":\"T82_CFG\"") && adhoc.contains("\"code\":\"T82_PARENT\"") && !adhoc.contains("AdhocRecipients"));
		// Through event 8201 the same type shows its default config id 8201, taken from
		// sys_msg_evtrcpt_default_conf.
		assertEquals(j("[{'id':8201,'recipientDefaultConfigId':8201,'code':'T82_STUDENT','configCode':'T82_CFG','viewCode':'T82_VIEW','dataProviderId':8201,'type':'CB'}]"),
				ok(ProgramServer.call("GET", "msgRecipientTypeResource/findAllBySysMsgEventId?id=8201", null)));
		// For an SQL provider the answer is the stored jsonString, unchanged.
		assertEquals(j("{'id':8202,'searchResultViewColumns':[{'id':1,'resultKey':'PARENT_NAME','displayOrder':2}]}"),
				ok(ProgramServer.call("GET", "msgRecipientTypeResource/findDataProviderByRecipientType?id=8202", null)));
		String ids = ok(ProgramServer.call("POST", "msgRecipientTypeResource/findRecipientTypesByCodes", j("['T82_STUDENT','T82_PARENT','T82_NONE']")));
		// {"T82_STUDENT":8201,"T82_PARENT":8202} is 38 characters, so the unknown T82_NONE is left
		// out. The key order is not fixed, so each pair is checked on its own.
		assertTrue(ids, ids.length() == 38 && ids.contains("\"T82_PARENT\":8202") && ids.contains("\"T82_STUDENT\":8201"));
		// Each adhoc type lists the adhoc-ready templates of its recipient type. Type 8202 has
		// none, so its list is empty.
		String adhocTypes = ok(ProgramServer.call("GET", "adhocMsgRecipientTypeResource/findAll?msgCatagoryId=8202", null));
		assertTrue(adhocTypes, adhocTypes.contains(j("{'id':8201,'code':'T82_ADHOC','distrListProviderId':8201,'distrRuleProviderId':null,"
				+ "'msgTemplateConfigs':[{'id':8201,'code':'T82_TPL','value':'T82 fee reminder'}]}"))
				&& adhocTypes.contains(j("{'id':8202,'code':'T82_ADHOC_P','distrListProviderId':null,'distrRuleProviderId':null,'msgTemplateConfigs':[]}")));
	}

	@Test
	public void templateDataProvidersOfASubCategory() {
		// The CB provider shows its codes and the SQL provider shows nulls, in id order.
		assertEquals(j("[{'id':8201,'dataProviderName':'Students','configCode':'T82_CFG','viewCode':'T82_VIEW'},"
				+ "{'id':8202,'dataProviderName':'Parents','configCode':null,'viewCode':null}]"),
				ok(ProgramServer.call("GET", "templateDataProviderResource/findByMsgSubCategory?id=8202", null)));
		assertEquals(j("{'id':8202,'searchResultViewColumns':[{'id':1,'resultKey':'PARENT_NAME','displayOrder':2}]}"),
				ok(ProgramServer.call("GET", "templateDataProviderResource/findSQLMetaDataByDataProviderId?id=8202", null)));
	}

	@Test
	public void dataProviderInstancesKeepTheirCriteriaAsSavedSearches() {
		String criteria = j("{'configCode':'T82_CFG','viewCode':'T82_VIEW','cbSearchCriteria':{'type':'LOGICAL','logicalOperator':'AND','searchCriterias':"
				+ "[{'type':'SQL','logicalOperator':null,'searchCriterias':null,'advancedSearchCriteria':{'searchConfigEntityId':8201,'searchTableColumnId':8201,"
				+ "'searchCriteriaOperatorId':11,'operands':[5]},'visibility':null,'whetherEditable':null,'whetherDefault':null}],"
				+ "'advancedSearchCriteria':null,'visibility':null,'whetherEditable':null,'whetherDefault':null}}");
		// Creating an instance with criteria stores them as a saved search named after the view
		// code, under module MESSAGING.
		String id = ok(ProgramServer.call("POST", "dataProviderInstanceResource/create",
				j("{'dataProviderId':8201,'searchResultViewCode':'T82_VIEW','advancedSearchDTO':") + criteria + "}"));
		String instance = ok(ProgramServer.call("GET", "dataProviderInstanceResource/findbyId?id=" + id, null));
		Long savedSearch = ProgramServer.jdbc().queryForObject("select id from cb_saved_search where search_name = 'T82_VIEW' and module_code = 'MESSAGING'", Long.class);
		// The instance keeps only the saved search's id, so the codes and criteria read back as
		// null here.
		assertEquals(j("{'id':" + id + ",'savedRuleRefId':" + savedSearch + ",'searchConfigCode':null,'searchResultViewCode':null,'dataProviderId':8201,"
				+ "'whetherUpdate':null,'advancedSearchDTO':null}"), instance);
		// Loading the instance gives back exactly the criteria that were sent.
		assertEquals(criteria, ok(ProgramServer.call("GET", "dataProviderInstanceResource/loadInstanceById?id=" + id, null)));

		// without a saved search the instance offers its provider's parameters, hidden unless the user gives them
		ok(ProgramServer.call("POST", "dataProviderInstanceResource/update", j("{'id':" + id + ",'dataProviderId':8201}")));
		String built = ok(ProgramServer.call("GET", "dataProviderInstanceResource/loadInstanceById?id=" + id, null));
		// Parameter 8201, a user input of type NUMBER_EQUAL, becomes operator 11 with placeholder
		// {PROGRAM}, and it is visible and editable. Parameter 8202, a context parameter of type
		// NUMBER_IS_IN_LIST, becomes operator 18 with {BATCH}, and it is hidden and locked.
		assertTrue(built, built.contains(j("'advancedSearchCriteria':{'searchConfigEntityId':8201,'searchTableColumnId':8201,'searchCriteriaOperatorId':11,"
				+ "'operands':['{PROGRAM}']},'visibility':true,'whetherEditable':true,'whetherDefault':null}"))
				&& built.contains(j("'advancedSearchCriteria':{'searchConfigEntityId':8201,'searchTableColumnId':8202,'searchCriteriaOperatorId':18,"
						+ "'operands':['{BATCH}']},'visibility':false,'whetherEditable':false,'whetherDefault':null}"))
				&& built.endsWith(j("'visibility':false,'whetherEditable':false,'whetherDefault':null}}")));
		// The provider's default criteria are built the same way, with whetherDefault set to true.
		String defaults = ok(ProgramServer.call("GET", "dataProviderInstanceResource/loadDeafaultCriterias?id=8201", null));
		assertTrue(defaults, defaults.contains("'visibility':true,'whetherEditable':true,'whetherDefault':true}".replace('\'', '"'))
				&& defaults.endsWith("'visibility':false,'whetherEditable':false,'whetherDefault':true}}".replace('\'', '"')));

		ok(ProgramServer.call("DELETE", "dataProviderInstanceResource/delete?id=" + id, null));
		assertEquals(0, ProgramServer.jdbc().queryForObject("select count(*) from dtprvdr_instance where id = " + id, Integer.class).intValue());
	}

	@Test
	public void theWelcomeResourcesAnswerInPlainText() {
		// The five-argument call sends no body or content type and asks for plain text.
		assertEquals("200 Welcome!!!!", String.join(" ", ProgramServer.call("GET", "messageTemplateResource/get", null, null, "text/plain")));
		assertEquals("200 Welcome!!!!", String.join(" ", ProgramServer.call("GET", "myresource/get", null, null, "text/plain")));
	}

	/**
	 * Reads a template's stored status straight from the database.
	 */
	private static String status(String id) {
		return ProgramServer.jdbc().queryForObject("select status from msg_template_config where id = " + id, String.class);
	}

	/**
	 * Gives one "mode subject content" entry per body of the template, ordered by mode id and
	 * joined with '|'. concat_ws skips a null subject, and the cast reads the stored content as
	 * text.
	 */
	private static String bodies(String id) {
		return ProgramServer.jdbc().queryForObject("select group_concat(concat_ws(' ', msgDeliveryModeId, subjectLine, cast(msgContent as char))"
				+ " order by msgDeliveryModeId separator '|') from msg_template where msgTemplateConfigId = " + id, String.class);
	}
}
