/*
 * Spring service for MsgMessageType records, named msgMessageTypeService, whose only own logic is
 * exposing its injected DAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgMessageTypeDAO;
import in.oblaro.messaging.entity.MsgMessageType;
import in.oblaro.messaging.service.MsgMessageTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("msgMessageTypeService")
public class MsgMessageTypeServiceImpl extends MsgGenericServiceImpl<MsgMessageType> implements MsgMessageTypeService {

	/**
	 * Autowired by type, so renaming this field does not change which DAO is injected.
	 */
	@Autowired
	private MsgMessageTypeDAO messageTypeDAO;
	
	@Override
	public MsgGenericDAO<MsgMessageType, Long> getBaseDAO() {
		return messageTypeDAO;
	}

}
