package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgRecipientDAO;
import in.oblaro.messaging.entity.MsgRecipient;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.PersonInfoModel;
import in.oblaro.messaging.util.DAOUtil;
import in.oblaro.messaging.wsentity.WSUnreadMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * DAO of the in-app inbox: the {@link MsgRecipient} rows of the users, each joined to its
 * MsgInbox message under the alias msgInboxAlias (the resource sorts on
 * msgInboxAlias.createdTime). The message type and user type filters are the MsgInbox codes the
 * callers pass; a blank one leaves that column unfiltered.
 */
@Repository("msgRecipientDAO")
public class MsgRecipientDAOImpl extends MsgGenericDAOImpl<MsgRecipient, Long> implements MsgRecipientDAO {

	private static final String MSG_INBOX_ALIAS = "msgInboxAlias";
	private static final String CREATED_TIME = "msgInboxAlias.createdTime";

	public MsgRecipientDAOImpl() {
		super(MsgRecipient.class);
	}

	@Override
	public List<MsgRecipient> findLatestByUserIdAndType(List<Long> userIds, String messageType, String userType) {
		Criteria criteria = createInboxCriteria(userIds, messageType);
		addFilters(criteria, userType, null, null, null);
		return listNewestFirst(criteria, null);
	}

	/**
	 * The third argument is a search text matched anywhere in the subject. The end date is
	 * exclusive (the resource already adds a day to make its to-date inclusive).
	 */
	@Override
	public List<MsgRecipient> findLatestByUserIdAndType(List<Long> userIds, String messageType, String searchText,
			DataListCriteria dataListCriteria, Date startDate, Date endDate, String userType) {
		Criteria criteria = createInboxCriteria(userIds, messageType);
		addFilters(criteria, userType, searchText, startDate, endDate);
		return listNewestFirst(criteria, dataListCriteria);
	}

	/**
	 * Counts what the seven-argument findLatestByUserIdAndType lists with the same search text.
	 */
	@Override
	public Long findTotalMessageCount(List<Long> userIds, String messageType, String searchText) {
		Criteria criteria = createInboxCriteria(userIds, messageType);
		addFilters(criteria, null, searchText, null, null);
		return count(criteria);
	}

	/**
	 * Columns, in this order: firstName, lastName, emailId, mobileNumber of the person. Null when
	 * the person does not exist.
	 */
	@Override
	public Object[] findRecipientPersonalInfo(Long personId) {
		String sql = "SELECT T1.firstName, T1.lastName, T1.emailId, T1.mobileNumber FROM persons T1 WHERE T1.id = :personId";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("personId", personId);
		return (Object[]) query.uniqueResult();
	}

	@Override
	public Long findTotalUnreadMessageCount(Long userId, String messageType) {
		Criteria criteria = createInboxCriteria(Collections.singletonList(userId), messageType);
		criteria.add(Restrictions.eq("whetherRead", Boolean.FALSE));
		return count(criteria);
	}

	/**
	 * The third list holds message (MsgInbox) ids; a null or empty list finds nothing.
	 */
	@Override
	public List<MsgRecipient> findByUserIdsAndType(List<Long> userIds, String messageType, List<Long> msgIds) {
		if (msgIds == null || msgIds.isEmpty()) {
			return new ArrayList<MsgRecipient>();
		}
		Criteria criteria = createInboxCriteria(userIds, messageType);
		criteria.add(Restrictions.in("msgInboxAlias.id", msgIds));
		return listNewestFirst(criteria, null);
	}

	/**
	 * All recipient rows of the given messages (MsgInbox ids); a null or empty list finds nothing.
	 */
	@Override
	public List<MsgRecipient> findByMsgIds(List<Long> msgIds) {
		if (msgIds == null || msgIds.isEmpty()) {
			return new ArrayList<MsgRecipient>();
		}
		Criteria criteria = getCriteria();
		criteria.createAlias("msgInbox", MSG_INBOX_ALIAS, JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("msgInboxAlias.id", msgIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<MsgRecipient> findLatestForApplicant(Long applicantId, String messageType, String userType) {
		return findLatestByUserIdAndType(Collections.singletonList(applicantId), messageType, userType);
	}

	@Override
	public List<MsgRecipient> findLatestForApplicant(Long applicantId, String messageType, String searchText,
			DataListCriteria dataListCriteria, String userType, Date startDate, Date endDate) {
		return findLatestByUserIdAndType(Collections.singletonList(applicantId), messageType, searchText,
				dataListCriteria, startDate, endDate, userType);
	}

	@Override
	public Long findTotalUnreadMessageCountForApplicant(Long applicantId, String messageType, String userType) {
		Criteria criteria = createInboxCriteria(Collections.singletonList(applicantId), messageType);
		addFilters(criteria, userType, null, null, null);
		criteria.add(Restrictions.eq("whetherRead", Boolean.FALSE));
		return count(criteria);
	}

	/**
	 * Name and picture of the senders. The only caller passes null, null and the sender user ids
	 * (MsgInbox.messageFrom) joined with commas, so the users are read by the ids in that text;
	 * the first two arguments are not used. Each model's id is the user id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PersonInfoModel> findRecipientPersonalListInfo(Long msgEventConfigId, List<Long> recipientIds,
			String userIds) {
		List<Long> ids = toIdList(userIds);
		if (ids.isEmpty()) {
			return new ArrayList<PersonInfoModel>();
		}
		String sql = "SELECT T1.id AS id, T1.firstName AS firstName, T1.middleName AS middleName,"
				+ " T1.lastName AS lastName, T1.imageUrl AS imageUrl FROM users T1 WHERE T1.id IN (:idList)";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameterList("idList", ids);
		query.setResultTransformer(Transformers.aliasToBean(PersonInfoModel.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		((SQLQuery) query).addScalar("firstName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("middleName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("lastName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("imageUrl", StringType.INSTANCE);
		return query.list();
	}

	/**
	 * The third argument is the whetherAdhoc flag of the message; null leaves it unfiltered.
	 */
	@Override
	public List<MsgRecipient> findAdhocNotificationByUserId(List<Long> userIds, String messageType,
			Boolean whetherAdhoc, DataListCriteria dataListCriteria) {
		Criteria criteria = createInboxCriteria(userIds, messageType);
		if (whetherAdhoc != null) {
			criteria.add(Restrictions.eq("msgInboxAlias.whetherAdhoc", whetherAdhoc));
		}
		return listNewestFirst(criteria, dataListCriteria);
	}

	@Override
	public Long findUnreadAdhocMessageCount(Long userId, String messageType, Boolean whetherAdhoc) {
		Criteria criteria = createInboxCriteria(Collections.singletonList(userId), messageType);
		if (whetherAdhoc != null) {
			criteria.add(Restrictions.eq("msgInboxAlias.whetherAdhoc", whetherAdhoc));
		}
		criteria.add(Restrictions.eq("whetherRead", Boolean.FALSE));
		return count(criteria);
	}

	/**
	 * Only the id of the returned object is set: the user id of the parent with this person id.
	 * Null when no parent has this person id.
	 */
	@Override
	public MsgRecipient findParentIdByPersonId(Long personId) {
		String sql = "SELECT prnt.userId AS id FROM parents prnt WHERE prnt.personId = :personId";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("personId", personId);
		query.setResultTransformer(Transformers.aliasToBean(MsgRecipient.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		return (MsgRecipient) query.uniqueResult();
	}

	@Override
	public List<WSUnreadMessage> findTotalUnreadMessageCount(Long userId) {
		return findUnreadCountsByType(userId, null);
	}

	@Override
	public List<WSUnreadMessage> findTotalUnreadMessageCountForApplicant(Long userId, String userType) {
		return findUnreadCountsByType(userId, userType);
	}

	/**
	 * One WSUnreadMessage per message type that has unread messages of the user.
	 */
	private List<WSUnreadMessage> findUnreadCountsByType(Long userId, String userType) {
		Criteria criteria = createInboxCriteria(Collections.singletonList(userId), null);
		addFilters(criteria, userType, null, null, null);
		criteria.add(Restrictions.eq("whetherRead", Boolean.FALSE));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("msgInboxAlias.messageType"), "type")
				.add(Projections.rowCount(), "unreadCount"));
		criteria.setResultTransformer(Transformers.aliasToBean(WSUnreadMessage.class));
		return executeCriteria(criteria);
	}

	private Criteria createInboxCriteria(List<Long> userIds, String messageType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("msgInbox", MSG_INBOX_ALIAS, JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("recipientUserId", userIds));
		if (StringUtils.isNotBlank(messageType)) {
			criteria.add(Restrictions.eq("msgInboxAlias.messageType", messageType));
		}
		return criteria;
	}

	private static void addFilters(Criteria criteria, String userType, String searchText, Date startDate,
			Date endDate) {
		if (StringUtils.isNotBlank(userType)) {
			criteria.add(Restrictions.eq("msgInboxAlias.userType", userType));
		}
		if (StringUtils.isNotBlank(searchText)) {
			criteria.add(Restrictions.ilike("msgInboxAlias.subject", searchText.trim(), MatchMode.ANYWHERE));
		}
		if (startDate != null) {
			criteria.add(Restrictions.ge(CREATED_TIME, startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.lt(CREATED_TIME, endDate));
		}
	}

	/**
	 * Newest message first; with a DataListCriteria its sorters and page apply instead.
	 */
	private List<MsgRecipient> listNewestFirst(Criteria criteria, DataListCriteria dataListCriteria) {
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (dataListCriteria == null || dataListCriteria.getList().isEmpty()) {
			criteria.addOrder(Order.desc(CREATED_TIME));
		}
		return executeCriteria(criteria);
	}

	private static Long count(Criteria criteria) {
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Parses the comma-separated ids, skipping blank parts (a null sender is joined as an empty part).
	 */
	private static List<Long> toIdList(String ids) {
		List<Long> values = new ArrayList<Long>();
		if (ids == null) {
			return values;
		}
		for (String part : ids.split(",")) {
			String trimmed = part.trim();
			if (!trimmed.isEmpty()) {
				values.add(Long.valueOf(trimmed));
			}
		}
		return values;
	}
}
