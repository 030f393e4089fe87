package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgRecipientTypeLogDAO;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation implements the methods used to perform the CRUD operations on
 * the database for MsgRecipientTypeLog table
 */
@Repository("msgRecipientTypeLogDAO")
public class MsgRecipientTypeLogDAOImpl extends MsgGenericDAOImpl<MsgRecipientTypeLog, Long>
		implements MsgRecipientTypeLogDAO {

	/**
	 * Default constructor of the class MsgRecipientTypeLogDAOImpl
	 */
	public MsgRecipientTypeLogDAOImpl() {
		super(MsgRecipientTypeLog.class);
	}

	/**
	 * Method finds MsgRecipientTypeLog object from Database based on id
	 * 
	 * @param id Id to fetch the object from Database
	 * @return MsgRecipientTypeLog object retrieved from database
	 */
	@Override
	public MsgRecipientTypeLog findById(Long id) {
		// Left outer joins keep the log even when a linked row is missing, so only the id decides
		// the match.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("msgEventRecipientConfig", "msgEventRecipientConfigAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgRecipientType", "msgRecipientTypeAlias", JoinType.LEFT_OUTER_JOIN);
		// An alias must exist before a later path uses it. msgTemplateConfig is built on the
		// config alias above, and systemMsgEvent below is built on msgTemplateConfig.
		criteria.createAlias("msgEventRecipientConfigAlias.msgTemplateConfig", "msgTemplateConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgLog", "msgLogAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("msgTemplateConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (MsgRecipientTypeLog) criteria.uniqueResult();
	}
}
