-- Example rows for attaching generated documents by hand (run after stubs/pipeline-example.sql,
-- whose event config 1000, recipient type 1000, user 1001 and application 1001 they use).
-- Document types are at the academy location level: owner configuration 1000 (admission letter)
-- and 1100 (welcome letter) belong to academy location 1000; a document's SQL reads the recipient
-- (:ID, the recipient type's id parameter) and, for the system event, the application (:APPLICATION_ID,
-- the event's CONTEXT_RECORD_ID). The PDFs are written under document.constant.base.dir/dynamicDocuments
-- and kept in msg_recipient_documents.
--
-- 1. The system event's template 1000 carries the admission letter (msg_template_config_doc), its owner
--    the event's academy location (scope param 14):
--      ErpEventTrigger 1000 1001 1000   -> the mail to asha@localhost carries ADMISSION_LETTER_1000_<time>.pdf
-- 2. An adhoc message (event config 1100) from academy location 1000 to user 1001 carries the welcome
--    letter (adhoc_msg_dynamic_attachment); recipient type 1000's applicability at the academy location
--    level puts each recipient under the location the message is sent from:
--      curl -X POST -H 'Content-Type: application/json' -d '{}' \
--        'http://127.0.0.1:8080/rest/cronschedular/scheduleAdhocEvent?msgEventId=1100'
--    -> the mail to asha@localhost carries WELCOME_1100_<time>.pdf

INSERT IGNORE INTO msg_scope_param (id, paramKey, displayCode, uiComponentReference, msgScopeId) VALUES
	(17, 'EVENT_TRIGGER_DATE', 'EVENT_TRIGGER_DATE', 'TEXT', 1);

-- ERP rows of the document generation: the document types and their owner configurations.
INSERT INTO dydt_document_type (id, typeName, typeCode, configLevel, dataQuery) VALUES
	(1000, 'Admission letter', 'ADMISSION_LETTER', 'ACADEMY_LOCATION',
		'SELECT u.firstName AS FIRST_NAME, a.code AS APPLICATION_CODE FROM users u JOIN application a ON a.userId = u.id WHERE u.id = :ID AND a.id = :APPLICATION_ID'),
	(1100, 'Welcome letter', 'WELCOME', 'ACADEMY_LOCATION',
		'SELECT u.firstName AS FIRST_NAME, u.lastName AS LAST_NAME FROM users u WHERE u.id = :ID');
INSERT INTO dydt_owner_cnfg (id, documentTypeId, ownerId, template) VALUES
	(1000, 1000, 1000, '<html><body><p>Admission letter of $FIRST_NAME for application $APPLICATION_CODE</p></body></html>'),
	(1100, 1100, 1000, '<html><body><p>Welcome letter for $FIRST_NAME $LAST_NAME</p></body></html>');

-- 1. The system event's template carries the admission letter.
INSERT INTO sys_msg_evt_recipient_doc (id, msgScopeParamId, docTypeId, docGenParamMapDef) VALUES
	(1000, 14, 1000, '[{"MSG_PARAM":"CONTEXT_RECORD_ID","DOC_GEN_PARAM":"APPLICATION_ID"}]');
INSERT INTO msg_template_config_doc (id, msgTemplateConfigId, sysMsgEvtRecipientDocId) VALUES (1000, 1000, 1000);

-- 2. The adhoc message, its welcome letter and recipient type 1000's applicability.
INSERT INTO msg_template_config (id, templateConfigName, code, whetherStaticMsg, whetherBulkMesaging, whetherEnabled,
	msgMessageTypeId, recipientTypeId, templateDataProviderId) VALUES (1100, 'P1100 template', 'P1100_TEMPLATE', 0, 0, 1,
	1000, 1000, NULL);
INSERT INTO msg_template (id, msgContent, subjectLine, msgDeliveryModeId, msgTemplateConfigId) VALUES (1100,
	'<html><body><p>Dear $recipientData.FIRST_NAME, your welcome letter is attached.</p></body></html>',
	'Welcome $recipientData.FIRST_NAME', 1000, 1100);
INSERT INTO msg_event_config (id, msgCnfgLevelId, msgCnfgLevelValue, sendingPriority, msgTemplateCnfgId)
	VALUES (1100, 1000, 1, 'HIGH', 1100);
INSERT INTO adhoc_msg_event_config (msgEventCnfgId, msgDueDate, lastUpdate, academyLocationId, authorId)
	VALUES (1100, NOW(), NOW(), 1000, 1);
INSERT INTO msg_event_recepient_config (id, msgEventCnfgId, recipientTypeId, msgTemplateCnfgId, distrListInstanceId,
	selectiveRecipients) VALUES (1100, 1100, 1000, 1100, 1000, '1001');
INSERT INTO adhoc_msg_dynamic_attachment (id, msgEventCnfgId, dydtOwnerCnfgId) VALUES (1100, 1100, 1100);
INSERT INTO msg_dydt_applicability (id, recipientTypeId, configLevelCode, adhocMsgSqlQuery, systemMsgSqlQuery) VALUES
	(1000, 1000, 'ACADEMY_LOCATION',
		'SELECT r.recipientId, CAST(p.paramValue AS SIGNED) FROM msg_recipient_log r JOIN msg_rcpnt_type_log t ON t.id = r.msgRecipientTypeLogId JOIN msg_log_context_param p ON p.msgLogId = t.msgLogId AND p.msgScopeParamId = 14 WHERE t.id = RCPNT_TYPE_LOG_ID AND p.paramValue IN (OWNER_IDS)',
		'');
