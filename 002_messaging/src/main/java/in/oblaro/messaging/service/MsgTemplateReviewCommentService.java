/*
 * Generic CRUD for template review comments, plus listing all of them for one template
 * configuration id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgTemplateReviewComment;

import java.util.List;

public interface MsgTemplateReviewCommentService extends MsgGenericService<MsgTemplateReviewComment> {

	public List<MsgTemplateReviewComment> findAllByMsgTemplateConfigId(Long templateId);

}
