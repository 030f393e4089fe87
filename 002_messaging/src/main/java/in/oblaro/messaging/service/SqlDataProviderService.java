/*
 * SQL data providers: generic CRUD, lookup by data provider id, and execution of a SQL string that
 * returns ResultDocument rows.
 */
package in.oblaro.messaging.service;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.entity.SqlDataProvider;

import java.util.List;
import java.util.Map;

public interface SqlDataProviderService  extends MsgGenericService<SqlDataProvider>{
	/**
	 * The criteria map is keyed by Integer, and each of its values is a String.
	 */
	public List<ResultDocument> executeSQLQuery(String sql, Map<Integer, String> criteriaValueAndDataTypeMap);

	public SqlDataProvider findbyDtproviderId(Long dataProviderId);
}
