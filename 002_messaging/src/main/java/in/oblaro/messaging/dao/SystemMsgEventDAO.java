/*
 * Extends the Long-keyed MsgGenericDAO for SystemMsgEvent with lookups by code, id, subcategory
 * and name.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.SystemMsgEvent;

import java.util.List;

public interface SystemMsgEventDAO extends MsgGenericDAO<SystemMsgEvent, Long>
{

	SystemMsgEvent findByEventCode(String eventCode);

	SystemMsgEvent findSystemMsgEventById(Long systemMsgEventId);

	List<SystemMsgEvent> findByMsgSubCatagoryId(Long msgSubCatagoryId);

	List<SystemMsgEvent> findByEventName(String eventName);

	/**
	 * Takes one code string but returns a list, so several events may come back.
	 */
	List<SystemMsgEvent> findBySystemMsgCode(String whatsAppTemplatesCode);

	List<Long> findCourseWiseStudentAttendanceWeeklySummaryEventIds();

	/**
	 * Returns a primitive boolean rather than an entity, given one String of event codes.
	 */
	boolean findByEventCodeForMarks(String eventCodes);

}
