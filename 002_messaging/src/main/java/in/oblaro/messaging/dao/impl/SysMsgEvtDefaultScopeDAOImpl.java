/*
 * Queries default scope entries of system message event configurations.
 * findBySysMsgEvtDefaultConfigId lists the scopes of one configuration after dropping those whose
 * scope parameter key is in a fixed exclusion list. A private helper builds that list. findById
 * fetches a single record by id.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.SysMsgEvtDefaultScopeDAO;
import in.oblaro.messaging.entity.DataProvider;
import in.oblaro.messaging.entity.SysMsgEvtDefaultScope;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sysMsgEvtDefaultScopeDAO")
public class SysMsgEvtDefaultScopeDAOImpl extends MsgGenericDAOImpl<SysMsgEvtDefaultScope, Long>
		implements SysMsgEvtDefaultScopeDAO {

	public SysMsgEvtDefaultScopeDAOImpl() {
		super(SysMsgEvtDefaultScope.class);
	}

	@Override
	public DataProvider findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("dataProviderInputParams", "dataProviderInputParamsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (DataProvider) criteria.uniqueResult();
	}

	@Override
	public List<SysMsgEvtDefaultScope> findBySysMsgEvtDefaultConfigId(Long sysMsgEvtDefaultConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("msgScopeParam", "msgScopeParamAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sysMsgEvtDefaultConfig.id", sysMsgEvtDefaultConfigId));
		// The exclusion list is rebuilt on each call. In SQL, NOT IN on a null key is not true, so
		// a scope with no scope parameter is also left out even though the join is outer.
		criteria.add(Restrictions.not(Restrictions.in("msgScopeParamAlias.paramKey", buildExcludableMessageScopeParams())));
		return criteria.list();
	}

	/**
	 * Keys that the list query drops, such as CONTEXT_RECORD_ID and EXTRA_PARAMS; adding a key
	 * here removes matching scopes from findBySysMsgEvtDefaultConfigId results.
	 */
	private List<String> buildExcludableMessageScopeParams() {
		List<String> messageContextScopeParams = new ArrayList<String>();
		messageContextScopeParams.add("CONFIG_LEVEL_VALUE");
		messageContextScopeParams.add("CONTEXT_RECORD_ID");
		messageContextScopeParams.add("EVENT_TRIGGER_DATE");
		messageContextScopeParams.add("SELECTIVE_DISTRIBUTION_LIST");
		messageContextScopeParams.add("DSTRBTN_LIST_ITEM_IDS");
		messageContextScopeParams.add("EXTRA_PARAMS");
		return messageContextScopeParams;
	}
}
