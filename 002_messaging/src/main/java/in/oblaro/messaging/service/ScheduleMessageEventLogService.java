/*
 * Scheduled message event logs use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.ScheduleMessageEventLog;

public interface ScheduleMessageEventLogService extends MsgGenericService<ScheduleMessageEventLog> {

}
