/*
 * Delivery modes use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgDeliveryMode;

public interface MsgDeliveryModeService extends MsgGenericService<MsgDeliveryMode> {

}
