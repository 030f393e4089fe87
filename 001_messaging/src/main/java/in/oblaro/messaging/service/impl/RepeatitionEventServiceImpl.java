/*
 * Starts the repeat schedule for a message log by registering a cron trigger built from the event
 * config's repetition rule.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.service.RepeatitionEventService;
import in.oblaro.messaging.service.SchedulerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("repeatitionEventService")
public class RepeatitionEventServiceImpl implements RepeatitionEventService{
	@Autowired
	SchedulerService schedulerService;

	@Override
	public void repeat(SystemMsgEventConfig systemMsgEventConfig, MsgLog msgLog,
			String msgEventType) {
		String repeatitionCron = systemMsgEventConfig.getRepeatitionRuleCronDef();
		String eventCode = systemMsgEventConfig.getSystemMsgEvent().getCode();
		// The trigger is keyed by the event code plus the log's id and bound to the job named
		// RepeatitionEventJob, so the config's repetition cron must be a valid Quartz expression.
		schedulerService.addTrigger(eventCode, repeatitionCron, msgLog,
				"RepeatitionEventJob", msgEventType);
		
	}
	
	
}
