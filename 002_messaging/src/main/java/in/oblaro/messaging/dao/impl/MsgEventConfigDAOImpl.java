/*
 * Loads event configurations in two ways. One takes an id and left-joins the init rule config and
 * recipient configs. The other finds every configuration tied to a template config, either
 * directly or through one of its recipient configs.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgEventConfigDAO;
import in.oblaro.messaging.entity.MsgEventConfig;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("msgEventConfigDAO")
public class MsgEventConfigDAOImpl extends MsgGenericDAOImpl<MsgEventConfig, Long> implements MsgEventConfigDAO {

	public MsgEventConfigDAOImpl() {
		super(MsgEventConfig.class);
	}

	/**
	 * Left joins keep a configuration that has no init rule or no recipient configs, and null is
	 * returned for an unknown id.
	 */
	@Override
	public MsgEventConfig findById(Long id) {
		Criteria criteria = getCriteria();

		criteria.createAlias("msgInitRuleConfig", "msgInitRuleConfigAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgEventRecipientConfigs", "msgEventRecipientConfigsAlias", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		return (MsgEventConfig) criteria.uniqueResult();
	}

	/**
	 * Matches a configuration whose own template is the id, or one whose recipient config points
	 * at it. The left join keeps configurations with no recipients. With no distinct transformer,
	 * a configuration matched through several recipient configs can appear several times.
	 */
	@Override
	public List<MsgEventConfig> findAllByTemplateConfigId(Long templateconfigid) {
		Criteria criteria = getCriteria();
		criteria.createAlias("msgEventRecipientConfigs", "msgEventRecipientConfigsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("msgEventRecipientConfigsAlias.msgTemplateConfig.id", templateconfigid),Restrictions.eq("msgTemplateConfig.id", templateconfigid)));
		return criteria.list();
	}
}
