/*
 * Service contract for MonthlyReportCountInspirasi records, on top of the generic service
 * operations, covering monthly usage data, login history records and failure mail.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MonthlyReportCountInspirasi;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;

public interface ClientWiseReportForInspirasiService extends MsgGenericService<MonthlyReportCountInspirasi> {

	/**
	 * The second argument here is countType, where the matching ClientWiseReportService method
	 * takes a client id.
	 */
	void getMonthlyDataForMonthlyUsagesReport(MonthlyReportMasterInspirasi monthlyReport, Long countType);
	
	MonthlyReportCountInspirasi findRecordExistInMonthlyReportCount();

	void createMothlyLoginHistoryRecords();

	void prepareMAilAndSendToClient(Exception e);
	
	Boolean isNewMonthlyReportMaster(Long monthlyReportMasterId);

}
