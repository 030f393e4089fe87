/*
 * Loads a data provider by id together with its input parameters in a single criteria query.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.DataProviderDAO;
import in.oblaro.messaging.entity.DataProvider;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation of DataProviderDAO interface Contains basic CRUD methods for
 * DataProvider entity
 *
 */
@Repository(value = "dataProviderDAO")
public class DataProviderDAOImpl extends MsgGenericDAOImpl<DataProvider, Long>
		implements DataProviderDAO {

	/**
	 * Constructor
	 */
	public DataProviderDAOImpl() {
		super(DataProvider.class);
	}

	/**
	 * Implementation of findById method
	 */
	@Override
	public DataProvider findById(Long id) {
		Criteria criteria = getCriteria();
		// A left outer join keeps a provider that has no input parameters; an unknown id gives
		// null from uniqueResult.
		criteria.createAlias("dataProviderInputParams",
				"dataProviderInputParamsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (DataProvider) criteria.uniqueResult();
	}
}
