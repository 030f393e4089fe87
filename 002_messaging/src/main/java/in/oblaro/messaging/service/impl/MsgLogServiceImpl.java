/*
 * Spring service for MsgLog records that adds nothing beyond supplying its injected DAO through
 * getBaseDAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgLogDAO;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.service.MsgLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("msgLogService")
public class MsgLogServiceImpl extends MsgGenericServiceImpl<MsgLog> implements MsgLogService {

	@Autowired
	private MsgLogDAO msgLogDAO;
	
	/**
	 * Hands back the Spring-injected MsgLogDAO as a generic DAO keyed by Long ids.
	 */
	@Override
	public MsgGenericDAO<MsgLog, Long> getBaseDAO() {
		return msgLogDAO;
	}

	
}
