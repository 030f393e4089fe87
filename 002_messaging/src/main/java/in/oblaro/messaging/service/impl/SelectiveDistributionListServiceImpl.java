/*
 * Turns one configured system event into a single saved message log. It reads the event's default
 * config and builds a scope-parameter map from the event config. The helper then builds a MsgLog
 * from both and adds the caller's context parameters alongside all known scope parameters. The log
 * service saves it, and its Long result is returned.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgScopeParamService;
import in.oblaro.messaging.service.SelectiveDistributionListService;
import in.oblaro.messaging.service.SysMsgEvtDefaultConfigService;
import in.oblaro.messaging.service.helper.SelectiveDistributionListServiceHelper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("selectiveDistributionListService")
public class SelectiveDistributionListServiceImpl implements SelectiveDistributionListService {

	@Autowired
	private MsgLogService msgLogService;
	@Autowired
	SysMsgEvtDefaultConfigService sysMsgEvtDefaultConfigService;
	@Autowired
	MsgScopeParamService msgScopeParamService;

	/**
	 * Requires systemMsgEventConfig and its system event to be non-null, because the event id is
	 * read before any lookup runs.
	 */
	@Override
	public Long createMsgLogRecords(SystemMsgEventConfig systemMsgEventConfig, Map<String, Object> contextParameters) {
		// The default config is looked up by the config's event and passed to the helper without a
		// null check.
		SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig = sysMsgEvtDefaultConfigService
				.findByEventId(systemMsgEventConfig.getSystemMsgEvent().getId());
		Map<String, String> eventContextScopeParamMap = SelectiveDistributionListServiceHelper
				.buildEventContextScopeParamMap(systemMsgEventConfig);
		MsgLog msgLog = SelectiveDistributionListServiceHelper.buildMsgLogRecord(systemMsgEventConfig,
				sysMsgEvtDefaultConfig, eventContextScopeParamMap);
		// All scope parameters are loaded again on every call, keyed by string, and passed to the
		// helper together with the caller's context map.
		Map<String, MsgScopeParam> msgScopeParams = msgScopeParamService.findAllMsgScopeParams();
		SelectiveDistributionListServiceHelper.addUserMsgLogContextParams(msgLog, contextParameters, msgScopeParams);
		// The record is saved only after the context parameters are added, so create receives them
		// as part of the log.
		return msgLogService.create(msgLog);

	}

}
