/*
 * Data access for MsgRecipient entities keyed by Long. It has one family of methods for lists of
 * user ids with a recipient type code and one for single applicant ids, each offering lists,
 * totals and unread counts. Filtered forms take DataListCriteria, a date range and a sub-category.
 * Further lookups return personal info, adhoc notifications and a parent link.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgRecipient;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.PersonInfoModel;
import in.oblaro.messaging.wsentity.WSUnreadMessage;

import java.util.Date;
import java.util.List;

public interface MsgRecipientDAO extends MsgGenericDAO<MsgRecipient, Long> {
    /**
     * Short form keyed by user ids, type code and username; the overload below adds status,
     * DataListCriteria, a date range and a sub-category.
     */
    List<MsgRecipient> findLatestByUserIdAndType(List<Long> userIds, String recipientTypeCode, String username);

    List<MsgRecipient> findLatestByUserIdAndType(List<Long> userIds, String recipientTypeCode, String status, DataListCriteria criteria, Date startDate, Date endDate, String subCategory);

    /**
     * Takes the same inputs as the short lookup above and returns a Long total.
     */
    Long findTotalMessageCount(List<Long> userIds, String recipientTypeCode, String username);

    /**
     * Returns an untyped Object array, so callers must know the position and type of each element.
     */
    Object[] findRecipientPersonalInfo(Long personId);

    /**
     * Overloaded by the Long-only form below, which returns a list of WSUnreadMessage instead of
     * one total.
     */
    Long findTotalUnreadMessageCount(Long userId, String recipientTypeId);

    List<MsgRecipient> findByUserIdsAndType(List<Long> userIds, String recipientTypeCode, List<Long> categoryCodes);

    List<MsgRecipient> findByMsgIds(List<Long> msgIdList);

    /**
     * The applicant forms take a single applicant id. The filtered overload orders its arguments
     * as criteria, subCategory, startDate, endDate, whereas the user-id form puts subCategory
     * last.
     */
    List<MsgRecipient> findLatestForApplicant(Long applicantId, String recipientTypeCode, String statusCode);

    List<MsgRecipient> findLatestForApplicant(Long applicantId, String recipientTypeCode, String statusCode, DataListCriteria criteria, String subCategory, Date startDate, Date endDate);

    Long findTotalUnreadMessageCountForApplicant(Long applicantId, String recipientTypeCode, String statusCode);

    /**
     * Returns PersonInfoModel rows for the given recipient ids within one event config id and
     * module code.
     */
    List<PersonInfoModel> findRecipientPersonalListInfo(Long msgEventConfigId, List<Long> recipientIds, String moduleCode);

    /**
     * The adhoc lookups filter on a Boolean read flag; the count below takes one user id instead
     * of a list.
     */
    List<MsgRecipient> findAdhocNotificationByUserId(List<Long> userIds, String recipientTypeCode, Boolean isRead, DataListCriteria criteria);

    Long findUnreadAdhocMessageCount(Long userId, String recipientTypeCode, Boolean isRead);

    MsgRecipient findParentIdByPersonId(Long personId);

	List<WSUnreadMessage> findTotalUnreadMessageCount(Long userId);

	/**
	 * Applicant counterpart of the Long-only unread lookup, with an extra type String.
	 */
	List<WSUnreadMessage> findTotalUnreadMessageCountForApplicant(Long userId, String Type);

}
