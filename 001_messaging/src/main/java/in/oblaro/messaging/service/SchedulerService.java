/*
 * Declares trigger management keyed by trigger name. One addTrigger overload binds an object id
 * and name, the other binds a MsgLog, a class name and a periodicity.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgLog;

public interface SchedulerService {
	
	public void addTrigger(String triggerName, String triggerTime, Long objectId, String objectName);
	
	public void updateTrigger(String triggerName, String triggerTime);
	
	public void removeTrigger(String triggerName);
	
	public void addTrigger(String triggerName, String triggerTime, MsgLog msgLog, String fullClassName,
			String periodicity);
}
