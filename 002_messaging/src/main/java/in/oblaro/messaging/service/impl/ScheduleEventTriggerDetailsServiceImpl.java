/*
 * Spring service for scheduled event trigger details. It hands its DAO to the generic parent
 * through getBaseDAO and forwards two read-only lookups to ScheduleEventTriggerDetailsDAO
 * unchanged.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.ScheduleEventTriggerDetailsDAO;
import in.oblaro.messaging.entity.ScheduleEventTriggerDetails;
import in.oblaro.messaging.model.NameValueModel;
import in.oblaro.messaging.service.ScheduleEventTriggerDetailsService;

import java.math.BigInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name scheduleEventTriggerDetailsServiceImpl; a lookup by name must use
 * that exact string.
 */
@Service("scheduleEventTriggerDetailsServiceImpl")
public class ScheduleEventTriggerDetailsServiceImpl extends MsgGenericServiceImpl<ScheduleEventTriggerDetails> implements ScheduleEventTriggerDetailsService {

	@Autowired
	private ScheduleEventTriggerDetailsDAO scheduleEventTriggerDetailsDAO;
	
	@Override
	public MsgGenericDAO<ScheduleEventTriggerDetails, Long> getBaseDAO() {
		return scheduleEventTriggerDetailsDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ScheduleEventTriggerDetails getScheduleEventTriggerDetailsById(String triggerDetailsId) {
		return scheduleEventTriggerDetailsDAO.getScheduleEventTriggerDetailsById(triggerDetailsId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel getMessageContentAndSubject(BigInteger id) {
		return scheduleEventTriggerDetailsDAO.getMessageContentAndSubject(id);
	}

}
