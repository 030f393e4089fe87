/*
 * Looks up document applicability by recipient type and configuration level, and runs
 * caller-supplied native SQL whose rows it converts to ids. A single-column result becomes a list
 * of Longs, and a two-column result becomes a map from the first column to the second.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgDynamicDocumentApplicabilityDAO;
import in.oblaro.messaging.entity.MsgDynamicDocumentApplicability;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("msgDynamicDocumentApplicabilityDAO")
public class MsgDynamicDocumentApplicabilityDAOImpl extends MsgGenericDAOImpl<MsgDynamicDocumentApplicability, Long>
		implements MsgDynamicDocumentApplicabilityDAO {

	public MsgDynamicDocumentApplicabilityDAOImpl() {
		super(MsgDynamicDocumentApplicability.class);
	}

	/**
	 * The restriction uses the foreign key path msgRecipientType.id, and the left-join alias
	 * fetches the recipient type with the row. uniqueResult gives null when nothing matches and
	 * throws if the pair matches more than one row.
	 */
	@Override
	public MsgDynamicDocumentApplicability findRecipientTypeAndConfigLevel(Long recipientTypeId,
			String configLevelCode) {
		Criteria criteria = getCriteria();

		criteria.createAlias("msgRecipientType", "msgRecipientTypeAlias", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("msgRecipientType.id", recipientTypeId));
		criteria.add(Restrictions.eq("configLevelCode", configLevelCode));

		return (MsgDynamicDocumentApplicability) criteria.uniqueResult();
	}

	/**
	 * The query must select exactly one column whose values Hibernate returns as Long. Any other
	 * type fails with ClassCastException in buildLisOfIds.
	 */
	@Override
	public List<Long> executeSqlQuery(String sqlQuery) {
		Query query = getCrntSession().createSQLQuery(sqlQuery);

		List<Object> resultRows = query.list();

		return buildLisOfIds(resultRows);
	}

	private List<Long> buildLisOfIds(List<Object> resultRows) {
		List<Long> ids = new ArrayList<>();
		for (Object object : resultRows) {
			ids.add((Long) object);
		}
		return ids;
	}

	/**
	 * Each row must hold two numeric columns that the driver returns as BigInteger, for example a
	 * row (7, 12) becomes the entry 7→12. When a first column repeats, the later row overwrites
	 * the earlier one.
	 */
	@Override
	public Map<Long, Long> executeAdhocSqlQuery(String adhocSqlQuery) {
		Query query = getCrntSession().createSQLQuery(adhocSqlQuery);

		List<Object[]> resultRows = query.list();

		return buildMapOfIds(resultRows);
	}

	private Map<Long, Long> buildMapOfIds(List<Object[]> resultRows) {
		Map<Long, Long> ids = new HashMap<>();
		for (Object[] objects : resultRows) {
			ids.put(((BigInteger) objects[0]).longValue(), ((BigInteger) objects[1]).longValue());
		}
		return ids;
	}
}
