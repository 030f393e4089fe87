/*
 * Looks up the single CbDataProvider row tied to a given data provider id.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.CbDataProviderDAO;
import in.oblaro.messaging.entity.CbDataProvider;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Implementation of CbDataProviderDAO interface Contains basic CRUD methods for
 * CbDataProvider entity
 *
 *
 */
@Repository(value = "cbDataProviderDAO")
public class CbDataProviderDAOImpl extends MsgGenericDAOImpl<CbDataProvider, Long>
		implements CbDataProviderDAO {

	/**
	 * Constructor
	 */
	public CbDataProviderDAOImpl() {
		super(CbDataProvider.class);
	}

	/**
	 * Implementation of findByDtproviderId method
	 */
	@Override
	public CbDataProvider findByDtproviderId(Long dataProviderId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("dataProvider.id", dataProviderId));
		// uniqueResult returns null when nothing matches and throws when more than one row
		// matches, so at most one CbDataProvider per data provider is expected.
		return (CbDataProvider) criteria.uniqueResult();
	}

}
