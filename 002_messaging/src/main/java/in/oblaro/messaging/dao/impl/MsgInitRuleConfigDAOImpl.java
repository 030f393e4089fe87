/*
 * MsgInitRuleConfig data access whose id lookup also joins the config's data provider instance.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgInitRuleConfigDAO;
import in.oblaro.messaging.entity.MsgInitRuleConfig;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("msgInitRuleConfigDAO")
public class MsgInitRuleConfigDAOImpl extends MsgGenericDAOImpl<MsgInitRuleConfig, Long>
		implements MsgInitRuleConfigDAO {

	public MsgInitRuleConfigDAOImpl() {
		super(MsgInitRuleConfig.class);
	}

	/**
	 * Replaces the generic lookup so that dataProviderInstance is joined; the outer join still
	 * returns a config with no provider, and null comes back when no id matches.
	 */
	public MsgInitRuleConfig findById(Long id){

		Criteria criteria = getCriteria();

		criteria.createAlias("dataProviderInstance", "dataProviderInstanceAlias", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		MsgInitRuleConfig conf = (MsgInitRuleConfig) criteria.uniqueResult();
		return conf;
	}
}
