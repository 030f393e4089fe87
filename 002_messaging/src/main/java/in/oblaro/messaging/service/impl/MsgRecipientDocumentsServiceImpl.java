/*
 * Spring service for MsgRecipientDocuments records that adds two read-only queries: list the
 * documents for a recipient type log and recipient, and test whether one document already exists
 * for them, both through one injected DAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgRecipientDocumentsDAO;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.service.MsgRecipientDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is Service Class of MsgRecipientDocuments Which extends {@link MsgGenericServiceImpl} 
 * and implements {@link MsgRecipientDocumentsService}.
 */
@Service("msgRecipientDocumentsService")
public class MsgRecipientDocumentsServiceImpl extends MsgGenericServiceImpl<MsgRecipientDocuments> implements MsgRecipientDocumentsService {
	
	@Autowired
	private MsgRecipientDocumentsDAO msgRecipientDocumentsDAO;

	@Override
	public MsgGenericDAO<MsgRecipientDocuments, Long> getBaseDAO() {
		return msgRecipientDocumentsDAO;
	}

	/**
	 * Runs in the caller's transaction if one exists, otherwise in a new read-only one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MsgRecipientDocuments> findByRecipientTypeLogIdAndRecipientId(Long recipientTypeLogId,
			Long recipientId) {
		return msgRecipientDocumentsDAO.findByRecipientTypeLogIdAndRecipientId(recipientTypeLogId, recipientId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkWhetherDocAlreadyExist(Long msgRecipientTypeLogid, Long recipientId, Long docId) {
		// Looks up the single row matching all three ids; null means none exists.
		MsgRecipientDocuments msgRecipientDocument=msgRecipientDocumentsDAO.findByMsgRcpntTypeLogIdAndRcpntIdAndDocId(msgRecipientTypeLogid, recipientId, docId);
		// Example: ids 5, 9 and 12 with no matching row leave null here, so false is returned; the
		// result is never null.
		if(msgRecipientDocument!=null)
			return true;
		return false;
	}

}
