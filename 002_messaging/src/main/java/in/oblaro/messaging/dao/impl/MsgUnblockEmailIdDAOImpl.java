/*
 * Repository bean that lists the MsgUnblockEmailId rows stored for one email address, using the
 * Criteria supplied by the inherited generic DAO.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgUnblockEmailIdDAO;
import in.oblaro.messaging.entity.MsgUnblockEmailId;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("msgUnblockEmailIdDAO")
public class MsgUnblockEmailIdDAOImpl extends MsgGenericDAOImpl<MsgUnblockEmailId, Long> implements MsgUnblockEmailIdDAO {

	/**
	 * Default constructor of the class MsgUnblockEmailIdDAOImpl
	 */
	public MsgUnblockEmailIdDAOImpl() {
		super(MsgUnblockEmailId.class);
	}

	@Override
	public List<MsgUnblockEmailId> findEmailIdsbyEmailId(String emailId) {
		Criteria criteria = this.getCriteria();
		// A null or empty emailId adds no restriction, so the query then returns every row of the
		// table rather than none.
		if (emailId != null && !emailId.isEmpty()) {
			criteria.add(Restrictions.eq("emailId", emailId));
		}
		// The match is an exact equality, so an address that differs only in case or spacing is a
		// different value to this filter.
		return criteria.list();
	}
}
