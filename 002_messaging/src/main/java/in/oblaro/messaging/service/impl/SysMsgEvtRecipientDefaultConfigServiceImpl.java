/*
 * Service for the default recipient configs of a system message event. It supplies its DAO to the
 * generic service base and lists the recipient configs for one event id, delegating the query to
 * that DAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.SysMsgEvtRecipientDefaultConfigDAO;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDefaultConfig;
import in.oblaro.messaging.service.SysMsgEvtRecipientDefaultConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sysMsgEvtRecipientDefaultConfigService")
public class SysMsgEvtRecipientDefaultConfigServiceImpl extends MsgGenericServiceImpl<SysMsgEvtRecipientDefaultConfig> implements SysMsgEvtRecipientDefaultConfigService {

	@Autowired
	private SysMsgEvtRecipientDefaultConfigDAO sysMsgEvtRecipientDefaultConfigDAO;
	
	@Override
	public MsgGenericDAO<SysMsgEvtRecipientDefaultConfig, Long> getBaseDAO() {
		return sysMsgEvtRecipientDefaultConfigDAO;
	}

	/**
	 * Returns a list rather than one record, unlike the default config lookup by event id, so a
	 * single event can yield several recipient configs.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SysMsgEvtRecipientDefaultConfig> findBySysMsgEvtId(Long sysMsgEvtId) {
		return sysMsgEvtRecipientDefaultConfigDAO.findBySysMsgEvtId(sysMsgEvtId);
	}


}
