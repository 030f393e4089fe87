/*
 * Finds the adhoc recipients of one message event configuration with a criteria query from the
 * inherited generic DAO.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.AdhocRecipientsDAO;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.exception.MessageCentralException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "adhocRecipientsDAO")
public class AdhocRecipientsDAOImpl
		extends MsgGenericDAOImpl<AdhocRecipients, Long>
		implements AdhocRecipientsDAO {

	/**
	 * Constructor
	 */
	public AdhocRecipientsDAOImpl() {
		super(AdhocRecipients.class);
	}

	/**
	 * Implementation of findAllByMsgEventConfigId method
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdhocRecipients> findAllByMsgEventConfigId(
			Long msgEventConfigId) throws MessageCentralException {
		Criteria criteria = getCriteria();
		// Compares the configuration's id through the association's foreign key without a join; no
		// match returns an empty list.
		criteria.add(Restrictions.eq("msgEventConfig.id", msgEventConfigId));

		return criteria.list();
	}
}
