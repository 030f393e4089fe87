package in.oblaro.messaging.service;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;

/**
 * Service for provider instances; loadInstanceById returns search criteria as an
 * AdvancedSearchDTO.
 */
public interface DataProviderInstanceService extends MsgGenericService<DataProviderInstance> {

	DataProviderInstance findByDtproviderId(Long dtproviderId);

	AdvancedSearchDTO loadInstanceById(Long id);

	/**
	 * Stores the instance; the search criteria the form carries are saved in the search engine
	 * first and the instance refers to that saved search.
	 */
	Long createInstance(DataProviderInstance dataProviderInstance, WSDataProviderInstance wsDataProviderInstance);

	/**
	 * As createInstance, for a stored instance: criteria sent with the form replace its saved
	 * search reference.
	 */
	void updateInstance(DataProviderInstance dataProviderInstance, WSDataProviderInstance wsDataProviderInstance);

}
