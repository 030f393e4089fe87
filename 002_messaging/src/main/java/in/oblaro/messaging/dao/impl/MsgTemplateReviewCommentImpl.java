/*
 * Repository bean that returns the review comments attached to one message template configuration,
 * matched by that configuration's id through the Criteria supplied by the inherited generic DAO.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgTemplateReviewCommentDAO;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("msgTemplateReviewCommentDAO")
public class MsgTemplateReviewCommentImpl extends MsgGenericDAOImpl<MsgTemplateReviewComment, Long> implements MsgTemplateReviewCommentDAO {

	/**
	 * Default constructor of the class MsgTemplateReviewCommentImpl
	 */
	public MsgTemplateReviewCommentImpl() {
		super(MsgTemplateReviewComment.class);
	}

	@Override
	public List<MsgTemplateReviewComment> findAllByMsgTemplateConfigId(Long msgTemplateconfigId) {
		Criteria criteria = this.getCriteria();
		// The configuration id is reached through the association path without a join alias; no
		// ordering is added, so comments come back in whatever order the database returns.
		criteria.add(Restrictions.eq("msgTemplateConfig.id", msgTemplateconfigId));
		return criteria.list();
	}
	
}
