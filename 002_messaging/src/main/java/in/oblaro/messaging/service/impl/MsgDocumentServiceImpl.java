/*
 * Provides message documents as a service. Its only member returns the document DAO from
 * getBaseDAO, so every other operation is inherited from the generic base.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgDocumentDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MsgDocument;
import in.oblaro.messaging.service.MsgDocumentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("msgDocumentService")
public class MsgDocumentServiceImpl extends MsgGenericServiceImpl<MsgDocument> implements MsgDocumentService{

	@Autowired
	private MsgDocumentDAO msgDocumentDAO;

	@Override
	public MsgGenericDAO<MsgDocument, Long> getBaseDAO() {
		return this.msgDocumentDAO;
	}
}
