/*
 * Serves message event recipient configs with four finders keyed by event config, recipient type
 * or template config. Each finder delegates straight to the DAO inside a read-only transaction.
 * The single-record and list lookups differ only in what the DAO returns.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgEventRecipientConfigDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.service.MsgEventRecipientConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgEventRecipientConfigService")
public class MsgEventRecipientConfigServiceImpl extends MsgGenericServiceImpl<MsgEventRecipientConfig> implements MsgEventRecipientConfigService{
	
	@Autowired
	private MsgEventRecipientConfigDAO msgEventRecipientConfigDAO;

	@Override
	public MsgGenericDAO<MsgEventRecipientConfig, Long> getBaseDAO() {
		return msgEventRecipientConfigDAO;
	}

	/**
	 * Returns one record for the event config, and the DAO decides what happens when several
	 * match. findAllByMsgEventId returns all of them instead.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MsgEventRecipientConfig findByMsgEventId(Long msgEventConfigId) {
		return msgEventRecipientConfigDAO.findByMsgEventId(msgEventConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgEventRecipientConfig> findAllByMsgEventId(Long msgEventConfigId) {
		return msgEventRecipientConfigDAO.findAllByMsgEventId(msgEventConfigId);
	}

	/**
	 * Narrows the event config lookup to a single recipient type.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MsgEventRecipientConfig findByMsgEventConfigAndRecipientType(Long msgEventConfigId, Long recipientTypeId) {
		return msgEventRecipientConfigDAO.findByMsgEventConfigAndRecipientType(msgEventConfigId, recipientTypeId);
	}

	/**
	 * Looks up by template config id rather than by event config id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MsgEventRecipientConfig findByMsgTemplateConfig(Long msgTemplateConfigId) {
		return msgEventRecipientConfigDAO.findByMsgTemplateConfig(msgTemplateConfigId);
	}

}
