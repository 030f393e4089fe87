/*
 * Service for per-event default message configs. It gives the generic service base its DAO and
 * looks up a config by event id through that DAO in a read-only transaction.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.SysMsgEvtDefaultConfigDAO;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.service.SysMsgEvtDefaultConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sysMsgEvtDefaultConfigService")
public class SysMsgEvtDefaultConfigServiceImpl extends MsgGenericServiceImpl<SysMsgEvtDefaultConfig> implements SysMsgEvtDefaultConfigService {

	@Autowired
	private SysMsgEvtDefaultConfigDAO sysMsgEvtDefaultConfigDAO;

	@Override
	public MsgGenericDAO<SysMsgEvtDefaultConfig, Long> getBaseDAO() {
		return sysMsgEvtDefaultConfigDAO;
	}

	
	/**
	 * Returns whatever the DAO yields for the event id; the selective distribution list service
	 * calls this and uses the result directly.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SysMsgEvtDefaultConfig findByEventId(Long eventId) {
		return sysMsgEvtDefaultConfigDAO.findByEventId(eventId);
	}



}
