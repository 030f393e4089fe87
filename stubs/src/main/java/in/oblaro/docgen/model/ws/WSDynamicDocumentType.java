/*
 * Stand-in for the document generation library's web form of a dynamic document, written from its
 * caller (SysMsgEventDocMgntQueueListener), which hands documentTypeId on as the id of the document
 * to generate, i.e. a document owner configuration id (dydt_owner_cnfg.id).
 */
package in.oblaro.docgen.model.ws;

import java.io.Serializable;

public class WSDynamicDocumentType implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long documentTypeId;

	public Long getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(Long documentTypeId) {
		this.documentTypeId = documentTypeId;
	}
}
