/*
 * Spring service for MsgRecipientType entities. It gives the generic base class its DAO and passes
 * code lookups straight through to that DAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgRecipientTypeDAO;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.service.MsgRecipientTypeService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("msgRecipientTypeService")
public class MsgRecipientTypeServiceImpl extends MsgGenericServiceImpl<MsgRecipientType>
		implements MsgRecipientTypeService {

	@Autowired
	private MsgRecipientTypeDAO msgRecipientTypeDAO;

	@Override
	public MsgGenericDAO<MsgRecipientType, Long> getBaseDAO() {
		return msgRecipientTypeDAO;
	}
	
	/**
	 * Runs the DAO lookup inside a transaction and joins the caller's transaction if one is open.
	 * The returned map of codes to Long values is exactly what the DAO builds from the given
	 * codes.
	 */
	@Override
	@Transactional
	public Map<String, Long> findRecipientTypesByCodes(List<String> recipientCodes){
		return msgRecipientTypeDAO.findRecipientTypesByCodes(recipientCodes);
	}

}
