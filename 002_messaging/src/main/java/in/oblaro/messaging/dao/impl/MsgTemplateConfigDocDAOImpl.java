/*
 * Loads the documents belonging to one message template configuration through a Criteria query on
 * MsgTemplateConfigDoc, joining recipient-document and event paths.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgTemplateConfigDocDAO;
import in.oblaro.messaging.entity.MsgTemplateConfigDoc;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("msgTemplateConfigDocDAO")
public class MsgTemplateConfigDocDAOImpl extends MsgGenericDAOImpl<MsgTemplateConfigDoc, Long> implements MsgTemplateConfigDocDAO{

	public MsgTemplateConfigDocDAOImpl() {
		super(MsgTemplateConfigDoc.class);
	}

	@Override
	public List<MsgTemplateConfigDoc> findByMsgTemplateConfigId(Long templateConfigId) {
		Criteria criteria = getCriteria();
		// Left outer joins keep documents that have no recipient document or event, and the
		// aliases let restrictions refer to the joined paths.
		criteria.createAlias("sysMsgEvtRecipientDoc", "sysMsgEvtRecipientDocAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgTemplateConfig", "msgTemplateConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgTemplateConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the joined config id drops rows without a config, so only that
		// configuration's documents are returned.
		criteria.add(Restrictions.eq("msgTemplateConfig.id", templateConfigId));
		return criteria.list();
	}
	
	

}
