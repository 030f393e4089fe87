-- Example rows for running the event pipeline by hand from the README's start (run after
-- stubs/erp-schema.sql and after the program has created its tables). The same rows as the
-- tests' PipelineRows, with base id 1000: one event P1000_EVENT whose config (id 1000) sends an
-- e-mail to the user of the event's application, with the template's subject and body filled
-- from the user (users) and the application (application).
-- Then: ErpEventTrigger 1000 1001 1000   (event config 1000, application 1001, academy location 1000)
-- The mail goes to the mail server row of academy location 1000: GreenMail on 127.0.0.1:3025.

INSERT IGNORE INTO msg_scope (id, code) VALUES (1, 'EVENT_CONTEXT_SCOPE');
INSERT IGNORE INTO msg_scope_param (id, paramKey, displayCode, uiComponentReference, msgScopeId) VALUES
	(1, 'CONTEXT_RECORD_ID', 'CONTEXT_RECORD_ID', 'TEXT', 1),
	(8, 'EXTRA_PARAMS', 'EXTRA_PARAMS', 'TEXT', 1),
	(9, 'SELECTIVE_DISTRIBUTION_LIST', 'SELECTIVE_DISTRIBUTION_LIST', 'TEXT', 1),
	(14, 'EVENT_TRIGGER_ACAD_LOC_ID', 'EVENT_TRIGGER_ACAD_LOC_ID', 'TEXT', 1),
	(15, 'MSG_FROM_USER_ID', 'MSG_FROM_USER_ID', 'TEXT', 1),
	(16, 'ALID', 'ALID', 'TEXT', 1);

INSERT INTO msg_config_level (id, code) VALUES (1000, 'Organization');
INSERT INTO system_msg_event (id, code, description, whetherInitiationRuleApplicable, whetherRepetationApplicable,
	msgConfigLevelId) VALUES (1000, 'P1000_EVENT', 'P1000 event', 0, 0, 1000);
INSERT INTO msg_delivery_mode (id, code, whetherAttachmentSupported, whetherMsgSubjAvail) VALUES (1000, 'EMAIL', 1, 1);
INSERT INTO msg_message_type (id, code) VALUES (1000, 'P1000_TYPE');

INSERT INTO dtprovider (id, dataProviderName, dataProviderType) VALUES (1000, 'P1000', 'SQL'), (1001, 'P1001', 'SQL'),
	(1002, 'P1002', 'SQL');
INSERT INTO sql_dtprovider (id, sqlQuery, jsonString, dataProviderId) VALUES
	(1000, 'SELECT u.id AS ID, u.firstName AS FIRST_NAME, u.lastName AS LAST_NAME, u.email AS EMAIL_ID FROM users u WHERE u.id IN (namedParams)',
		'{"searchResultViewColumns":[]}', 1000),
	(1001, 'SELECT a.userId AS USER_ID FROM application a WHERE a.id IN (namedParams)', '{"searchResultViewColumns":[]}', 1001),
	(1002, 'SELECT a.id AS ID, a.code AS APPLICATION_CODE FROM application a WHERE a.id IN (namedParams)',
		'{"searchResultViewColumns":[]}', 1002);
INSERT INTO dtprovider_input_param (id, paramDataType, paramName, paramType, dataProviderId, msgScopeParamId)
	VALUES (1000, 'NUMBER', 'a.id', 'CONTEXT', 1002, 1);
INSERT INTO dtprvdr_instance (id, savedRuleRefId, dataProviderId) VALUES (1000, NULL, 1001);
INSERT INTO template_dtprovider (id, dataProviderName, dataProviderId) VALUES (1000, 'P1000_DATA', 1002);

INSERT INTO msg_recipient_type (id, code, idParamName, recipientDataProviderId) VALUES (1000, 'P1000_RCPNT', 'ID', 1000);
INSERT INTO msg_template_config (id, templateConfigName, code, whetherStaticMsg, whetherBulkMesaging, whetherEnabled,
	msgMessageTypeId, recipientTypeId, templateDataProviderId) VALUES (1000, 'P1000 template', 'P1000_TEMPLATE', 0, 0, 1,
	1000, 1000, 1000);
INSERT INTO msg_template (id, msgContent, subjectLine, msgDeliveryModeId, msgTemplateConfigId) VALUES (1000,
	'<html><body><p>Dear $recipientData.FIRST_NAME $recipientData.LAST_NAME, application $templateData.APPLICATION_CODE is received.</p></body></html>',
	'Application $templateData.APPLICATION_CODE for $recipientData.FIRST_NAME', 1000, 1000);

INSERT INTO msg_event_config (id, msgCnfgLevelId, msgCnfgLevelValue, sendingPriority, msgTemplateCnfgId)
	VALUES (1000, 1000, 1, 'HIGH', 1000);
INSERT INTO system_msg_event_config (msgEventCnfgId, systemMsgEventId, whetherEnabled) VALUES (1000, 1000, 1);
INSERT INTO msg_event_recepient_config (id, msgEventCnfgId, recipientTypeId, msgTemplateCnfgId, distrListInstanceId)
	VALUES (1000, 1000, 1000, 1000, 1000);
INSERT INTO sys_msg_evt_default_conf (id, systemMsgEventId, msgTemplateConfigId, sendingPriority)
	VALUES (1000, 1000, 1000, 'HIGH');
INSERT INTO sys_msg_evt_default_scope (id, msgScopeParamId, sysMsgEvtDefaultConfId) VALUES (1000, 1, 1000);

-- ERP rows: the mail server of academy location 1000, the recipient and the event's record.
INSERT INTO email_server_configuration (academyLocationId, senderEmailAddress, userName, password, host, port,
	isUseStasySMTP, isUseBedayaSMTP, isDefault, lastUpdate)
	VALUES (1000, 'messaging@localhost', 'messaging', 'messaging', '127.0.0.1', 3025, 1, 0, 0, NOW());
INSERT INTO users (id, code, firstName, lastName, email) VALUES (1001, 'U1001', 'Asha', 'Rao', 'asha@localhost');
INSERT INTO application (id, code, userId) VALUES (1001, 'APP-1001', 1001);
