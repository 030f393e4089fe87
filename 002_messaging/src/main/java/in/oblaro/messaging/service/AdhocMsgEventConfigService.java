/*
 * Ad hoc message event configurations: generic CRUD, creation from the entity together with its
 * web-service form, a query for ready messages, review recording, and lookup by ids.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.AdhocMsgReview;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;

import java.util.List;

public interface AdhocMsgEventConfigService  extends MsgGenericService<AdhocMsgEventConfig> {

	Long createAdhocMsgEventConfig(AdhocMsgEventConfig adhocMsgEventConfig, WSAdhocMsgEventConfig msgEventConfig);

	List<AdhocMsgEventConfig> findReadyAdhocMessages();

	void reviewAdhocMessageConfig(AdhocMsgEventConfig msgEventConfig, AdhocMsgReview msgReview);

	/**
	 * Takes a list of ids and a review status string together.
	 */
	List<AdhocMsgEventConfig> findByIds(List<Long> best5Ids, String reviewStatus);

}
