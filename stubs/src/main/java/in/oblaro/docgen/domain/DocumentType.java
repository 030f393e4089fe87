/*
 * Stand-in for the document generation library's document type (a row of dydt_document_type),
 * written from its callers (DocumentMgntQueueListener, SysMsgEventDocMgntQueueListener) and used
 * by DocumentGeneratorService: its code, its config level, the default HTML (Velocity) template and
 * the SQL that reads the document's data (named parameters filled from the generation context).
 */
package in.oblaro.docgen.domain;

import in.oblaro.docgen.enumeration.DocumentConfigLevel;

import java.io.Serializable;

public class DocumentType implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String typeCode;
	private DocumentConfigLevel configLevel;
	private String defaultTemplate;
	private String dataQuery;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public DocumentConfigLevel getConfigLevel() {
		return configLevel;
	}

	public void setConfigLevel(DocumentConfigLevel configLevel) {
		this.configLevel = configLevel;
	}

	public String getDefaultTemplate() {
		return defaultTemplate;
	}

	public void setDefaultTemplate(String defaultTemplate) {
		this.defaultTemplate = defaultTemplate;
	}

	public String getDataQuery() {
		return dataQuery;
	}

	public void setDataQuery(String dataQuery) {
		this.dataQuery = dataQuery;
	}
}
