/*
 * Service for documents attached to default recipient configs. It supplies its DAO to the generic
 * service base and offers two lookups, both delegated to the DAO: a document type name by id, and
 * the documents for one recipient default config.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.SysMsgEvtRecipientDocDAO;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDoc;
import in.oblaro.messaging.service.SysMsgEvtRecipientDocService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sysMsgEvtRecipientDocService")
public class SysMsgEvtRecipientDocServiceImpl extends MsgGenericServiceImpl<SysMsgEvtRecipientDoc> implements SysMsgEvtRecipientDocService {

	@Autowired
	private SysMsgEvtRecipientDocDAO sysMsgEvtRecipientDocDAO;
	
	@Override
	public MsgGenericDAO<SysMsgEvtRecipientDoc, Long> getBaseDAO() {
		return sysMsgEvtRecipientDocDAO;
	}

	/**
	 * Both lookups here run with readOnly set to false under REQUIRED, so they join the caller's
	 * transaction or else open a read-write one.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String findDocTypeName(Long docTypeId) {
		return sysMsgEvtRecipientDocDAO.findDocTypeName(docTypeId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<SysMsgEvtRecipientDoc> findApplicableDocs(Long recipientDefaultConfigId) {
		return sysMsgEvtRecipientDocDAO.findAllByRecipientDefaultConfigId(recipientDefaultConfigId);
	}

}
