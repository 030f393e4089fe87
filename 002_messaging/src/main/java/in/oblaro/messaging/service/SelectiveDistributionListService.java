package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SystemMsgEventConfig;

import java.util.Map;

/**
 * This service stands alone and does not extend MsgGenericService.
 */
public interface SelectiveDistributionListService{
	
	/**
	 * Creates the message log records for the given message event configuration.
	 */
	public Long createMsgLogRecords(SystemMsgEventConfig msgEventCnfg, Map<String, Object> additionalOutputParams);

}
