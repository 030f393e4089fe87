/*
 * Reads SQL-backed data provider records through Hibernate and runs raw SQL queries whose rows
 * come back as ResultDocument objects. Both methods use the session supplied by the generic base
 * class.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.dao.SqlDataProviderDAO;
import in.oblaro.messaging.entity.SqlDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.springframework.stereotype.Repository;

@Repository("sqlDataProviderDAO")
public class SqlDataProviderDAOImpl extends MsgGenericDAOImpl<SqlDataProvider, Long> implements SqlDataProviderDAO {

	public SqlDataProviderDAOImpl() {
		super(SqlDataProvider.class);
	}

	/**
	 * Returns the single record whose dataProvider association has the given id; uniqueResult
	 * yields null when nothing matches and throws when more than one distinct record matches.
	 */
	@Override
	public SqlDataProvider findbyDtproviderId(Long sqlDtproviderId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("dataProvider.id", sqlDtproviderId));
		return (SqlDataProvider) criteria.uniqueResult();
	}

	@Override
	public List<ResultDocument> executeSQLQuery(String sql, Map<Integer, String> columnAliasMap) {
		Query query = getCrntSession().createSQLQuery(sql);
		// Each row becomes a map keyed by column alias, so SELECT name AS n gives one entry under
		// n per row; an empty result yields an empty list.
		query.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		List<Map<String, Object>> resultMap = query.list();
		List<ResultDocument> resultDocuments = new ArrayList<ResultDocument>();
		// Each row map is copied into a new ResultDocument with putAll, keeping the query's row
		// order.
		for (Map<String, Object> map : resultMap) {
			ResultDocument rd = new ResultDocument();
			rd.putAll(map);
			resultDocuments.add(rd);
		}
		resultMap = null;
		return resultDocuments;
	}
}
