/*
 * Spring service for AdhocRecipients entities that hands its injected DAO to the generic base
 * class through getBaseDAO. It adds a lookup of all recipients for one event config id, delegated
 * straight to the DAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.AdhocRecipientsDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.service.AdhocRecipientsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("adhocRecipientsService")
public class AdhocRecipientsServiceImpl extends MsgGenericServiceImpl<AdhocRecipients> implements AdhocRecipientsService {

	@Autowired
	private AdhocRecipientsDAO adhocRecipientsDAO;

	@Override
	public MsgGenericDAO<AdhocRecipients, Long> getBaseDAO() {
		return adhocRecipientsDAO;
	}

	/**
	 * Runs read-only, joining an open transaction or starting one; the list comes straight from
	 * the DAO with no filtering here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdhocRecipients> findAllByMsgEventConfigId(Long msgEventConfigId) {
		return adhocRecipientsDAO.findAllByMsgEventConfigId(msgEventConfigId);
	}

}
