/*
 * Reads adhoc message event configurations through Hibernate Criteria and fetches recipient
 * contact details through native SQL. The criteria lookups left-join the category, recipients and
 * dynamic attachments, so configurations lacking any of them still match. Both contact queries
 * take a comma-separated id string, turn it into a list of longs with toIdList, bind it to the IN
 * clause and map the aliased columns onto PersonInfoMsgModel.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.AdhocMsgEventConfigDAO;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Class for having all specific DAO methods for Adhoc Event Configurations
 *
 */
@Repository(value = "adhocMsgEventConfigDAO")
public class AdhocMsgEventConfigDAOImpl
		extends MsgGenericDAOImpl<AdhocMsgEventConfig, Long>
		implements AdhocMsgEventConfigDAO {

	/**
	 * Default constructor
	 */
	public AdhocMsgEventConfigDAOImpl() {
		super(AdhocMsgEventConfig.class);
	}

	/**
	 * Abstract class specific implementation for method findById
	 */
	@Override
	public AdhocMsgEventConfig findById(Long id) {
		Criteria criteria = getCriteria();
		// Left outer joins keep a configuration in the result even when it has no category,
		// recipients or attachments; an unknown id returns null.
		criteria.createAlias("msgCategory", "msgCategoryAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("adhocRecipients", "adhocRecipientsAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("adhocMsgDynamicAttachments",
				"adhocMsgDynamicAttachmentsAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));

		return (AdhocMsgEventConfig) criteria.uniqueResult();
	}

	/**
	 * Find ready adhoc message by reviewStatusCode
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdhocMsgEventConfig> findReadyAdhocMessages() {
		Criteria criteria = getCriteria();

		criteria.createAlias("msgCategory", "msgCategoryAlias",
				JoinType.LEFT_OUTER_JOIN);
		// Picks configurations that are READY, approved in review and whose due date is strictly
		// before the current time; a null due date never satisfies the comparison.
		criteria.add(Restrictions.eq("status", "READY"));
		criteria.add(Restrictions.eq("reviewStatusCode", "APPROVED"));
		criteria.add(Restrictions.lt("msgDueDate", new Date()));

		return criteria.list();
	}

	/**
	 * Fetch personId contact info
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PersonInfoMsgModel> findStudentListContactInfo(List<Long> ids,
			String id) {
		// Goes from admission id to student to person, and grouping by mobile number yields one
		// row per number, so two admissions sharing a number produce a single entry.
		final String sql = "SELECT T1.id AS id,\r\n"
				+ "    T3.firstName AS firstName,\r\n"
				+ "    T3.lastName AS lastName,\r\n"
				+ "    T3.mobileNumber AS contact\r\n"
				+ "FROM\r\n"
				+ "    admission T1\r\n"
				+ "        INNER JOIN\r\n"
				+ "    students T2 ON T2.userId = T1.studentId\r\n"
				+ "        INNER JOIN\r\n"
				+ "    persons T3 ON T3.id = T2.personId\r\n"
				+ "WHERE\r\n"
				+ "    T1.id IN (:idList"
				+ ")\r\n    group by  T3.mobileNumber";

		Query query = getCrntSession().createSQLQuery(sql);
		// The ids come from the string argument, e.g. "3, 5,,7" becomes [3, 5, 7].
		query.setParameterList("idList", toIdList(id));
		// aliasToBean sets bean properties by column alias, and the addScalar calls fix each
		// alias's type so id arrives as a Long rather than a driver-specific numeric type.
		query.setResultTransformer(
				Transformers.aliasToBean(PersonInfoMsgModel.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		((SQLQuery) query).addScalar("firstName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("lastName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("contact", StringType.INSTANCE);

		List<PersonInfoMsgModel> personInfoMsgModel = query.list();
		return personInfoMsgModel;
	}

	/**
	 * Fetch personId Parent contact info
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PersonInfoMsgModel> findParentListContactInfo(List<Long> ids,
			String id) {
		// Reads persons directly by their own ids with no join, so each matching person gives one
		// row.
		final String sql = "SELECT \r\n"
				+ "    T3.id AS id,\r\n"
				+ "    T3.firstName AS firstName,\r\n"
				+ "    T3.lastName AS lastName,\r\n"
				+ "    T3.mobileNumber as contact  \r\n"
				+ "FROM   \r\n"
				+ "    persons T3\r\n"
				+ "WHERE\r\n"
				+ "    T3.id IN (:idList)";

		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameterList("idList", toIdList(id));
		query.setResultTransformer(
				Transformers.aliasToBean(PersonInfoMsgModel.class));
		((SQLQuery) query).addScalar("id", LongType.INSTANCE);
		((SQLQuery) query).addScalar("firstName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("lastName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("contact", StringType.INSTANCE);

		List<PersonInfoMsgModel> personInfoMsgModel = query.list();
		return personInfoMsgModel;
	}

	/**
	 * Find list of adhoc message list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdhocMsgEventConfig> findByIds(List<Long> ids, String status) {
		Criteria criteria = getCriteria();
		criteria.createAlias("msgCategory", "msgCategoryAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("adhocRecipients", "adhocRecipientsAlias",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("adhocMsgDynamicAttachments",
				"adhocMsgDynamicAttachmentsAlias", JoinType.LEFT_OUTER_JOIN);
		// Joins as in findById; a null or empty status leaves the status unfiltered, otherwise
		// only that exact status matches.
		criteria.add(Restrictions.in("id", ids));
		if (status != null && !status.isEmpty()) {
			criteria.add(Restrictions.eq("status",
					status));
		}
		return criteria.list();
	}

	/**
	 * Splits on commas, trims each piece and skips blanks; a non-numeric piece makes Long.valueOf
	 * throw NumberFormatException, and a string of only commas gives an empty list.
	 */
	private static List<Long> toIdList(String id) {
		List<Long> values = new ArrayList<Long>();
		for (String part : id.split(",")) {
			String trimmed = part.trim();
			if (!trimmed.isEmpty()) {
				values.add(Long.valueOf(trimmed));
			}
		}
		return values;
	}

}
