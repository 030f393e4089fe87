/*
 * Adds a raw SQL execution call and an id lookup to the Long-keyed MsgGenericDAO for
 * SqlDataProvider.
 */
package in.oblaro.messaging.dao;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.entity.SqlDataProvider;

import java.util.List;
import java.util.Map;

public interface SqlDataProviderDAO extends MsgGenericDAO<SqlDataProvider, Long>
{
	
	/**
	 * Takes SQL text and Integer-keyed display column labels, and returns a list of
	 * ResultDocument.
	 */
	List<ResultDocument> executeSQLQuery(String sqlQuery, Map<Integer, String> displayColumnLabels);

	SqlDataProvider findbyDtproviderId(Long dtProviderId);

}
