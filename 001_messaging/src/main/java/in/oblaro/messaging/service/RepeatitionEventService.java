/*
 * Declares one operation, repeat, taking an event config, a MsgLog and a job name.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.SystemMsgEventConfig;

public interface RepeatitionEventService {
	public void repeat(SystemMsgEventConfig eventConfig, MsgLog msgLog, String jobName);
}
