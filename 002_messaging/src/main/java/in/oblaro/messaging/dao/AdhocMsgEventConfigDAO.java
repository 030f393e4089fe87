/*
 * Data access for AdhocMsgEventConfig entities keyed by Long, adding list lookups that return
 * either configs or PersonInfoMsgModel contact rows.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.List;

public interface AdhocMsgEventConfigDAO extends MsgGenericDAO<AdhocMsgEventConfig, Long> {

	List<AdhocMsgEventConfig> findReadyAdhocMessages();

	/**
	 * Takes student ids and a delivery mode code and returns PersonInfoMsgModel rows; the parent
	 * lookup below takes the same inputs.
	 */
	List<PersonInfoMsgModel> findStudentListContactInfo(List<Long> studentIds, String deliveryModeCode);

	List<PersonInfoMsgModel> findParentListContactInfo(List<Long> studentIds, String deliveryModeCode);

	/**
	 * Narrows the given ids by a module code as well.
	 */
	List<AdhocMsgEventConfig> findByIds(List<Long> ids, String moduleCode);

}
