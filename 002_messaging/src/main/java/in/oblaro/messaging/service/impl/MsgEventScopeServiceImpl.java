/*
 * Spring service for MsgEventScope records that inherits generic operations and adds a lookup of
 * scopes by event config id, both served by one injected DAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgEventScopeDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MsgEventScope;
import in.oblaro.messaging.service.MsgEventScopeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is Service Class of MsgEventScope Which extends {@link MsgGenericServiceImpl} 
 * and implements {@link MsgEventScopeService}.
 */
@Service("msgEventScopeService")
public class MsgEventScopeServiceImpl extends MsgGenericServiceImpl<MsgEventScope>
		implements MsgEventScopeService {
	
	/**
	 * Injected by Spring and shared by the base DAO accessor and the config-id lookup.
	 */
	@Autowired
	private MsgEventScopeDAO msgEventScopeDAO;

	@Override
	public MsgGenericDAO<MsgEventScope, Long> getBaseDAO() {
		return msgEventScopeDAO;
	}

	/**
	 * Joins the caller's transaction if there is one, or else opens a read-only one; the DAO's
	 * result list is returned as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MsgEventScope> findByMsgEventConfigId(Long msgEventConfigId) {
		return msgEventScopeDAO.findByMsgEventConfigId(msgEventConfigId);
	}

}
