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
 * template data providers and data provider instances over REST. Rows 72xx, codes T72_.
 */
public class TemplateResourceTest {

	private static final String TEMPLATES = "select id from msg_template_config where recipientTypeId in (7201, 7202) or code like 'T72\\_%'";

	private static long announcements;

	@BeforeClass
	public static void rows() {
		clean();
		JdbcTemplate jdbc = ProgramServer.jdbc();
		jdbc.batchUpdate(
				"insert ignore into msg_delivery_mode (id, code, whetherAttachmentSupported, whetherMsgSubjAvail) values (1, 'EMAIL', 1, 1), (4, 'SYS_INTERNAL_MSG', 1, 1)",
				"insert into msg_delivery_mode (id, code, whetherAttachmentSupported, whetherMsgSubjAvail) values (7201, 'T72_MAIL', 1, 1), (7202, 'PUSH_NOTIFICATION_ONLY', 0, 0)",
				"insert into msg_category (id, code, parentCategory) values (7201, 'T72_CAT', null), (7202, 'T72_SUB', 7201)",
				"insert into msg_category (id, code, parentCategory) select 7203, 'ANNOUNCEMENTS', 7201 from dual"
						+ " where not exists (select 1 from msg_category where code = 'ANNOUNCEMENTS')",
				"insert into msg_message_type (id, code) values (7201, 'T72_TYPE')",
				"insert into msg_scope (id, code) values (7201, 'T72_SCOPE')",
				"insert into msg_scope_param (id, paramKey, displayCode, uiComponentReference, savedSearchOperandPlaceHolder, msgScopeId)"
						+ " values (7201, 'T72_PROGRAM', 'Program', 'TEXT', '{PROGRAM}', 7201), (7202, 'T72_BATCH', 'Batch', 'TEXT', '{BATCH}', 7201)",
				"insert into cb_search_config (id, code) values (7201, 'T72_CFG')",
				"insert into cb_search_table (id, table_name) values (7201, 't72_student')",
				"insert into cb_search_table_column (id, search_table_id, column_name) values (7201, 7201, 'program_id'), (7202, 7201, 'batch_id')",
				"insert into cb_search_config_table (id, search_config_id, search_table_id, table_alias) values (7201, 7201, 7201, 'st')",
				"insert into cb_search_result_view (id, view_code, search_config_id) values (7201, 'T72_VIEW', 7201)",
				"insert into dtprovider (id, dataProviderName, dataProviderType) values (7201, 'T72 students', 'CB'), (7202, 'T72 parents', 'SQL')",
				"insert into cb_dtprovider (id, searchConfigCode, searchResultViewCode, dataProviderId) values (7201, 'T72_CFG', 'T72_VIEW', 7201)",
				"insert into sql_dtprovider (id, dataProviderId, sqlQuery, jsonString) values (7202, 7202, 'select 1',"
						+ " '{\"id\":7202,\"searchResultViewColumns\":[{\"id\":1,\"resultKey\":\"PARENT_NAME\",\"displayOrder\":2}]}')",
				"insert into dtprovider_input_param (id, dataProviderId, msgScopeParamId, paramName, paramDataType, paramType) values"
						+ " (7201, 7201, 7201, 'st.program_id', 'NUMBER_EQUAL', 'USER_INPUT_PARAM'),"
						+ " (7202, 7201, 7202, 'st.batch_id', 'NUMBER_IS_IN_LIST', 'CONTEXT_PARAM')",
				"insert into msg_recipient_type (id, code, idParamName, recipientDataProviderId) values"
						+ " (7201, 'T72_STUDENT', 'studentId', 7201), (7202, 'T72_PARENT', 'parentId', 7202), (7203, 'AdhocRecipients', 'id', null)",
				"insert into adhoc_msg_recipient_type (id, code, recipientTypeId, distrListProviderId) values (7201, 'T72_ADHOC', 7201, 7201), (7202, 'T72_ADHOC_P', 7202, null)",
				"insert into template_dtprovider (id, dataProviderName, dataProviderId, msgSubCategoryId) values (7201, 'Students', 7201, 7202), (7202, 'Parents', 7202, 7202)",
				"insert into system_msg_event (id, code, displayCode, description) values (7201, 'T72_EVENT', 'T72_EVENT', 'T72 event')",
				"insert into sys_msg_evt_default_conf (id, systemMsgEventId) values (7201, 7201)",
				"insert into sys_msg_evtrcpt_default_conf (id, recipientTypeId, sysMsgEvtDefaultConfId) values (7201, 7201, 7201)",
				"insert into dydt_document_type (id, typeName, typeCode) values (7201, 'T72 Letter', 'T72_LETTER')",
				"insert into sys_msg_evt_recipient_doc (id, sysMsgEvtRcptDefaultConfId, docTypeId) values (7201, 7201, 7201)",
				"insert into msg_template_config (id, code, templateConfigName, msgSubCategoryId, recipientTypeId, availableForAdhocMsg, status, whetherEnabled)"
						+ " values (7201, 'T72_TPL', 'T72 fee reminder', 7202, 7201, 1, 'APPROVED', 1)",
				"insert into msg_event_config (id, msgTemplateCnfgId) values (7201, 7201)",
				"insert into msg_event_recepient_config (id, msgEventCnfgId, recipientTypeId, msgTemplateCnfgId) values (7201, 7201, 7201, 7201)");
		announcements = jdbc.queryForObject("select id from msg_category where code = 'ANNOUNCEMENTS'", Long.class);
		jdbc.update("insert into msg_template_config (id, code, templateConfigName, msgSubCategoryId, recipientTypeId, availableForAdhocMsg, status, whetherEnabled)"
				+ " values (7202, 'T72_ANN', 'T72 holiday notice', ?, 7201, 1, 'APPROVED', 1)", announcements);
	}

	@AfterClass
	public static void clean() {
		JdbcTemplate jdbc = ProgramServer.jdbc();
		jdbc.batchUpdate("delete from msg_event_recepient_config where id = 7201",
				"delete from msg_event_config where id = 7201",
				"delete from msg_template where msgTemplateConfigId in (" + TEMPLATES + ")",
				"delete from msg_template_config_doc where msgTemplateConfigId in (" + TEMPLATES + ")",
				"delete from template_config_documents where templateConfigId in (" + TEMPLATES + ")",
				"delete from msg_template_review_comment where msgTemplateConfigId in (" + TEMPLATES + ")",
				"delete from msg_template_config where recipientTypeId in (7201, 7202) or code like 'T72\\_%'",
				"delete from msg_category where id = 7203",
				"delete from sys_msg_evt_recipient_doc where id = 7201",
				"delete from dydt_document_type where id = 7201",
				"delete from sys_msg_evtrcpt_default_conf where id = 7201",
				"delete from sys_msg_evt_default_conf where id = 7201",
				"delete from system_msg_event where id = 7201",
				"delete from template_dtprovider where id in (7201, 7202)",
				"delete from adhoc_msg_recipient_type where id in (7201, 7202)",
				"delete from msg_recipient_type where id in (7201, 7202, 7203)",
				"delete from dtprvdr_instance where dataProviderId in (7201, 7202)",
				"delete from cb_saved_search where search_name like 'T72\\_%'",
				"delete from dtprovider_input_param where id in (7201, 7202)",
				"delete from sql_dtprovider where id = 7202",
				"delete from cb_dtprovider where id = 7201",
				"delete from dtprovider where id in (7201, 7202)",
				"delete from cb_search_result_view where id = 7201",
				"delete from cb_search_config_table where id = 7201",
				"delete from cb_search_table_column where id in (7201, 7202)",
				"delete from cb_search_table where id = 7201",
				"delete from cb_search_config where id = 7201",
				"delete from msg_scope_param where id in (7201, 7202)",
				"delete from msg_scope where id = 7201",
				"delete from msg_message_type where id = 7201",
				"delete from msg_category where id = 7202",
				"delete from msg_category where id = 7201",
				"delete from msg_delivery_mode where id in (7201, 7202)");
	}

	@Test
	public void aTemplateIsCreatedWithBodiesAndDocumentsReadBackAndUpdated() {
		String id = ok(ProgramServer.call("POST", "msgTemplateConfigResource/create", j("{'code':'T72_NEW','templateConfigName':'T72 new',"
				+ "'msgRecipientType':{'id':7201},'msgMessageType':{'id':7201},'templateDataProvider':{'id':7201},'msgCategory':{'id':7202},"
				+ "'availableForAdhocMsg':true,'status':'DRAFT','whetherEnabled':true,'templatelanguageId':3,'templatelanguageValue':'en',"
				+ "'messageTemplates':[{'msgDeliveryMode':{'id':7201},'subjectLine':'Dues','msgContent':'<p>Dear ${name}</p>'}],"
				+ "'documents':[{'documentId':7201}],'staticDocuments':[{'id':99}]}")));
		String found = ok(ProgramServer.call("GET", "msgTemplateConfigResource/findbyId?id=" + id, null));
		assertTrue(found, found.contains(j("'msgCategory':{'id':7202,'code':'T72_SUB'}")) && found.contains(j("'templatelanguageId':3,'templatelanguageValue':'en',"))
				&& found.contains(j("'msgDeliveryMode':{'id':7201,'code':'T72_MAIL','whetherMsgSubjAvail':true,'whetherAttachmentSupported':true},'subjectLine':'Dues','msgContent':'<p>Dear ${name}</p>'}]"))
				&& found.contains(j(",'documentId':7201,'documentName':'T72 Letter'}]")) && found.contains(j("'staticDocuments':[{'id':99,'templateConfigDocId':")));

		Long body = ProgramServer.jdbc().queryForObject("select id from msg_template where msgTemplateConfigId = " + id, Long.class);
		ok(ProgramServer.call("POST", "msgTemplateConfigResource/update", j("{'id':" + id + ",'code':'T72_NEW','templateConfigName':'T72 renamed',"
				+ "'msgRecipientType':{'id':7201},'msgCategory':{'id':7202},'status':'DRAFT',"
				+ "'messageTemplates':[{'id':" + body + ",'msgDeliveryMode':{'id':7201},'subjectLine':'Dues','msgContent':'<p>Hello</p>'}],"
				+ "'staticDocuments':[{'id':98}]}")));
		String updated = ok(ProgramServer.call("GET", "msgTemplateConfigResource/findbyId?id=" + id, null));
		// the static documents sent replace the stored ones; the dynamic ones stay
		assertTrue(updated, updated.contains("\"templateConfigName\":\"T72 renamed\"") && updated.contains("'msgContent':'<p>Hello</p>'}]".replace('\'', '"'))
				&& updated.contains("\"staticDocuments\":[{\"id\":98,") && !updated.contains("\"id\":99,") && updated.contains("\"documentName\":\"T72 Letter\""));
	}

	@Test
	public void theFindsOfTemplates() {
		assertEquals(j("[{'id':7201,'code':'T72_TPL','value':'T72 fee reminder'}]"),
				ok(ProgramServer.call("GET", "msgTemplateConfigResource/findByMsgCatagoryId?msgCatagoryId=7202&availableForAdhoc=true", null)));
		String parent = ProgramServer.jdbc().queryForObject("select parentCategory from msg_category where id = " + announcements, String.class);
		String announcement = j("{'id':7202,'templateConfigName':'T72 holiday notice','code':'T72_ANN','msgCategoryId':" + parent + ",'msgSubCategoryId':" + announcements + "}");
		assertEquals("[" + announcement + "]",
				ok(ProgramServer.call("GET", "msgTemplateConfigResource/findByReceipientTypeId?searchString=HOLIDAY&msgRecipientTypeId=7201", null)));
		assertEquals(announcement, ok(ProgramServer.call("GET", "msgTemplateConfigResource/findBymsgTemplateCode?msgCode=T72_ANN", null)));
		assertEquals("7202", ok(ProgramServer.call("GET", "msgTemplateConfigResource/findBymsgRecipientTypeCode?msgRecipientTypeCode=T72_PARENT", null)));
		assertEquals(j("[{'id':7201,'code':'T72_TPL','value':'T72 fee reminder'}]"),
				ok(ProgramServer.call("GET", "msgTemplateConfigResource/findMsgTemplateConfigName?qry=fee%20remind", null)));
		assertEquals(j("[{'id':7201,'code':'T72_TPL','value':'T72 fee reminder'},{'id':7202,'code':'T72_ANN','value':'T72 holiday notice'}]"),
				ok(ProgramServer.call("GET", "msgTemplateConfigResource/findByMsgRecipientCode?msgRecipientCode=T72_STUDENT", null)));
	}

	@Test
	public void aTemplateWithACodeInUseIsRefusedWithItsViolationAndNotStored() {
		String[] answer = ProgramServer.call("POST", "msgTemplateConfigResource/create",
				j("{'code':' t72_tpl ','templateConfigName':'T72 copy','msgRecipientType':{'id':7201},'messageTemplates':[]}"));
		assertEquals("412", answer[0]);
		assertEquals("[\": template_ConfigName_notunique\"]", answer[1]);
		assertEquals(0, ProgramServer.jdbc().queryForObject("select count(*) from msg_template_config where templateConfigName = 'T72 copy'", Integer.class).intValue());
	}

	@Test
	public void reviewApprovalAndEnablingSetTheTemplatesState() {
		String id = ok(ProgramServer.call("POST", "msgTemplateConfigResource/create",
				j("{'code':'T72_REVIEWED','templateConfigName':'T72 reviewed','msgRecipientType':{'id':7201},'status':'SUBMITTED','whetherEnabled':true,'messageTemplates':[]}")));
		assertEquals("true", ok(ProgramServer.call("POST", "msgTemplateConfigResource/reviewMessageTemplateConfig",
				j("{'msgTemplateConfigId':" + id + ",'comment':'Shorter please','templateStatus':'REJECTED'}"))));
		String comments = ok(ProgramServer.call("GET", "msgTemplateReviewCommentResource/findAllByMsgTemplateConfigId?msgTemplateConfigId=" + id, null));
		assertTrue(comments, comments.endsWith(j("'msgTemplateConfigId':" + id + ",'comment':'Shorter please','templateStatus':'REJECTED'}]")));
		assertEquals("REJECTED", status(id));

		assertEquals("true", ok(ProgramServer.call("POST", "msgTemplateConfigResource/updateApprovalStatus",
				j("{'msgTemplateConfigId':" + id + ",'templateStatus':'APPROVED','authorId':5,'authorName':'Asha'}"))));
		assertEquals("APPROVED 5 Asha", ProgramServer.jdbc().queryForObject(
				"select concat(status, ' ', authorId, ' ', authorName) from msg_template_config where id = " + id, String.class));

		assertEquals("SUCCESS", ok(ProgramServer.call("GET", "msgTemplateReviewCommentResource/enableTemplate?id=" + id + "&whetherEnabled=false", null)));
		assertEquals("false", ok(ProgramServer.call("GET", "msgTemplateConfigResource/findbyId?id=" + id, null)).replaceAll(".*\"whetherEnabled\":(\\w+),.*", "$1"));
		// a template an event sends to a recipient type is not disabled
		assertEquals("DEFAULT_TEMPLATE_CANNOT_DISABLE", ok(ProgramServer.call("GET", "msgTemplateReviewCommentResource/enableTemplate?id=7201&whetherEnabled=false", null)));
		assertEquals(Boolean.TRUE, ProgramServer.jdbc().queryForObject("select whetherEnabled from msg_template_config where id = 7201", Boolean.class));
	}

	@Test
	public void deletesTakeTheTemplateWithItsPartsButNotATemplateInUse() {
		String[] inUse = ProgramServer.call("DELETE", "msgTemplateConfigResource/delete?id=7201", null);
		assertEquals("500 [\"CAN_NOT_BE_DELETE_TEMPLATE_IS_IN_USE\"]", inUse[0] + " " + inUse[1]);

		String id = ok(ProgramServer.call("POST", "msgTemplateConfigResource/create", j("{'code':'T72_GONE','templateConfigName':'T72 gone',"
				+ "'msgRecipientType':{'id':7201},'messageTemplates':[{'msgDeliveryMode':{'id':7201},'msgContent':'x'}],"
				+ "'documents':[{'documentId':7201}],'staticDocuments':[{'id':97},{'id':96}]}")));
		ok(ProgramServer.call("POST", "msgTemplateConfigResource/reviewMessageTemplateConfig", j("{'msgTemplateConfigId':" + id + ",'comment':'ok','templateStatus':'APPROVED'}")));
		Long staticDoc = ProgramServer.jdbc().queryForObject("select id from template_config_documents where documentId = 97 and templateConfigId = " + id, Long.class);
		assertEquals(String.valueOf(staticDoc), ok(ProgramServer.call("DELETE", "msgTemplateConfigResource/deleteStaticDoc", "templateConfigDocId=" + staticDoc,
				"application/x-www-form-urlencoded", "application/json")));
		assertTrue(ok(ProgramServer.call("GET", "msgTemplateConfigResource/findbyId?id=" + id, null)).contains("\"staticDocuments\":[{\"id\":96,"));

		ok(ProgramServer.call("DELETE", "msgTemplateConfigResource/delete?id=" + id, null));
		assertEquals("0 0 0 0 0 1", ProgramServer.jdbc().queryForObject("select concat((select count(*) from msg_template_config where id = " + id + "), ' ',"
				+ " (select count(*) from msg_template where msgTemplateConfigId = " + id + "), ' ',"
				+ " (select count(*) from msg_template_config_doc where msgTemplateConfigId = " + id + "), ' ',"
				+ " (select count(*) from template_config_documents where templateConfigId = " + id + "), ' ',"
				+ " (select count(*) from msg_template_review_comment where msgTemplateConfigId = " + id + "), ' ',"
				+ " (select count(*) from sys_msg_evt_recipient_doc where id = 7201))", String.class));
	}

	@Test
	public void adhocAndCommitteeTemplatesAddTheInboxCopyAndPushTemplatesLoseTheirTags() {
		String id = ok(ProgramServer.call("POST", "msgTemplateConfigResource/createTemplateConfigForAdhoc", j("{'msgRecipientType':{'id':7201},"
				+ "'messageTemplates':[{'msgDeliveryMode':{'id':1,'code':'Email'},'subjectLine':'Closed','msgContent':'<b>Hall closed</b>'}]}")));
		assertTrue(ProgramServer.jdbc().queryForObject("select code from msg_template_config where id = " + id, String.class).startsWith("Templatebe539740-"));
		assertEquals("1 Closed <b>Hall closed</b>|4 Closed <b>Hall closed</b>", bodies(id));

		ok(ProgramServer.call("POST", "msgTemplateConfigResource/updateForCommittee", j("{'id':" + id + ",'code':'T72_COMMITTEE','templateConfigName':'T72 committee',"
				+ "'msgRecipientType':{'id':7201},'messageTemplates':[{'msgDeliveryMode':{'id':1,'code':'Email'},'subjectLine':'Meeting','msgContent':'Room 4'}],"
				+ "'staticDocuments':[{'id':95}]}")));
		assertEquals("1 Meeting Room 4|4 Meeting Room 4", bodies(id));
		assertEquals(Long.valueOf(95), ProgramServer.jdbc().queryForObject("select documentId from template_config_documents where templateConfigId = " + id, Long.class));

		String push = ok(ProgramServer.call("POST", "msgTemplateConfigResource/createTemplateConfigForAdhoc", j("{'msgRecipientType':{'id':7201},"
				+ "'messageTemplates':[{'msgDeliveryMode':{'id':7202,'code':'PUSH_NOTIFICATION_ONLY'},'msgContent':'<p>Fees&nbsp;due</p> '}]}")));
		assertEquals("7202 Fees due", bodies(push));
	}

	@Test
	public void recipientTypesWithTheirDataProviders() {
		String all = ok(ProgramServer.call("GET", "msgRecipientTypeResource/findAll", null));
		assertTrue(all, all.contains(j("{'id':7201,'recipientDefaultConfigId':null,'code':'T72_STUDENT','configCode':'T72_CFG','viewCode':'T72_VIEW','dataProviderId':7201,'type':'CB'}"))
				&& all.contains(j("{'id':7202,'recipientDefaultConfigId':null,'code':'T72_PARENT','configCode':null,'viewCode':null,'dataProviderId':7202,'type':'SQL'}"))
				&& all.contains(j("{'id':7203,'recipientDefaultConfigId':null,'code':'AdhocRecipients','configCode':null,'viewCode':null,'dataProviderId':null,'type':null}")));
		String adhoc = ok(ProgramServer.call("GET", "msgRecipientTypeResource/findAllAdhocRecipientTypes", null));
		assertTrue(adhoc, adhoc.contains("\"code\":\"T72_STUDENT\",\"configCode\":\"T72_CFG\"") && adhoc.contains("\"code\":\"T72_PARENT\"") && !adhoc.contains("AdhocRecipients"));
		assertEquals(j("[{'id':7201,'recipientDefaultConfigId':7201,'code':'T72_STUDENT','configCode':'T72_CFG','viewCode':'T72_VIEW','dataProviderId':7201,'type':'CB'}]"),
				ok(ProgramServer.call("GET", "msgRecipientTypeResource/findAllBySysMsgEventId?id=7201", null)));
		assertEquals(j("{'id':7202,'searchResultViewColumns':[{'id':1,'resultKey':'PARENT_NAME','displayOrder':2}]}"),
				ok(ProgramServer.call("GET", "msgRecipientTypeResource/findDataProviderByRecipientType?id=7202", null)));
		String ids = ok(ProgramServer.call("POST", "msgRecipientTypeResource/findRecipientTypesByCodes", j("['T72_STUDENT','T72_PARENT','T72_NONE']")));
		assertTrue(ids, ids.length() == 38 && ids.contains("\"T72_PARENT\":7202") && ids.contains("\"T72_STUDENT\":7201"));
		String adhocTypes = ok(ProgramServer.call("GET", "adhocMsgRecipientTypeResource/findAll?msgCatagoryId=7202", null));
		assertTrue(adhocTypes, adhocTypes.contains(j("{'id':7201,'code':'T72_ADHOC','distrListProviderId':7201,'distrRuleProviderId':null,"
				+ "'msgTemplateConfigs':[{'id':7201,'code':'T72_TPL','value':'T72 fee reminder'}]}"))
				&& adhocTypes.contains(j("{'id':7202,'code':'T72_ADHOC_P','distrListProviderId':null,'distrRuleProviderId':null,'msgTemplateConfigs':[]}")));
	}

	@Test
	public void templateDataProvidersOfASubCategory() {
		assertEquals(j("[{'id':7201,'dataProviderName':'Students','configCode':'T72_CFG','viewCode':'T72_VIEW'},"
				+ "{'id':7202,'dataProviderName':'Parents','configCode':null,'viewCode':null}]"),
				ok(ProgramServer.call("GET", "templateDataProviderResource/findByMsgSubCategory?id=7202", null)));
		assertEquals(j("{'id':7202,'searchResultViewColumns':[{'id':1,'resultKey':'PARENT_NAME','displayOrder':2}]}"),
				ok(ProgramServer.call("GET", "templateDataProviderResource/findSQLMetaDataByDataProviderId?id=7202", null)));
	}

	@Test
	public void dataProviderInstancesKeepTheirCriteriaAsSavedSearches() {
		String criteria = j("{'configCode':'T72_CFG','viewCode':'T72_VIEW','cbSearchCriteria':{'type':'LOGICAL','logicalOperator':'AND','searchCriterias':"
				+ "[{'type':'SQL','logicalOperator':null,'searchCriterias':null,'advancedSearchCriteria':{'searchConfigEntityId':7201,'searchTableColumnId':7201,"
				+ "'searchCriteriaOperatorId':11,'operands':[5]},'visibility':null,'whetherEditable':null,'whetherDefault':null}],"
				+ "'advancedSearchCriteria':null,'visibility':null,'whetherEditable':null,'whetherDefault':null}}");
		String id = ok(ProgramServer.call("POST", "dataProviderInstanceResource/create",
				j("{'dataProviderId':7201,'searchResultViewCode':'T72_VIEW','advancedSearchDTO':") + criteria + "}"));
		String instance = ok(ProgramServer.call("GET", "dataProviderInstanceResource/findbyId?id=" + id, null));
		Long savedSearch = ProgramServer.jdbc().queryForObject("select id from cb_saved_search where search_name = 'T72_VIEW' and module_code = 'MESSAGING'", Long.class);
		assertEquals(j("{'id':" + id + ",'savedRuleRefId':" + savedSearch + ",'searchConfigCode':null,'searchResultViewCode':null,'dataProviderId':7201,"
				+ "'whetherUpdate':null,'advancedSearchDTO':null}"), instance);
		assertEquals(criteria, ok(ProgramServer.call("GET", "dataProviderInstanceResource/loadInstanceById?id=" + id, null)));

		// without a saved search the instance offers its provider's parameters, hidden unless the user gives them
		ok(ProgramServer.call("POST", "dataProviderInstanceResource/update", j("{'id':" + id + ",'dataProviderId':7201}")));
		String built = ok(ProgramServer.call("GET", "dataProviderInstanceResource/loadInstanceById?id=" + id, null));
		assertTrue(built, built.contains(j("'advancedSearchCriteria':{'searchConfigEntityId':7201,'searchTableColumnId':7201,'searchCriteriaOperatorId':11,"
				+ "'operands':['{PROGRAM}']},'visibility':true,'whetherEditable':true,'whetherDefault':null}"))
				&& built.contains(j("'advancedSearchCriteria':{'searchConfigEntityId':7201,'searchTableColumnId':7202,'searchCriteriaOperatorId':18,"
						+ "'operands':['{BATCH}']},'visibility':false,'whetherEditable':false,'whetherDefault':null}"))
				&& built.endsWith(j("'visibility':false,'whetherEditable':false,'whetherDefault':null}}")));
		String defaults = ok(ProgramServer.call("GET", "dataProviderInstanceResource/loadDeafaultCriterias?id=7201", null));
		assertTrue(defaults, defaults.contains("'visibility':true,'whetherEditable':true,'whetherDefault':true}".replace('\'', '"'))
				&& defaults.endsWith("'visibility':false,'whetherEditable':false,'whetherDefault':true}}".replace('\'', '"')));

		ok(ProgramServer.call("DELETE", "dataProviderInstanceResource/delete?id=" + id, null));
		assertEquals(0, ProgramServer.jdbc().queryForObject("select count(*) from dtprvdr_instance where id = " + id, Integer.class).intValue());
	}

	@Test
	public void theWelcomeResourcesAnswerInPlainText() {
		assertEquals("200 Welcome!!!!", String.join(" ", ProgramServer.call("GET", "messageTemplateResource/get", null, null, "text/plain")));
		assertEquals("200 Welcome!!!!", String.join(" ", ProgramServer.call("GET", "myresource/get", null, null, "text/plain")));
	}

	private static String status(String id) {
		return ProgramServer.jdbc().queryForObject("select status from msg_template_config where id = " + id, String.class);
	}

	private static String bodies(String id) {
		return ProgramServer.jdbc().queryForObject("select group_concat(concat_ws(' ', msgDeliveryModeId, subjectLine, cast(msgContent as char))"
				+ " order by msgDeliveryModeId separator '|') from msg_template where msgTemplateConfigId = " + id, String.class);
	}
}
