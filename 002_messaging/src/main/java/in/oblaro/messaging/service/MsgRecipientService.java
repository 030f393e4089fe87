/*
 * Service contract for MsgRecipient records, adding recipient message lists, message counts,
 * status changes, deletion and personal info lookups. Many methods are overloaded. One form takes
 * user ids, type and status. The other adds DataListCriteria paging, a date range and other
 * filters. Separate applicant variants take a recipient id and a forwardedFrom value.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgRecipient;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.PersonInfoModel;
import in.oblaro.messaging.wsentity.WSUnreadMessage;

import java.util.Date;
import java.util.List;

public interface MsgRecipientService extends MsgGenericService<MsgRecipient> {

	List<MsgRecipient> findLatestByUserIdAndType(List<Long> userIds, String type, String status);

	MsgRecipient findByMessageId(Long messageId);

	/**
	 * Overload of the three-argument form that adds paging criteria, a fromDate/toDate range and a
	 * search text.
	 */
	List<MsgRecipient> findLatestByUserIdAndType(List<Long> userIds, String type, String status,
			DataListCriteria criteria, Date fromDate, Date toDate, String searchText);

	/**
	 * Returns a Long for the same user ids, type and status that the list methods take.
	 */
	Long findTotalMessageCount(List<Long> userIds, String type, String status);

	/**
	 * Returns an untyped Object array, so callers must know the element order.
	 */
	Object[] findRecipientPersonalInfo(Long id);

	/**
	 * Acts on a single recipient id, while changeSelectedMessageStatus takes a list of ids.
	 */
	void changeMessageStatus(Long msgRecipientId);
	
	void deleteAllMessages(List<Long> ids);

	/**
	 * Returns a single Long. The overload taking only a recipient id returns a list of
	 * WSUnreadMessage instead.
	 */
	Long findTotalUnreadMessageCount(Long personId, String userType);

	List<MsgRecipient> findByUserIdsAndType(List<Long> recipientIds, String userType, List<Long> intendedTo);

	List<MsgRecipient> findByMsgIds(List<Long> msgIds);

	List<MsgRecipient> findLatestForApplicant(Long recipientId, String userType, String forwardedFrom);

	/**
	 * Extends the three-argument applicant form with paging, a recipientType and a date range.
	 */
	List<MsgRecipient> findLatestForApplicant(Long recipientId, String userType, String forwardedFrom,
			DataListCriteria criteria, String recipientType, Date fromDate, Date toDate);

	Long findTotalUnreadMessageCountForApplicant(Long recipientId, String userType, String forwardedFrom);

	List<PersonInfoModel> findRecipientPersonalListInfo(Long userId, List<Long> applicationIds, String userType);

	/**
	 * isRead is a Boolean object, so it can be passed as null.
	 */
	List<MsgRecipient> findAdhocNotificationByUserId(List<Long> recipientIds, String userType, Boolean isRead,
			DataListCriteria criteria);

	Long findUnreadAdhocMessageCount(Long recipientId, String userType, Boolean isRead);

	Long findParentIdByPersonId(Long personId);

	void changeSelectedMessageStatus(List<Long> msgRecipientIds);

	List<WSUnreadMessage> findTotalUnreadMessageCount(Long recipientId);

	List<WSUnreadMessage> findTotalUnreadMessageCountForApplicant(Long recipientId, String forwardedFrom);

}
