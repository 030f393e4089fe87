/*
 * Looks up the default message configuration of a system message event in two variants. Both
 * filter on the same event id but join different parts of the object graph. One walks recipient
 * defaults and default scopes down to each scope parameter's scope. The other walks the data
 * provider down to its input parameters and their scope parameters.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.SysMsgEvtDefaultConfigDAO;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sysMsgEvtDefaultConfigDAO")
public class SysMsgEvtDefaultConfigDAOImpl extends MsgGenericDAOImpl<SysMsgEvtDefaultConfig, Long>
		implements SysMsgEvtDefaultConfigDAO {

	public SysMsgEvtDefaultConfigDAOImpl() {
		super(SysMsgEvtDefaultConfig.class);
	}

	/**
	 * Left outer joins keep a configuration even when it has no recipients, scopes or scope
	 * parameters. uniqueResult returns null when the event has no configuration and throws if
	 * several distinct configurations share the event.
	 */
	@Override
	public SysMsgEvtDefaultConfig findByEventId(Long eventId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sysMsgEvtRecipientDefaultConfigs", "sysMsgEvtRecipientDefaultConfigsAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sysMsgEvtDefaultScopes", "sysMsgEvtDefaultScopesAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sysMsgEvtDefaultScopesAlias.msgScopeParam", "msgScopeParamAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgScopeParamAlias.msgScope", "msgScopeAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("systemMsgEvent.id", eventId));
		return (SysMsgEvtDefaultConfig) criteria.uniqueResult();
	}

	@Override
	public SysMsgEvtDefaultConfig findSysMsgEvtDefaultConfigByEventId(Long eventId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("dataProvider", "dataProviderAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dataProviderAlias.dataProviderInputParams", "dataProviderInputParamsAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dataProviderInputParamsAlias.msgScopeParam", "msgScopeParamAlias",
				JoinType.LEFT_OUTER_JOIN);
		// The event is matched through the systemMsgEvent foreign key directly, with no alias for
		// that association.
		criteria.add(Restrictions.eq("systemMsgEvent.id", eventId));
		return (SysMsgEvtDefaultConfig) criteria.uniqueResult();
	}
}
