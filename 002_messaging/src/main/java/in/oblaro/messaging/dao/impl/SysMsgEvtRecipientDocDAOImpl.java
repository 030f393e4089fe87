/*
 * Reads recipient document settings for system message events. It also resolves a document type's
 * name with a native query against dydt_document_type.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.SysMsgEvtRecipientDocDAO;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDoc;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sysMsgEvtRecipientDocDAO")
public class SysMsgEvtRecipientDocDAOImpl extends MsgGenericDAOImpl<SysMsgEvtRecipientDoc, Long>
		implements SysMsgEvtRecipientDocDAO {

	public SysMsgEvtRecipientDocDAOImpl() {
		super(SysMsgEvtRecipientDoc.class);
	}

	@Override
	public String findDocTypeName(Long docTypeId) {
		// Returns the typeName of the row with the given id as text; when no row matches,
		// uniqueResult returns null and the toString call throws NullPointerException.
		String sql = "SELECT  `typeName` FROM `dydt_document_type` WHERE `id`=" + docTypeId;
		Query query = getCrntSession().createSQLQuery(sql);
		return query.uniqueResult().toString();
	}

	@Override
	public List<SysMsgEvtRecipientDoc> findAllByRecipientDefaultConfigId(Long recipientDefaultConfigId) {
		// Lists every document attached to one recipient default configuration, matched through
		// the aliased configuration id.
		Criteria criteria = getCriteria();
		criteria.createAlias("sysMsgEvtRecipientDefaultConfig", "sysMsgEvtRecipientDefaultConfigAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sysMsgEvtRecipientDefaultConfigAlias.id", recipientDefaultConfigId));
		return criteria.list();
	}
}
