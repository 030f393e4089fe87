/*
 * Declares two steps that share a string-keyed map: finding SystemMsgEventConfig entries for an
 * action name, then logging against the configs passed in.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SystemMsgEventConfig;

import java.util.List;
import java.util.Map;

public interface SelectiveDistributionEventService {
	
	public List<SystemMsgEventConfig> findSystemMsgEventConfigs(String actionName, Map<String, Object> extMap);

	public void logIfEventEnabled(List<SystemMsgEventConfig> eventConfigs, Map<String, Object> extMap);
}
