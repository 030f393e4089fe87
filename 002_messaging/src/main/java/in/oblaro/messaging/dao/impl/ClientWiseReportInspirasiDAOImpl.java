/*
 * Reads and writes the monthly usage report tables with native SQL run through the inherited
 * Hibernate session. Most queries alias their columns to NameValueModel property names and use
 * aliasToBean, so each row comes back as a NameValueModel with only the aliased properties set.
 * The month-comparison query joins the count table to itself, pairing each report master's
 * current-month row with its previous-month row. Daily login counts use three calls:
 * getDataWiseLoginCount counts a day's logins, isDateWiseCountAlredyExist finds that day's stored
 * row, and addDataWiseLoginCount binds date and count into the given SQL when its id is null, or
 * runs the SQL unchanged otherwise.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.ClientWiseReportForInspirasiDAO;
import in.oblaro.messaging.entity.MonthlyReportCountInspirasi;
import in.oblaro.messaging.model.NameValueModel;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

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

@Repository("ClientWiseReportInspirasiDAO")
public class ClientWiseReportInspirasiDAOImpl extends MsgGenericDAOImpl<MonthlyReportCountInspirasi, Long> implements ClientWiseReportForInspirasiDAO {

	/**
	 * Hands the entity class to the generic base, which the inherited criteria and helpers are
	 * built around.
	 */
	public ClientWiseReportInspirasiDAOImpl() {
		super(MonthlyReportCountInspirasi.class);
	}

	/**
	 * Runs caller-supplied SQL that must select columns aliased value and code. Only the first row
	 * is returned, and null comes back when the helper yields a null or empty list.
	 */
	@Override
	public NameValueModel getMonthlyDataForMonthlyUsagesReport(String sqlQuery) {
		Query query = getCrntSession().createSQLQuery(sqlQuery);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
		// aliasToBean matches each alias to a NameValueModel property by name, so a misspelt alias
		// in the caller's SQL fails at mapping time.
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> list = executeHQLSelectQuery(query);
		if(list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;		
	}

	@Override
	public List<NameValueModel> getMonthlyDataForMonthlyUsagesReport(Boolean isAllRecords) {
		String sqlQuery="";
		if(isAllRecords)
		{			
			// Joins monthly_report_count_inspirasi twice on the same master id. The copy aliased
			// monthly_report_count1 is kept to last month and the other to this month by comparing
			// the first seven characters of each date, the year and month. value is last month's
			// count and secondValue this month's, with difference and percent mapped to
			// doubleValue and secondDoubleValue. Only masters whose osm_ins row has status true
			// are kept, sorted by sequence and then by percent, highest first.
			sqlQuery = "SELECT \r\n" + "    monthly_report_master_Ins.id AS id,\r\n"
					+ "    monthly_report_master_osm_ins.gridDisplayColumn AS code,\r\n"
					+ "    monthly_report_master_Ins.paramName AS printName,\r\n"
					+ "    monthly_report_count1.monthlyCount AS value,\r\n"
					+ "    monthly_report_count_inspirasi.monthlyCount AS secondValue,\r\n"
					+ "    monthly_report_count_inspirasi.diffrence AS doubleValue,\r\n"
					+ "    monthly_report_count_inspirasi.percent AS secondDoubleValue,\r\n"
					+ "    monthly_report_master_Ins.sequences AS longValue,\r\n"
					+ "    monthly_report_master_Ins.groupings AS firstName\r\n" + "FROM\r\n"
					+ "    monthly_report_master_Ins\r\n" + "INNER JOIN\r\n"
					+ "    monthly_report_count_inspirasi \r\n"
					+ "    ON monthly_report_master_Ins.id = monthly_report_count_inspirasi.monthlyReportMaster\r\n"
					+ "JOIN\r\n" + "    monthly_report_count_inspirasi AS monthly_report_count1 \r\n"
					+ "    ON monthly_report_count_inspirasi.monthlyReportMaster = monthly_report_count1.monthlyReportMaster\r\n"
					+ "JOIN \r\n" + "    monthly_report_master_osm_ins \r\n"
					+ "    ON monthly_report_master_osm_ins.id = monthly_report_count_inspirasi.monthlyReportMaster\r\n"
					+ "WHERE\r\n" + "    monthly_report_master_osm_ins.status = true\r\n"
					+ "    AND SUBSTRING(DATE(monthly_report_count1.reportDate), 1, 7) = SUBSTRING(DATE_ADD(CURDATE(), INTERVAL -1 MONTH), 1, 7)\r\n"
					+ "    AND SUBSTRING(DATE(monthly_report_count_inspirasi.reportDate), 1, 7) = SUBSTRING(DATE_ADD(CURDATE(), INTERVAL 0 MONTH), 1, 7)\r\n"
					+ "ORDER BY \r\n" + "    monthly_report_master_Ins.sequences ASC,\r\n"
					+ "    monthly_report_count_inspirasi.percent DESC";
			
			

		}else {		
		
			 // Uses the same month pairing, but code is paramName, value is the full name and
			 // secondValue is only this month's count. The correlated subquery takes
			 // summary_display_column for the master's id into sequenceNo and has to return at
			 // most one row per id. Rows are limited to the listed paramName values and ordered by
			 // master id.
			 sqlQuery = "SELECT \r\n"
					+ "    monthly_report_master.paramName AS code,\r\n"
					+ "    monthly_report_master.paramFullName AS value,\r\n"
					+ "    monthly_report_count.monthlyCount AS secondValue,\r\n"
					+ "    monthly_report_master.sequences AS longValue,\r\n"
					+ "    monthly_report_master.groupings AS firstName,\r\n"
					+ "    (SELECT \r\n"
					+ "            summary_display_column\r\n"
					+ "        FROM\r\n"
					+ "            monthly_report_master_osm_ins\r\n"
					+ "        WHERE\r\n"
					+ "            id = monthly_report_master.id) AS sequenceNo\r\n"
					+ "FROM\r\n"
					+ "   monthly_report_master_Ins as monthly_report_master\r\n"
					+ "        INNER JOIN\r\n"
					+ "   monthly_report_count_inspirasi as monthly_report_count ON monthly_report_master.id = monthly_report_count.monthlyReportMaster\r\n"
					+ "        JOIN\r\n"
					+ "    monthly_report_count_inspirasi AS monthly_report_count1 ON monthly_report_count.monthlyReportMaster = monthly_report_count1.monthlyReportMaster\r\n"
					+ "WHERE\r\n"
					+ "    SUBSTRING(DATE(monthly_report_count1.reportDate), 1, 7) = SUBSTRING(DATE_ADD(CURDATE(), INTERVAL - 1 MONTH), 1, 7)\r\n"
					+ "    AND SUBSTRING(DATE(monthly_report_count.reportDate), 1, 7) = SUBSTRING(DATE_ADD(CURDATE(), INTERVAL 0 MONTH), 1, 7)\r\n"
					+ "        AND monthly_report_master.paramName IN ('number_of_als' , 'programs', 'course', 'number_of_employees_active','v2_leave_applications_during_the_month',\r\n"
					+ 						"        'number_of_students_active','no._of_emails_sent', 'number_of_student_request_during_the_month')\r\n"
					+ "ORDER BY monthly_report_master.id";

		}
		// The declared scalars must match the branch's aliases. sequenceNo exists only in the
		// summary query, and id, doubleValue, printName and secondDoubleValue exist only in the
		// detailed one, so declaring a column the chosen query lacks would fail. longValue is
		// typed LONG and the double columns DOUBLE so the bean receives those Java types.
		Query query = getCrntSession().createSQLQuery(sqlQuery);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("secondValue", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("longValue", StandardBasicTypes.LONG);
		((SQLQuery) query).addScalar("firstName", StandardBasicTypes.STRING);
		if(!isAllRecords) {
			((SQLQuery) query).addScalar("sequenceNo", StandardBasicTypes.STRING);
		}
		if(isAllRecords) {
			((SQLQuery) query).addScalar("id", StandardBasicTypes.LONG);
			((SQLQuery) query).addScalar("doubleValue", StandardBasicTypes.DOUBLE);
			((SQLQuery) query).addScalar("printName", StandardBasicTypes.STRING);
			((SQLQuery) query).addScalar("secondDoubleValue", StandardBasicTypes.DOUBLE);
			
		}
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		// Reads the rows straight from SQLQuery.list instead of going through
		// executeHQLSelectQuery as the other reads do.
		return ((SQLQuery) query).list();
	}

	/**
	 * Takes no id and returns whichever single row the criteria yields first. There is no
	 * ordering, so the database decides which row that is, and the result is null on an empty
	 * table. setMaxResults(1) keeps uniqueResult from failing when there are many rows.
	 */
	@Override
	public MonthlyReportCountInspirasi findById() {
		Criteria criteria = getCriteria();

		criteria.setMaxResults(1);

		return (MonthlyReportCountInspirasi)criteria.uniqueResult();	
	}

	// Monthly usages report Start
	@Override
	public List<NameValueModel> getMonthlyUserLoginChartData(String startDate, String endDate) {
		// Both bounds are inclusive and compared on the calendar day. GROUP BY DATE(reportDate)
		// folds each day to one row, with reportDate as value and loginCount as code, both read as
		// strings.
		Query query = getCrntSession().createSQLQuery("select reportDate as value, loginCount code from monthly_login_history_report_inspirasi  where DATE(reportDate)>=:startDate"
				+" and DATE(reportDate)<=:endDate group by DATE(reportDate)");
		query.setParameter("startDate", startDate);
		query.setParameter("endDate", endDate);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));		
		return executeHQLSelectQuery(query);
	}

	/**
	 * Reads one active sender configuration, the one with the oldest lastUpdate, because of ORDER
	 * BY lastUpdate ASC LIMIT 0,1. Columns are renamed onto NameValueModel: the sender address
	 * becomes from, isActive becomes isUseStasySMTP as a string, isDefault becomes the boolean
	 * secondCheck and clientImageUrl becomes emailAddress. Null is returned when no row is active.
	 */
	@Override
	public NameValueModel getcredentials() {
		// The alias from is quoted because FROM is an SQL keyword.
		String sql = "SELECT senderEmailAddress AS 'from',userName AS smtpUserName,password AS smtpPassword,host,port,isActive as isUseStasySMTP,isDefault as secondCheck,clientImageUrl as emailAddress, domainName as domainName FROM `ins_daily_usage_report_from_email_conf` WHERE `isActive` IS TRUE  ORDER BY `lastUpdate` ASC LIMIT 0,1";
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
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return (NameValueModel) query.uniqueResult();
	}

	// Monthly usages report end
	@Override
	public List<NameValueModel> getUsageReportEmails(Long codeId) {
		Query query = getCrntSession().createSQLQuery("select itemValue as value from usage_report_email_configuration_ins where codeId="+codeId
				+" group by itemValue");
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));		
		return executeHQLSelectQuery(query);
	}

	/**
	 * Fetches one count row for the master whose reportDate lies within both bounds inclusive. The
	 * one-row cap stops uniqueResult from failing if the month holds several rows, and null means
	 * none was found.
	 */
	@Override
	public MonthlyReportCountInspirasi findPreviousMonthReportBasedOnDate(Date previousMonthFirstDate, Date previousMonthLastDate, Long monthlyReportMasterId){
		Criteria criteria = getCriteria();		
		criteria.add(Restrictions.eq("monthlyReportMaster", monthlyReportMasterId));	
		criteria.add(Restrictions.ge("reportDate", previousMonthFirstDate));
		criteria.add(Restrictions.le("reportDate", previousMonthLastDate));
		criteria.setMaxResults(1);
		return (MonthlyReportCountInspirasi) criteria.uniqueResult();
	}

	/**
	 * Counts the day's user_login_history rows into secondId. On a day with no logins the GROUP BY
	 * produces no row, so the method returns null rather than a zero count.
	 */
	@Override
	public NameValueModel getDataWiseLoginCount(String mothDate) {
		String sqlQuery = "select  count(*) as secondId from user_login_history  where DATE(loginTime)=:mothDate group by DATE(loginTime);";		
		Query query = getCrntSession().createSQLQuery(sqlQuery);
		query.setParameter("mothDate", mothDate);
		((SQLQuery) query).addScalar("secondId", StandardBasicTypes.LONG);		
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> list = executeHQLSelectQuery(query);
		if(list != null && !list.isEmpty()) { 
			return list.get(0);
		}		
		return null;
	}
	/**
	 * Returns the id of that day's stored login-count row in secondId, or null when the day has
	 * none. Grouping by day returns a single row even if the day holds several.
	 */
	@Override
	public NameValueModel isDateWiseCountAlredyExist(String mothDate) {
		String sqlQuery = "select  id as secondId from monthly_login_history_report_inspirasi  where DATE(reportDate)=:mothDate group by DATE(reportDate);";		

		Query query = getCrntSession().createSQLQuery(sqlQuery);
		query.setParameter("mothDate", mothDate);
		((SQLQuery) query).addScalar("secondId", StandardBasicTypes.LONG);		
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> list = executeHQLSelectQuery(query);
		if(list != null && !list.isEmpty()) { 
			return list.get(0);
		}		
		return null;

	
	}

	/**
	 * A null id means no row exists yet. The SQL then needs two placeholders, filled with the date
	 * and the count, and runs on a newly opened session under its own transaction. A non-null id
	 * runs the SQL on the current session exactly as given, ignoring monthDate and count.
	 */
	@Override
	public void addDataWiseLoginCount(String sql, Date monthDate,Long count,Long id) {			
		 if(id==null) {
			 // The separate session commits this write on its own, apart from the current
			 // session's transaction.
			 Session session =sessionFactory.openSession();
			 Transaction tx = session.beginTransaction();
			 session.doWork(conn -> {
				 PreparedStatement pstmt = null;
				 try {
					 pstmt = conn.prepareStatement(sql);
					 try {
						 // Parameter 1 is the date as yyyy-MM-dd text, since the statement binds
						 // strings only.
						 pstmt.setString(1, new SimpleDateFormat("yyyy-MM-dd").format(monthDate));
						 // Parameter 2 is the count as decimal text, for example 42 becomes "42".
						 // A null count fails here.
						 pstmt.setString(2, count.toString());
						 pstmt.addBatch();
						 pstmt.executeBatch();
					 }catch(Exception e) {
						 e.printStackTrace();
					 	}				 	
					 	pstmt.executeBatch();
					 }
					 finally {						 
					 	// Runs in finally so the statement is closed even if execution throws.
					 	pstmt.close();
					 }
				 });
			 tx.commit();
			 session.close();
		 }
		 else {
		 // In the update path, errors are printed and not rethrown, so callers are not told when
		 // the statement fails.
		 Query query = getCrntSession().createSQLQuery(sql);
		 try {
			 ((SQLQuery) query).executeUpdate(); 
		 }catch (Exception e) {
			 e.printStackTrace();	
		 	}
		 }		
	}

	/**
	 * Returns true when no count row references the master id and false when at least one does. A
	 * null id turns into monthlyReportMaster=null, which matches nothing and so yields true.
	 */
	@Override
	public Boolean isNewMonthlyReportMaster(Long id) {
		String sqlQuery = "select id as secondId from monthly_report_count_inspirasi where monthlyReportMaster="+id;		
		Query query = getCrntSession().createSQLQuery(sqlQuery);
		((SQLQuery) query).addScalar("secondId", StandardBasicTypes.LONG);		
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> list = executeHQLSelectQuery(query);
		if(list != null && !list.isEmpty()) { 
			return false;
		}
		return true;
	}	

	@Override
	public List<NameValueModel> isReportGenratedForPreviousMonth(String startDate, String endDate) {
		// Unlike the login chart there is no grouping, so every count row within the inclusive day
		// range comes back, with its date as value and count as code.
		Query query = getCrntSession().createSQLQuery("select reportDate as value, monthlyCount code from monthly_report_count_inspirasi  where DATE(reportDate)>=:startDate"
				+" and DATE(reportDate)<=:endDate");
		query.setParameter("startDate", startDate);
		query.setParameter("endDate", endDate);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));		
		return executeHQLSelectQuery(query);		
	}
}
