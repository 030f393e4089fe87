/*
 * Provides message delivery modes as a service. Its only member returns the delivery mode DAO from
 * getBaseDAO, so every other operation is inherited from the generic service base.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgDeliveryModeDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MsgDeliveryMode;
import in.oblaro.messaging.service.MsgDeliveryModeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("msgDeliveryModeService")
public class MsgDeliveryModeServiceImpl extends MsgGenericServiceImpl<MsgDeliveryMode> implements MsgDeliveryModeService{
	
	@Autowired
	private MsgDeliveryModeDAO msgDeliveryModeDAO;

	@Override
	public MsgGenericDAO<MsgDeliveryMode, Long> getBaseDAO() {
		return this.msgDeliveryModeDAO;
	}
	
}
