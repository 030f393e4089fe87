/*
 * Declares event-processing entry points: two take an object id, and two take a MsgLog for
 * scheduled or user-triggered repetition.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgLog;

public interface ScheduledEventJobService {
	
	public void processEvent(Long objectId);
	
	public void processAdhocEvent(Long objectId);
	
	public void processScheduledRepeatitiveEvent(MsgLog msgLog);
	
	public void processUserTrigerredRepeatitiveEvent(MsgLog msgLog);
}
