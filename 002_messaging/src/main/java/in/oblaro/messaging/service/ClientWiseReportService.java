/*
 * Service contract for MonthlyReportCount records, adding monthly usage data collection, login
 * history records and a mail step that receives an Exception, on top of the generic service
 * operations.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MonthlyReportCount;
import in.oblaro.messaging.entity.MonthlyReportMaster;

public interface ClientWiseReportService extends MsgGenericService<MonthlyReportCount> {
	
	public void getMonthlyDataForMonthlyUsagesReport(MonthlyReportMaster monthlyReport,Long client);

	public MonthlyReportCount findRecordExistInMonthlyReportCount();

	public void createMothlyLoginHistoryRecords();
	
	public void prepareMAilAndSendToClient(Exception e);

	public Boolean isNewMonthlyReportMaster(Long monthlyReportMasterId);

	/**
	 * Unlike the monthly method above, this 15-day variant takes only the master record and no
	 * client argument.
	 */
	void getMonthlyDataForMonthlyUsagesReportFor15Days(MonthlyReportMaster monthlyReport);
}
