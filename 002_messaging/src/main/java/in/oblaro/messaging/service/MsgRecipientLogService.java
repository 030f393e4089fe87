/*
 * Service contract for MsgRecipientLog records, adding lookups by recipient type, delivery mode
 * and delivery id, delivery status updates, and report queries driven by a
 * MessageReportFilterModel. Several report queries come in pairs: one returns a page shaped by
 * DataListCriteria, and the other returns a Long count or id list for the same filter.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.model.MsgDeliveryReport;
import in.oblaro.messaging.model.RecipientEmailAndMobNoModel;
import in.oblaro.messaging.wsentity.WSEmailDocument;
import in.oblaro.messaging.wsentity.WSMessageReportModel;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.util.List;
import java.util.Set;

public interface MsgRecipientLogService extends MsgGenericService<MsgRecipientLog> {

	List<MsgRecipientLog> findAllByRcpntTypeAndDeliveryMode(Long recipientTypeId, Long deliveryModeId);

	/**
	 * Takes a set of application stage ids, so a stage id can appear at most once, and returns a
	 * list of logs.
	 */
	List<MsgRecipientLog> updateDynamicDocuments(Long msgRecipientLogId, Long pdftemplateId,
			Set<Long> applicationStageId);

	List<MsgRecipientLog> findAllByRecipientTypeAndRecipientId(Long recipientTypeId, Long recipientId);

	/**
	 * Receives one MsgDeliveryReport per call and returns nothing.
	 */
	void updateDeliveryStatus(MsgDeliveryReport deliveryReport);

	List<MsgRecipientLog> findAllSentSMSLogs();

	/**
	 * Paged counterpart of countSystemMsgEvent, which takes the same filter model and no
	 * DataListCriteria.
	 */
	List<MessageReportModel> findSystemMsgEventReport(MessageReportFilterModel filterModel,
			DataListCriteria dataListCriteria);

	List<WSNameValue> findByRecipientName(String recipientName, DataListCriteria dataListCriteria);

	/**
	 * msgDeliveryMode is a Long id here, alongside a contact string and paging criteria.
	 */
	List<WSNameValue> findByContact(String contact, Long msgDeliveryMode, DataListCriteria dataListCriteria);

	/**
	 * Adds a list of log codes to the filter and paging arguments.
	 */
	List<MessageReportModel> findCommunicationHistory(MessageReportFilterModel filterModel,
			DataListCriteria dataListCriteria, List<String> msgRcpntLogCodes);

	Long countSystemMsgEvent(MessageReportFilterModel filterModel);

	List<Long> findMsgRcpntLogId(MessageReportFilterModel filterModel);

	/**
	 * The delivery id is a String, unlike the Long log ids used by the other lookups.
	 */
	MsgRecipientLog findByMsgDeliveryId(String msgDeliveryId);

	WSMessageReportModel findMsgContentByMsgRcpntLogId(Long msgRcpntLogId);

	List<WSEmailDocument> findSystemMsgEventReportDocuments(MessageReportFilterModel filterModel);

	/**
	 * Takes the same status string as findSystemMsgEventReportCountByStatus, which returns only a
	 * Long for that filter and status.
	 */
	List<MessageReportModel> findSystemMsgEventReportByStatus(MessageReportFilterModel filterModel,
			DataListCriteria dataListCriteria, String status);

	Long findSystemMsgEventReportCountByStatus(MessageReportFilterModel filterModel, String status);

	List<MessageReportFilterModel> findRecipientEmailAndMobileNumber(RecipientEmailAndMobNoModel model);
	
	/**
	 * Batch lookup over a list of log ids.
	 */
	List<MsgRecipientLog> findMsgRcpntLogByIds(List<Long> msgRcpntLogIds);

	/**
	 * Takes only the filter model, with no paging criteria.
	 */
	List<MessageReportModel> findSystemMsgEventReportTemp(MessageReportFilterModel filterModel);

}
