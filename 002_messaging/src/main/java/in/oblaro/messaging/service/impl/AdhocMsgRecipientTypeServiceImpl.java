/*
 * Spring service for AdhocMsgRecipientType entities that adds nothing of its own; it only hands
 * its injected DAO to the generic base class through getBaseDAO, so all behavior comes from that
 * base.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.AdhocMsgRecipientTypeDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.AdhocMsgRecipientType;
import in.oblaro.messaging.service.AdhocMsgRecipientTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("adhocMsgRecipientTypeService")
public class AdhocMsgRecipientTypeServiceImpl extends MsgGenericServiceImpl<AdhocMsgRecipientType> implements AdhocMsgRecipientTypeService {

	@Autowired
	private AdhocMsgRecipientTypeDAO adhocMsgRecipientTypeDAO;

	@Override
	public MsgGenericDAO<AdhocMsgRecipientType, Long> getBaseDAO() {
		return adhocMsgRecipientTypeDAO;
	}

}
