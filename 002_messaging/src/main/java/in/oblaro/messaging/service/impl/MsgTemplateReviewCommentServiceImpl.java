/*
 * Spring service for MsgTemplateReviewComment entities. It gives the generic base class its DAO
 * and adds a lookup of all comments for one template configuration.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgTemplateReviewCommentDAO;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;
import in.oblaro.messaging.service.MsgTemplateReviewCommentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgTemplateReviewCommentService")
public class MsgTemplateReviewCommentServiceImpl extends MsgGenericServiceImpl<MsgTemplateReviewComment>
                implements MsgTemplateReviewCommentService {

        @Autowired
        private MsgTemplateReviewCommentDAO msgTemplateReviewCommentDAO;

        @Override
        public MsgGenericDAO<MsgTemplateReviewComment, Long> getBaseDAO() {
                return msgTemplateReviewCommentDAO;
        }

/**
 * Unlike the other finders in these services, this one is not marked read-only, so it runs in a
 * read-write transaction and joins the caller's transaction if one is present. The id is passed to
 * the DAO exactly as given.
 */
@Override
@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
public List<MsgTemplateReviewComment> findAllByMsgTemplateConfigId(Long msgTemplateconfigId) {
	return msgTemplateReviewCommentDAO.findAllByMsgTemplateConfigId(msgTemplateconfigId);
}

}
