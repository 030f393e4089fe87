/*
 * Service for default scope rows tied to a default event config. It supplies the generic service
 * base with its DAO and lists the scope rows for one config id through that DAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.SysMsgEvtDefaultScopeDAO;
import in.oblaro.messaging.entity.SysMsgEvtDefaultScope;
import in.oblaro.messaging.service.SysMsgEvtDefaultScopeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sysMsgEvtDefaultScopeService")
public class SysMsgEvtDefaultScopeServiceImpl extends MsgGenericServiceImpl<SysMsgEvtDefaultScope>
		implements SysMsgEvtDefaultScopeService {

	@Autowired
	private SysMsgEvtDefaultScopeDAO sysMsgEvtDefaultScopeDAO;

	@Override
	public MsgGenericDAO<SysMsgEvtDefaultScope, Long> getBaseDAO() {
		return sysMsgEvtDefaultScopeDAO;
	}

	/**
	 * Read-only transaction that joins the caller's transaction if there is one; the list comes
	 * back from the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SysMsgEvtDefaultScope> findBySysMsgEvtDefaultConfigId(Long sysMsgEvtDefaultConfigId) {
		return sysMsgEvtDefaultScopeDAO.findBySysMsgEvtDefaultConfigId(sysMsgEvtDefaultConfigId);
	}
}
