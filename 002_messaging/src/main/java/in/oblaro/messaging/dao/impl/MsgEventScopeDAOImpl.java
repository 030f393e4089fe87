/*
 * Lists the scopes attached to an event configuration, with each scope's parameter, the
 * parameter's scope and the scope's records loaded through left joins.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgEventScopeDAO;
import in.oblaro.messaging.entity.MsgEventScope;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("msgEventScopeDAO")
public class MsgEventScopeDAOImpl extends MsgGenericDAOImpl<MsgEventScope, Long> implements MsgEventScopeDAO {

	public MsgEventScopeDAOImpl() {
		super(MsgEventScope.class);
	}

	/**
	 * The scope parameter has to be aliased before its msgScope can be joined through
	 * msgScopeParamAlias. Because msgEventScopeRecords is a collection joined without a distinct
	 * transformer, a scope can appear once per record.
	 */
	@Override
	public List<MsgEventScope> findByMsgEventConfigId(Long msgEventConfigId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("msgScopeParam", "msgScopeParamAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgScopeParamAlias.msgScope", "msgScopeAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgEventScopeRecords", "msgEventScopeRecordsAlias", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("msgEventConfig.id", msgEventConfigId));

		return criteria.list();
	}
}
