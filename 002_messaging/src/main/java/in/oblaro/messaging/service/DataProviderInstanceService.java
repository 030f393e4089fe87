package in.oblaro.messaging.service;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.messaging.entity.DataProviderInstance;

/**
 * Service for provider instances; loadInstanceById returns search criteria as an
 * AdvancedSearchDTO.
 */
public interface DataProviderInstanceService extends MsgGenericService<DataProviderInstance> {

	DataProviderInstance findByDtproviderId(Long dtproviderId);

	AdvancedSearchDTO loadInstanceById(Long id);

}
