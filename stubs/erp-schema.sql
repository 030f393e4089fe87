-- Stand-in schema for ERP tables that this program reads but does not own (the ERP creates them
-- in the shared database). Only the tables and columns the stand-ins and the program read.
-- Safe to run again: every table is created only when missing.

-- ---------------------------------------------------------------------------------------------
-- Search engine stand-in (in.oblaro.cb): search configurations, result views, saved searches.
-- A search configuration is a root table plus tables LEFT JOINed to a parent table on
-- <table>.join_column = <parent>.parent_join_column; a joined table's id must be greater than its
-- parent's. A result view lists the columns put into each result row under result_key;
-- formatter_code names a formatter of the translation data (DATE_FORMATTER, DATETIME_FORMATTER,
-- TIME_FORMATTER, NAME_FORMATTER, ENUM_FORMATTER) and format_param is a JSON object of its
-- parameters (e.g. {"EnumKey":"GENDER"} or {"ExtraColumnParam":"LAST_NAME"}).
-- ---------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS cb_search_config (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	code VARCHAR(100) NOT NULL UNIQUE
);

CREATE TABLE IF NOT EXISTS cb_search_table (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	table_name VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS cb_search_table_column (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	search_table_id BIGINT NOT NULL,
	column_name VARCHAR(64) NOT NULL,
	UNIQUE (search_table_id, column_name)
);

CREATE TABLE IF NOT EXISTS cb_search_config_table (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	search_config_id BIGINT NOT NULL,
	search_table_id BIGINT NOT NULL,
	table_alias VARCHAR(64) NOT NULL,
	parent_config_table_id BIGINT NULL,
	join_column VARCHAR(64) NULL,
	parent_join_column VARCHAR(64) NULL,
	UNIQUE (search_config_id, table_alias)
);

CREATE TABLE IF NOT EXISTS cb_search_result_view (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	view_code VARCHAR(100) NOT NULL UNIQUE,
	search_config_id BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS cb_search_result_view_column (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	search_result_view_id BIGINT NOT NULL,
	search_config_table_id BIGINT NOT NULL,
	search_table_column_id BIGINT NOT NULL,
	result_key VARCHAR(100) NOT NULL,
	display_order INT NOT NULL DEFAULT 0,
	formatter_code VARCHAR(50) NULL,
	format_param VARCHAR(1000) NULL
);

CREATE TABLE IF NOT EXISTS cb_saved_search (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	search_name VARCHAR(255) NOT NULL,
	module_code VARCHAR(50) NULL,
	search_result_view_id BIGINT NULL,
	user_id BIGINT NULL,
	search_json MEDIUMTEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS cb_result_column_translation (
	result_key VARCHAR(100) NOT NULL PRIMARY KEY,
	translation VARCHAR(255) NOT NULL
);

-- ---------------------------------------------------------------------------------------------
-- Document generation stand-in (in.oblaro.docgen): dynamic document types and their owners.
-- typeName is also read by SysMsgEvtRecipientDocDAOImpl.findDocTypeName. configLevel holds a
-- DocumentConfigLevel name (ORGANIZATION, ACADEMY_LOCATION, PROGRAM, BATCH), the same code
-- msg_dydt_applicability.configLevelCode uses. dataQuery is SQL with named parameters (:name)
-- filled from the generation context; its first row and the context feed the Velocity HTML
-- template (the owner's template, or the type's defaultTemplate when useDefaultTemplate is 1).
-- dydt_app_offer_letter maps an application program to the owner configuration of its offer
-- letter.
-- ---------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS dydt_document_type (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	typeName VARCHAR(255) NOT NULL,
	typeCode VARCHAR(100) NOT NULL,
	configLevel VARCHAR(50) NULL,
	defaultTemplate MEDIUMTEXT NULL,
	dataQuery TEXT NULL
);

CREATE TABLE IF NOT EXISTS dydt_owner_cnfg (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	documentTypeId BIGINT NOT NULL,
	ownerId BIGINT NULL,
	useDefaultTemplate TINYINT(1) NOT NULL DEFAULT 0,
	template MEDIUMTEXT NULL
);

CREATE TABLE IF NOT EXISTS dydt_app_offer_letter (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	applicationProgramId BIGINT NOT NULL,
	dydtOwnerCnfgId BIGINT NOT NULL
);

-- ---------------------------------------------------------------------------------------------
-- Gateway credentials and recipients (GatewayCredentialsDAOImpl): the tables and columns that
-- readEmailGatewayCredentials, readSmsGatewayCredentials (a row of the academy location, else the
-- isDefault row with the oldest lastUpdate), findFireBaseServerConfiguration (isDefault row),
-- readEmailValidDomain (isActive row), readRecipientInfo (admission to student) and
-- getDropDownValueForSMTP (drop_down type 'smtp Messaging', name 'whetherEnable') read.
-- ---------------------------------------------------------------------------------------------
-- It is also the mail server row of the event pipeline: isUseStasySMTP sends over plain SMTP
-- (utility.SMTPMailUtil) to host:port.
CREATE TABLE IF NOT EXISTS email_server_configuration (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	academyLocationId BIGINT NULL,
	senderEmailAddress VARCHAR(255) NULL,
	userName VARCHAR(255) NULL,
	password VARCHAR(255) NULL,
	host VARCHAR(255) NULL,
	port INT NULL,
	isUseStasySMTP TINYINT(1) NULL,
	isUseBedayaSMTP TINYINT(1) NULL,
	isDefault TINYINT(1) NOT NULL DEFAULT 0,
	lastUpdate DATETIME NULL
);

CREATE TABLE IF NOT EXISTS sms_gateway_configuration (
	academyLocationId BIGINT NULL,
	parameter1 VARCHAR(255) NULL,
	parameter2 VARCHAR(255) NULL,
	parameter3 VARCHAR(255) NULL,
	parameter4 VARCHAR(1000) NULL,
	parameter5 VARCHAR(255) NULL,
	parameter6 VARCHAR(255) NULL,
	parameter7 VARCHAR(255) NULL,
	apiPassword VARCHAR(255) NULL,
	hostURL VARCHAR(1000) NULL,
	isCountryCode TINYINT(1) NULL,
	isDefault TINYINT(1) NOT NULL DEFAULT 0,
	lastUpdate DATETIME NULL
);

CREATE TABLE IF NOT EXISTS fire_base_server_configuration (
	apiKey VARCHAR(1000) NULL,
	apiURL VARCHAR(1000) NULL,
	isDefault TINYINT(1) NOT NULL DEFAULT 0,
	lastUpdate DATETIME NULL
);

CREATE TABLE IF NOT EXISTS email_valid_domain_configuration (
	iAmUserKeyId VARCHAR(255) NULL,
	iAmUserSecretKey VARCHAR(255) NULL,
	validDomains TEXT NULL,
	isActive TINYINT(1) NOT NULL DEFAULT 0,
	lastUpdate DATETIME NULL
);

CREATE TABLE IF NOT EXISTS admission (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	studentId BIGINT NULL
);

CREATE TABLE IF NOT EXISTS drop_down (
	type VARCHAR(255) NOT NULL,
	name VARCHAR(255) NOT NULL,
	value VARCHAR(1000) NULL
);

CREATE TABLE IF NOT EXISTS email_domain_configuration (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	domain VARCHAR(255) NOT NULL,
	controlType VARCHAR(20) NOT NULL
);

-- ---------------------------------------------------------------------------------------------
-- Recipients and event records of the ERP, as the SQL data providers of the messaging
-- configuration read them: users (the recipients: code, name, e-mail, mobile number and the
-- device id of their push notifications) and application (an event's context record: its code
-- and the user it belongs to).
-- ---------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS users (
	id BIGINT NOT NULL PRIMARY KEY,
	code VARCHAR(100) NULL,
	firstName VARCHAR(100) NULL,
	middleName VARCHAR(100) NULL,
	lastName VARCHAR(100) NULL,
	email VARCHAR(255) NULL,
	mobileNumber VARCHAR(50) NULL,
	deviceId VARCHAR(1500) NULL,
	imageUrl VARCHAR(255) NULL
);

-- The in-app inbox (MsgRecipientDAOImpl): a parent's user, and a person's contact details.
CREATE TABLE IF NOT EXISTS parents (
	userId BIGINT NULL,
	personId BIGINT NULL
);

CREATE TABLE IF NOT EXISTS persons (
	id BIGINT NOT NULL PRIMARY KEY,
	firstName VARCHAR(100) NULL,
	lastName VARCHAR(100) NULL,
	emailId VARCHAR(255) NULL,
	alternateEmailId VARCHAR(255) NULL,
	mobileNumber VARCHAR(50) NULL
);

CREATE TABLE IF NOT EXISTS application (
	id BIGINT NOT NULL PRIMARY KEY,
	code VARCHAR(100) NULL,
	userId BIGINT NULL
);

-- ERP document store: TemplateConfigDocumentsDAOImpl.readDocumenthPath reads a template
-- document's path (relative to document.constant.base.dir).
CREATE TABLE IF NOT EXISTS documents (
	id BIGINT NOT NULL PRIMARY KEY,
	documentName VARCHAR(255) NULL,
	path VARCHAR(1000) NOT NULL
);

-- ---------------------------------------------------------------------------------------------
-- Communication holds (SNSNotificationDAOImpl.isCommunicationHoldAppliedOnStudent): a student
-- (or a person related to one) whose e-mail has an applied, not removed COMMUNICATION_HOLD keeps
-- a blocked address blocked. The ERP's document names (documents.documentName) are read by the
-- message report (MsgRecipientLogDAOImpl.findAdhocMsgEventReportDocuments).
-- ---------------------------------------------------------------------------------------------
CREATE TABLE IF NOT EXISTS students (
	userId BIGINT NOT NULL PRIMARY KEY,
	personId BIGINT NULL
);

CREATE TABLE IF NOT EXISTS person_relationships (
	personId BIGINT NULL,
	relatedPersonId BIGINT NULL
);

CREATE TABLE IF NOT EXISTS fee_payer_detail (
	personId BIGINT NULL,
	employerEmail VARCHAR(255) NULL,
	emailHome VARCHAR(255) NULL,
	emailWork VARCHAR(255) NULL
);

CREATE TABLE IF NOT EXISTS manage_sub_hold_category (
	id BIGINT NOT NULL PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS student_apply_hold_category (
	studentId BIGINT NULL,
	subHoldCatId BIGINT NULL,
	applyholdType VARCHAR(50) NULL,
	isRemoval TINYINT(1) NULL
);
