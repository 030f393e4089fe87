/*
 * Data access for DataProviderInstance entities keyed by Long, adding a single-result lookup by
 * dtproviderId.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.DataProviderInstance;

public interface DataProviderInstanceDAO extends MsgGenericDAO<DataProviderInstance, Long>{

	DataProviderInstance findByDtproviderId(Long dtproviderId);
}
