package in.oblaro.messaging.util;

import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.SortOrder;
import in.oblaro.messaging.model.Sorters;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.Transformers;

/**
 * Helpers for the Criteria queries of the DAOs: projections from property paths to aliases, paging
 * and sorting from a DataListCriteria, and the date parameters of the report resources.
 */
public final class DAOUtil {

	private DAOUtil() {
	}

	/**
	 * A map from property path to alias, kept in the order the pairs are put.
	 */
	public static Map<String, String> getProjectionInstance() {
		return new LinkedHashMap<String, String>();
	}

	/**
	 * Pages are 1-based and a recordPerPage of -1 (or 0, when none was given) means no paging. The
	 * sorters are added as orders in their list order.
	 */
	public static void populatePaginationCriteria(DataListCriteria dataListCriteria, Criteria criteria) {
		for (Sorters sorter : dataListCriteria.getList()) {
			criteria.addOrder(SortOrder.DESC.equals(sorter.getDirection()) ? Order.desc(sorter.getProperty())
					: Order.asc(sorter.getProperty()));
		}
		int recordPerPage = dataListCriteria.getRecordPerPage().intValue();
		if (recordPerPage > 0) {
			int pageNo = Math.max(dataListCriteria.getPageNo().intValue(), 1);
			criteria.setFirstResult((pageNo - 1) * recordPerPage);
			criteria.setMaxResults(recordPerPage);
		}
	}

	/**
	 * Projects each property path under its alias and gives the rows as beans of the given class.
	 */
	public static void transformResultListToBeanClass(Criteria criteria, Map<String, String> projections,
			Class<?> beanClass) {
		transformResultListToBeanClass(criteria, projections, Projections.projectionList(), beanClass);
	}

	/**
	 * Same, adding the projections to the given list, which may already hold grouping projections.
	 */
	public static void transformResultListToBeanClass(Criteria criteria, Map<String, String> projections,
			ProjectionList projectionList, Class<?> beanClass) {
		addProjections(criteria, projections, projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(beanClass));
	}

	/**
	 * Projects each property path under its alias and gives each row as a map keyed by alias.
	 */
	public static void createProjection(Criteria criteria, Map<String, String> projections,
			ProjectionList projectionList) {
		addProjections(criteria, projections, projectionList);
		criteria.setResultTransformer(Criteria.ALIAS_TO_ENTITY_MAP);
	}

	private static void addProjections(Criteria criteria, Map<String, String> projections,
			ProjectionList projectionList) {
		for (Map.Entry<String, String> projection : projections.entrySet()) {
			projectionList.add(Projections.property(projection.getKey()), projection.getValue());
		}
		criteria.setProjection(projectionList);
	}

	/**
	 * Parses a yyyy-MM-dd date parameter; an empty or unreadable one gives null.
	 */
	public static Date stringToDateConvertion(String date) {
		if (date == null || date.trim().isEmpty()) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Credentials are stored URL-encoded; this gives their plain value.
	 */
	public static String decryptURI(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
