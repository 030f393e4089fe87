/*
 * Generic CRUD for ad hoc message reviews, plus listing reviews for one event configuration id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.AdhocMsgReview;

import java.util.List;

public interface AdhocMsgReviewService extends MsgGenericService<AdhocMsgReview> {

	List<AdhocMsgReview> findAllByAdhocMsgEventConfigId(Long adhocMsgEventConfigId);

}
