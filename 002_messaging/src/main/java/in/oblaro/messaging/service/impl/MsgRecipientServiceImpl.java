/*
 * Service layer for message recipient rows. Nearly every public method opens or joins a Spring
 * transaction and passes its arguments unchanged to MsgRecipientDAO, which runs the query. The
 * generic parent MsgGenericServiceImpl gets its DAO from getBaseDAO, so inherited operations such
 * as delete act through the same recipient DAO. The three writing methods mark messages read or
 * delete them. Each does all of its work in one transaction, so a runtime exception partway
 * through rolls back what that call had already changed.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgRecipientDAO;
import in.oblaro.messaging.entity.MsgRecipient;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.PersonInfoModel;
import in.oblaro.messaging.service.MsgRecipientService;
import in.oblaro.messaging.wsentity.WSUnreadMessage;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "msgRecipientService", which is the name used when another bean
 * looks this service up by name.
 */
@Service("msgRecipientService")
public class MsgRecipientServiceImpl extends MsgGenericServiceImpl<MsgRecipient> implements MsgRecipientService {

	@Autowired
	private MsgRecipientDAO msgRecipientDAO;

	/**
	 * Supplies the DAO to the generic parent; returning a different DAO here would send inherited
	 * create, update and delete calls somewhere else.
	 */
	@Override
	public MsgGenericDAO<MsgRecipient, Long> getBaseDAO() {
		return msgRecipientDAO;
	}

	/**
	 * Propagation.REQUIRED joins a caller's open transaction and otherwise starts a read-only one;
	 * every read method in this class uses the same setting.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgRecipient> findLatestByUserIdAndType(List<Long> userId, String messageType,
			String userType) {
		return msgRecipientDAO.findLatestByUserIdAndType(userId, messageType, userType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MsgRecipient findByMessageId(Long messageId) {
		return null;
	}

	/**
	 * Filtered and paged form of the lookup above: search text, paging criteria and a start/end
	 * date range go to the DAO exactly as given.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgRecipient> findLatestByUserIdAndType(List<Long> userId, String messageType,
			String searchText, DataListCriteria dataListCriteria,
			Date startDate, Date endDate, String userType) {
		return msgRecipientDAO.findLatestByUserIdAndType(userId, messageType, searchText, dataListCriteria,
				startDate, endDate, userType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalMessageCount(List<Long> userId, String messageType, String searchText) {
		return msgRecipientDAO.findTotalMessageCount(userId, messageType, searchText);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Object[] findRecipientPersonalInfo(Long userId) {
		return msgRecipientDAO.findRecipientPersonalInfo(userId);
	}

	/**
	 * Loads the recipient row by its primary key, sets whetherRead to true and writes it back with
	 * update; a row must exist for messageId.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void changeMessageStatus(Long messageId) {
		MsgRecipient msgRecipient = msgRecipientDAO.findById(messageId);
		msgRecipient.setWhetherRead(true);
		msgRecipientDAO.update(msgRecipient);
	}

	/**
	 * Deletes one id at a time through the parent's delete, all in one transaction. If the third
	 * of five ids throws a runtime exception, the first two deletions are rolled back too. The
	 * list must be non-null; an empty list does nothing.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAllMessages(List<Long> messageIds) {
		for (Long messageId : messageIds) {
			super.delete(messageId);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalUnreadMessageCount(Long userId, String messageType) {

		return msgRecipientDAO.findTotalUnreadMessageCount(userId, messageType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgRecipient> findByUserIdsAndType(List<Long> mobileUsersUserIds, String messageType,
			List<Long> notificationIds) {
		return msgRecipientDAO.findByUserIdsAndType(mobileUsersUserIds, messageType,notificationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgRecipient> findByMsgIds(List<Long> msgIds) {
		return msgRecipientDAO.findByMsgIds(msgIds);
	}

	/**
	 * Takes a single user id instead of a list; the overload below adds search text, paging and a
	 * date range.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgRecipient> findLatestForApplicant(Long userId, String messageType, String userType) {
		return msgRecipientDAO.findLatestForApplicant(userId, messageType, userType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgRecipient> findLatestForApplicant(Long userId, String messageType, String searchText,
			DataListCriteria dataListCriteria, String userType, Date startDate, Date endDate) {
		return msgRecipientDAO.findLatestForApplicant(userId, messageType, searchText, dataListCriteria, userType,
				startDate, endDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalUnreadMessageCountForApplicant(Long userId, String messageType, String userType) {
		return msgRecipientDAO.findTotalUnreadMessageCountForApplicant(userId,messageType,userType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonInfoModel> findRecipientPersonalListInfo(Long userId, List<Long> userIds, String id) {
		return msgRecipientDAO.findRecipientPersonalListInfo(userId, userIds, id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgRecipient> findAdhocNotificationByUserId(List<Long> userIds, String messageType,
			Boolean whetherAdhoc, DataListCriteria dataListCriteria) {
		return msgRecipientDAO.findAdhocNotificationByUserId(userIds, messageType, whetherAdhoc, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findUnreadAdhocMessageCount(Long userId, String messageType, Boolean whetherAdhoc) {
		return msgRecipientDAO.findUnreadAdhocMessageCount(userId, messageType, whetherAdhoc);
	}

	/**
	 * Returns only the id of the entity the DAO finds, so the DAO must return a non-null result
	 * for parentUserId.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findParentIdByPersonId(Long parentUserId) {
		return msgRecipientDAO.findParentIdByPersonId(parentUserId).getId();
	}

	/**
	 * Null or empty input returns before any query. Otherwise one findAll loads the rows, and each
	 * row is marked read and updated in the same transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void changeSelectedMessageStatus(List<Long> messageIds) {
		if (messageIds != null && !messageIds.isEmpty()) {
			List<MsgRecipient> msgRecipients = msgRecipientDAO.findAll(messageIds);
			for (MsgRecipient msgRecipient : msgRecipients) {
				msgRecipient.setWhetherRead(true);
				msgRecipientDAO.update(msgRecipient);
			}
		}
	}

	/**
	 * Unlike the two-argument version above, this overload takes only a user id and returns a list
	 * of WSUnreadMessage entries instead of a single count.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSUnreadMessage> findTotalUnreadMessageCount(Long userId) {
		return msgRecipientDAO.findTotalUnreadMessageCount(userId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSUnreadMessage> findTotalUnreadMessageCountForApplicant(Long userId, String userType) {
		return msgRecipientDAO.findTotalUnreadMessageCountForApplicant(userId, userType);
	}

}
