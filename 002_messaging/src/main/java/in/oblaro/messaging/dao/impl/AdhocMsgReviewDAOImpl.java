package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.AdhocMsgReviewDAO;
import in.oblaro.messaging.entity.AdhocMsgReview;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Implementation for interface AdhocMsgReviewDAO Contains methods specific to
 * adhoc review entity along with basic CRUD methods
 *
 */
@Repository(value = "adhocMsgReviewDAO")
public class AdhocMsgReviewDAOImpl extends MsgGenericDAOImpl<AdhocMsgReview, Long>
		implements AdhocMsgReviewDAO {

	/**
	 * Constructor
	 */
	public AdhocMsgReviewDAOImpl() {
		// Gives the generic base the entity class it builds criteria for.
		super(AdhocMsgReview.class);
	}

	/**
	 * Implementation of findAllByAdhocMsgEventConfigId method
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdhocMsgReview> findAllByAdhocMsgEventConfigId(
			Long adhocMsgEventConfigId) {
		Criteria criteria = getCriteria();
		// Filters on the id of the msgEventConfig association, so reviews match without joining
		// the config.
		criteria.add(Restrictions.eq("msgEventConfig.id", adhocMsgEventConfigId));
		return criteria.list();
	}
}
