/*
 * Adds two lookups for ScheduleEventTriggerDetails to the Long-keyed MsgGenericDAO.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.ScheduleEventTriggerDetails;
import in.oblaro.messaging.model.NameValueModel;

import java.math.BigInteger;

public interface ScheduleEventTriggerDetailsDAO extends MsgGenericDAO<ScheduleEventTriggerDetails, Long>
{

	/**
	 * Takes a message hash code string rather than the Long key.
	 */
	ScheduleEventTriggerDetails getScheduleEventTriggerDetailsById(String msgHashCode);

	/**
	 * Takes a BigInteger event id and returns one NameValueModel.
	 */
	NameValueModel getMessageContentAndSubject(BigInteger eventId);


}
