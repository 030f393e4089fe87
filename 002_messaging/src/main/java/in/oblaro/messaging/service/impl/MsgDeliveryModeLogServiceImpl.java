/*
 * Exposes message delivery mode log records through the generic service base, plus one lookup of
 * logs by recipient type log id.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgDeliveryModeLogDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MsgDeliveryModeLog;
import in.oblaro.messaging.service.MsgDeliveryModeLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgDeliveryModeLogService")
public class MsgDeliveryModeLogServiceImpl extends MsgGenericServiceImpl<MsgDeliveryModeLog> implements MsgDeliveryModeLogService{
	
	@Autowired
	private MsgDeliveryModeLogDAO msgDeliveryModeLogDAO;

	@Override
	public MsgGenericDAO<MsgDeliveryModeLog, Long> getBaseDAO() {
		return msgDeliveryModeLogDAO;
	}

	/**
	 * Returns the list the DAO gives for this id, read inside a read-only transaction that joins
	 * the caller's transaction or starts one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgDeliveryModeLog> findByMsgRcpntTypeLogId(Long msgRcpntTypeLogId) {
		return msgDeliveryModeLogDAO.findByMsgRcpntTypeLogId(msgRcpntTypeLogId);
	}
}
