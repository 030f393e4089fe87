/*
 * Data access for MsgRecipientLog entities keyed by Long, used for message reports. Report queries
 * take a MessageReportFilterModel, often together with DataListCriteria, and return
 * MessageReportModel rows, Long counts, id lists, Strings or WSEmailDocument attachments. Other
 * lookups find a log by its external message id or delivery id, by recipient type and delivery
 * mode, or by recipient.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.model.RecipientEmailAndMobNoModel;
import in.oblaro.messaging.wsentity.WSEmailDocument;
import in.oblaro.messaging.wsentity.WSMessageReportModel;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.util.List;

public interface MsgRecipientLogDAO extends MsgGenericDAO<MsgRecipientLog, Long> {
	/**
	 * Matches logs on a recipient-type log id together with a delivery mode id.
	 */
	List<MsgRecipientLog> findAllByRcpntTypeAndDeliveryMode(Long recipientTypeLogId, Long deliveryModeId);

	List<MsgRecipientLog> findAllByRecipientTypeAndRecipientId(Long dtRecipientTypeId, Long recipientId);

	/**
	 * Finds one log by a String message id; findByMsgDeliveryId below does the same with a String
	 * external id.
	 */
	MsgRecipientLog findByMessageId(String messageId);

    List<MsgRecipientLog> findAllSentSMSLogs();

    /**
     * Paired with countSystemMsgEvent, which takes the same filter without DataListCriteria.
     */
    List<MessageReportModel> findSystemMsgEventReport(MessageReportFilterModel filterModel, DataListCriteria criteria);

	List<WSNameValue> findByRecipientName(String recipientName, DataListCriteria criteria);

	/**
	 * The name and contact searches return WSNameValue rows; this contact form also takes a
	 * language id.
	 */
	List<WSNameValue> findByContact(String contact, Long languageId, DataListCriteria criteria);

    /**
     * Besides the filter and criteria, takes a list of person type Strings.
     */
    List<MessageReportModel> findCommunicationHistory(MessageReportFilterModel filterModel, DataListCriteria criteria, List<String> personType);

    Long countSystemMsgEvent(MessageReportFilterModel filterModel);

	MsgRecipientLog findByMsgDeliveryId(String externalId);

	/**
	 * Returns a WSMessageReportModel built for one recipient log id.
	 */
	WSMessageReportModel findMsgContentByMsgRcpntLogId(Long msgRcpntLogId);

	/**
	 * The system and adhoc variants each return a list of WSEmailDocument for the same filter
	 * type.
	 */
	List<WSEmailDocument> findSystemMsgEventReportDocuments(MessageReportFilterModel filterModel);

	List<WSEmailDocument> findAdhocMsgEventReportDocuments(MessageReportFilterModel filterModel);

    List<MessageReportModel> findJasperSystemMsgEventReport(MessageReportFilterModel filterModel, DataListCriteria criteria);

    /**
     * Takes a list of String message ids rather than a filter model.
     */
    List<MessageReportModel> findSNSEmailStatusByMessageId(List<String> messageIds, DataListCriteria criteria);

	/**
	 * The status forms add a success-status String to the filter; the count version below drops
	 * DataListCriteria.
	 */
	List<MessageReportModel> findSystemMsgEventReportByStatus(MessageReportFilterModel filterModel, DataListCriteria criteria, String strSentSuccessStatus);

	Long findSystemMsgEventReportCountByStatus(MessageReportFilterModel filterModel, String strSentSuccessStatus);

    List<MessageReportModel> findSystemMsgEventReportForJasper(MessageReportFilterModel filterModel, DataListCriteria criteria);

    /**
     * Takes a RecipientEmailAndMobNoModel and returns filter-model rows rather than report rows.
     */
    List<MessageReportFilterModel> findRecipientStudentEmailAndMobileNumber(RecipientEmailAndMobNoModel recipientEmailAndMobNoModel);

    /**
     * Loads logs for a list of Long ids.
     */
    List<MsgRecipientLog> findMsgRcpntLogByIds(List<Long> msgRcpntLogIds);

	List<MessageReportModel> findSystemMsgEventReportTemp(MessageReportFilterModel filterModel);

	/**
	 * Returns Long ids for a filter, with no DataListCriteria.
	 */
	List<Long> findMsgRcpntId(MessageReportFilterModel filterModel);

	/**
	 * Returns a String for one recipient id.
	 */
	String mszRecipientLogSentBy(Long rcpntId);

	/**
	 * Uses the same filter as findSystemMsgEventReportTemp but returns Strings instead of report
	 * models.
	 */
	List<String> findSystemMsgEventReportTempInString(MessageReportFilterModel filterModel);

	List<Long> findSystemMsgEventReportId(MessageReportFilterModel filterModel);

	/**
	 * Same inputs as findSystemMsgEventReport, returning MessageReportModel rows.
	 */
	List<MessageReportModel> findSystemMsgEventReportWithoutMessageContent(MessageReportFilterModel filterModel, DataListCriteria criteria);
}
