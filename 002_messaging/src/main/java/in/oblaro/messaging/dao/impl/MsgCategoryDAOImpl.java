/*
 * Queries message categories, which form a parent–child hierarchy through the self-referencing
 * msgCategory property, where a null parent marks a top-level category. Methods fetch top-level
 * categories, the children of a parent optionally filtered by code, and a category by its exact
 * code.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgCategoryDAO;
import in.oblaro.messaging.entity.MsgCategory;
import in.oblaro.messaging.exception.MessageCentralException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation for interface MsgCategoryDAO Contains methods specific to
 * MsgCategory entity along with basic CRUD methods
 *
 */
@Repository(value = "msgCategoryDAO")
public class MsgCategoryDAOImpl extends MsgGenericDAOImpl<MsgCategory, Long>
		implements MsgCategoryDAO {

	/**
	 * Name of the parent association, used both for the null check and for the join alias.
	 */
	private static final String MSG_CATEGORY = "msgCategory";

	/**
	 * Constructor
	 */
	public MsgCategoryDAOImpl() {
		super(MsgCategory.class);
	}

	/**
	 * Implementation of findAll method
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MsgCategory> findAll() throws MessageCentralException {
		Criteria criteria = getCriteria();
		// Only categories with no parent are returned.
		criteria.add(Restrictions.isNull(MSG_CATEGORY));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MsgCategory> findByParentCategory(Long parentCategoryId, String msgCategory) {
		Criteria criteria = getCriteria();

		criteria.createAlias(MSG_CATEGORY, "parentCategory",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("parentCategory.id", parentCategoryId));
		// A null or empty filter returns all children; otherwise the code must contain the text,
		// ignoring case, e.g. "fee" matches "ANNUAL_FEE".
		if (msgCategory != null && !msgCategory.isEmpty()) {
			criteria.add(Restrictions.ilike("code", msgCategory, MatchMode.ANYWHERE));
		}

		return criteria.list();

	}

	@Override
	public MsgCategory findbySubCategoryCode(String code) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", code));
		// Exact code match; returns null when none matches, and Hibernate throws if two categories
		// share the code.
		return (MsgCategory) criteria.uniqueResult();
	}

	@Override
	public List<MsgCategory> findbyMsgCategory(String mssgCategory) {
		Criteria criteria = getCriteria();
		criteria.createAlias(MSG_CATEGORY, "parentCategory", JoinType.LEFT_OUTER_JOIN);
		// Keeps top-level categories whose code contains the text, ordered by code;
		// DISTINCT_ROOT_ENTITY drops repeated roots produced by the join.
		criteria.add(Restrictions.isNull("parentCategory.id"));
		criteria.add(Restrictions.like("code", mssgCategory, MatchMode.ANYWHERE));
		criteria.addOrder(Order.asc("code"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
