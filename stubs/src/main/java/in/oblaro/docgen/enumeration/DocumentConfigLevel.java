/*
 * Stand-in for the document generation library's configuration level of a document type, written
 * from its callers (DocumentMgntQueueListener): the level whose ids the document owners are, i.e.
 * what DocumentOwnerConfiguration.ownerId counts. Callers use the constant name as the config
 * level code of msg_dydt_applicability; dydt_document_type.configLevel holds the same names.
 */
package in.oblaro.docgen.enumeration;

public enum DocumentConfigLevel {
	ORGANIZATION, ACADEMY_LOCATION, PROGRAM, BATCH
}
