/*
 * Declares only the inherited MsgGenericDAO operations for ScheduleMessageEventLog records, keyed
 * by Long.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.ScheduleMessageEventLog;

public interface ScheduleMessageEventLogDAO extends MsgGenericDAO<ScheduleMessageEventLog, Long>
{

}
