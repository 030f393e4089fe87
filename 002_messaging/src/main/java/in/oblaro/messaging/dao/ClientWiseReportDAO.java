/*
 * Declares the data access operations behind the monthly usage report: storing and comparing
 * MonthlyReportCount rows across dates, counting daily logins, and reading report recipients and
 * mail sender settings. It extends the generic DAO for MonthlyReportCount with Long ids, and most
 * reads return NameValueModel rows whose fields carry query columns by alias.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MonthlyReportCount;
import in.oblaro.messaging.model.NameValueModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ClientWiseReportDAO extends MsgGenericDAO<MonthlyReportCount, Long> {

	/**
	 * The implementation runs the argument as a complete SQL statement, not a date, and returns
	 * its first row or null.
	 */
	NameValueModel getMonthlyDataForMonthlyUsagesReport(String date);

	MonthlyReportCount findById();

	MonthlyReportCount findPreviousMonthReportBasedOnDate(Date previousMonthFirstDate, Date previousMonthLastDate,
			Long monthlyReportMasterId);

	NameValueModel getDataWiseLoginCount(String date);

	/**
	 * The implementation binds the date and count into the SQL only when the last argument is
	 * null; otherwise it executes the SQL unchanged.
	 */
	void addDataWiseLoginCount(String query, Date date, Long registeredCount, Long long1);

	List<NameValueModel> getMonthlyDataForMonthlyUsagesReport(Boolean isAllrecords);

	List<NameValueModel> getMonthlyUserLoginChartData(String startDate, String endDate);

	NameValueModel isDateWiseCountAlredyExist(String startDate);

	List<NameValueModel> getUsageReportEmails(Long id);

	NameValueModel getcredentials();

	Boolean isNewMonthlyReportMaster(Long id);

	List<NameValueModel> isReportGenratedForPreviousMonth(String startDate, String endDate);

	MonthlyReportCount findPreviousMonthReportBasedOnDateFor15Days(Date date, Long monthlyReportMasterId);

	List<NameValueModel> getMonthlyDataForMonthlyUsagesReport(Boolean isAllRecords,
			String lastDateOfPreviousMonthDateFormatedDate, String firstDateOfCurrentMonthDateFormatedDate);

	List<NameValueModel> getParentModuleName(Boolean isAllRecords);

	Map<String, String> getSMTP2GOcredentials();

	List<String> getUsageReportEmailsForExcel();
	
	
}
