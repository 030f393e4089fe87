package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgInboxDAO;
import in.oblaro.messaging.entity.MsgInbox;
import in.oblaro.messaging.service.MsgInboxService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This is Service Class of MsgInbox Which extends {@link MsgGenericServiceImpl} 
 * and implements {@link MsgInboxService}.
 */
@Service("msgInboxService")
public class MsgInboxServiceImpl extends MsgGenericServiceImpl<MsgInbox> implements MsgInboxService {

	@Autowired
	private MsgInboxDAO msgInboxDAO;
	
	/**
	 * The inherited generic service methods run all inbox reads and writes through this DAO.
	 */
	@Override
	public MsgGenericDAO<MsgInbox, Long> getBaseDAO() {
		return msgInboxDAO;
	}

}
