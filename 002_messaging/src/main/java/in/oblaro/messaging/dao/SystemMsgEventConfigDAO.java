/*
 * Extends the Long-keyed MsgGenericDAO for SystemMsgEventConfig with several lookups and two
 * parameterless calls that return monthly report master rows.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MonthlyReportMaster;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;
import in.oblaro.messaging.entity.SystemMsgEventConfig;

import java.util.List;

public interface SystemMsgEventConfigDAO extends MsgGenericDAO<SystemMsgEventConfig, Long>
{

	List<SystemMsgEventConfig> findByAcademyLocation(Long academyId, Long locationId, Long batchId);

	SystemMsgEventConfig findMsgEventConfigById(Long systemMsgEventId);

	/**
	 * Matches on three Long values together: the event, the config level and the config level
	 * value.
	 */
	SystemMsgEventConfig findByEventIdAndConfigLevelValue(Long eventId, Long configLevelId, Long configLevelValue);

	List<SystemMsgEventConfig> findByMsgEventCode(String eventCode);

	/**
	 * Maps a list of event ids to a list of Long ids.
	 */
	List<Long> findCourseWiseStudentAttendanceWeeklySummaryConfigEventIds(List<Long> eventIds);

	/**
	 * Takes no arguments; the Inspirasi variant below returns its own entity type.
	 */
	List<MonthlyReportMaster> triggerClientWiseReportProcedure();

	List<MonthlyReportMasterInspirasi> triggerClientWiseReportProcedureForInspirasi();

}
