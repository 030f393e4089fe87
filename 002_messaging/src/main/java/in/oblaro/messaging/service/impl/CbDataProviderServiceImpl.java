/*
 * Spring service for CbDataProvider entities that hands its injected DAO to the generic base class
 * through getBaseDAO and adds a single-record lookup by data provider id.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.CbDataProviderDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.service.CbDataProviderService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("cbDataProviderService")
public class CbDataProviderServiceImpl extends MsgGenericServiceImpl<CbDataProvider> implements CbDataProviderService {

	@Autowired
	private CbDataProviderDAO cbDataProviderDAO;

	@Override
	public MsgGenericDAO<CbDataProvider, Long> getBaseDAO() {
		return cbDataProviderDAO;
	}
	
	/**
	 * Read-only, joining an open transaction or starting one; the DAO's result, including null if
	 * it returns one, is passed back unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CbDataProvider findByDtproviderId(Long dataProviderId) {
		return cbDataProviderDAO.findByDtproviderId(dataProviderId);
	}
}
