/*
 * Spring service for AdhocMsgReview entities that hands its injected DAO to the generic base class
 * through getBaseDAO. It adds a lookup of all reviews for one adhoc event config id, delegated
 * straight to the DAO.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.AdhocMsgReviewDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.AdhocMsgReview;
import in.oblaro.messaging.service.AdhocMsgReviewService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("adhocMsgReviewService")
public class AdhocMsgReviewServiceImpl extends MsgGenericServiceImpl<AdhocMsgReview> implements AdhocMsgReviewService {

	@Autowired
	private AdhocMsgReviewDAO adhocMsgReviewDAO;

	@Override
	public MsgGenericDAO<AdhocMsgReview, Long> getBaseDAO() {
		return adhocMsgReviewDAO;
	}

	/**
	 * Runs in a read-write transaction, joining the caller's transaction if one is open or
	 * starting one otherwise.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AdhocMsgReview> findAllByAdhocMsgEventConfigId(Long adhocMsgEventConfigId) {
		return adhocMsgReviewDAO.findAllByAdhocMsgEventConfigId(adhocMsgEventConfigId);
	}

}
