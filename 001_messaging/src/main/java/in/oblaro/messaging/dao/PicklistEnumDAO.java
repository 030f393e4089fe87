/*
 * Data access type for PicklistEnum entities keyed by Long ids.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.PicklistEnum;

public interface PicklistEnumDAO extends MsgGenericDAO<PicklistEnum, Long> {
}
