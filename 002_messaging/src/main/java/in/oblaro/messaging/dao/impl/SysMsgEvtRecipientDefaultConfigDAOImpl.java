/*
 * Lists the default recipient configurations of a system message event. It follows each recipient
 * config to its default config and on to the event.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.SysMsgEvtRecipientDefaultConfigDAO;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDefaultConfig;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sysMsgEvtRecipientDefaultConfigDAO")
public class SysMsgEvtRecipientDefaultConfigDAOImpl extends MsgGenericDAOImpl<SysMsgEvtRecipientDefaultConfig, Long>
		implements SysMsgEvtRecipientDefaultConfigDAO {

	public SysMsgEvtRecipientDefaultConfigDAOImpl() {
		super(SysMsgEvtRecipientDefaultConfig.class);
	}

	@Override
	public List<SysMsgEvtRecipientDefaultConfig> findBySysMsgEvtId(Long sysMsgEvtId) {
		// The event id is reached through two aliased joins, sysMsgEvtDefaultConfig and then
		// systemMsgEvent. Although these are left outer joins, the equality filter drops any
		// recipient whose chain reaches no matching event. The recipient type and data provider
		// joins add no filtering.
		Criteria criteria = getCriteria();
		criteria.createAlias("msgRecipientType", "msgRecipientTypeAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgRecipientTypeAlias.dataProvider", "dataProviderAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sysMsgEvtDefaultConfig", "sysMsgEvtDefaultConfigAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sysMsgEvtDefaultConfigAlias.systemMsgEvent", "systemMsgEventAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("systemMsgEventAlias.id", sysMsgEvtId));
		return criteria.list();
	}
}
