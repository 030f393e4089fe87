/*
 * Spring service for AdhocMsgDynamicAttachment entities that hands its injected DAO to the generic
 * base class through getBaseDAO. It adds a lookup of all attachments for one event config id,
 * delegated straight to the DAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.AdhocMsgDynamicAttachmentDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;
import in.oblaro.messaging.service.AdhocMsgDynamicAttachmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("adhocMsgDynamicAttachmentService")
public class AdhocMsgDynamicAttachmentServiceImpl extends MsgGenericServiceImpl<AdhocMsgDynamicAttachment>
		implements AdhocMsgDynamicAttachmentService {

	@Autowired
	private AdhocMsgDynamicAttachmentDAO adhocMsgDynamicAttachmentDAO;

	@Override
	public MsgGenericDAO<AdhocMsgDynamicAttachment, Long> getBaseDAO() {
		return adhocMsgDynamicAttachmentDAO;
	}

	/**
	 * Runs in a read-write transaction, joining the caller's transaction if one is open or
	 * starting a new one otherwise.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AdhocMsgDynamicAttachment> findAllByMsgEventConfigId(Long msgEventConfigId) {
		return adhocMsgDynamicAttachmentDAO.findAllByMsgEventConfigId(msgEventConfigId);
	}
}
