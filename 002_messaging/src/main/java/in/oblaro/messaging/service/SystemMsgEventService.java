/*
 * Service contract for SystemMsgEvent records, adding lookups by code, name, id and sub-category,
 * a default config lookup, and a grid report.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.model.GridData;
import in.oblaro.messaging.wsentity.WSMessageReportModel;

import java.util.List;

public interface SystemMsgEventService extends MsgGenericService<SystemMsgEvent> {

	SystemMsgEvent findByEventCode(String eventCode);

	SystemMsgEvent findSystemMsgEventById(Long systemMsgEvtDefId);

	/**
	 * Returns a SysMsgEvtDefaultConfig, not a SystemMsgEvent.
	 */
	SysMsgEvtDefaultConfig findSysMsgEvtDefaultConfigByEventId(Long systemMsgEvntConfId);

	List<SystemMsgEvent> findByMsgSubCatagoryId(Long msgSubCatagoryId);

	List<SystemMsgEvent> findByEventName(String eventName);

	List<SystemMsgEvent> findBySystemMsgCode(String eventCode);

	/**
	 * Dates are passed as Strings and paging uses an int page number. Every other filter is an
	 * object parameter, so any of them can be passed as null.
	 */
	GridData<WSMessageReportModel> findSystemMsgEventReport(Long gridId, int pageNumber, String gridName,
			Long category, String fromDate, String toDate,Long test,String statusType, String scheduleEventCode, String systemMessageEventCode, String subjectText,
			Long personId, Long templateId, Long deliveryMode, Long personType, Long studentId,Long gradeId, Long sectionId,Long courseId);

	/**
	 * Returns a primitive boolean, so it can never be null, unlike the Boolean results elsewhere
	 * in these services.
	 */
	boolean findByEventCodeForMarks(String refEventCode);

}
