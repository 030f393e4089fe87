/*
 * Data access for CbDataProvider entities keyed by Long, adding a single-result lookup by
 * dtproviderId.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.CbDataProvider;

public interface CbDataProviderDAO extends MsgGenericDAO<CbDataProvider, Long>{

	CbDataProvider findByDtproviderId(Long dtproviderId);
}
