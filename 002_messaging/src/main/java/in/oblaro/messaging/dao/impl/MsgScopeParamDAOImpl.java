/*
 * Repository bean that loads the MsgScopeParam rows whose linked msgScope has a given code, using
 * the Criteria supplied by the inherited generic DAO.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgScopeParamDAO;
import in.oblaro.messaging.entity.MsgScopeParam;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("msgScopeParamDAO")
public class MsgScopeParamDAOImpl extends MsgGenericDAOImpl<MsgScopeParam, Long> implements MsgScopeParamDAO {

	/**
	 * Default constructor of the class MsgScopeParamDAOImpl
	 */
	public MsgScopeParamDAOImpl() {
		super(MsgScopeParam.class);
	}

	@Override
	public List<MsgScopeParam> findByMsgScope(String code) {
		Criteria criteria = this.getCriteria();
		// The join to msgScope provides the alias the code filter uses; a param with no scope has
		// no code on that side and is never matched.
		criteria.createAlias("msgScope", "msgScopeAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("msgScopeAlias.code", code));
		return criteria.list();
	}

}
