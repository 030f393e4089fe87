/*
 * Implements the monthly usage report queries on the current Hibernate session, mostly as native
 * SQL whose column aliases aliasToBean maps onto NameValueModel properties. Where that transformer
 * is used, each alias must name a property and be declared with addScalar. Counts for two dates
 * are compared by joining monthly_report_count to itself, while entity lookups use Criteria on
 * MonthlyReportCount. Single-row reads return the first row, or null when nothing matches. Daily
 * login counts are written in a fresh session with its own transaction, or through the current
 * session, depending on whether a row id is given.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.ClientWiseReportDAO;
import in.oblaro.messaging.entity.MonthlyReportCount;
import in.oblaro.messaging.model.NameValueModel;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean clientWiseReportDAO; the base class is bound to
 * MonthlyReportCount with Long ids.
 */
@Repository("clientWiseReportDAO")
public class ClientWiseReportDAOImpl extends MsgGenericDAOImpl<MonthlyReportCount, Long> implements ClientWiseReportDAO {

	public ClientWiseReportDAOImpl() {
		super(MonthlyReportCount.class);
	}

	/**
	 * Runs the caller's full SQL statement, despite the parameter name in the interface; the
	 * statement must alias columns as value and code, both read as strings. Only the first row is
	 * returned, or null when the query yields none.
	 */
	@Override
	public NameValueModel getMonthlyDataForMonthlyUsagesReport(String sqlQuery) {
		Query query = getCrntSession().
				createSQLQuery(sqlQuery);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);

		// aliasToBean calls the NameValueModel setter matching each alias, so an alias without a
		// property fails during mapping.
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> list = executeHQLSelectQuery(query);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Compares each report master's count on two days: monthly_report_count1 is the row for
	 * paramDate1 and monthly_report_count is the row for paramDate2, joined on the same master. In
	 * the full query, a master stored with 40 on the first day and 55 on the second comes back
	 * with value 40 and secondValue 55. A master missing either row is dropped by the joins.
	 */
	@Override
	public List<NameValueModel> getMonthlyDataForMonthlyUsagesReport(Boolean isAllRecords , String lastDateOfPreviousMonthDateFormatedDate,String firstDateOfCurrentMonthDateFormatedDate) {
		String sqlQuery = "";
		// isAllRecords is unboxed here and again below, so a null flag throws
		// NullPointerException.
		if (isAllRecords) {
			// Full detail covers only masters whose monthly_report_master_osm row with the same id
			// has status true. Difference and percent come from the paramDate2 row, and rows sort
			// by parent id, then sequence, then percent descending.
			sqlQuery="SELECT \r\n" + 
					"    monthly_report_master.id AS id,\r\n" + 
					"    monthly_report_master_osm.summary_display_column  AS code,\r\n" + 
					"    monthly_report_master.paramName AS printName,\r\n" + 
					"    monthly_report_count1.monthlyCount AS value,\r\n" + 
					"    monthly_report_count.monthlyCount AS secondValue,\r\n" + 
					"    monthly_report_count.diffrence AS doubleValue,\r\n" + 
					"    monthly_report_count.percent AS secondDoubleValue,\r\n" + 
					"    monthly_report_master.sequences AS longValue,\r\n" + 
					"    monthly_report_master.groupings AS firstName,\r\n" + 
					"    monthly_report_master_osm.mRMParentId AS programBatchStudentId\r\n" + 
					"FROM\r\n" + 
					"    monthly_report_master\r\n" + 
					"    INNER JOIN monthly_report_count \r\n" + 
					"        ON monthly_report_master.id = monthly_report_count.monthlyReportMaster\r\n" + 
					"    JOIN monthly_report_count AS monthly_report_count1 \r\n" + 
					"        ON monthly_report_count.monthlyReportMaster = monthly_report_count1.monthlyReportMaster\r\n" + 
					"    JOIN monthly_report_master_osm AS monthly_report_master_osm \r\n" + 
					"        ON monthly_report_master_osm.id = monthly_report_count.monthlyReportMaster\r\n" + 
					"WHERE\r\n" + 
					"    monthly_report_master_osm.status = true\r\n" + 
					"      AND DATE(monthly_report_count1.reportDate) = :paramDate1\r\n" + 
					"    AND DATE(monthly_report_count.reportDate) = :paramDate2\r\n" + 
					"ORDER BY \r\n" + 
					"    monthly_report_master_osm.mRMParentId ASC,\r\n" + 
					"    monthly_report_master_osm.sequence ASC,\r\n" + 
					"    monthly_report_count.percent DESC";
		} else {
			// Summary covers a fixed list of eight paramName keys, with value holding
			// paramFullName rather than a count and sequenceNo taken from the matching osm row's
			// summary_display_column; no status filter applies.
			sqlQuery = "SELECT \r\n" + 
					"    monthly_report_master.paramName AS code,\r\n" + 
					"    monthly_report_master.paramFullName AS value,\r\n" + 
					"    monthly_report_count.monthlyCount AS secondValue,\r\n" + 
					"    monthly_report_master.sequences AS longValue,\r\n" + 
					"    monthly_report_master.groupings AS firstName,\r\n" + 
					"    (SELECT summary_display_column \r\n" + 
					"     FROM monthly_report_master_osm \r\n" + 
					"     WHERE id = monthly_report_master.id) AS sequenceNo\r\n" + 
					"FROM\r\n" + 
					"    monthly_report_master\r\n" + 
					"    INNER JOIN monthly_report_count \r\n" + 
					"        ON monthly_report_master.id = monthly_report_count.monthlyReportMaster\r\n" + 
					"    JOIN monthly_report_count AS monthly_report_count1 \r\n" + 
					"        ON monthly_report_count.monthlyReportMaster = monthly_report_count1.monthlyReportMaster\r\n" + 
					"WHERE \r\n" + 
					"    DATE(monthly_report_count1.reportDate) = :paramDate1\r\n" + 
					"    AND DATE(monthly_report_count.reportDate) = :paramDate2\r\n" + 
					"    AND monthly_report_master.paramName IN (\r\n" + 
					"        'number_of_als',\r\n" + 
					"        'programs',\r\n" + 
					"        'course',\r\n" + 
					"        'number_of_employees_active',\r\n" + 
					"        'v2_leave_applications_during_the_month',\r\n" + 
					"        'number_of_students_active',\r\n" + 
					"        'no._of_emails_sent',\r\n" + 
					"        'number_of_student_request_during_the_month'\r\n" + 
					"    )\r\n" + 
					"ORDER BY \r\n" + 
					"    monthly_report_master.id";

		}
		Query query = getCrntSession().createSQLQuery(sqlQuery);
		// Dates are bound as strings and compared against DATE(reportDate), so callers pass them
		// already formatted for the database.
		query.setParameter("paramDate1", lastDateOfPreviousMonthDateFormatedDate);
		query.setParameter("paramDate2", firstDateOfCurrentMonthDateFormatedDate);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("secondValue", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("longValue", StandardBasicTypes.LONG);
		((SQLQuery) query).addScalar("firstName", StandardBasicTypes.STRING);
		// Scalars are declared per branch because each must match an alias present in that
		// branch's SELECT; the five common ones exist in both.
		if (!isAllRecords) {
			((SQLQuery) query).addScalar("sequenceNo", StandardBasicTypes.STRING);
		}
		if (isAllRecords) {
			((SQLQuery) query).addScalar("id", StandardBasicTypes.LONG);
			((SQLQuery) query).addScalar("doubleValue", StandardBasicTypes.DOUBLE);
			((SQLQuery) query).addScalar("printName", StandardBasicTypes.STRING);
			((SQLQuery) query).addScalar("secondDoubleValue", StandardBasicTypes.DOUBLE);
			((SQLQuery) query).addScalar("programBatchStudentId", StandardBasicTypes.LONG);
		}
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return ((SQLQuery) query).list();
	}

	/**
	 * Takes no id: with no order or filter set, it returns whichever single row the database
	 * yields, or null when the table is empty.
	 */
	@Override
	public MonthlyReportCount findById() {
		Criteria criteria = getCriteria();
		criteria.setMaxResults(1);
		return (MonthlyReportCount) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> getMonthlyUserLoginChartData(String startDate, String endDate) {
		// Reads daily login totals for an inclusive day range, with reportDate as text in value
		// and loginCount in code; grouping by day gives one row per day.
		Query query = getCrntSession().
				createSQLQuery("select reportDate as value, loginCount code from monthly_login_history_report  where " + "DATE(reportDate)>=:startDate and DATE(reportDate)<=:endDate group by DATE(reportDate)");
		query.setParameter("startDate", startDate);
		query.setParameter("endDate", endDate);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);

		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return executeHQLSelectQuery(query);
	}

	@Override
	public NameValueModel getcredentials() {
		// Picks the active sender configuration with the oldest lastUpdate. The from alias is
		// quoted because FROM is a reserved word; isActive lands in isUseStasySMTP as text,
		// isDefault in the boolean secondCheck, and clientImageUrl in emailAddress.
		String sql="SELECT senderEmailAddress AS 'from',userName AS smtpUserName,password AS smtpPassword,host,port,isActive as isUseStasySMTP,isDefault as secondCheck,clientImageUrl as emailAddress, domainName as domainName, isDefault as secondCheck FROM `daily_usage_report_from_email_conf` WHERE `isActive` IS TRUE  ORDER BY `lastUpdate` ASC LIMIT 0,1";
		
		Query query = getCrntSession().createSQLQuery(sql);
		((SQLQuery) query).addScalar("from", StringType.INSTANCE);
		((SQLQuery) query).addScalar("smtpUserName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("smtpPassword", StringType.INSTANCE);
		((SQLQuery) query).addScalar("emailAddress", StringType.INSTANCE);
		((SQLQuery) query).addScalar("host", StringType.INSTANCE);
		((SQLQuery) query).addScalar("port", StringType.INSTANCE);
		((SQLQuery) query).addScalar("isUseStasySMTP", StringType.INSTANCE);
		((SQLQuery) query).addScalar("secondCheck", BooleanType.INSTANCE);
		((SQLQuery) query).addScalar("domainName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("secondCheck", BooleanType.INSTANCE);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		// Returns null when no configuration row is active; the LIMIT keeps uniqueResult to at
		// most one row.
		return (NameValueModel) query.uniqueResult();
	}

	@Override
	public List<NameValueModel> getUsageReportEmails(Long codeId) {
		// codeId is concatenated into the SQL text; a null id produces codeId=null, which matches
		// no row, so the list comes back empty. Grouping by itemValue removes repeated addresses.
		Query query = getCrntSession().
				createSQLQuery("select itemValue as value from usage_report_email_configuration where codeId="+codeId + " group by itemValue");
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));

		return executeHQLSelectQuery(query);
	}
	@Override
	public List<String> getUsageReportEmailsForExcel() {
		// With no result transformer each row is the single value column, so the list holds plain
		// Strings; grouping removes duplicates.
		Query query = getCrntSession().
				createSQLQuery("select itemValue as value from user_usage_email_internal group by itemValue");
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		return executeHQLSelectQuery(query);
	}

	@Override
	public MonthlyReportCount findPreviousMonthReportBasedOnDate(Date previousMonthFirstDate,
			Date previousMonthLastDate, Long monthlyReportMasterId) {
		// Returns one count row for the master with reportDate inside the inclusive range, or null
		// when none exists. When several rows fall in range, no order is set, so which one comes
		// back is not fixed.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("monthlyReportMaster", monthlyReportMasterId));
		criteria.add(Restrictions.ge("reportDate",previousMonthFirstDate));
		criteria.add(Restrictions.le("reportDate",previousMonthLastDate));
		criteria.setMaxResults(1);
		return (MonthlyReportCount) criteria.uniqueResult();
	}

	@Override
	public MonthlyReportCount findPreviousMonthReportBasedOnDateFor15Days(Date date, Long monthlyReportMasterId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("monthlyReportMaster", monthlyReportMasterId));
		// Matches reportDate exactly rather than by range, so the given Date must equal the stored
		// value.
		criteria.add(Restrictions.eq("reportDate",date));
		criteria.setMaxResults(1);
		return (MonthlyReportCount) criteria.uniqueResult();
	}

	@Override
	public NameValueModel getDataWiseLoginCount(String mothDate) {
		// Counts distinct users who logged in on the given day. Because of the grouping, a day
		// with no logins yields no row, so the method returns null rather than a zero count.
		String sqlQuery="select  count(distinct userId) as secondId from user_login_history  where DATE(loginTime)=:mothDate group by DATE(loginTime);";
		Query query = getCrntSession().
				createSQLQuery(sqlQuery);
		query.setParameter("mothDate", mothDate);
		((SQLQuery) query).addScalar("secondId", StandardBasicTypes.LONG);

		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> list = executeHQLSelectQuery(query);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}
	
	@Override
	public NameValueModel isDateWiseCountAlredyExist(String mothDate) {
		// Returns a row carrying the id of a stored login report for that day, or null when none
		// exists; grouping by day keeps duplicates to one row.
		String sqlQuery="select  id as secondId from monthly_login_history_report  where DATE(reportDate)=:mothDate group by DATE(reportDate);";
		Query query = getCrntSession().
				createSQLQuery(sqlQuery);
		query.setParameter("mothDate", mothDate);
		((SQLQuery) query).addScalar("secondId", StandardBasicTypes.LONG);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> list = executeHQLSelectQuery(query);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * The id decides the path: without an id, the SQL runs as a prepared statement with two
	 * placeholders; with one, it runs unchanged and the date and count are ignored.
	 */
	@Override
	public void addDataWiseLoginCount(String sql,Date monthDate,Long count,Long id) {
		if (id == null) {
			// Opens its own session and transaction, separate from the current session, so this
			// write is committed here.
			Session session = sessionFactory.openSession();
			Transaction tx = session.beginTransaction();
			session.doWork(conn -> {
				PreparedStatement pstmt = null;
				try {
					pstmt = conn.prepareStatement(sql);
					try {
						// The first placeholder gets the date as yyyy-MM-dd and the second the
						// count as decimal text; a null count throws here and is only printed.
						pstmt.setString(1, new SimpleDateFormat("yyyy-MM-dd").format(monthDate));
						pstmt.setString(2, count.toString());
						pstmt.addBatch();
						pstmt.executeBatch();
					}catch (Exception e) {
						e.printStackTrace();
					}
					pstmt.executeBatch();
				}finally {
					pstmt.close();
				}
			});
			tx.commit();
			session.close();
		}else {
			// Runs on the current session with no parameters bound; any failure is printed and not
			// rethrown.
			Query query = getCrntSession().createSQLQuery(sql);
			try {
				((SQLQuery) query).executeUpdate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public Boolean isNewMonthlyReportMaster(Long id) {
		// Returns true when the master has no count rows yet. The id is concatenated, so a null id
		// gives monthlyReportMaster=null, which matches nothing, and the answer is true.
		String sqlQuery="select id as secondId from monthly_report_count where monthlyReportMaster="+ id ;
		Query query = getCrntSession().
				createSQLQuery(sqlQuery);
		((SQLQuery) query).addScalar("secondId", StandardBasicTypes.LONG);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> list = executeHQLSelectQuery(query);
		if (list != null && !list.isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	public List<NameValueModel> isReportGenratedForPreviousMonth(String startDate, String endDate) {
		// Lists every count row whose day falls in the inclusive range, with reportDate as value
		// and monthlyCount as code; an empty list means nothing was stored for that range.
		Query query = getCrntSession().
				createSQLQuery("select reportDate as value, monthlyCount code from monthly_report_count  where " + "DATE(reportDate)>=:startDate and DATE(reportDate)<=:endDate");
		query.setParameter("startDate", startDate);
		query.setParameter("endDate", endDate);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		
		return executeHQLSelectQuery(query);
	}

	@Override
	public List<NameValueModel> getMonthlyDataForMonthlyUsagesReport(Boolean isAllrecords) {
		return null;
	}

	@Override
	public List<NameValueModel> getParentModuleName(Boolean isAllRecords) {
		String sqlQuery="";
		// For a true flag, selects top-level active entries flagged for key highlights, excluding
		// Summary. The condition mrmo1.status=true on the left-joined child drops parents with no
		// active child, and grouping by parent id keeps one row per parent despite several
		// children.
		if (isAllRecords) {
			sqlQuery = "SELECT\r\n" + 
					"        mrmo.id as id,\r\n" + 
					"        mrmo.gridDisplayColumn as code,  \r\n" + 
					"        mrmo.summary_display_column as value  \r\n" + 
					"    FROM\r\n" + 
					"        \r\n" + 
					"        monthly_report_master_osm mrmo \r\n" + 
					"    LEFT JOIN\r\n" + 
					"        monthly_report_master_osm mrmo1 \r\n" + 
					"            on mrmo.id=mrmo1.mRMParentId  \r\n" + 
					"    WHERE\r\n" + 
					"        mrmo.status = TRUE      \r\n" + 
					"        and mrmo.keyHighLightsStatus=true          \r\n" + 
					"        AND mrmo.mRMParentId IS NULL          \r\n" + 
					"        and mrmo1.status=true          \r\n" + 
					"        and mrmo.gridDisplayColumn not in (\r\n" + 
					"            'Summary'\r\n" + 
					"        ) \r\n" + 
					"    group by\r\n" + 
					"        mrmo.id          \r\n" + 
					"    order by\r\n" + 
					"        mrmo.sequence asc;";
		}
		Query query = getCrntSession().
				createSQLQuery(sqlQuery);
		((SQLQuery) query).addScalar("id", StandardBasicTypes.LONG);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return ((SQLQuery) query).list();
	}

	@Override
	public Map<String, String> getSMTP2GOcredentials() {
	    // Reads the same active, oldest-updated sender row as getcredentials, but returns it as a
	    // map keyed by each alias.
	    String sql = "SELECT \r\n" + 
	                 "    senderEmailAddress AS 'from',\r\n" + 
	                 "    userName AS smtpUserName,\r\n" + 
	                 "    password AS smtpPassword,\r\n" + 
	                 "    host,\r\n" + 
	                 "    port,\r\n" + 
	                 "    isActive AS isActive,\r\n" + 
	                 "    isDefault AS isDefault,\r\n" + 
	                 "    domainName AS domainName\r\n" + 
	                 "FROM\r\n" + 
	                 "    `daily_usage_report_from_email_conf`\r\n" + 
	                 "WHERE\r\n" + 
	                 "    `isActive` IS TRUE\r\n" + 
	                 "ORDER BY `lastUpdate` ASC\r\n" + 
	                 "LIMIT 0 , 1";
	    
	    Query query = getCrntSession().createSQLQuery(sql);

	    ((SQLQuery) query).addScalar("from", StringType.INSTANCE);
	    ((SQLQuery) query).addScalar("smtpUserName", StringType.INSTANCE);
	    ((SQLQuery) query).addScalar("smtpPassword", StringType.INSTANCE);
	    ((SQLQuery) query).addScalar("host", StringType.INSTANCE);
	    ((SQLQuery) query).addScalar("port", StringType.INSTANCE);
	    ((SQLQuery) query).addScalar("isActive",StringType.INSTANCE);
	    ((SQLQuery) query).addScalar("isDefault", BooleanType.INSTANCE);
	    ((SQLQuery) query).addScalar("domainName", StringType.INSTANCE);

	    // ALIAS_TO_ENTITY_MAP stores each declared scalar under its alias. isDefault is typed
	    // BooleanType, so that entry holds a Boolean, and the unchecked cast to Map<String,
	    // String> does not convert it.
	    query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
	    
	    return (Map<String, String>) query.uniqueResult();
	}


}
