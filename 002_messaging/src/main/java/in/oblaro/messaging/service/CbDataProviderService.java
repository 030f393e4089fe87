/*
 * Generic CRUD for CbDataProvider entities, plus lookup by data provider id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.CbDataProvider;

public interface CbDataProviderService extends MsgGenericService<CbDataProvider> {

	CbDataProvider findByDtproviderId(Long dtproviderId);

}
