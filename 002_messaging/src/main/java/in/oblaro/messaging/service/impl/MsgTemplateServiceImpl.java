/*
 * Service for message templates and their configurations. Template lookups go to MsgTemplateDAO,
 * and findByLanguage is the only method that reads from MsgTemplateConfigDAO. getBaseDAO gives the
 * generic parent the template DAO, so inherited CRUD acts on templates.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgTemplateConfigDAO;
import in.oblaro.messaging.dao.MsgTemplateDAO;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.service.MsgTemplateService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgTemplateService")
public class MsgTemplateServiceImpl extends MsgGenericServiceImpl<MsgTemplate> implements MsgTemplateService {

	@Autowired
	private MsgTemplateDAO msgTemplateDAO;
	@Autowired
	private MsgTemplateConfigDAO msgTemplateConfigDAO;
	
	@Override
	public MsgGenericDAO<MsgTemplate, Long> getBaseDAO() {
		return msgTemplateDAO;
	}
	
	/**
	 * Selects the one template for a template configuration id and delivery mode id pair, as
	 * returned by the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MsgTemplate findByMsgTemplateCnfgAndMode(Long templateConfigId, Long deliveryModeId) {
		return msgTemplateDAO.findByMsgTemplateCnfgAndMode(templateConfigId, deliveryModeId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgTemplate> findByMsgTemplateConfigId(Long templateConfigId) {
		return msgTemplateDAO.findByMsgTemplateConfigId(templateConfigId);
	}

	/**
	 * Uses the configuration DAO, not the template DAO, to select a MsgTemplateConfig by id,
	 * language and recipient type.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public MsgTemplateConfig findByLanguage(Long id, String language, Long recepientType) {
		return msgTemplateConfigDAO.findByLanguage(id,language,recepientType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findDeliveryModeByMsgTemplateConfigId(Long id) {
		return msgTemplateDAO.findDeliveryModeByMsgTemplateConfigId(id);
	}

}
