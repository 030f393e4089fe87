/*
 * System event recipient documents: generic CRUD, the document type name for a document id, and
 * the documents applicable to a sysMsgEvtRecResId.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SysMsgEvtRecipientDoc;

import java.util.List;

public interface SysMsgEvtRecipientDocService extends MsgGenericService<SysMsgEvtRecipientDoc>{

	String findDocTypeName(Long documentId);

	List<SysMsgEvtRecipientDoc> findApplicableDocs(Long sysMsgEvtRecResId);

}
