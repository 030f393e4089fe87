/*
 * Spring service for MsgInitRuleConfig records, registered as msgInitRuleConfigService, that adds
 * no methods of its own and only supplies its DAO through the getBaseDAO override.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgInitRuleConfigDAO;
import in.oblaro.messaging.entity.MsgInitRuleConfig;
import in.oblaro.messaging.service.MsgInitRuleConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This is Service Class of MsgInitRuleConfig Which extends {@link MsgGenericServiceImpl} 
 * and implements {@link MsgInitRuleConfigService}.
 */
@Service("msgInitRuleConfigService")
public class MsgInitRuleConfigServiceImpl extends MsgGenericServiceImpl<MsgInitRuleConfig> implements MsgInitRuleConfigService {

	@Autowired
	private MsgInitRuleConfigDAO msgInitRuleConfigDAO;

	/**
	 * Returns the injected DAO typed as the generic DAO with Long ids.
	 */
	@Override
	public MsgGenericDAO<MsgInitRuleConfig, Long> getBaseDAO() {
		return msgInitRuleConfigDAO;
	}

}
