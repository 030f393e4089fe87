/*
 * Finds recipient configurations for an event configuration. Lookups by event alone left-join the
 * distribution list, distribution rule and recipient type. Other lookups filter by event and
 * recipient type, or by template configuration, using only id paths and no joins.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgEventRecipientConfigDAO;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("msgEventRecipientConfigDAO")
public class MsgEventRecipientConfigDAOImpl extends MsgGenericDAOImpl<MsgEventRecipientConfig, Long>
		implements MsgEventRecipientConfigDAO {

	/**
	 * Property path for the owning event's id, shared by the three event lookups.
	 */
	private static final String MSG_EVENT_CONFIG_ID = "msgEventConfig.id";

	public MsgEventRecipientConfigDAOImpl() {
		super(MsgEventRecipientConfig.class);
	}

	/**
	 * Assumes at most one recipient config per event. uniqueResult throws if there are more, and
	 * findAllByMsgEventId covers events that have several.
	 */
	@Override
	public MsgEventRecipientConfig findByMsgEventId(Long msgEventConfigId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("distrListInstance", "distrListInstanceAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("distrRuleInstance", "distrRuleInstanceAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgRecipientType", "msgRecipientTypeAlias", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(MSG_EVENT_CONFIG_ID, msgEventConfigId));

		return (MsgEventRecipientConfig) criteria.uniqueResult();
	}

	/**
	 * Uses the same left joins as findByMsgEventId but returns every match, so events with several
	 * recipient configs are handled.
	 */
	@Override
	public List<MsgEventRecipientConfig> findAllByMsgEventId(Long msgEventConfigId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("distrListInstance", "distrListInstanceAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("distrRuleInstance", "distrRuleInstanceAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgRecipientType", "msgRecipientTypeAlias", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq(MSG_EVENT_CONFIG_ID, msgEventConfigId));

		return criteria.list();
	}

	/**
	 * Returns the recipient config for this event and recipient type, null if there is none, and
	 * throws if the pair is not unique.
	 */
	@Override
	public MsgEventRecipientConfig findByMsgEventConfigAndRecipientType(Long msgEventConfigId, Long recipientTypeId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq(MSG_EVENT_CONFIG_ID, msgEventConfigId));
		criteria.add(Restrictions.eq("msgRecipientType.id", recipientTypeId));

		return (MsgEventRecipientConfig) criteria.uniqueResult();
	}

	/**
	 * Finds the recipient config that points at the template config, and throws if several do.
	 */
	@Override
	public MsgEventRecipientConfig findByMsgTemplateConfig(Long msgTemplateConfigId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("msgTemplateConfig.id", msgTemplateConfigId));

		return (MsgEventRecipientConfig) criteria.uniqueResult();
	}
}
