/*
 * Serves message event configs and adds one finder that lists the configs tied to a template
 * config id.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgEventConfigDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MsgEventConfig;
import in.oblaro.messaging.service.MsgEventConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgEventConfigService")
public class MsgEventConfigServiceImpl extends MsgGenericServiceImpl<MsgEventConfig> implements MsgEventConfigService{
	
	@Autowired
	private MsgEventConfigDAO msgEventConfigDAO;

	@Override
	public MsgGenericDAO<MsgEventConfig, Long> getBaseDAO() {
		return this.msgEventConfigDAO;
	}

	/**
	 * Delegates to the DAO inside a read-only transaction that joins the caller's transaction or
	 * starts one; the DAO sets the list's contents and order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgEventConfig> findAllByTemplateConfigId(Long templateconfigId) {
		return msgEventConfigDAO.findAllByTemplateConfigId(templateconfigId);
	}
}
