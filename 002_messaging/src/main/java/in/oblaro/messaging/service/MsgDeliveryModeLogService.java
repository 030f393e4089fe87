/*
 * Generic CRUD for delivery mode logs, plus listing them by msgRcpntTypeLogId.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgDeliveryModeLog;

import java.util.List;

public interface MsgDeliveryModeLogService extends MsgGenericService<MsgDeliveryModeLog> {

	List<MsgDeliveryModeLog> findByMsgRcpntTypeLogId(Long msgRcpntTypeLogId);

}
