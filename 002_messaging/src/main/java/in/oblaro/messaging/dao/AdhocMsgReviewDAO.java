/*
 * Data access for AdhocMsgReview entities keyed by Long, plus one list lookup by a Long id.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.AdhocMsgReview;

import java.util.List;

public interface AdhocMsgReviewDAO extends MsgGenericDAO<AdhocMsgReview, Long> {

	List<AdhocMsgReview> findAllByAdhocMsgEventConfigId(Long studentId);

}
