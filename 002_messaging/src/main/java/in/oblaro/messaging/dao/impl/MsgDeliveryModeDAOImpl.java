package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgDeliveryModeDAO;
import in.oblaro.messaging.entity.MsgDeliveryMode;

import org.springframework.stereotype.Repository;

/**
 * Implementation of MsgDeliveryModeDAO interface Contains basic CRUD methods for
 * MsgDeliveryMode entity
 *
 *
 */
@Repository(value = "msgDeliveryModeDAO")
public class MsgDeliveryModeDAOImpl extends MsgGenericDAOImpl<MsgDeliveryMode, Long>
		implements MsgDeliveryModeDAO {

	/**
	 * Constructor
	 */
	public MsgDeliveryModeDAOImpl() {
		// Has only the inherited generic CRUD methods, bound to MsgDeliveryMode.
		super(MsgDeliveryMode.class);
	}
}
