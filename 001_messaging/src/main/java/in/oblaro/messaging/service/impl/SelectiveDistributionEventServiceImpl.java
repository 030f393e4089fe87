/*
 * Finds the message event configs for an event code at the config level set on that event, then
 * logs and queues the enabled ones. The list returned by findSystemMsgEventConfigs is the input
 * that logIfEventEnabled walks. The same context map supplies the location value for the lookup
 * and the parameters for the log records.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.entity.MsgConfigLevel;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.service.SelectiveDistributionEventService;
import in.oblaro.messaging.service.SelectiveDistributionListService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.service.SystemMsgEventService;
import in.oblaro.messaging.service.UserTriggeredMsgEvtLogService;

import java.util.List;
import java.util.Map;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("selectiveDistributionEventService")
public class SelectiveDistributionEventServiceImpl implements SelectiveDistributionEventService {

	@Autowired
	SystemMsgEventConfigService systemMsgEventConfigService;

	@Autowired
	UserTriggeredMsgEvtLogService userTriggeredMsgEvtLogService;

	@Autowired
	SystemMsgEventService systemMsgEventService;

	@Autowired
	private SelectiveDistributionListService selectiveDistributionListService;

	@Autowired
	private AmqpTemplate messageQueueTemplate;

	@Override
	public List<SystemMsgEventConfig> findSystemMsgEventConfigs(String eventCode,
			Map<String, Object> contextParameters) {
		SystemMsgEvent systemMsgEvent = systemMsgEventService.findByEventCode(eventCode);
		MsgConfigLevel msgConfigLevel = systemMsgEvent.getMsgConfigLevel();
		Long configLevelValue = null;
		// The Organization level always uses the fixed value 1. Every other level needs an ALID
		// entry in the context, and that entry must hold a Long for the cast to succeed.
		if (msgConfigLevel.getCode().equals("Organization")) {
			configLevelValue = 1L;
		} else {
			// other levels take their value from the academy location id in the context
			configLevelValue = (Long) contextParameters.get("ALID");
		}
		// Example: an event at a location level with ALID 7 is matched on its event id, that
		// level's id and the value 7.
		List<SystemMsgEventConfig> systemMsgEventConfigs = systemMsgEventConfigService.findByMsgEventCode(
				systemMsgEvent.getId(), msgConfigLevel.getId(), configLevelValue);
		return systemMsgEventConfigs;
	}

	@Override
	public void logIfEventEnabled(List<SystemMsgEventConfig> systemMsgEventConfigs,
			Map<String, Object> contextParameters) {
		// Disabled configs are skipped, and an empty list queues nothing; each enabled config
		// sends exactly one id to MsgLogQueue.
		for (SystemMsgEventConfig systemMsgEventConfig : systemMsgEventConfigs) {
			if (systemMsgEventConfig.getWhetherEnabled()) {
				// create MsgLog records from systemMsgEventConfig & contextParameters
				Long msgLogId = selectiveDistributionListService.createMsgLogRecords(systemMsgEventConfig,
						contextParameters);

				// add the MsgLog id to queue (MsgLogQueue) for processing
				messageQueueTemplate.convertAndSend("MsgLogQueue", msgLogId);
			}
		}
	}
}
