/*
 * Service for SqlDataProvider entities. It gives the generic service base its DAO and passes two
 * queries straight to that DAO inside read-only transactions, joining the caller's transaction if
 * one exists.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.SqlDataProviderDAO;
import in.oblaro.messaging.entity.SqlDataProvider;
import in.oblaro.messaging.service.SqlDataProviderService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sqlDataProviderService")
public class SqlDataProviderServiceImpl extends MsgGenericServiceImpl<SqlDataProvider> implements SqlDataProviderService {

	@Autowired
	private SqlDataProviderDAO sqlDataProviderDAO;
	
	/**
	 * Supplies the DAO that the inherited generic operations run against.
	 */
	@Override
	public MsgGenericDAO<SqlDataProvider, Long> getBaseDAO() {
		return sqlDataProviderDAO;
	}
	
	/**
	 * Passes the SQL text and the integer-keyed alias map to the DAO unchanged and returns its
	 * list of ResultDocument as is.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResultDocument> executeSQLQuery(String sql,Map<Integer, String> columnAliasMap) {
		return sqlDataProviderDAO.executeSQLQuery(sql,columnAliasMap);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SqlDataProvider findbyDtproviderId(Long sqlDataProviderId) {
		return sqlDataProviderDAO.findbyDtproviderId(sqlDataProviderId);
	}

}
