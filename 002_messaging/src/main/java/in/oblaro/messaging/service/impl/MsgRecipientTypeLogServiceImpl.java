/*
 * Exposes MsgRecipientTypeLog records as the Spring bean msgRecipientTypeLogService. It adds no
 * methods of its own to the generic service base it extends.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgRecipientTypeLogDAO;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.service.MsgRecipientTypeLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("msgRecipientTypeLogService")
public class MsgRecipientTypeLogServiceImpl extends MsgGenericServiceImpl<MsgRecipientTypeLog>
	implements MsgRecipientTypeLogService {

	@Autowired
	private MsgRecipientTypeLogDAO msgRecipientTypeLogDAO;

	/**
	 * Hands the field-injected DAO to the base class as a MsgGenericDAO with Long keys.
	 */
	@Override
	public MsgGenericDAO<MsgRecipientTypeLog, Long> getBaseDAO() {
		return msgRecipientTypeLogDAO;
	}

}
