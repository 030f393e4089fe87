/*
 * Generic CRUD for data providers, plus loading default search criteria by id as an
 * AdvancedSearchDTO.
 */
package in.oblaro.messaging.service;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.messaging.entity.DataProvider;

public interface DataProviderService extends MsgGenericService<DataProvider> {

	AdvancedSearchDTO loadDefaultCriterias(Long id);

}
