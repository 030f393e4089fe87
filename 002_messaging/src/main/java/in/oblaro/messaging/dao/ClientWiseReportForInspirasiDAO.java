/*
 * Data access for MonthlyReportCountInspirasi entities keyed by Long, for client-wise monthly
 * reports. Most reads come back as NameValueModel values or lists, covering monthly figures, login
 * counts per date, chart data, report emails and a credentials record. Other methods look up a
 * previous month's report, check whether a report already exists, and record a login count.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MonthlyReportCountInspirasi;
import in.oblaro.messaging.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ClientWiseReportForInspirasiDAO extends MsgGenericDAO<MonthlyReportCountInspirasi, Long>{

	/**
	 * Overloaded by the Boolean form below, which returns a list of NameValueModel instead of one
	 * value.
	 */
	NameValueModel getMonthlyDataForMonthlyUsagesReport(String tableName);

	MonthlyReportCountInspirasi findById();

	/**
	 * Takes the month's bounds as Date values plus an id, while isReportGenratedForPreviousMonth
	 * takes its bounds as Strings.
	 */
	MonthlyReportCountInspirasi findPreviousMonthReportBasedOnDate(Date previousMonthStartDate, Date previousMonthEndDate,
			Long id);

	NameValueModel getDataWiseLoginCount(String key);

	/**
	 * Writes a login count, so it returns nothing; the table name, end date, client id and user id
	 * are all passed in.
	 */
	void addDataWiseLoginCount(String tableName, Date endDate, Long clientId, Long userId);

	List<NameValueModel> getMonthlyDataForMonthlyUsagesReport(Boolean forMultipleTable);

	List<NameValueModel> getMonthlyUserLoginChartData(String moduleName, String reportType);

	NameValueModel isDateWiseCountAlredyExist(String reportType);

	List<NameValueModel> getUsageReportEmails(Long reportId);

	NameValueModel getcredentials();

	Boolean isNewMonthlyReportMaster(Long clientId);

	/**
	 * Unlike findPreviousMonthReportBasedOnDate, the month bounds here are Strings, and the result
	 * is a list of NameValueModel.
	 */
	List<NameValueModel> isReportGenratedForPreviousMonth(String previousMonthStartDate, String previousMonthEndDate);

}
