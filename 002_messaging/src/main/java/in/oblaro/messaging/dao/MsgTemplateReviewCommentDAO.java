/*
 * Adds to the Long-keyed MsgGenericDAO one query that returns the MsgTemplateReviewComment list
 * for a template config id.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgTemplateReviewComment;

import java.util.List;

public interface MsgTemplateReviewCommentDAO extends MsgGenericDAO<MsgTemplateReviewComment, Long>
{
	List<MsgTemplateReviewComment> findAllByMsgTemplateConfigId(Long msgTemplateConfigId);

}
