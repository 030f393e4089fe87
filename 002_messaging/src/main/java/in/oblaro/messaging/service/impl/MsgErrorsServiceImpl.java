/*
 * Provides message error records as a service. Its only member returns the errors DAO from
 * getBaseDAO, so every other operation comes from the generic base.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgErrorsDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.service.MsgErrorsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("msgErrorsService")
public class MsgErrorsServiceImpl extends MsgGenericServiceImpl<MsgErrors> implements MsgErrorsService{
	
	@Autowired
	private MsgErrorsDAO msgErrorsDAO;
	
	@Override
	public MsgGenericDAO<MsgErrors, Long> getBaseDAO() {
		return msgErrorsDAO;
	}
}
