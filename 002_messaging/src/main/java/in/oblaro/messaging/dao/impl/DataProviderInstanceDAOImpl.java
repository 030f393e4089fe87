/*
 * Loads a data provider instance, either by its own id or by its data provider's id. It joins the
 * instance's input parameters, its data provider and that provider's input parameters in one
 * query. Both lookups build the same three left outer joins and differ only in the restriction.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.DataProviderInstanceDAO;
import in.oblaro.messaging.entity.DataProviderInstance;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation of DataProviderInstanceDAO interface Contains basic CRUD
 * methods for DataProviderInstance entity
 *
 */
@Repository(value = "dataProviderInstanceDAO")
public class DataProviderInstanceDAOImpl extends MsgGenericDAOImpl<DataProviderInstance, Long> implements DataProviderInstanceDAO {

	/**
	 * Constructor
	 */
	public DataProviderInstanceDAOImpl() {
		super(DataProviderInstance.class);
	}

	/**
	 * Implementation of findById method
	 */
	@Override
	public DataProviderInstance findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("dataProviderInstanceInputParams",
				"dataProviderInstanceInputParamsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dataProvider", "dataProviderAlias",
				JoinType.LEFT_OUTER_JOIN);
		// This path goes through dataProviderAlias, so it must come after that alias is created;
		// the left outer joins keep instances that lack parameters or a provider.
		criteria.createAlias("dataProviderAlias.dataProviderInputParams",
				"dataProviderInputParamsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (DataProviderInstance) criteria.uniqueResult();
	}

	/**
	 * Implementation of findByDtproviderId method
	 */
	@Override
	public DataProviderInstance findByDtproviderId(Long dtproviderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("dataProviderInstanceInputParams",
				"dataProviderInstanceInputParamsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dataProvider", "dataProviderAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dataProviderAlias.dataProviderInputParams",
				"dataProviderInputParamsAlias", JoinType.LEFT_OUTER_JOIN);
		// Matching on the data provider's id with uniqueResult expects at most one instance per
		// data provider: none gives null, and several make Hibernate throw.
		criteria.add(Restrictions.eq("dataProvider.id", dtproviderId));
		return (DataProviderInstance) criteria.uniqueResult();
	}
}
