package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgRecipientDocumentsDAO;
import in.oblaro.messaging.entity.MsgRecipientDocuments;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation implements the methods used to perform the CRUD operations on
 * the database for MsgRecipientDocuments table
 */
@Repository("msgRecipientDocumentsDAO")
public class MsgRecipientDocumentsDAOImpl extends MsgGenericDAOImpl<MsgRecipientDocuments, Long> implements MsgRecipientDocumentsDAO {

	/**
	 * Default constructor of class MsgRecipientDocumentsDAOImpl
	 */
	public MsgRecipientDocumentsDAOImpl() {
		super(MsgRecipientDocuments.class);
	}

	/**
	 * Method finds List of MsgRecipientDocuments on the basis of msg recipient
	 * type log id and recipient Id
	 * 
	 * @param recipientTypeLogId MsgRecipientTypeLog Id to filter the documents
	 * @param recipientId        recipient Id to filter the documents
	 * @return List of MsgRecipientDocuments on the basis of msg recipient type log
	 *         id and recipient Id
	 */
	@Override
	public List<MsgRecipientDocuments> findByRecipientTypeLogIdAndRecipientId(Long recipientTypeLogId, Long recipientId) {
		// Filters on the joined log's id through the alias. A null log id or recipientId matches
		// no row, since SQL equality with null is never true.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLogAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("msgRecipientTypeLogAlias.id", recipientTypeLogId));
		criteria.add(Restrictions.eq("recipientId", recipientId));
		return criteria.list();
	}

	/**
	 * Returns the one document for this log, recipient and document id, or null when none matches.
	 * The three ids together are expected to pick out at most one row.
	 */
	@Override
	public MsgRecipientDocuments findByMsgRcpntTypeLogIdAndRcpntIdAndDocId(Long msgRecipientTypeLogid,
			Long recipientId, Long docId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLogAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("msgRecipientTypeLogAlias.id", msgRecipientTypeLogid));
		criteria.add(Restrictions.eq("recipientId", recipientId));
		criteria.add(Restrictions.eq("docId", docId));
		return (MsgRecipientDocuments) criteria.uniqueResult();
	}

}
