/*
 * Service contract for ScheduleEventTriggerDetails records, adding a lookup by id and a subject
 * and content lookup by system event id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.ScheduleEventTriggerDetails;
import in.oblaro.messaging.model.NameValueModel;

import java.math.BigInteger;

public interface ScheduleEventTriggerDetailsService extends MsgGenericService<ScheduleEventTriggerDetails> {

	/**
	 * The id is passed as a String here.
	 */
	ScheduleEventTriggerDetails getScheduleEventTriggerDetailsById(String scheduleEventTriggerDetailsId);
	
    /**
     * The system event id is a BigInteger, and subject and content come back together in one
     * NameValueModel.
     */
    NameValueModel getMessageContentAndSubject(BigInteger systemEventId);
}
