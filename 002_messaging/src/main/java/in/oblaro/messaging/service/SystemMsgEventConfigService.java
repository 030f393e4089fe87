/*
 * Service contract for SystemMsgEventConfig records, adding lookups by event code or ids, creation
 * together with a WSSystemMsgEventConfig, updates, attendance summary id queries, and client-wise
 * report triggers.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MonthlyReportMaster;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.wsentity.WSSystemMsgEventConfig;

import java.util.List;

public interface SystemMsgEventConfigService extends MsgGenericService<SystemMsgEventConfig> {

	/**
	 * Three-id overload of findByMsgEventCode. The other overload takes a single event code
	 * string.
	 */
	List<SystemMsgEventConfig> findByMsgEventCode(Long eventCategoryId, Long sysMsgEvtDefConfId,
			Long msgEventConfigId);

	SystemMsgEventConfig findBySystemMessageEventCode(String referenceCode);

	SystemMsgEventConfig findMsgEventConfigById(Long systemMsgEvntDefConfId);

	/**
	 * Both create methods take the entity and its WSSystemMsgEventConfig counterpart and return a
	 * Long.
	 */
	Long createWithChild(SystemMsgEventConfig eventConfig, WSSystemMsgEventConfig wsEventConfig);

	Long createSystemMsgEventConfig(SystemMsgEventConfig eventConfig, WSSystemMsgEventConfig wsEventConfig);

	void updateSystemMsgEventConfig(SystemMsgEventConfig eventConfig);

	List<SystemMsgEventConfig> findByMsgEventCode(String systemMessageEventCode);

	List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventIds();

	/**
	 * Takes a list of parent ids and returns a list of config ids.
	 */
	List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventConfigIds(List<Long> otherParentIds);

	/**
	 * Returns MonthlyReportMaster records, which is the type ClientWiseReportService takes.
	 */
	List<MonthlyReportMaster> triggerClientWiseReportProcedure();

	/**
	 * Returns MonthlyReportMasterInspirasi records for ClientWiseReportForInspirasiService.
	 */
	List<MonthlyReportMasterInspirasi> triggerClientWiseReportProcedureForInspirasi();
}
