/*
 * Computes whole-month and half-month usage counts for report masters, records daily login totals,
 * and turns the stored figures into an HTML usage mail sent over SMTP or the Amazon SES API. Each
 * count method treats the master's SQL as a text template and fills its PARAM_MONTH and PARAM_DATE
 * placeholders. It runs the query through the report DAO and inserts a MonthlyReportCount holding
 * the count, the change against an earlier stored row, a rounded percentage and an Up or Down
 * status. The comparison paths first delete a row already stored for the same period.
 * prepareMAilAndSendToClient reads grid, heading, login and check data back by date range and
 * renders them with prepareMailContentNew. It hands the HTML to the SES or SMTP sender chosen by
 * the credentials' second check flag, or sends a failure notice to the CC list instead. Date
 * windows come from the clock at call time, and in the half-month methods the day of month, 15 or
 * below versus above, decides which half is written or reported.
 */
package in.oblaro.messaging.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.simpleemail.AmazonSimpleEmailServiceClient;
import com.amazonaws.services.simpleemail.AmazonSimpleEmailServiceClientBuilder;
import com.amazonaws.services.simpleemail.model.RawMessage;
import com.amazonaws.services.simpleemail.model.SendRawEmailRequest;

import in.oblaro.messaging.dao.ClientWiseReportDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MonthlyReportCount;
import in.oblaro.messaging.entity.MonthlyReportMaster;
import in.oblaro.messaging.model.NameValueModel;
import in.oblaro.messaging.service.ClientWiseReportService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Services used for preparing and sending the client wise monthly usage report
 */
@Service(value = "clientWiseReportService")
public class ClientWiseReportServiceImpl extends MsgGenericServiceImpl<MonthlyReportCount> implements ClientWiseReportService {

    /**
     * Database connection URL injected from the jdbc.url property. It is read only to derive a
     * host label for mail subjects and bodies when the credentials carry no domain name, so
     * changing the URL's shape changes that label and can make the derivation throw.
     */
    @Value(value = "${jdbc.url}")
    private String url;

    /**
     * Log4j logger looked up by a shared name rather than by this class. Here it only records
     * MessagingException and IOException failures from the two SES send methods, and only at debug
     * level, so those failures stay silent unless that logger is set to debug.
     */
    private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");

    /**
     * The Msg client wise report dao.
     * Repository Component
     */
    @Autowired
    @Qualifier("clientWiseReportDAO")
    private ClientWiseReportDAO clientWiseReportDAO;

    /**
     * Instantiates a new client wise report service impl.
     */
    ClientWiseReportServiceImpl() {

    }

    /**
     * Returns the base DAO.
     *
     * @return the client wise report dao
     */
    @Override
    public MsgGenericDAO<MonthlyReportCount, Long> getBaseDAO() {
        // Hands the report DAO to the generic base service, so the inherited CRUD operations act
        // on MonthlyReportCount rows through the same repository every method below uses.
        return this.clientWiseReportDAO;
    }

    /**
     * Delegates to the DAO's no-argument findById. The monthly count method uses the same call as
     * its gate: when it returns null, month ranges 2 and 3 write nothing. Runs in a read-write
     * transaction that joins any transaction the caller already has open.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public MonthlyReportCount findRecordExistInMonthlyReportCount() {
        return this.clientWiseReportDAO.findById();
    }

    /**
     * Computes one whole-month count for a report master and stores it as a new
     * MonthlyReportCount. monthRange both fills PARAM_MONTH and picks the mode: 2 compares with
     * the stored record of the previous calendar month, 3 with a record stamped two months back,
     * and 4 stores a baseline with no comparison. Any other value writes nothing, and so do 2 and
     * 3 when the gate lookup returns null. All reads, deletes and the insert share one REQUIRED
     * transaction, so a runtime exception anywhere undoes the delete as well.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void getMonthlyDataForMonthlyUsagesReport(MonthlyReportMaster monthlyReportMaster, Long monthRange) {
        // The master's query must be non-null. String.replace swaps every literal PARAM_MONTH for
        // the decimal text of monthRange, so a query using the placeholder twice gets, for
        // example, 2 in both places. monthRange must be non-null, or toString throws before any
        // database work.
        String sqlQuery = monthlyReportMaster.getQuery();
        sqlQuery = sqlQuery.replace("PARAM_MONTH", monthRange.toString());

        // Fetched before any delete or insert below, so the gate reflects the table as it stood
        // when the call began; the result is only null-checked.
        MonthlyReportCount isMonthlyReportCountAvailable = this.clientWiseReportDAO.findById();

        // Previous calendar month bounds. The month is subtracted before the day is set, so a run
        // on day 31 lands in the prior month after Calendar clamps the day, and day 1 and
        // getActualMaximum then give its first and last days. Both Dates keep the current time of
        // day until the format-and-parse step below.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.add(Calendar.MONTH, -1);
        aCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDateOfPreviousMonth = aCalendar.getTime();
        aCalendar.set(Calendar.DAY_OF_MONTH, aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDateOfPreviousMonth = aCalendar.getTime();

        // Date two months back from now, keeping today's day of month and time. Both
        // firstDateOfPreviousPastMonth and lastDateOfPreviousPastMonth read pastCalendar without
        // changing its day, so they hold the same instant; for example, a run on day 20 gives day
        // 20 of the month two back.
        Calendar pastCalendar = Calendar.getInstance();
        pastCalendar.add(Calendar.MONTH, -2);
        aCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDateOfPreviousPastMonth = pastCalendar.getTime();
        aCalendar.set(Calendar.DAY_OF_MONTH, pastCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDateOfPreviousPastMonth = pastCalendar.getTime();

        // Current month bounds, day 1 and its actual last day; add(MONTH, 0) leaves the calendar
        // where it is. These bound the lookup of a record already stored in the current month.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.add(Calendar.MONTH, 0);
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDateOfCurrentMonth = currentCalendar.getTime();
        System.out.println(firstDateOfCurrentMonth);
        currentCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDateOfCurrentMonth = currentCalendar.getTime();

        // Formatting to yyyy-MM-dd and parsing back truncates each Date to local midnight, so the
        // DAO lookups and the stored report dates compare as whole days. Despite the day15 in two
        // names, those strings hold day 1 of the previous and current month.
        java.text.DateFormat dateFormat1 = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String lastDateOfPreviousMonthDateFormatedDate = dateFormat1.format(lastDateOfPreviousMonth.getTime());
        String day15DateOfPreviousMonthDateFormatedDate = dateFormat1.format(firstDateOfPreviousMonth.getTime());
        String lastDateOfCurrentMonthDateFormatedDate = dateFormat1.format(lastDateOfCurrentMonth.getTime());
        String day15DateOfCurrentMonthDateFormatedDate = dateFormat1.format(firstDateOfCurrentMonth.getTime());
        String lastDateOfPreviousPastMonthDateFormatedDate = dateFormat1.format(firstDateOfPreviousPastMonth.getTime());
        String firstDateOfPreviousPastMonthDateFormatedDate = dateFormat1.format(lastDateOfPreviousPastMonth.getTime());
        Date lastDateOfPreviousMonthDate = null;
        Date firstDateOfPreviousMonthDate = null;
        Date lastDateOfPastPreviousMonthDate = null;
        Date firstDateOfPastPreviousMonthDate = null;
        Date lastDateOfPreviousMonthDateCurrent = null;
        Date firstDateOfPreviousMonthDateCurrent = null;
        // The strings come from this same formatter, so parsing them back succeeds in normal runs.
        // On a ParseException the trace is printed, and every date not yet parsed stays null and
        // is still passed on to the DAO calls below.
        try {
            lastDateOfPreviousMonthDate = dateFormat1.parse(lastDateOfPreviousMonthDateFormatedDate);
            firstDateOfPreviousMonthDate = dateFormat1.parse(day15DateOfPreviousMonthDateFormatedDate);
            lastDateOfPreviousMonthDateCurrent = dateFormat1.parse(lastDateOfCurrentMonthDateFormatedDate);
            firstDateOfPreviousMonthDateCurrent = dateFormat1.parse(day15DateOfCurrentMonthDateFormatedDate);

            lastDateOfPastPreviousMonthDate = dateFormat1.parse(lastDateOfPreviousPastMonthDateFormatedDate);
            firstDateOfPastPreviousMonthDate = dateFormat1.parse(firstDateOfPreviousPastMonthDateFormatedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Comparison path for ranges 2 and 3. It fetches the earlier record, removes whatever
        // record the DAO finds dated in the current month so a rerun replaces it, runs the filled
        // query, and inserts a new record with difference, percentage and status.
        if (isMonthlyReportCountAvailable != null && (monthRange == 2 || monthRange == 3)) {

            MonthlyReportCount previousMonthReportCount = null;

            // Range 2 compares with a record dated anywhere from day 1 to the last day of the
            // previous month. Range 3 passes the single day two months back as both bounds, so it
            // only matches a record stamped on exactly that day, the same day-of-month stamp that
            // range 4 writes for its own run date.
            if (monthRange == 2) {
                previousMonthReportCount = this.clientWiseReportDAO.findPreviousMonthReportBasedOnDate(firstDateOfPreviousMonthDate, lastDateOfPreviousMonthDate, monthlyReportMaster.getId());
            } else if (monthRange == 3) {
                previousMonthReportCount = this.clientWiseReportDAO.findPreviousMonthReportBasedOnDate(lastDateOfPastPreviousMonthDate, firstDateOfPastPreviousMonthDate, monthlyReportMaster.getId());
            }
            // Any record dated within the current month for this master is deleted before the
            // insert, so rerunning range 2 in the same month replaces its earlier result rather
            // than adding a second row for that month.
            MonthlyReportCount currentMonthReportCount = this.clientWiseReportDAO.findPreviousMonthReportBasedOnDate(firstDateOfPreviousMonthDateCurrent, lastDateOfPreviousMonthDateCurrent, monthlyReportMaster.getId());
            if (currentMonthReportCount != null) {
                this.clientWiseReportDAO.delete(currentMonthReportCount);
            }
            // Runs the filled SQL through the DAO. The count comes back as text in getCode; a null
            // result means no row, which stores "0" and skips the arithmetic below.
            NameValueModel nameValueModel = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(sqlQuery);

            MonthlyReportCount monthlyReportCount = new MonthlyReportCount();


            // Difference and percentage default to 0.0 and keep that value for master id 33 or
            // when the query returned nothing, which also makes the status Down. Otherwise the
            // earlier record must exist and both counts must parse as numbers, or the dereference
            // or parseDouble throws and rolls the transaction back. Example: current 150, previous
            // 120 gives difference 30 and percentage 25.0. A previous count of 0 divides by 1
            // instead, so current 7 gives 700.0.
            Double diffrence = 0.0;
            Double percentage = 0.0;
            if (monthlyReportMaster.getId() != 33 && nameValueModel != null) {
                diffrence = Double.parseDouble(nameValueModel.getCode()) - Double.parseDouble(previousMonthReportCount.getMonthlyCount());
                if (Double.parseDouble(previousMonthReportCount.getMonthlyCount()) > 0) {
                    percentage = (diffrence / Double.parseDouble(previousMonthReportCount.getMonthlyCount())) * 100;
                } else {
                    percentage = (diffrence / 1) * 100;
                }
            }

            // parseDouble returns NaN for the text NaN; such a difference is stored as 0.0 rather
            // than as NaN.
            if (!Double.isNaN(diffrence)) {
                monthlyReportCount.setDiffrence(diffrence);
            } else {
                monthlyReportCount.setDiffrence(0.0);
            }

            // Pattern ##.00 rounds to two decimals with DecimalFormat's default HALF_EVEN mode
            // before the text is parsed back. For example, 33.3333 becomes "33.33" and then 33.33.
            // The pattern has no minimum integer digit, so 0.5 formats as ".50", which parseDouble
            // still reads as 0.5.
            DecimalFormat f = new DecimalFormat("##.00");

            // Stores the raw count text returned by the query, or "0" when it returned no row.
            monthlyReportCount.setMonthlyCount(nameValueModel != null ? nameValueModel.getCode() : "0");
            if (!Double.isNaN(percentage)) {
                monthlyReportCount.setPercent(Double.parseDouble(f.format(percentage)));
            } else {
                monthlyReportCount.setPercent(0.0);
            }

            monthlyReportCount.setMonthlyReportMaster(monthlyReportMaster.getId());

            // Range 3 stamps its row with day 1 of the previous month, range 2 with day 1 of the
            // current month. A range 2 run in the following month finds this row through its
            // previous-month window, which is how the chain of comparisons continues.
            if (monthRange == 3) {
                monthlyReportCount.setReportDate(firstDateOfPreviousMonthDate);
            } else {
                monthlyReportCount.setReportDate(firstDateOfPreviousMonthDateCurrent);
            }

            // Status is taken from the unrounded percentage. Strictly positive is Up; zero,
            // including the default for master 33 or an empty query result, is Down.
            if (percentage <= 0) {
                monthlyReportCount.setStatus("Down");
            } else {
                monthlyReportCount.setStatus("Up");
            }
            // Always inserts; no record is updated in place, so reruns rely on the current-month
            // delete above to avoid piling up rows.
            this.clientWiseReportDAO.create(monthlyReportCount);
        } else if (monthRange == 4) {
            NameValueModel nameValueModel = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(sqlQuery);
            MonthlyReportCount monthlyReportCount = new MonthlyReportCount();
            // A null query result stores "0"; otherwise the count text is stored unchanged.
            monthlyReportCount.setMonthlyCount(nameValueModel == null ? "0" : nameValueModel.getCode().toString());
            monthlyReportCount.setMonthlyReportMaster(monthlyReportMaster.getId());
            monthlyReportCount.setReportDate(firstDateOfPastPreviousMonthDate);
            monthlyReportCount.setDiffrence(0.0);
            this.clientWiseReportDAO.create(monthlyReportCount);
        }
    }

    /**
     * Half-month version of the count job, keyed on today's day of month. Runs on days 1 to 15
     * close the second half of the previous month: the new row is dated the previous month's last
     * day and compared with the row dated its 15th. Runs on day 16 or later close the first half
     * of the current month: the row is dated the current month's 15th and compared with the row
     * dated the previous month's last day. A missing comparison row is first seeded from the
     * query.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void getMonthlyDataForMonthlyUsagesReportFor15Days(MonthlyReportMaster monthlyReportMaster) {
        // Template SQL for every branch; PARAM_MONTH and PARAM_DATE are replaced textually on
        // fresh copies, so the master's own query text is never altered.
        String sqlQuery = monthlyReportMaster.getQuery();

        Date date = new Date();
        // SimpleDateFormat prints a year field of any length other than two at full width, so
        // yyy-MM-dd yields the same text as yyyy-MM-dd. This is the form PARAM_DATE receives.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd");
        String jobRunDate = dateFormat.format(date);

        // Job run date plus 15 days as text, used only when seeding the 15th-of-previous-month row
        // on days 1 to 15. For example, a run on day 10 of a 30-day month yields day 25 of that
        // month, and a run on day 20 would roll into the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 15);
        Date newDate = calendar.getTime();

        String jobRunDatePlus15 = dateFormat.format(newDate);

        // The 15th and the last day of the previous month, with the month subtracted before the
        // day is set as in the monthly method. firstDateOfPreviousMonth holds the 15th despite its
        // name.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.add(Calendar.MONTH, -1);
        aCalendar.set(Calendar.DAY_OF_MONTH, 15);
        Date firstDateOfPreviousMonth = aCalendar.getTime();
        aCalendar.set(Calendar.DAY_OF_MONTH, aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDateOfPreviousMonth = aCalendar.getTime();

        // The 15th of the current month, the date stamp for rows written on day 16 or later.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.add(Calendar.MONTH, 0);
        currentCalendar.set(Calendar.DAY_OF_MONTH, 15);
        Date firstDateOfCurrentMonth = currentCalendar.getTime();
        System.out.println(firstDateOfCurrentMonth);

        java.text.DateFormat dateFormat1 = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String lastDateOfPreviousMonthDateFormatedDate = dateFormat1.format(lastDateOfPreviousMonth.getTime());
        String day15DateOfPreviousMonthDateFormatedDate = dateFormat1.format(firstDateOfPreviousMonth.getTime());
        String day15DateOfCurrentMonthDateFormatedDate = dateFormat1.format(firstDateOfCurrentMonth.getTime());


        Date lastDateOfPreviousMonthDate = null;
        Date firstDateOfPreviousMonthDate = null;
        Date firstDateOfMonthDateCurrent = null;


        // Same midnight truncation as the monthly method. On a ParseException the trace is printed
        // and the remaining dates stay null.
        try {
            lastDateOfPreviousMonthDate = dateFormat1.parse(lastDateOfPreviousMonthDateFormatedDate);
            firstDateOfPreviousMonthDate = dateFormat1.parse(day15DateOfPreviousMonthDateFormatedDate);
            firstDateOfMonthDateCurrent = dateFormat1.parse(day15DateOfCurrentMonthDateFormatedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        MonthlyReportCount previousMonthReportCount = null;

        // Day of month of this run, 1 to 31. Every branch below splits on 15, so day 15 counts as
        // the first half and closes the previous month.
        Calendar cl = Calendar.getInstance(); // creating a Calendar Object
        cl.setTime(date); // Setting the Date
        int dayOfMonth = cl.get(Calendar.DAY_OF_MONTH);
        // Fetches the row to compare with: the one dated the previous month's 15th on days 1 to
        // 15, or the one dated its last day from day 16 on.
        if (dayOfMonth <= 15)
            previousMonthReportCount = this.clientWiseReportDAO.findPreviousMonthReportBasedOnDateFor15Days(firstDateOfPreviousMonthDate, monthlyReportMaster.getId());
        else if (dayOfMonth > 15)
            previousMonthReportCount = this.clientWiseReportDAO.findPreviousMonthReportBasedOnDateFor15Days(lastDateOfPreviousMonthDate, monthlyReportMaster.getId());

        // Seeding when that row is absent, always with PARAM_MONTH 1. On days 1 to 15, PARAM_DATE
        // is today plus 15 days and the row is dated the previous month's 15th. Later, PARAM_DATE
        // is today and the row is dated the previous month's last day. Seed rows carry a
        // difference of 0.0 and no percent or status.
        if (previousMonthReportCount == null) {
            if (dayOfMonth <= 15) {
                String newSqlQuery = sqlQuery;
                newSqlQuery = newSqlQuery.replace("PARAM_MONTH", "1");
                newSqlQuery = newSqlQuery.replace("PARAM_DATE", jobRunDatePlus15);
                NameValueModel nameValueModel = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(newSqlQuery);
                MonthlyReportCount monthlyReportCount = new MonthlyReportCount();
                monthlyReportCount.setMonthlyCount(nameValueModel == null ? "0" : nameValueModel.getCode().toString());
                monthlyReportCount.setMonthlyReportMaster(monthlyReportMaster.getId());
                monthlyReportCount.setReportDate(firstDateOfPreviousMonthDate);
                monthlyReportCount.setDiffrence(0.0);
                this.clientWiseReportDAO.create(monthlyReportCount);
            } else if (dayOfMonth > 15) {
                String newSqlQuery = sqlQuery;
                newSqlQuery = newSqlQuery.replace("PARAM_MONTH", "1");
                newSqlQuery = newSqlQuery.replace("PARAM_DATE", jobRunDate);
                NameValueModel nameValueModel = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(newSqlQuery);
                MonthlyReportCount monthlyReportCount = new MonthlyReportCount();
                monthlyReportCount.setMonthlyCount(nameValueModel == null ? "0" : nameValueModel.getCode().toString());
                monthlyReportCount.setMonthlyReportMaster(monthlyReportMaster.getId());
                monthlyReportCount.setReportDate(lastDateOfPreviousMonthDate);
                monthlyReportCount.setDiffrence(0.0);
                this.clientWiseReportDAO.create(monthlyReportCount);
            }

        }
        // Re-reads the comparison row so a freshly seeded one is used. This depends on the DAO
        // seeing the insert made earlier in the same transaction.
        if (previousMonthReportCount == null) {
            if (dayOfMonth <= 15)
                previousMonthReportCount = this.clientWiseReportDAO.findPreviousMonthReportBasedOnDateFor15Days(firstDateOfPreviousMonthDate, monthlyReportMaster.getId());
            else if (dayOfMonth > 15)
                previousMonthReportCount = this.clientWiseReportDAO.findPreviousMonthReportBasedOnDateFor15Days(lastDateOfPreviousMonthDate, monthlyReportMaster.getId());

        }

        // Days 1 to 15. First any row dated the previous month's last day is deleted, so reruns
        // before the 16th overwrite it. Then the query runs with PARAM_MONTH 1 and PARAM_DATE
        // today, and the result is compared with the 15th-of-previous-month row.
        if (dayOfMonth <= 15) {

            MonthlyReportCount checkRecordAvalaibe = this.clientWiseReportDAO.findPreviousMonthReportBasedOnDateFor15Days(lastDateOfPreviousMonthDate, monthlyReportMaster.getId());
            if (checkRecordAvalaibe != null)
                this.clientWiseReportDAO.delete(checkRecordAvalaibe);

            String newSqlQuery = sqlQuery;
            newSqlQuery = newSqlQuery.replace("PARAM_MONTH", "1");
            newSqlQuery = newSqlQuery.replace("PARAM_DATE", jobRunDate);
            NameValueModel nameValueModel = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(newSqlQuery);
            MonthlyReportCount monthlyReportCount = new MonthlyReportCount();

            Double diffrence = 0.0;
            Double percentage = 0.0;
            // Same arithmetic as the monthly method. Master 33 or an empty result leave both
            // values at 0.0 with status Down; otherwise the comparison row must exist and hold
            // numeric text. Example: previous 40, current 30 gives difference -10, percentage
            // -25.0 and status Down.
            if (monthlyReportMaster.getId() != 33 && nameValueModel != null) {
                diffrence = Double.parseDouble(nameValueModel.getCode()) - Double.parseDouble(previousMonthReportCount.getMonthlyCount());
                if (Double.parseDouble(previousMonthReportCount.getMonthlyCount()) > 0) {
                    percentage = (diffrence / Double.parseDouble(previousMonthReportCount.getMonthlyCount())) * 100;
                } else {
                    percentage = (diffrence / 1) * 100;
                }
            }

            if (!Double.isNaN(diffrence)) {
                monthlyReportCount.setDiffrence(diffrence);
            } else {
                monthlyReportCount.setDiffrence(0.0);
            }

            // Same two-decimal rounding and NaN handling as the monthly method; the stored count
            // is the raw query text or "0".
            DecimalFormat f = new DecimalFormat("##.00");

            monthlyReportCount.setMonthlyCount(nameValueModel != null ? nameValueModel.getCode() : "0");
            if (!Double.isNaN(percentage)) {
                monthlyReportCount.setPercent(Double.parseDouble(f.format(percentage)));
            } else {
                monthlyReportCount.setPercent(0.0);
            }

            monthlyReportCount.setMonthlyReportMaster(monthlyReportMaster.getId());
            // Dated the previous month's last day, which is the row a run on day 16 or later of
            // this same month looks up as its comparison.
            monthlyReportCount.setReportDate(lastDateOfPreviousMonthDate);
            if (percentage <= 0) {
                monthlyReportCount.setStatus("Down");
            } else {
                monthlyReportCount.setStatus("Up");
            }
            this.clientWiseReportDAO.create(monthlyReportCount);

        }

        // Day 16 onward. Any row dated the current month's 15th is deleted, the query runs with
        // PARAM_MONTH 0 and PARAM_DATE today, and the result is compared with the row dated the
        // previous month's last day.
        if (dayOfMonth > 15) {
            MonthlyReportCount checkRecordAvalaibe = this.clientWiseReportDAO.findPreviousMonthReportBasedOnDateFor15Days(firstDateOfMonthDateCurrent, monthlyReportMaster.getId());
            if (checkRecordAvalaibe != null)
                this.clientWiseReportDAO.delete(checkRecordAvalaibe);
            String newSqlQuery = sqlQuery;
            newSqlQuery = newSqlQuery.replace("PARAM_MONTH", "0");
            newSqlQuery = newSqlQuery.replace("PARAM_DATE", jobRunDate);
            NameValueModel nameValueModel = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(newSqlQuery);
            MonthlyReportCount monthlyReportCount = new MonthlyReportCount();

            Double diffrence = 0.0;
            Double percentage = 0.0;
            if (monthlyReportMaster.getId() != 33 && nameValueModel != null) {
                diffrence = Double.parseDouble(nameValueModel.getCode()) - Double.parseDouble(previousMonthReportCount.getMonthlyCount());
                if (Double.parseDouble(previousMonthReportCount.getMonthlyCount()) > 0) {
                    percentage = (diffrence / Double.parseDouble(previousMonthReportCount.getMonthlyCount())) * 100;
                } else {
                    percentage = (diffrence / 1) * 100;
                }
            }

            if (!Double.isNaN(diffrence)) {
                monthlyReportCount.setDiffrence(diffrence);
            } else {
                monthlyReportCount.setDiffrence(0.0);
            }

            DecimalFormat f = new DecimalFormat("##.00");

            monthlyReportCount.setMonthlyCount(nameValueModel != null ? nameValueModel.getCode() : "0");
            if (!Double.isNaN(percentage)) {
                monthlyReportCount.setPercent(Double.parseDouble(f.format(percentage)));
            } else {
                monthlyReportCount.setPercent(0.0);
            }

            monthlyReportCount.setMonthlyReportMaster(monthlyReportMaster.getId());
            // Dated the current month's 15th, which a run on days 1 to 15 of the next month finds
            // as its previous month's 15th, continuing the half-month chain.
            monthlyReportCount.setReportDate(firstDateOfMonthDateCurrent);
            if (percentage <= 0) {
                monthlyReportCount.setStatus("Down");
            } else {
                monthlyReportCount.setStatus("Up");
            }
            this.clientWiseReportDAO.create(monthlyReportCount);

        }

    }

    /**
     * Rebuilds one login-history row per day for the half-month that has just ended. Runs on days
     * 1 to 15 cover days 16 to the last day of the previous month; later runs cover days 1 to 15
     * of the current month. For each day it fetches that date's login count, deletes any existing
     * row for the date, and inserts the date with the count, or 0 when nothing came back, so
     * reruns replace rather than duplicate rows.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createMothlyLoginHistoryRecords() {
        Date date = new Date();


        // maxDay is the last day number to write and j the zero-based start, because the loop sets
        // day i + 1 and so covers days j+1 to maxDay. Example: a run on day 4 after a 31-day month
        // gives j 15 and maxDay 31, writing days 16 to 31 (16 rows). A run on day 20 gives j 0 and
        // maxDay 15, writing days 1 to 15.
        int maxDay = 0;
        // cal points into the previous month and cal2 into the current one. Each keeps today's
        // time and is moved only by setting its day inside the loop.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);

        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.MONTH, 0);

        Calendar cl = Calendar.getInstance(); // creating a Calendar Object
        cl.setTime(date); // Setting the Date
        int dayOfMonth = cl.get(Calendar.DAY_OF_MONTH);
        if (dayOfMonth <= 15)
            maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // From day 16 on, maxDay is simply 15, read back from cal2 after setting its day.
        if (dayOfMonth > 15) {
            cal2.set(Calendar.DAY_OF_MONTH, 15);
            maxDay = cal2.get(Calendar.DAY_OF_MONTH);
        }


        int j = 0;
        if (dayOfMonth <= 15)
            j = 15;

        if (dayOfMonth > 15)
            j = 0;


        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        System.out.print(df.format(cal.getTime()));

        for (int i = j; i < maxDay; i++) {
            // Both calendars get the same day each pass, but only the one for today's half is
            // read. The day never exceeds its month, because maxDay is either that month's actual
            // maximum or 15.
            cal.set(Calendar.DAY_OF_MONTH, (i + 1));
            cal2.set(Calendar.DAY_OF_MONTH, (i + 1));
            Date monthDate = null;
            NameValueModel isDateWiseCountAlredyExist = null;

            NameValueModel model = null;
            try {
                if (dayOfMonth <= 15) {
                    // The yyyy-MM-dd text is the key for both DAO lookups, and parsing it back
                    // gives the midnight Date stored in the inserted row.
                    monthDate = df.parse(df.format(cal.getTime()));
                    model = this.clientWiseReportDAO.getDataWiseLoginCount(df.format(cal.getTime()));
                }
                if (dayOfMonth > 15) {
                    monthDate = df.parse(df.format(cal2.getTime()));
                    model = this.clientWiseReportDAO.getDataWiseLoginCount(df.format(cal2.getTime()));
                }
                // Existing history row for the date, if any; its getSecondId is taken as the row
                // id for the delete below.
                if (dayOfMonth <= 15)
                    isDateWiseCountAlredyExist = this.clientWiseReportDAO.isDateWiseCountAlredyExist(df.format(cal.getTime()));
                if (dayOfMonth > 15)
                    isDateWiseCountAlredyExist = this.clientWiseReportDAO.isDateWiseCountAlredyExist(df.format(cal2.getTime()));
                String query = "";
                // Deletes the earlier row for this date before the insert, passing the DELETE text
                // and the id to the same DAO statement method used for inserts.
                if (isDateWiseCountAlredyExist != null) {
                    query = "DELETE FROM monthly_login_history_report where id=" + isDateWiseCountAlredyExist.getSecondId();
                    this.clientWiseReportDAO.addDataWiseLoginCount(query, null, null, isDateWiseCountAlredyExist.getSecondId());
                }
                // count starts at 0 so a day with no login data is still written. Both branches
                // use the same INSERT text; only the count differs, taken from the model's
                // getSecondId when present.
                Long count = 0L;
                if (model != null && model.getSecondId() != null) {
                    query = "INSERT INTO monthly_login_history_report (reportDate, loginCount) VALUES (?,?)";
                    count = model.getSecondId();
                } else {
                    query = "INSERT INTO monthly_login_history_report (reportDate, loginCount) VALUES (?,?)";
                }
                // Inserts the date and count with a null id. A ParseException prints its trace and
                // skips only that day; the loop continues with the next one.
                this.clientWiseReportDAO.addDataWiseLoginCount(query, monthDate, count, null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and sends the half-monthly usage mail, or a failure notice. With no exception passed
     * in, it loads the grid, heading, daily login and generation-check data for the half-month
     * that has just ended. When both the check and the login data are non-empty it mails the
     * report to the TO list with CC copies; otherwise it sends a failure notice to the CC list
     * alone. A non-null exception skips the data and reports its text instead.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void prepareMAilAndSendToClient(Exception e) {
        // The credentials row supplies sender, server, login, port, host label, client logo URL
        // and the SES/SMTP switch; when it is null, no path sends anything. The list fetched with
        // 2 is used as TO and the one fetched with 1 as CC.
        NameValueModel credentials = this.clientWiseReportDAO.getcredentials();
        List<NameValueModel> usageReportEmailsTo = this.clientWiseReportDAO.getUsageReportEmails(2L);
        List<NameValueModel> usageReportEmailsCC = this.clientWiseReportDAO.getUsageReportEmails(1L);
        if (e == null) {

            Date date = new Date();

            java.text.DateFormat dateFormat1 = new java.text.SimpleDateFormat("yyyy-MM-dd");
            // Current month anchors: day 1, day 15 and the actual last day, each formatted as
            // yyyy-MM-dd text for the DAO range arguments.
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.add(Calendar.MONTH, 0);
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
            Date dayOneOfCurrentMonth = currentCalendar.getTime();
            currentCalendar.set(Calendar.DAY_OF_MONTH, 15);
            Date firstDateOfCurrentMonth = currentCalendar.getTime();

            currentCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date lastDateOfCurrentMonth = currentCalendar.getTime();
            String lastDateOfCurrentMonthDateFormatedDate = dateFormat1.format(lastDateOfCurrentMonth.getTime());
            String day15DateOfCurrentMonthDateFormatedDate = dateFormat1.format(firstDateOfCurrentMonth.getTime());
            String dayOneOfCurrentMonthDateFormatedDate = dateFormat1.format(dayOneOfCurrentMonth.getTime());
            // The previous month's 15th and last day; setting day 1 before day 15 leaves no
            // effect. lastDayOfPreviousMonth, 28 to 31, feeds the period labels below.
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.add(Calendar.MONTH, -1);
            aCalendar.set(Calendar.DAY_OF_MONTH, 1);
            aCalendar.set(Calendar.DAY_OF_MONTH, 15);
            Date firstDateOfPreviousMonth = aCalendar.getTime();
            aCalendar.set(Calendar.DAY_OF_MONTH, aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date lastDateOfPreviousMonth = aCalendar.getTime();
            int lastDayOfPreviousMonth = aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            String lastDateOfPreviousMonthDateFormatedDate = dateFormat1.format(lastDateOfPreviousMonth.getTime());
            String day15DateOfPreviousMonthDateFormatedDate = dateFormat1.format(firstDateOfPreviousMonth.getTime());


            Calendar cl = Calendar.getInstance(); // creating a Calendar Object
            cl.setTime(date); // Setting the Date
            int dayOfMonth = cl.get(Calendar.DAY_OF_MONTH);


            List<NameValueModel> gridValueModels = null;
            List<NameValueModel> headingValueModels = null;
            // Report windows by half. From day 16 on, grid and headings span the previous month's
            // last day to the current month's 15th. On days 1 to 15 they span the previous month's
            // 15th to its last day. The call with true feeds the comparison grid and the one with
            // false the snapshot headings.
            if (dayOfMonth > 15) {
                gridValueModels = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(true, lastDateOfPreviousMonthDateFormatedDate, day15DateOfCurrentMonthDateFormatedDate);
                headingValueModels = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(false, lastDateOfPreviousMonthDateFormatedDate, day15DateOfCurrentMonthDateFormatedDate);

            }
            if (dayOfMonth <= 15) {
                gridValueModels = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(true, day15DateOfPreviousMonthDateFormatedDate, lastDateOfPreviousMonthDateFormatedDate);
                headingValueModels = this.clientWiseReportDAO.getMonthlyDataForMonthlyUsagesReport(false, day15DateOfPreviousMonthDateFormatedDate, lastDateOfPreviousMonthDateFormatedDate);
            }


            // Daily login chart window: days 1 to 15 of the current month from day 16 on, or the
            // previous month's 15th to its last day on days 1 to 15.
            List<NameValueModel> barChartData = null;
            if (dayOfMonth > 15)
                barChartData = this.clientWiseReportDAO.getMonthlyUserLoginChartData(dayOneOfCurrentMonthDateFormatedDate, day15DateOfCurrentMonthDateFormatedDate);
            if (dayOfMonth <= 15)
                barChartData = this.clientWiseReportDAO.getMonthlyUserLoginChartData(day15DateOfPreviousMonthDateFormatedDate, lastDateOfPreviousMonthDateFormatedDate);

            // Generation check. On days 1 to 15 it spans the previous month's last day to the
            // current month's 15th; from day 16 on it spans the current month's 15th to its last
            // day. Its result is only tested for being non-empty.
            List<NameValueModel> isReportGenratedForPreviousMonth = null;
            if (dayOfMonth <= 15)
                isReportGenratedForPreviousMonth = this.clientWiseReportDAO.isReportGenratedForPreviousMonth(lastDateOfPreviousMonthDateFormatedDate, day15DateOfCurrentMonthDateFormatedDate);
            if (dayOfMonth > 15)
                isReportGenratedForPreviousMonth = this.clientWiseReportDAO.isReportGenratedForPreviousMonth(day15DateOfCurrentMonthDateFormatedDate, lastDateOfCurrentMonthDateFormatedDate);


            // The full report goes out only when both the generation check and the login chart
            // return rows; the grid and heading lists are not checked here before being handed to
            // the content builder.
            if (isReportGenratedForPreviousMonth != null && !isReportGenratedForPreviousMonth.isEmpty() && barChartData != null && !barChartData.isEmpty()) {
                String clientImgUrl = null;
                String hostName = null;
                // The credentials' email address field is used as the client logo URL. The host
                // label comes from the domain name only when that email address is also set;
                // otherwise hostName stays null and the content builder derives it from the JDBC
                // URL.
                if (credentials != null && credentials.getEmailAddress() != null && !credentials.getEmailAddress().equals("")) {
                    clientImgUrl = credentials.getEmailAddress();
                    if (credentials.getDomainName() != null) {
                        hostName = credentials.getDomainName();
                    }
                }
                String mailContent = null;
                String dateDuration = "";
                String dateDurationPrevoius = "";


                // These LocalDate values are reassigned in both branches before use. Month.name()
                // yields upper-case English names, which converStringInToCamelCase later cuts to
                // three letters.
                LocalDate now = LocalDate.now();
                LocalDate pastMonthDate = now.minusMonths(0);
                LocalDate prevoiusPastMonth = now.minusMonths(0 + 1);


                String pastMonth = "";
                String prevoiuspastMonth = "";
                Integer PastYear = 0;
                Integer prevoiusPastYear = 0;
                // Days 1 to 15 compare the two halves of the previous month. pastMonth is its
                // second half, for example MARCH 16- 31, and prevoiuspastMonth its first half,
                // MARCH 1-15; both years are that month's year.
                if (dayOfMonth <= 15) {
                    dateDuration = "1-15";
                    dateDurationPrevoius = "16- " + lastDayOfPreviousMonth;
                    now = LocalDate.now();
                    pastMonthDate = now.minusMonths(1);
                    prevoiusPastMonth = now.minusMonths(1);
                    pastMonth = pastMonthDate.getMonth().name() + " " + dateDurationPrevoius;
                    prevoiuspastMonth = prevoiusPastMonth.getMonth().name() + " " + dateDuration;
                    PastYear = pastMonthDate.getYear();
                    prevoiusPastYear = prevoiusPastMonth.getYear();
                    mailContent = prepareMailContentNew(gridValueModels, headingValueModels, barChartData, clientImgUrl, hostName, pastMonth, prevoiuspastMonth, PastYear, prevoiusPastYear);

                }

                // From day 16 on, the current month's first half is compared with the previous
                // month's second half, giving for example APRIL 1-15 and MARCH 16- 31. Leading
                // spaces in the duration strings supply the gap after the name. Each year comes
                // from its own month, so a January run pairs the new year with the December before
                // it.
                if (dayOfMonth > 15) {
                    dateDuration = " 1-15";
                    dateDurationPrevoius = " 16- " + lastDayOfPreviousMonth;
                    now = LocalDate.now();
                    pastMonthDate = now.minusMonths(0);
                    prevoiusPastMonth = now.minusMonths(1);
                    pastMonth = pastMonthDate.getMonth().name() + dateDuration;
                    prevoiuspastMonth = prevoiusPastMonth.getMonth().name() + dateDurationPrevoius;
                    PastYear = pastMonthDate.getYear();
                    prevoiusPastYear = prevoiusPastMonth.getYear();
                    mailContent = prepareMailContentNew(gridValueModels, headingValueModels, barChartData, clientImgUrl, hostName, pastMonth, prevoiuspastMonth, PastYear, prevoiusPastYear);

                }

                // Subject: each label is shortened and followed directly by its year, earlier
                // period first, then Vs and the later period. For example, MAR 16- 31' is
                // immediately followed by its year. The send methods add the host label on top.
                String SubjectLine = "Your Academia Usage Insights " + converStringInToCamelCase(prevoiuspastMonth) + "" + prevoiusPastYear + " Vs " + converStringInToCamelCase(pastMonth) + "" + PastYear;
                // Sends only with credentials and a non-empty TO list; otherwise nothing is sent
                // and nothing reports it. getSecondCheck true selects the SES API, while false or
                // null selects SMTP.
                if (credentials != null && usageReportEmailsTo != null && !usageReportEmailsTo.isEmpty()) {
                    if (credentials.getSecondCheck() != null && credentials.getSecondCheck()) {
                        sendMail(SubjectLine, mailContent, usageReportEmailsTo, usageReportEmailsCC, credentials);
                    } else {
                        sendMailWithSMTP(SubjectLine, mailContent, usageReportEmailsTo, usageReportEmailsCC, credentials);
                    }
                }

            } else {
                // Data-missing path: only the CC list receives the notice. The recipient summary
                // is joined from the TO list, which must therefore be non-null here; for example,
                // entries a and b give "a,b," with a trailing comma.
                if (credentials != null && usageReportEmailsCC != null && !usageReportEmailsCC.isEmpty()) {
                    StringBuffer buffer = new StringBuffer();
                    for (NameValueModel nameValueModel : usageReportEmailsTo) {
                        buffer.append(nameValueModel.getValue() + ",");
                    }

                    // The grid and login lists are passed so the notice can say which of them came
                    // back empty.
                    String message = prepareFailurMailContent(gridValueModels, barChartData, buffer.toString(), null, credentials);
                    if (credentials.getSecondCheck() != null && credentials.getSecondCheck()) {
                        sendFailureMail("Error Notification: Failure To Send Usage Email For", message, usageReportEmailsCC, credentials);
                    } else {
                        sendFailureMailWithSMTP("Error Notification: Failure To Send Usage Email For", message, usageReportEmailsCC, credentials);
                    }
                }
            }

        } else {
            // Exception path: no data is queried. The exception's toString, its class name
            // followed by any message, becomes the error description, and the notice goes to the
            // CC list only, using the same SES or SMTP switch.
            if (credentials != null && usageReportEmailsCC != null && !usageReportEmailsCC.isEmpty()) {
                StringBuffer buffer = new StringBuffer();
                for (NameValueModel nameValueModel : usageReportEmailsTo) {
                    buffer.append(nameValueModel.getValue() + ",");
                }
                String message = prepareFailurMailContent(null, null, buffer.toString(), e.toString(), credentials);
                if (credentials.getSecondCheck() != null && credentials.getSecondCheck()) {
                    sendFailureMail("Error Notification: Failure To Send Usage Email For", message, usageReportEmailsCC, credentials);
                } else {
                    sendFailureMailWithSMTP("Error Notification: Failure To Send Usage Email For", message, usageReportEmailsCC, credentials);
                }
            }
        }
    }

    /**
     * Sends an HTML notice over SMTP with the credentials' host, port, user name and password.
     * Null or empty addresses are skipped and the rest go in TO, and the subject is the host
     * label, a colon and the given subject. Every exception, including failed authentication or
     * delivery, is printed to standard error and swallowed, so callers cannot tell whether the
     * mail went out.
     */
    public void sendFailureMailWithSMTP(String subject, String message, List<NameValueModel> usageReportEmailsCC, NameValueModel credential) {


        try {
            // The transport settings are written into the JVM-wide system properties, and the
            // shared default Session is used. These settings are therefore visible to other code
            // in the same JVM that reads system properties or the default session. The port must
            // be non-null, because Properties rejects null values and put would throw.
            Properties props = System.getProperties();
            props.put("mail.transport.protocol", "smtp");
            props.put("mail.smtp.port", credential.getPort());
            props.put("mail.smtp.auth", "true");
            Session session = Session.getDefaultInstance(props);

            // Host label: the credentials' domain name when set. Otherwise it is cut from the JDBC
            // URL, starting two characters after the first '6' (index 1 if there is none) and
            // ending before the first '?', then upper-cased. A URL without a '?' after that start
            // makes substring throw, which the outer catch here absorbs with no mail sent.
            String hostName = null;
            if (credential.getDomainName() != null) {
                hostName = credential.getDomainName();
            } else if (hostName == null) {

                String path = url;
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                int slashIndex = path.indexOf('6');
                hostName = path.substring(slashIndex + 2, path.indexOf('?')).toUpperCase();

            }

            String from = credential.getFrom();
            MimeMessage mimeMessage = new MimeMessage(session);


            // InternetAddress parses the sender text and throws AddressException on malformed
            // input, which ends the send through the outer catch.
            mimeMessage.setFrom(new InternetAddress(from));
            List<InternetAddress> toList = new ArrayList<>();

            for (NameValueModel nameValueModel : usageReportEmailsCC) {
                String email = nameValueModel.getValue();
                if ((email != null) && (!email.isEmpty()))
                    toList.add(new InternetAddress(email));
            }
            // With no usable address no TO header is set, and the later send then fails inside the
            // inner catch, where it is only printed.
            if (!toList.isEmpty())
                mimeMessage.setRecipients(MimeMessage.RecipientType.TO, toList.toArray(new InternetAddress[0]));

            mimeMessage.setSubject(hostName + " : " + subject);
            // Single-part multipart body carrying the HTML with UTF-8 declared as its charset.
            MimeMultipart mimeBodyPart = new MimeMultipart();
            BodyPart part = new MimeBodyPart();
            part.setContent(message, "text/html; charset=UTF-8");
            mimeBodyPart.addBodyPart(part);
            mimeMessage.setContent(mimeBodyPart);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            mimeMessage.writeTo(outputStream);
            String keyID = credential.getSmtpUserName();
            String secretKey = credential.getSmtpPassword();
            String host = credential.getHost();
            // getTransport picks the protocol from mail.transport.protocol, smtp here. connect
            // takes the host from the credentials rather than from the properties. The transport
            // is closed in finally even after a failed send, and an exception from close lands in
            // the outer catch.
            Transport transport = session.getTransport();
            try {
                transport.connect(host, keyID, secretKey);
                transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                transport.close();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same SMTP path as the failure sender, but the report goes to separate TO and CC lists, each
     * skipping null or empty addresses. Both lists must be non-null, or the loops throw into the
     * outer catch. sendMessage targets getAllRecipients, so CC addresses are delivered as well.
     */
    public void sendMailWithSMTP(String subject, String message, List<NameValueModel> usageReportEmailsTo, List<NameValueModel> usageReportEmailsCC, NameValueModel credential) {
        try {
            Properties props = System.getProperties();
            props.put("mail.transport.protocol", "smtp");
            props.put("mail.smtp.port", credential.getPort());
            props.put("mail.smtp.auth", "true");
            Session session = Session.getDefaultInstance(props);

            String hostName = null;
            if (credential.getDomainName() != null) {
                hostName = credential.getDomainName();
            } else if (hostName == null) {

                String path = url;
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                int slashIndex = path.indexOf('6');
                hostName = path.substring(slashIndex + 2, path.indexOf('?')).toUpperCase();

            }

            String from = credential.getFrom();
            MimeMessage mimeMessage = new MimeMessage(session);


            mimeMessage.setFrom(new InternetAddress(from));
            List<InternetAddress> toList = new ArrayList<>();
            List<InternetAddress> ccList = new ArrayList<>();

            // TO and CC lists are filled independently; an address present in both is added to
            // both headers.
            for (NameValueModel nameValueModel : usageReportEmailsTo) {
                String email = nameValueModel.getValue();
                if ((email != null) && (!email.isEmpty()))
                    toList.add(new InternetAddress(email));
            }

            for (NameValueModel nameValueModel : usageReportEmailsCC) {
                String email = nameValueModel.getValue();
                if ((email != null) && (!email.isEmpty()))
                    ccList.add(new InternetAddress(email));
            }
            // A header is set only when its list ended up non-empty; with neither set the send
            // fails and is only printed.
            if (!toList.isEmpty())
                mimeMessage.setRecipients(MimeMessage.RecipientType.TO, toList.toArray(new InternetAddress[0]));
            if (!ccList.isEmpty())
                mimeMessage.setRecipients(MimeMessage.RecipientType.CC, ccList.toArray(new InternetAddress[0]));
            mimeMessage.setSubject(hostName + " : " + subject);
            MimeMultipart mimeBodyPart = new MimeMultipart();
            BodyPart part = new MimeBodyPart();
            part.setContent(message, "text/html; charset=UTF-8");
            mimeBodyPart.addBodyPart(part);
            mimeMessage.setContent(mimeBodyPart);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            mimeMessage.writeTo(outputStream);
            String keyID = credential.getSmtpUserName();
            String secretKey = credential.getSmtpPassword();
            String host = credential.getHost();
            Transport transport = session.getTransport();
            try {
                transport.connect(host, keyID, secretKey);
                transport.sendMessage(mimeMessage, mimeMessage.getAllRecipients());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                transport.close();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the HTML failure notice: host label, sender, the pre-joined recipient text, the
     * subject the report would have had, a timestamp and an error description. credentials must be
     * non-null. The host fallback uses the same JDBC URL cut as the send methods, with no catch
     * here, so a URL it cannot cut throws to the caller.
     */
    private String prepareFailurMailContent(List<NameValueModel> gridValueModels, List<NameValueModel> barChartData, String tomailList, String errorMsg, NameValueModel credentials) {
        String hostName = null;
        if (credentials.getDomainName() != null) {
            hostName = credentials.getDomainName();
        } else if (hostName == null) {

            String path = url;
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            int slashIndex = path.indexOf('6');
            hostName = path.substring(slashIndex + 2, path.indexOf('?')).toUpperCase();

        }
        Calendar cal = Calendar.getInstance();
        // The timestamp pattern uses hh, the 1 to 12 hour, with no AM/PM marker, so 14:05 prints
        // as 02:05.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");


        StringBuffer buffer = new StringBuffer();
        buffer.append("<!DOCTYPE html>\r\n" +
                "<html>\r\n" +
                "<head>\r\n" +

                "</head>\r\n" +
                "<body>\r\n\r\n" +
                "Dear Team,</br>" +
                "\r\n\r\n" +
                "<p>I regret to inform you that an error occurred while attempting to send an email to " + hostName + ". Below, you will find the details regarding the failure:</br></br>" +

                "\r\n\r\n" +
                "Failed Email Details:<br>" +
                "\r\n\r\n" +
                "Sender: " + credentials.getFrom() + "<br>" +
                "\r\n" +
                "Recipient(s): "
                + tomailList +
                "<br>" +
                "\r\n" +
                "Subject: Your Academia Usage Insights " + hostName + "<br>" +
                "\r\n" +
                "Timestamp: " + df.format(cal.getTime()) + "<br>" +
                "\r\n\r\n");
        buffer.append("Error Description:<br>" +
                "\r\n");

        // A non-empty errorMsg is inserted as given. Otherwise one line is added for the login
        // data and one for the grid when each is null or empty, so a notice caused only by an
        // empty generation check carries no description line.
        if (errorMsg != null && !errorMsg.equals("")) {
            buffer.append(errorMsg);
        } else {

            if (barChartData == null || barChartData.isEmpty()) {
                buffer.append("Login history data not genrated for previous month<br>");
            }
            if (gridValueModels == null || gridValueModels.isEmpty()) {
                buffer.append("Previous month grid data not genrated");
            }
        }

        buffer.append("<br><br>Thank you for your understanding and patience as we work to resolve this matter promptly.</p>" +
                "<br><br>" +
                "\r\n\r\n" +
                "Best regards,<br>" +
                "\r\n" +
                "\r\n" +
                "Example Vendor Inc<br>" +
                "\r\n" +
                "helpdesk@vendor.example<br>" +
                "\r\n\r\n" +
                "</body>\r\n" +
                "</html>");

        return buffer.toString();
    }

    /**
     * Builds an HTML report page: logos, one card per recognised heading code, a numbered
     * comparison table of the grid rows, and a bar chart image whose data travel in the image URL.
     * Both the heading and the grid list must be non-null, since they are iterated without checks.
     */
    private String prepareMailContent(List<NameValueModel> gridValueModels, List<NameValueModel> headingValueModels, List<NameValueModel> barChartData, String clientImgUrl,
                                      String hostName, String pastMonth, String prevoiuspastMonth, Integer PastYear, Integer prevoiusPastYear) {
        StringBuffer buffer = new StringBuffer();
        // Same host fallback as the send methods: the text from two characters after the first '6'
        // up to the first '?', upper-cased.
        if (hostName == null) {

            String path = url;
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            int slashIndex = path.indexOf('6');
            hostName = path.substring(slashIndex + 2, path.indexOf('?')).toUpperCase();

        }
        buffer.append("<!DOCTYPE html>\r\n" +
                "<html>\r\n" +
                "   <head>\r\n" +
                "      <meta charset=\"utf-8\">\r\n" +
                "      <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\r\n" +
                "      <title></title>\r\n" +
                " \r\n" +
                " \r\n" +
                "\r\n" +
                "<style>\r\n" +
                ".even{background-color: #f2f2f2;}" +
                "#customers {\r\n" +
                "    font-family: Arial, Helvetica, sans-serif;\r\n" +
                "    border-collapse: collapse;\r\n" +
                "   \r\n" +
                "    margin: 1rem;\r\n" +
                "}\r\n" +
                "\r\n" +
                "#customers td, #customers th {\r\n" +
                "  border: 1px solid #ddd;\r\n" +
                "  padding: 8px;\r\n" +
                "  font-size: 10pt;\r\n" +
                "  font-family: Calibri,sans-serif;\r\n" +
                "\r\n" +
                "}\r\n" +
                "\r\n" +
                ".main-top-tabs {border: 1px solid #ddd;}" +

                " #customers tr:nth-child(even){background-color: #f2f2f2;}\r\n" +
                "\r\n" +
                "#customers tr:hover {background-color: #ddd;}\r\n" +
                "\r\n" +
                "#customers th {\r\n" +
                "  padding-top: 12px;\r\n" +
                "  padding-bottom: 12px;\r\n" +
                "  text-align: left;\r\n" +
                "  background-color: #04AA6D;\r\n" +
                "  color: white;\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== Trigger  ===*/\r\n" +
                ".animate {\r\n" +
                "  -webkit-animation-duration: 1s;\r\n" +
                "  animation-duration: 1s;\r\n" +
                "  -webkit-animation-fill-mode: both;\r\n" +
                "  animation-fill-mode: both;\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== Optional Delays, change values here  ===*/\r\n" +
                ".one {\r\n" +
                "  -webkit-animation-delay: 0.5s;\r\n" +
                "  -moz-animation-delay: 0.5s;\r\n" +
                "  animation-delay: 0.5s;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".two {\r\n" +
                "  -webkit-animation-delay: 1.5s;\r\n" +
                "  -moz-animation-delay: 1.5s;\r\n" +
                "  animation-delay: 1.5s;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".three {\r\n" +
                "  -webkit-animation-delay: 2.5s;\r\n" +
                "  -moz-animation-delay: 2.5s;\r\n" +
                "  animation-delay: 2.5s;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".four {\r\n" +
                "  -webkit-animation-delay: 3.5s;\r\n" +
                "  -moz-animation-delay: 3.5s;\r\n" +
                "  animation-delay: 3.5s;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".five {\r\n" +
                "  -webkit-animation-delay: 4.5s;\r\n" +
                "  -moz-animation-delay: 4.5s;\r\n" +
                "  animation-delay: 4.5s;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".six {\r\n" +
                "  -webkit-animation-delay: 5.5s;\r\n" +
                "  -moz-animation-delay: 5.5s;\r\n" +
                "  animation-delay: 5.5s;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".seven {\r\n" +
                "  -webkit-animation-delay: 6.5s;\r\n" +
                "  -moz-animation-delay: 6.5s;\r\n" +
                "  animation-delay: 6.5s;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".eight {\r\n" +
                "  -webkit-animation-delay: 7.5s;\r\n" +
                "  -moz-animation-delay: 7.5s;\r\n" +
                "  animation-delay: 7.5s;\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== Animations start here  ===*/\r\n" +
                "\r\n" +
                "/*==== FADE IN UP ===*/\r\n" +
                "@-webkit-keyframes fadeInUp {\r\n" +
                "  from {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(0, 100%, 0);\r\n" +
                "    transform: translate3d(0, 100%, 0);\r\n" +
                "  }\r\n" +
                "\r\n" +
                "  to {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "@keyframes fadeInUp {\r\n" +
                "  from {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(0, 100%, 0);\r\n" +
                "    transform: translate3d(0, 100%, 0);\r\n" +
                "  }\r\n" +
                "\r\n" +
                "  to {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "\r\n" +
                ".fadeInUp {\r\n" +
                "  -webkit-animation-name: fadeInUp;\r\n" +
                "  animation-name: fadeInUp;\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== FADE IN DOWN ===*/\r\n" +
                ".fadeInDown {\r\n" +
                "  -webkit-animation-name: fadeInDown;\r\n" +
                "  animation-name: fadeInDown;\r\n" +
                "}\r\n" +
                "@-webkit-keyframes fadeInDown {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(0, -100%, 0);\r\n" +
                "    transform: translate3d(0, -100%, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "@keyframes fadeInDown {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(0, -100%, 0);\r\n" +
                "    transform: translate3d(0, -100%, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== FADE IN LEFT ===*/\r\n" +
                "@-webkit-keyframes fadeInLeft {\r\n" +
                "  from {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(-100%, 0, 0);\r\n" +
                "    transform: translate3d(-100%, 0, 0);\r\n" +
                "  }\r\n" +
                "\r\n" +
                "  to {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "@keyframes fadeInLeft {\r\n" +
                "  from {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(-100%, 0, 0);\r\n" +
                "    transform: translate3d(-100%, 0, 0);\r\n" +
                "  }\r\n" +
                "\r\n" +
                "  to {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "\r\n" +
                ".fadeInLeft {\r\n" +
                "  -webkit-animation-name: fadeInLeft;\r\n" +
                "  animation-name: fadeInLeft;\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*==== FADE IN RIGHT ===*/\r\n" +
                "@-webkit-keyframes fadeInRight {\r\n" +
                "  from {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(100%, 0, 0);\r\n" +
                "    transform: translate3d(100%, 0, 0);\r\n" +
                "  }\r\n" +
                "\r\n" +
                "  to {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "@keyframes fadeInRight {\r\n" +
                "  from {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(100%, 0, 0);\r\n" +
                "    transform: translate3d(100%, 0, 0);\r\n" +
                "  }\r\n" +
                "\r\n" +
                "  to {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "\r\n" +
                ".fadeInRight {\r\n" +
                "  -webkit-animation-name: fadeInRight;\r\n" +
                "  animation-name: fadeInRight;\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== FADE IN  ===*/\r\n" +
                "@-webkit-keyframes fadeIn {\r\n" +
                "  from {\r\n" +
                "    opacity: 0;\r\n" +
                "  }\r\n" +
                "\r\n" +
                "  to {\r\n" +
                "    opacity: 1;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "@keyframes fadeIn {\r\n" +
                "  from {\r\n" +
                "    opacity: 0;\r\n" +
                "  }\r\n" +
                "\r\n" +
                "  to {\r\n" +
                "    opacity: 1;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                ".fadeIn {\r\n" +
                "  -webkit-animation-name: fadeIn;\r\n" +
                "  animation-name: fadeIn;\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== FADE IN UP Big ===*/\r\n" +
                ".fadeInUpBig {\r\n" +
                "  -webkit-animation-name: fadeInUpBig;\r\n" +
                "  animation-name: fadeInUpBig;\r\n" +
                "}\r\n" +
                "@-webkit-keyframes fadeInUpBig {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(0, 2000px, 0);\r\n" +
                "    transform: translate3d(0, 2000px, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "@keyframes fadeInUpBig {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(0, 2000px, 0);\r\n" +
                "    transform: translate3d(0, 2000px, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== FADE IN DOWN Big ===*/\r\n" +
                ".fadeInDownBig {\r\n" +
                "  -webkit-animation-name: fadeInDownBig;\r\n" +
                "  animation-name: fadeInDownBig;\r\n" +
                "}\r\n" +
                "@-webkit-keyframes fadeInDownBig {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(0, -2000px, 0);\r\n" +
                "    transform: translate3d(0, -2000px, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "@keyframes fadeInDownBig {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(0, -2000px, 0);\r\n" +
                "    transform: translate3d(0, -2000px, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== FADE IN LEFT Big ===*/\r\n" +
                ".fadeInLeftBig {\r\n" +
                "  -webkit-animation-name: fadeInLeftBig;\r\n" +
                "  animation-name: fadeInLeftBig;\r\n" +
                "}\r\n" +
                "@-webkit-keyframes fadeInLeftBig {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(-2000px, 0, 0);\r\n" +
                "    transform: translate3d(-2000px, 0, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "@keyframes fadeInLeftBig {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(-2000px, 0, 0);\r\n" +
                "    transform: translate3d(-2000px, 0, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "\r\n" +
                "/*=== FADE IN RIGHT Big ===*/\r\n" +
                ".fadeInRightBig {\r\n" +
                "  -webkit-animation-name: fadeInRightBig;\r\n" +
                "  animation-name: fadeInRightBig;\r\n" +
                "}\r\n" +
                "@-webkit-keyframes fadeInRightBig {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(2000px, 0, 0);\r\n" +
                "    transform: translate3d(2000px, 0, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "@keyframes fadeInRightBig {\r\n" +
                "  0% {\r\n" +
                "    opacity: 0;\r\n" +
                "    -webkit-transform: translate3d(2000px, 0, 0);\r\n" +
                "    transform: translate3d(2000px, 0, 0);\r\n" +
                "  }\r\n" +
                "  100% {\r\n" +
                "    opacity: 1;\r\n" +
                "    -webkit-transform: none;\r\n" +
                "    transform: none;\r\n" +
                "  }\r\n" +
                "}\r\n" +
                "</style>\r\n" +
                "\r\n" +
                "   </head>\r\n" +
                "   <body>\r\n" +
                "      <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" width=\"100%\" bgcolor=\"#F5F6FB\">\r\n" +
                "         <tbody>\r\n" +
                "            <tr>\r\n" +
                "               <td align=\"center\" valign=\"top\">\r\n" +
                "                  <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\" width=\"750\" bgcolor=\"#F5F6FB\" style=\"margin:0 auto\">\r\n" +
                "                     <tbody>\r\n" +
                "                        <tr>\r\n" +
                "                           <td align=\"center\" valign=\"top\">\r\n" +
                "                              <div style=\"display:none;max-height:0px;overflow:hidden;height:30px\">\r\n" +
                "                              </div>\r\n" +
                "                              <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" bgcolor=\"#FFFFFF\" width=\"100%\">\r\n" +
                "                                 <tbody>\r\n" +

                "                                <tr>\r\n" +
                "                                       <td bgcolor=\"#F5F6FB\" height=\"20\" style=\"line-height:20px;font-size:20px\">&nbsp;</td>\r\n" +
                "                                    </tr>\r\n" +
                "                                    <tr>\r\n" +
                "                                       <td align=\"center\" bgcolor=\"#F5F6FB\">\r\n" +
                "                                          <table width=\"100%\" bgcolor=\"#F5F6FB\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" align=\"center\">\r\n" +
                "                                             <tbody>\r\n" +
                "                                                <tr>\r\n" +
                "                                                   <td align=\"left\" valign=\"top\" style=\"text-align:left\">\r\n" +
                "                                                      <img width=\"180px\" src=\"https://www.vendor.example/client_images/academia_logo.png\"/>\r\n" +
                "                                                   </td>\r\n" +
                "                                                   <td align=\"right\" valign=\"center\" style=\"font-family:'Inter',Helvetica,arial,sans-serif;font-size:14px;line-height:21px;color:#28b473\">\r\n" +
                "<img width=\"180px\" src=\"" + clientImgUrl + "\"/>\r\n" +
                "</td>\r\n" +
                "                                                </tr>\r\n" +
                "                                             </tbody>\r\n" +
                "                                          </table>\r\n" +
                "                                       </td>\r\n" +
                "                                    </tr>\r\n" +
                "                                    <tr>\r\n" +
                "                                       <td bgcolor=\"#F5F6FB\" height=\"20\" style=\"line-height:20px;font-size:20px\">&nbsp;</td>\r\n" +
                "                                    </tr>\r\n" +
                "                                 </tbody>\r\n" +
                "                              </table>");
        // Heading cards are matched by code in list order. Only number_of_als opens the wrapping
        // table and row, and the closing markup after the loop assumes they were opened, so that
        // code must come first for the cards to sit inside the table. Codes outside the five
        // listed add nothing. Each card shows getSequenceNo as its caption and getSecondValue as
        // its figure.
        for (NameValueModel nameValueModel : headingValueModels) {
            if (nameValueModel.getCode().equals("number_of_als")) {
                buffer.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" bgcolor=\"#FFFFFF\" width=\"100%\">\r\n" +
                        "                                 <tbody>\r\n" +
                        " <tr>\r\n" +
                        "                                       <td align=\"center\">\r\n" +
                        "                                          <table cellpadding=\"0\" width=\"100%\" cellspacing=\"0\" border=\"0\">\r\n" +
                        "                                             <tbody>\r\n" +
                        "                                                <tr>\r\n" +
                        "                                                   <td bgcolor=\"#ffffff\" height=\"5\" style=\"line-height:5px;font-size:5px\">&nbsp;</td>\r\n" +
                        "                                                </tr>\r\n" +
                        "                                                <tr>\r\n" +
                        "                                                   <td bgcolor=\"#ffffff\" height=\"10\" style=\"line-height:10px;font-size:10px\">&nbsp;</td>\r\n" +
                        "                                                </tr>\r\n" +
                        "                                                <tr>\r\n" +
                        "                                                   <td width=\"480\" align=\"center\" style=\"color:#555c6a;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:20px;line-height:150%;font-weight:600\"> Summary since inception till "
                        + converStringInToCamelCase(pastMonth) + "- " + PastYear + "</td>\r\n" +
                        "                                                </tr>\r\n" +
                        "                                               \r\n" +
                        "                                             </tbody>\r\n" +
                        "                                          </table>\r\n" +
                        "                                       </td>\r\n" +
                        "                                    </tr>"


                        +
                        "                                    <tr>\r\n" +
                        "                                       <td align=\"center\" style=\"color:#6d758d;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:14px;line-height:150%;font-weight:400\">\r\n" +
                        "                                          <table cellpadding=\"5\" cellspacing=\"0\" border=\"0\" width=\"100%\">\r\n" +
                        "                                             <tbody>\r\n" +
                        "                                                <tr>\r\n" +
                        "                                                   <td class=\"box animate fadeInDown one\" width=\"21%\" align=\"center\" style=\"color:#6d758d;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:14px;line-height:150%;font-weight:400;text-align:center\">\r\n" +
                        "                                                      <div class=\"main-top-tabs\" style=\"height: 60px;height: 60px; background-color: #fff; border: 1px solid #ddd; border-radius: 5px;}\">\r\n" +
                        "                                                         <p style=\"color: #fff; font-size: 12px;background-color: #00a99d; padding-top: 2px; margin-top: 0; padding-bottom: 2px;border-radius: 5px 5px 0px 0px;\">" + nameValueModel.getSequenceNo() + "</p>\r\n" +
                        "                                                         <h3 style=\"margin-top: 0; line-height: 0.7; font-size: 20px;\">" + nameValueModel.getSecondValue() + "</h3>\r\n" +
                        "                                                      </div>\r\n" +
                        "                                                   </td>");
            }
            if (nameValueModel.getCode().equals("programs")) {
                buffer.append("<td class=\"box animate fadeInDown one\" width=\"19%\" align=\"center\" style=\"color:#6d758d;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:14px;line-height:150%;font-weight:400;text-align:center\">\r\n" +
                        "                                                      <div class=\"main-top-tabs\" style=\"height: 60px;height: 60px; background-color: #fff; border: 1px solid #ddd; border-radius: 5px; }\">\r\n" +
                        "                                                         <p style=\"color: #fff; font-size: 12px;background-color:#fc8900; padding-top: 2px; margin-top: 0; padding-bottom: 2px;border-radius: 5px 5px 0px 0px;\">" + nameValueModel.getSequenceNo() + "</p>\r\n" +
                        "                                                         <h3 style=\"margin-top: 0; line-height: 0.7; font-size: 20px;\">" + nameValueModel.getSecondValue() + "</h3>\r\n" +
                        "                                                      </div>\r\n" +
                        "                                                   </td>");
            }
            if (nameValueModel.getCode().equals("course")) {
                buffer.append("<td class=\"box animate fadeInDown one\" width=\"20%\" align=\"center\" style=\"color:#6d758d;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:14px;line-height:150%;font-weight:400;text-align:center\">\r\n" +
                        "                                                      <div class=\"main-top-tabs\" style=\"height: 60px;height: 60px; background-color: #fff; border: 1px solid #ddd; border-radius: 5px; }\">\r\n" +
                        "                                                         <p style=\"color: #fff; font-size: 12px;background-color: #3FC5FF; padding-top: 2px; margin-top: 0; padding-bottom: 2px;border-radius: 5px 5px 0px 0px;\">" + nameValueModel.getSequenceNo() + "</p>\r\n" +
                        "                                                         <h3 style=\"margin-top: 0; line-height: 0.7; font-size: 20px;\">" + nameValueModel.getSecondValue() + "</h3>\r\n" +
                        "                                                      </div>\r\n" +
                        "                                                   </td>");
            }
            if (nameValueModel.getCode().equals("number_of_employees_active")) {
                buffer.append("<td class=\"box animate fadeInDown one\" width=\"20%\" align=\"center\" style=\"color:#6d758d;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:14px;line-height:150%;font-weight:400;text-align:center\">\r\n" +
                        "                                                      <div class=\"main-top-tabs\" style=\"height: 60px;height: 60px; background-color: #fff; border: 1px solid #ddd; border-radius: 5px; }\">\r\n" +
                        "                                                         <p style=\"color: #fff; font-size: 12px;background-color: #343E7B; padding-top: 2px; margin-top: 0; padding-bottom: 2px;border-radius: 5px 5px 0px 0px;\">" + nameValueModel.getSequenceNo() + "</p>\r\n" +
                        "                                                         <h3 style=\"margin-top: 0; line-height: 0.7; font-size: 20px;\">" + nameValueModel.getSecondValue() + "</h3>\r\n" +
                        "                                                      </div>\r\n" +
                        "                                                   </td>\r\n" +
                        "                                                ");

            }
            if (nameValueModel.getCode().equals("number_of_students_active")) {
                buffer.append("<td class=\"box animate fadeInDown one\" width=\"20%\" align=\"center\" style=\"color:#6d758d;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:14px;line-height:150%;font-weight:400;text-align:center\">\r\n" +
                        "                                                      <div class=\"main-top-tabs\" style=\"height: 60px;height: 60px; background-color: #fff; border: 1px solid #ddd; border-radius: 5px; }\">\r\n" +
                        "                                                         <p style=\"color: #fff; font-size: 12px;background-color: #6b7705; padding-top: 2px; margin-top: 0; padding-bottom: 2px;border-radius: 5px 5px 0px 0px;\">" + nameValueModel.getSequenceNo() + "</p>\r\n" +
                        "                                                         <h3 style=\"margin-top: 0; line-height: 0.7; font-size: 20px;\">" + nameValueModel.getSecondValue() + "</h3>\r\n" +
                        "                                                      </div>\r\n" +
                        "                                                   </td>");

            }
        }
        buffer.append("\r\n" +
                " \r\n" +
                "</tr>\r\n" +
                "</tbody>\r\n" +
                "</table>\r\n" +
                "</td>\r\n" +
                " </tr>");
        // Comparison table header: the earlier period label comes before the later one, matching
        // the getValue and getSecondValue cells of each row in that order.
        buffer.append("<tr>\r\n" +
                "                                       <td align=\"center\">\r\n" +
                "                                          <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\r\n" +
                "                                             <tbody>\r\n" +
                "                                                <tr>\r\n" +
                "                                                   <td bgcolor=\"#ffffff\" height=\"5\" style=\"line-height:5px;font-size:5px\">&nbsp;</td>\r\n" +
                "                                                </tr>\r\n" +
                "                                                <tr>\r\n" +
                "                                                   <td bgcolor=\"#ffffff\" height=\"10\" style=\"line-height:10px;font-size:10px\">&nbsp;</td>\r\n" +
                "                                                </tr>\r\n" +
                "                                                <tr>\r\n" +
                "                                                   <td width=\"480\" align=\"center\" style=\"color:#555c6a;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:20px;line-height:150%;font-weight:600\"> Your Month-wise Academia Engagement <br>" + converStringInToCamelCase(prevoiuspastMonth) + "- " + prevoiusPastYear + " Vs " + converStringInToCamelCase(pastMonth) + "- " + PastYear + "</td>\r\n" +
                "                                                </tr>\r\n" +
                "                                               \r\n" +
                "                                             </tbody>\r\n" +
                "                                          </table>\r\n" +
                "                                       </td>\r\n" +
                "                                    </tr>\r\n" +
                "                                    <tr>\r\n" +
                "                                       <td height=\"20\" style=\"line-height:20px;\">\r\n" +
                "                                          <table id=\"customers\" style=\"width:95.5%;\">\r\n" +
                "\r\n" +
                "                                             <tr class=\"box animate fadeInUp one\">\r\n" +
                "                                                <td><strong>S. No.</strong></td>\r\n" +
                "                                                <td><strong>Parameter</strong></td>\r\n" +
                "                                                <td><strong>" + converStringInToCamelCase(prevoiuspastMonth) + "</strong></td>\r\n" +
                "                                                <td><strong>" + converStringInToCamelCase(pastMonth) + "</strong></td>\r\n" +
                "                                                <td style=\"width:80px;\"><strong>Progress (%)</strong></td>\r\n" +
                "                                             </tr>");

        // Arrow images placed before the percentage in the last column of each row.
        String upIndexArrowimage = "<img style=\"width: 12px;height: 14px;margin-right: 5px;\" src=\"https://www.vendor.example/client_images/up_arrow.png\"/>";
        String downIndexArrowimage = "<img style=\"width: 12px;height: 14px;margin-right: 5px;\" src=\"https://www.vendor.example/client_images/down_arrow.png\"/>";
        // count numbers the visible rows from 1 and advances only when a row is appended, so
        // skipped rows leave no gaps. The odd/even class is chosen from the number before it is
        // used, so row 2 gets even.
        Long count = 1L;
        for (NameValueModel gridValueModel : gridValueModels) {
            // A row is hidden only when it has a percentage and both period values parse as zero.
            // A null percentage or a null second value keeps the row. When a percentage is
            // present, getValue must be parseable, or parseDouble throws.
            if (gridValueModel.getSecondDoubleValue() == null || Double.parseDouble(gridValueModel.getValue()) != 0 || gridValueModel.getSecondValue() == null || Double.parseDouble(gridValueModel.getSecondValue()) != 0) {
                String cssClass = "oddtr";
                String tempImage = "";
                if (count % 2 == 0) {
                    cssClass = "even";
                }
                // Last column: an up arrow and the raw percentage when positive, a down arrow when
                // negative, a dash when zero, and empty when null.
                if (gridValueModel.getSecondDoubleValue() != null && gridValueModel.getSecondDoubleValue() > 0) {
                    tempImage = upIndexArrowimage + gridValueModel.getSecondDoubleValue();
                } else if (gridValueModel.getSecondDoubleValue() != null && gridValueModel.getSecondDoubleValue() < 0) {
                    tempImage = downIndexArrowimage + gridValueModel.getSecondDoubleValue();
                } else if (gridValueModel.getSecondDoubleValue() != null && gridValueModel.getSecondDoubleValue() == 0) {
                    tempImage = "-";
                }
                // The two attendance session print names are shown only when either period is
                // above zero; every other row passes straight through. The two conditions are
                // exclusive, so no row is appended twice. getPrintName must be non-null.
                if (gridValueModel.getPrintName().equals("attendance_sessions_during_the_month_cbc") || gridValueModel.getPrintName().equals("attendance_sessions_during_the_month_pbc")) {
                    if (Double.parseDouble(gridValueModel.getSecondValue()) > 0 || Double.parseDouble(gridValueModel.getValue()) > 0) {
                        buffer.append("<tr class=\"box " + cssClass + " animate fadeInUp one\">\r\n" +
                                "                                                <td>" + count++ + ".</td>\r\n" +
                                "                                                <td>" + gridValueModel.getCode() + " </td>\r\n" +
                                "                                                <td style='text-align: right;'>" + gridValueModel.getValue() + "</td>\r\n" +
                                "                                                <td style='text-align: right;'>" + gridValueModel.getSecondValue() + "</td>\r\n" +
                                "                                                <td align=\"center\">" + tempImage + "</td></tr>");
                    }
                }
                if (!(gridValueModel.getPrintName().equals("attendance_sessions_during_the_month_cbc") || gridValueModel.getPrintName().equals("attendance_sessions_during_the_month_pbc"))) {
                    buffer.append("<tr class=\"box " + cssClass + " animate fadeInUp one\">\r\n" +
                            "                                                <td>" + count++ + ".</td>\r\n" +
                            "                                                <td>" + gridValueModel.getCode() + " </td>\r\n" +
                            "                                                <td style='text-align: right;'>" + gridValueModel.getValue() + "</td>\r\n" +
                            "                                                <td style='text-align: right;'>" + gridValueModel.getSecondValue() + "</td>\r\n" +
                            "                                                <td align=\"center\">" + tempImage + "</td></tr>");
                }
            }
        }
        buffer.append("</table>\r\n" +
                "                                       </td>\r\n" +
                "                                    </tr>\r\n" +
                "                                 </tbody>\r\n" +
                "                              </table>\r\n" +
                "\r\n" +
                "                               <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\">\r\n" +
                "                                 <tbody>\r\n" +
                "                                    <tr>\r\n" +
                "                                       <td bgcolor=\"#F5F6FB\" height=\"20\" style=\"line-height:20px;font-size:20px\">&nbsp;</td>\r\n" +
                "                                    </tr>\r\n" +
                "                                 </tbody>\r\n" +
                "                              </table>\r\n" +
                "\r\n" +
                "                               <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\">\r\n" +
                "                                 <tbody>\r\n" +
                "                                    <tr>\r\n" +
                "                                       <td align=\"center\" valign=\"top\">\r\n" +
                "                                          <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" bgcolor=\"#FFFFFF\" width=\"100%\">\r\n" +
                "                                             <tbody>\r\n" +
                "                                                <tr>\r\n" +
                "                                                   <td align=\"center\">\r\n" +
                "                                                      <table  cellpadding=\"0\" style=\"width:95%;margin:auto;\" cellspacing=\"0\" border=\"0\">\r\n" +
                "                                                         <tbody>\r\n" +
                "                                                            <tr>\r\n" +
                "                                                               <td bgcolor=\"#ffffff\" height=\"20\" style=\"line-height:20px;font-size:20px\">&nbsp;</td>\r\n" +
                "                                                            </tr>\r\n" +
                "                                                            <tr>\r\n" +
                "                                                               <td width=\"100%\" style=\"color:#555c6a;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:15px;line-height:150%;font-weight:normal\">\r\n" +
                "                                                                  <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\r\n" +
                "                                                                     <tbody>\r\n" +
                "                                                                        <tr>\r\n" +
                "                                                                         \r\n" +
                "                                                                           <td valign=\"middle\" style=\"border-left:#f5f5f5 1px solid\" width=\"280\" align=\"right\">\r\n" +
                "                                                                               <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\r\n" +
                "                                                                                 <tbody>\r\n" +
                "                                                                                    <tr>\r\n" +
                "                                                                                       <td colspan=\"3\" bgcolor=\"#ffffff\" height=\"10\" style=\"line-height:10px;font-size:10px\">&nbsp;</td>\r\n" +
                "                                                                                    </tr>\r\n" +
                "                                                                                    <tr>\r\n" +
                "                                                                                       <td align=\"center\" valign=\"top\" style=\"color:#555c6a;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:14px;line-height:normal;font-weight:700;    padding-left: 24px;\">\r\n" +
                "                                                                                          " + converStringInToCamelCase(pastMonth) + "- " + PastYear + " Daily User Log-In Analysis of " + hostName + "\r\n" +
                "                                                                                       </td>\r\n" +
                "                                                                                       <td width=\"20\"></td>\r\n" +
                "                                                                                    </tr>\r\n" +
                "                                                                                    <tr>\r\n" +
                "                                                                                       <td colspan=\"3\" bgcolor=\"#ffffff\" height=\"10\" style=\"line-height:10px;font-size:10px\">&nbsp;</td>\r\n" +
                "                                                                                    </tr>\r\n" +
                "                                                                                    <tr>\r\n" +
                "                                                                                       <td colspan=\"3\" style=\"color:#15c39a;font-family:'Inter',Helvetica,Arial,sans-serif;font-size:24px;line-height:150%;font-weight:400\">");
        // Chart labels are the last two characters of each value; for a yyyy-MM-dd date that is
        // its day, so every value must be at least two characters long. Data are the counts from
        // getCode. Each entry is quoted and comma-joined, and the trailing comma is removed. The
        // whole chart configuration goes into the image URL's c parameter for the rendering
        // service to draw.
        if (barChartData != null && !barChartData.isEmpty()) {
            StringBuffer labelsItemsString = new StringBuffer();
            StringBuffer dataItemsString = new StringBuffer();
            for (NameValueModel model : barChartData) {
                labelsItemsString.append("'" + model.getValue().substring(model.getValue().length() - 2) + "',");
                dataItemsString.append("'" + model.getCode() + "',");
            }
            String labelsItemsStringData = labelsItemsString.toString();
            if (labelsItemsStringData.endsWith(",")) {
                labelsItemsStringData = labelsItemsStringData.substring(0, labelsItemsStringData.length() - 1);
            }
            String dataItemsStringData = dataItemsString.toString();
            if (dataItemsStringData.endsWith(",")) {
                dataItemsStringData = dataItemsStringData.substring(0, dataItemsStringData.length() - 1);
            }
            buffer.append("<img width=\"100%\" src=\"https://quickchart.io/chart?w=800&c={" +
                    "type: 'bar'," +
                    "data: {" +
                    "labels: [" + labelsItemsStringData + "]," +
                    "datasets: [{" +
                    "label:'Users Login Count'," +
                    "data: [" + dataItemsStringData + "]," +
                    "backgroundColor: 'rgba(54, 162, 235, 0.5)'," +
                    "borderColor: 'rgb(54, 162, 235)',borderWidth: 1,}," +
                    "],\r\n" +
                    "},options: {plugins: {datalabels: {anchor: 'center',align: 'center',color: 'rgba(35, 130, 205)'," +
                    "font: {weight: 'bold',},},},},options:{plugins:{datalabels:{anchor:'end',align:'top',color:'rgb(0,0,0)',font:{size: 9,},},},},}\" />");
        }
        buffer.append("</td>\r\n" +
                "                                                                                    </tr>\r\n" +
                "                                                                                 </tbody>\r\n" +
                "                                                                              </table>\r\n" +
                "                                                                           </td>\r\n" +
                "                                                                        </tr>\r\n" +
                "                                                                     </tbody>\r\n" +
                "                                            \t                      </table>\r\n" +
                "                                                               </td>\r\n" +
                "                                                            </tr>\r\n" +
                "                                                            <tr>\r\n" +
                "                                                               <td bgcolor=\"#ffffff\" height=\"20\" style=\"line-height:20px;font-size:20px\">&nbsp;</td>\r\n" +
                "                                                            </tr>\r\n" +
                "                                                         </tbody>\r\n" +
                "                                                      </table>\r\n" +
                "                                                   </td>\r\n" +
                "                                                </tr>\r\n" +
                "                                             </tbody>\r\n" +
                "                                          </table>\r\n" +
                "                                       </td>\r\n" +
                "                                    </tr>\r\n" +
                "                                 </tbody>\r\n" +
                "                              </table>\r\n" +
                "\r\n" +
                "                           </td>\r\n" +
                "                        </tr>\r\n" +
                "                     </tbody>\r\n" +
                "                  </table>\r\n" +
                "               </td>\r\n" +
                "            </tr>\r\n" +
                "         </tbody>\r\n" +
                "      </table>\r\n" +
                "   </body>\r\n" +
                "</html>");

        return buffer.toString();
    }

    /**
     * Builds the HTML report used by prepareMAilAndSendToClient. It has a logo header, snapshot
     * cards, a daily login bar chart drawn from sized div blocks, and key highlights with the ten
     * largest rises and ten largest falls. One table follows for each parent module the DAO
     * returns. Every comparison table puts prevoiuspastMonth in the first period column and
     * pastMonth in the second. Both the heading and the grid list must be non-null.
     */
    private String prepareMailContentNew(List<NameValueModel> gridValueModels, List<NameValueModel> headingValueModels, List<NameValueModel> barChartData, String clientImgUrl,
                                         String hostName, String pastMonth, String prevoiuspastMonth, Integer PastYear, Integer prevoiusPastYear) {
        StringBuffer buffer = new StringBuffer();
        // Percentages are shown with exactly two decimals, for example 12.5 as 12.50 and -3 as
        // -3.00.
        DecimalFormat df = new DecimalFormat("0.00");

        // Same host fallback as elsewhere; the label appears only where this method writes it into
        // the page.
        if (hostName == null) {

            String path = url;
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            int slashIndex = path.indexOf('6');
            hostName = path.substring(slashIndex + 2, path.indexOf('?')).toUpperCase();

        }

        String acadmiaLogo = "https://assets.vendor.example/email_temp/academia/Assets/Academia_Logo2.png";

        buffer.append("<!DOCTYPE html>\n" +
                "<html lang=\"en\" style=\"margin:0;padding:0;\">\n" +
                "<head>\n" +
                "  <meta charset=\"UTF-8\">\n" +
                "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"> \n" +
                "  <title>Academia Engagement and Growth Insights</title>\n" +
                "  <style type=\"text/css\">\n" +
                "    @import url('https://fonts.googleapis.com/css2?family=Open+Sans:ital,wght@0,300..800;1,300..800&display=swap');\n" +
                "    body{\n" +
                "       font-family: \"Inter\", sans-serif;\n" +
                "    }\n" +
                "  </style>\n" +
                " <link rel=\"preconnect\" href=\"https://fonts.googleapis.com\"> <link rel=\"preconnect\" href=\"https://fonts.gstatic.com\" crossorigin> <link href=\"https://fonts.googleapis.com/css2?family=Inter:ital,opsz,wght@0,14..32,100..900;1,14..32,100..900&display=swap\" rel=\"stylesheet\"></head>\n" +
                "<body style=\"margin:0; padding:0; background:#f4f6f8;\">\n" +
                "  <!-- Outer wrapper -->\n" +
                "  <table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"border-collapse:collapse; background:#f4f6f8;\">\n" +
                "    <tbody><tr>\n" +
                "      <td align=\"center\" style=\"padding:20px 10px;\">\n" +
                "        <!-- Container -->\n" +
                "\n" +
                "        <table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"600\" style=\"max-width: 900px;border-collapse:collapse;background: #fff;border-radius:6px;box-shadow:0 2px 4px rgba(0,0,0,0.08);width: 900px;margin-bottom: 1rem;\">\n" +
                "          <tr>\n" +
                "            <td style=\"padding:16px 20px; border-bottom:1px solid #ECEEFF;\">\n" +
                "              <table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"border-collapse:collapse;\">\n" +
                "                <tbody><tr>\n" +
                "                  <td valign=\"middle\" style=\"width:50%; padding:0; text-align:left;\">\n" +
                "                    <img src=\"" + acadmiaLogo + "\"  height=\"100\" alt=\"Academia\" style=\" border:0; outline:none; text-decoration:none;\">\n" +
                "                  </td>\n" +
                "                  <td valign=\"middle\" style=\"width:50%; padding:0; text-align:right;\">\n" +
                "                    <img src=\"" + clientImgUrl + "\"  height=\"100\" alt=\"Client\" style=\"border:0; outline:none; text-decoration:none;\">\n" +
                "                  </td>\n" +
                "                </tr>\n" +
                "              </tbody></table>\n" +
                "            </td>\n" +
                "          </tr>\n" +
                "\n" +
                "        </table>");
        // Card order matters. number_of_als opens the card table and its row,
        // number_of_students_active closes them, and the three codes in between only add cells.
        // The data must list number_of_als first and number_of_students_active last for the markup
        // to nest. A missing middle code only leaves its card out.
        for (NameValueModel nameValueModel : headingValueModels) {
            if (nameValueModel.getCode().equals("number_of_als")) {
                buffer.append("<table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"600\" style=\"max-width: 900px;border-collapse:collapse;background: #fff;border-radius:6px;box-shadow:0 2px 4px rgba(0,0,0,0.08);width: 900px;margin-bottom: 1rem;\">\n" +
                        "            <!-- Title / Period -->\n" +
                        "          <tr>\n" +
                        "            <td style=\"padding:20px;\">\n" +
                        "              <table>\n" +
                        "                <tr>\n" +
                        "                  <td>\n" +
                        "                    <img style=\"width:40px \" src=\"https://assets.vendor.example/email_temp/academia/Assets/snapshot.png\">\n" +
                        "                  </td>\n" +
                        "                  <td>\n" +
                        "                     <h2 style=\"margin: 0;font-size: 18px;color:#1B1B1B;margin-bottom: 0;font-weight: normal;margin-left: 10px;\">Academia Engagement Snapshot</h2>\n" +
                        "                  </td>\n" +
                        "                </tr>\n" +
                        "              </table>\n" +
                        "              \n" +
                        "            </td>\n" +
                        "          </tr>" +
                        "<!-- Metrics \"cards\" as table cells -->\n" +
                        "          <tr>\n" +
                        "            <td style=\"padding:20px;padding-top: 0px;\">\n" +
                        "              <!-- Row 1 (3 items) -->\n" +
                        "              <table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"border-collapse:collapse;\">\n" +
                        "                <tbody><tr>\n" +
                        "                  <td valign=\"top\" style=\"width:20%; padding:8px;    padding-top: 0;\">\n" +
                        "                    <table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"background:#e6f2ff; border-radius:8px; border:1px solid #d9e9ff;box-shadow: 0 4px 6px rgba(0,0,0,0.05);\">\n" +
                        "                      <tbody><tr>\n" +
                        "                        <td style=\"padding:12px; text-align:center;height: 98px;\">\n" +
                        "                          <div style=\"font-size:22px; line-height:24px;\"><img style=\"height: 24px;\" src=\"https://assets.vendor.example/email_temp/academia/Assets/academy_location.png\"></div>\n" +
                        "                          <div style=\"font-family:Arial;font-size:14px;color:#333;margin-top: 0.5rem; text-align:center; display: block;-webkit-line-clamp: 2;-webkit-box-orient: vertical;overflow: hidden;margin-bottom: 0.5rem;\">Academy Locations</div>\n" +
                        "                          <div style=\"font-family:Arial; font-size:18px; font-weight:bold; color:#222; margin-top:4px;\">" + nameValueModel.getSecondValue() + "</div>\n" +
                        "                        </td>\n" +
                        "                      </tr>\n" +
                        "                     </tbody>\n" +
                        "                    </table>\n" +
                        "                  </td>");

            }
            if (nameValueModel.getCode().equals("programs")) {
                buffer.append("<td valign=\"top\" style=\"width:20%; padding:8px;padding-top: 0;\">\n" +
                        "                    <table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"background:#e6ffe6; border-radius:8px; border:1px solid #d8f7d8;box-shadow: 0 4px 6px rgba(0, 0, 0, 0.05);\">\n" +
                        "                      <tbody><tr>\n" +
                        "                        <td style=\"padding:12px; text-align:center;height: 98px;\">\n" +
                        "                          <div style=\"font-size:22px; line-height:24px;\"><img style=\"height: 24px;\" src=\"https://assets.vendor.example/email_temp/academia/Assets/programs.png\"></div>\n" +
                        "                          <div style=\"font-family:Arial;font-size:14px;color:#333;margin-top: 0.5rem; text-align:center; display: block;-webkit-line-clamp: 2;-webkit-box-orient: vertical;overflow: hidden;margin-bottom: 0.5rem;\">Programs</div>\n" +
                        "                          <div style=\"font-family:Arial; font-size:18px; font-weight:bold; color:#222; margin-top:4px;\">" + nameValueModel.getSecondValue() + "</div>\n" +
                        "                        </td>\n" +
                        "                      </tr>\n" +
                        "                    </tbody></table>\n" +
                        "                  </td>");

            }
            if (nameValueModel.getCode().equals("course")) {
                buffer.append("<td valign=\"top\" style=\"width:20%; padding:8px;padding-top: 0;\">\n" +
                        "                    <table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"background:#fffbe6; border-radius:8px; border:1px solid #f3eebd;box-shadow: 0 4px 6px rgba(0, 0, 0, 0.05);\">\n" +
                        "                      <tbody><tr>\n" +
                        "                        <td style=\"padding:12px; text-align:center;height: 98px;\">\n" +
                        "                          <div style=\"font-size:22px; line-height:24px;\"><img style=\"height: 24px;\" src=\"https://assets.vendor.example/email_temp/academia/Assets/courses.png\"></div>\n" +
                        "                          <div style=\"font-family:Arial;font-size:14px;color:#333;margin-top: 0.5rem; text-align:center; display:block;-webkit-line-clamp: 2;-webkit-box-orient: vertical;overflow: hidden;margin-bottom: 0.5rem;\">Courses</div>\n" +
                        "                          <div style=\"font-family:Arial; font-size:18px; font-weight:bold; color:#222; margin-top:4px;\">" + nameValueModel.getSecondValue() + "</div>\n" +
                        "                        </td>\n" +
                        "                      </tr>\n" +
                        "                    </tbody></table>\n" +
                        "                  </td>");

            }
            if (nameValueModel.getCode().equals("number_of_employees_active")) {
                buffer.append("<td valign=\"top\" style=\"width:20%; padding:8px;padding-top: 0;\">\n" +
                        "                    <table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"background:#f3e6ff; border-radius:8px; border:1px solid #e6d6ff;box-shadow: 0 4px 6px rgba(0, 0, 0, 0.05);\">\n" +
                        "                      <tbody><tr>\n" +
                        "                        <td style=\"padding:12px; text-align:center;height: 98px;\">\n" +
                        "                          <div style=\"font-size:22px; line-height:24px;\"><img style=\"height: 24px;\" src=\"https://assets.vendor.example/email_temp/academia/Assets/active_emp.png\"></div>\n" +
                        "                          <div style=\"font-family:Arial;font-size:14px;color:#333;margin-top: 0.5rem; text-align:center; display:block;-webkit-line-clamp: 2;-webkit-box-orient: vertical;overflow: hidden;margin-bottom: 0.5rem; text-align:center;\">Active Employees</div>\n" +
                        "                          <div style=\"font-family:Arial; font-size:18px; font-weight:bold; color:#222; margin-top:4px;\">" + nameValueModel.getSecondValue() + "</div>\n" +
                        "                        </td>\n" +
                        "                      </tr>\n" +
                        "                    </tbody></table>\n" +
                        "                  </td>");

            }
            if (nameValueModel.getCode().equals("number_of_students_active")) {
                buffer.append("<td valign=\"top\" style=\"width:20%; padding:8px;padding-top: 0;\">\n" +
                        "                    <table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"background:#ffe6f0; border-radius:8px; border:1px solid #ffd3e4;box-shadow: 0 4px 6px rgba(0, 0, 0, 0.05);\">\n" +
                        "                      <tbody><tr>\n" +
                        "                        <td style=\"padding:12px; text-align:center;height: 98px;\">\n" +
                        "                          <div style=\"font-size:22px; line-height:24px;\"><img style=\"height: 24px;\" src=\"https://assets.vendor.example/email_temp/academia/Assets/active_std.png\"></div>\n" +
                        "                          <div style=\"font-family:Arial;font-size:14px;color:#333;margin-top: 0.5rem; text-align:center; display:block;-webkit-line-clamp: 2;-webkit-box-orient: vertical;overflow: hidden;margin-bottom: 0.5rem;\">Active Students</div>\n" +
                        "                          <div style=\"font-family:Arial; font-size:18px; font-weight:bold; color:#222; margin-top:4px;\">" + nameValueModel.getSecondValue() + "</div>\n" +
                        "                        </td>\n" +
                        "                      </tr>\n" +
                        "                    </tbody></table>\n" +
                        "                  </td></tr>\n" +
                        "              </tbody></table>\n" +
                        "\n" +
                        "             \n" +
                        "\n" +
                        "            </td>\n" +
                        "          </tr>\n" +
                        "        </table>");

            }
        }

        // Finds the highest daily count and the value of the first entry that reached it; codes
        // that are not integers are skipped. Example: counts 12, 40, 40 and 7 give maxValue 40
        // with the second entry's date.
        if (barChartData != null && !barChartData.isEmpty()) {
            int maxValue = 0;
            String rawVal1 = "";
            for (NameValueModel m : barChartData) {
                try {
                    int v = Integer.parseInt(m.getCode());
                    if (v > maxValue) {
                        maxValue = v;
                        rawVal1 = (m.getValue() == null) ? "" : m.getValue();
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            // Reformats the peak day from yyyy-MM-dd to MMM dd yyyy in the default locale. When no
            // count parsed, the text is empty, parsing fails, the trace is printed and the empty
            // text is kept; the label helper then returns it unchanged.
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = inputFormat.parse(rawVal1);

                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd yyyy");
                rawVal1 = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // A floor of 1 keeps the height division below defined when every count is zero or
            // unparsable.
            if (maxValue == 0) maxValue = 1;
            // The chart heading shows the peak day after label shortening, so an abbreviated month
            // such as Mar becomes MAR and gains a trailing apostrophe. The peak count and the
            // later period label, joined to its year, follow it.
            buffer.append(
                    "<table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"600\" " +
                            "style=\"max-width:900px;border-collapse:collapse;background:#fff;border-radius:6px;" +
                            "box-shadow:0 2px 4px rgba(0,0,0,0.08);width:900px;margin-bottom:1rem;\">" +
                            "<tr><td style=\"padding:20px 20px 0 20px;\">" +

                            "<table><tr>" +
                            "<td><img style=\"width:33px;\" src=\"https://assets.vendor.example/email_temp/academia/Assets/Analysis.png\"></td>" +
                            "<td><h2 style=\"margin:0;font-size:18px;color:#1B1B1B;font-weight:normal;margin-left:10px;\">" +
                            "Daily User Log-in Analysis</h2>" +

                            "<p style=\"margin:0 0 12px 0; font-size:14px; line-height:20px; color:#1B1B1B;margin-left: 10px;\">\n" +
                            " Highest login: <strong>" + converStringInToCamelCase(rawVal1) + "</strong> with <strong>" + maxValue + " users</strong>\n" +
                            " <span style=\" border-left: 2px solid #ddd; margin-left: 0.5rem; padding-left: 0.5rem; \">" +
                            "Period: <strong>" + converStringInToCamelCase(pastMonth) + "" + PastYear + "</strong></span> " +
                            "</td></tr></table>" +
                            "<table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" " +
                            "style=\"border-collapse:collapse;border-top:1px solid #eee;border-bottom:1px solid #eee;\">" +

                            "<tbody>" +
                            "<tr>" +
                            "<td colspan=\"99\" style=\"height:16px;line-height:16px;font-size:0;\">&nbsp;</td>" +
                            "</tr>" +


                            "<tr>");

            // One bar per data point in list order; each is a column with the count above and the
            // day below, followed by an 8px spacer cell.
            for (int i = 0; i < barChartData.size(); i++) {
                NameValueModel model = barChartData.get(i);

                String rawVal = (model.getValue() == null) ? "" : model.getValue();
                // The day label is the last two characters of the value, or the whole value when
                // shorter; a null value gives an empty label.
                String day = rawVal.length() >= 2 ? rawVal.substring(rawVal.length() - 2) : rawVal;

                int count;
                try {
                    count = Integer.parseInt(model.getCode());
                } catch (NumberFormatException e) {
                    count = 0;
                }

                // Height scales linearly up to 250px for the peak, truncated toward zero. With
                // maxValue 80, a count of 20 gives 62px (62.5 truncated) and a count of 80 gives
                // 250px. Every count equal to the peak, possibly on several days, is drawn in the
                // darker colour and in bold.
                int barHeight = (int) ((count * 250.0) / maxValue);
                boolean isMax = (count == maxValue);

                String barColor = isMax ? "#0078D4" : "#cce5ff";
                String fontColor = isMax ? "#0078D4" : "#333";
                String fontWeight = isMax ? "bold" : "normal";

                String td =
                        "<td valign=\"bottom\" align=\"center\" " +
                                "style=\"width:30px;padding:0;font-family:Arial,Helvetica,sans-serif;\">" +
                                "<div style=\"font-size:11px;color:%s;font-weight:%s;line-height:14px;padding-bottom:4px;\">%d</div>" +
                                "<div style=\"display:block;width:30px;height:%dpx;background:%s;border-radius:6px 6px 0 0;\"></div>" +
                                "<div style=\"font-size:11px;color:%s;font-weight:%s;line-height:14px;padding-top:4px;\">%s</div>" +
                                "</td>" +
                                "<td style=\"width:8px;font-size:0;line-height:0;\">&nbsp;</td>";

                // Eight arguments fill the template in order: colour, weight and count for the
                // number above the bar; height and colour for the bar; then colour, weight and day
                // for the label. Any literal percent sign added to the template must be written as
                // %%, or format treats it as a conversion.
                td = String.format(td,
                        fontColor, fontWeight, count,
                        barHeight, barColor,
                        fontColor, fontWeight, day);

                buffer.append(td);
            }


            buffer.append("</tr>" +
                    "<tr>" +
                    "<td colspan=\"99\" style=\"height:16px;line-height:16px;font-size:0;\">&nbsp;</td>" +
                    "</tr>" +
                    "</tbody></table>" +
                    "</td></tr></table>");

        }

        // Key highlights header. The first period column is prevoiuspastMonth and the second
        // pastMonth, each shortened and followed directly by its year, matching the getValue and
        // getSecondValue cells below.
        buffer.append("<table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"600\" style=\"max-width: 900px;border-collapse:collapse;background: #fff;border-radius:6px;box-shadow:0 2px 4px rgba(0,0,0,0.08);width: 900px;margin-bottom: 1rem;\">\n" +
                "           <tr>\n" +
                "            <td style=\"padding:20px 20px 20px 20px;\">\n" +
                "              <table>\n" +
                "                <tr>\n" +
                "                  <td>\n" +
                "                    <img style=\"width: 30px\" src=\"https://assets.vendor.example/email_temp/academia/Assets/key_highlights.png\">\n" +
                "                  </td>\n" +
                "                  <td>\n" +
                "                     <h2 style=\"margin: 0;font-size: 18px;color:#2c3e50;margin-bottom: 0;font-weight: normal;margin-left: 10px;transform: translate(0px, 4px);\"> Key Highlights</h2> \n" +
                "                        \n" +
                "                      </p>\n" +
                "                  </td>\n" +
                "                </tr>\n" +
                "              </table>\n" +
                "            \n" +
                "\n" +
                "          <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"border-collapse:collapse;\">\n" +
                "                <tbody><tr>\n" +
                "                  <td style=\"background:#ECEEFF; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px; font-weight:bold;text-transform: uppercase;width: 45%;\">Metric</td>\n" +
                "                  <td style=\"background:#ECEEFF; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px; font-weight:bold;text-transform: uppercase;\">" + converStringInToCamelCase(prevoiuspastMonth) + "" + prevoiusPastYear + "</td>\n" +
                "                  <td style=\"background:#ECEEFF; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px; font-weight:bold;text-transform: uppercase;\">" + converStringInToCamelCase(pastMonth) + "" + PastYear + "</td>\n" +
                "                  <td style=\"background:#ECEEFF; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px; font-weight:bold;text-transform: uppercase;\">Change %</td>\n" +
                "                </tr>");


        // Same arrow images as the older layout, placed before the two-decimal percentage.
        String upIndexArrowimage = "<img style=\"width: 12px;height: 14px;margin-right: 5px;\" src=\"https://www.vendor.example/client_images/up_arrow.png\"/>";
        String downIndexArrowimage = "<img style=\"width: 12px;height: 14px;margin-right: 5px;\" src=\"https://www.vendor.example/client_images/down_arrow.png\"/>";


        // Top rises: rows with a positive percentage, largest first, capped at ten. The filter
        // unboxes getSecondDoubleValue, so every grid row must carry a non-null percentage or the
        // stream throws a NullPointerException.
        List<NameValueModel> sortedListDesc = gridValueModels.stream()
                .filter(n -> n.getSecondDoubleValue() > 0)
                .sorted(Comparator.comparing(NameValueModel::getSecondDoubleValue).reversed())
                .limit(10)
                .collect(Collectors.toList());
        if (sortedListDesc != null) {
            for (int i = 0; i < sortedListDesc.size(); i++) {
                NameValueModel sortedNameValueModel = sortedListDesc.get(i);
                // Rows whose two period values both parse as zero are skipped even when they made
                // the list; getValue and getSecondValue must then hold numeric text.
                if (!(sortedNameValueModel.getSecondDoubleValue() != null && Double.parseDouble(sortedNameValueModel.getValue()) == 0 && sortedNameValueModel.getSecondValue() != null && Double.parseDouble(sortedNameValueModel.getSecondValue()) == 0)) {
                    String tempImage = "";

                    // Change column: an arrow image, then the two-decimal percentage and a percent
                    // sign, so 12.5 shows as an up arrow and 12.50%.
                    if (sortedNameValueModel.getSecondDoubleValue() != null && sortedNameValueModel.getSecondDoubleValue() > 0) {
                        String formattedSecondDoubleValue = df.format(sortedNameValueModel.getSecondDoubleValue());
                        tempImage = upIndexArrowimage + formattedSecondDoubleValue + "%";
                    } else if (sortedNameValueModel.getSecondDoubleValue() != null && sortedNameValueModel.getSecondDoubleValue() < 0) {
                        String formattedSecondDoubleValue = df.format(sortedNameValueModel.getSecondDoubleValue());
                        tempImage = downIndexArrowimage + formattedSecondDoubleValue + "%";

                    } else if (sortedNameValueModel.getSecondDoubleValue() != null && sortedNameValueModel.getSecondDoubleValue() == 0) {
                        tempImage = "No Changes";
                    }
                    if (tempImage.equalsIgnoreCase("No Changes")) {
                        buffer.append("<tr>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 45%;\">" + sortedNameValueModel.getCode() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%\">" + sortedNameValueModel.getValue() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%\">" + sortedNameValueModel.getSecondValue() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial;color: blue; font-size:13px;width: 15%\">" + tempImage + "</td>\n" +
                                "                </tr>");
                    } else {
                        buffer.append("<tr>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 45%;\">" + sortedNameValueModel.getCode() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%\">" + sortedNameValueModel.getValue() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%\">" + sortedNameValueModel.getSecondValue() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 15%\">" + tempImage + "</td>\n" +
                                "                </tr>");

                    }

                }
            }

        }
        // Closes the rises table and opens a second table for the falls, which has no header row
        // of its own.
        buffer.append("    </tbody>\n" +
                "          </table>" +
                "\n\n\n\n" +
                "          <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"border-collapse:collapse;margin-top: 1.5rem;\">\n" +
                "                <tbody>");


        // Largest falls: negative percentages sorted ascending, so the steepest drop comes first,
        // capped at ten, for example -40, -12.5, -3. A percentage of exactly zero appears in
        // neither highlight list.
        List<NameValueModel> sortedListAsc = gridValueModels.stream()
                .filter(n -> n.getSecondDoubleValue() < 0)
                .sorted(Comparator.comparing(NameValueModel::getSecondDoubleValue))
                .limit(10)
                .collect(Collectors.toList());
        if (sortedListAsc != null) {
            for (int i = 0; i < sortedListAsc.size(); i++) {
                NameValueModel sortedNameValueModel = sortedListAsc.get(i);
                if (!(sortedNameValueModel.getSecondDoubleValue() != null && Double.parseDouble(sortedNameValueModel.getValue()) == 0 && sortedNameValueModel.getSecondValue() != null && Double.parseDouble(sortedNameValueModel.getSecondValue()) == 0)) {
                    String tempImage = "";

                    if (sortedNameValueModel.getSecondDoubleValue() != null && sortedNameValueModel.getSecondDoubleValue() > 0) {
                        String formattedSecondDoubleValue = df.format(sortedNameValueModel.getSecondDoubleValue());
                        tempImage = upIndexArrowimage + formattedSecondDoubleValue + "%";
                    } else if (sortedNameValueModel.getSecondDoubleValue() != null && sortedNameValueModel.getSecondDoubleValue() < 0) {
                        String formattedSecondDoubleValue = df.format(sortedNameValueModel.getSecondDoubleValue());
                        tempImage = downIndexArrowimage + formattedSecondDoubleValue + "%";

                    } else if (sortedNameValueModel.getSecondDoubleValue() != null && sortedNameValueModel.getSecondDoubleValue() == 0) {
                        tempImage = "No Changes";
                    }
                    if (tempImage.equalsIgnoreCase("No Changes")) {
                        buffer.append("<tr>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 45%;\">" + sortedNameValueModel.getCode() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%\">" + sortedNameValueModel.getValue() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%\">" + sortedNameValueModel.getSecondValue() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial;color: blue; font-size:13px;width: 15%\">" + tempImage + "</td>\n" +
                                "                </tr>");
                    } else {
                        buffer.append("<tr>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 45%;\">" + sortedNameValueModel.getCode() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%\">" + sortedNameValueModel.getValue() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%\">" + sortedNameValueModel.getSecondValue() + "</td>\n" +
                                "                  <td style=\"background:#fff; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 15%\">" + tempImage + "</td>\n" +
                                "                </tr>");

                    }

                }
            }

        }

        buffer.append("</tbody>\n" +
                "          </table>" +
                "\n            </td>\n          </tr>\n\n        </table>\n");


        // Parent modules come from the DAO, fetched with true. Each gets a card with a logo chosen
        // by exact, case-insensitive name. logoPath is not reset per module, so a name outside the
        // seven listed keeps the previous module's logo, or an empty source for the first module.
        List<NameValueModel> parentModules = this.clientWiseReportDAO.getParentModuleName(true);
        String logoPath = "";
        for (NameValueModel parentModule : parentModules) {
            if (parentModule.getCode().equalsIgnoreCase("Program & Courses")) {
                logoPath = "https://assets.vendor.example/email_temp/academia/Assets/Course_Engagement.png";
            } else if (parentModule.getCode().equalsIgnoreCase("Examinations")) {
                logoPath = "https://assets.vendor.example/email_temp/academia/Assets/Academic_Records.png";
            } else if (parentModule.getCode().equalsIgnoreCase("Pre-Admission & Admission")) {
                logoPath = "https://assets.vendor.example/email_temp/academia/Assets/Admissions_Applications.png";
            } else if (parentModule.getCode().equalsIgnoreCase("Fees & Payments")) {
                logoPath = "https://assets.vendor.example/email_temp/academia/Assets/Finance_Activity.png";
            } else if (parentModule.getCode().equalsIgnoreCase("Setup")) {
                logoPath = "https://assets.vendor.example/email_temp/academia/Assets/setup.png";
            } else if (parentModule.getCode().equalsIgnoreCase("Employee Activities")) {
                logoPath = "https://assets.vendor.example/email_temp/academia/Assets/employee_activity.png";
            } else if (parentModule.getCode().equalsIgnoreCase("Student Activities")) {
                logoPath = "https://assets.vendor.example/email_temp/academia/Assets/student_activity.png";
            }

            buffer.append("<table role=\"presentation\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"600\" style=\"max-width: 900px;border-collapse:collapse;background: #fff;border-radius:6px;box-shadow:0 2px 4px rgba(0,0,0,0.08);width: 900px;margin-bottom: 1rem;\">\n" +
                    "            <tr>\n" +
                    "            <td style=\"padding:20px;\">\n" +
                    "              <table>\n" +
                    "                <tr>\n" +
                    "                  <td>\n" +
                    "                    <img style=\"width: 30px\" src=\"" + logoPath + "\"\">\n" +
                    "                  </td>\n" +
                    "                  <td>\n" +
                    "                     <h2 style=\"margin: 0;font-size: 18px;color:#2c3e50;margin-bottom: 0;font-weight: normal;margin-left: 10px;transform: translate(0px, 4px);\">" + parentModule.getCode() + "</h2> \n" +
                    "                        \n" +
                    "                      </p>\n" +
                    "                  </td>\n" +
                    "                </tr>\n" +
                    "              </table>\n" +
                    "              <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\" style=\"border-collapse:collapse;\">  <tbody><tr>\n" +
                    "                  <td style=\"background:#ECEEFF; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px; font-weight:bold;text-transform: uppercase;width: 45%;\">Metric</td>\n" +
                    "                  <td style=\"background:#ECEEFF; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px; font-weight:bold;text-transform: uppercase;\">" + converStringInToCamelCase(prevoiuspastMonth) + "" + prevoiusPastYear + "</td>\n" +
                    "                  <td style=\"background:#ECEEFF; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px; font-weight:bold;text-transform: uppercase;\">" + converStringInToCamelCase(pastMonth) + "" + PastYear + "</td>\n" +
                    "                  <td style=\"background:#ECEEFF; padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px; font-weight:bold;text-transform: uppercase;\">Change %</td>\n" +
                    "                </tr>");

            for (NameValueModel gridValueModel : gridValueModels) {
                // Module tables list every grid row whose getProgramBatchStudentId matches the
                // module's getId, in grid order, with no limit and no zero filter. A row can
                // therefore appear both in the highlights and in its module table.
                if (gridValueModel.getProgramBatchStudentId() == parentModule.getId()) {
                    String tempImage = "";

                    // Same change-column rule as the highlights. Exactly zero gets a blue No
                    // Changes cell, and a null percentage leaves the cell empty.
                    if (gridValueModel.getSecondDoubleValue() != null && gridValueModel.getSecondDoubleValue() > 0) {
                        String formattedSecondDoubleValue = df.format(gridValueModel.getSecondDoubleValue());
                        tempImage = upIndexArrowimage + formattedSecondDoubleValue + "%";
                    } else if (gridValueModel.getSecondDoubleValue() != null && gridValueModel.getSecondDoubleValue() < 0) {
                        String formattedSecondDoubleValue = df.format(gridValueModel.getSecondDoubleValue());
                        tempImage = downIndexArrowimage + formattedSecondDoubleValue + "%";

                    } else if (gridValueModel.getSecondDoubleValue() != null && gridValueModel.getSecondDoubleValue() == 0) {
                        tempImage = "No Changes";
                    }
                    if (tempImage.equalsIgnoreCase("No Changes")) {
                        buffer.append("<tr>" +
                                "<td style=\"padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 45%;\">" + gridValueModel.getCode() + "</td>" +
                                "<td style=\"padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%;\">" + gridValueModel.getValue() + "</td>" +
                                "<td style=\"padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%;\">" + gridValueModel.getSecondValue() + "</td>" +
                                "<td style=\"padding:8px; border:1px solid #ccc; font-family:Arial;color: blue; font-size:13px;width: 15%;\">" + tempImage + "</td></tr>");
                    } else {
                        buffer.append("<tr>" +
                                "<td style=\"padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 45%;\">" + gridValueModel.getCode() + "</td>" +
                                "<td style=\"padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%;\">" + gridValueModel.getValue() + "</td>" +
                                "<td style=\"padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 20%;\">" + gridValueModel.getSecondValue() + "</td>" +
                                "<td style=\"padding:8px; border:1px solid #ccc; font-family:Arial; font-size:13px;width: 15%;\">" + tempImage + "</td></tr>");

                    }


                }

            }
            buffer.append("</tbody></table>\n" +
                    "            </td>\n" +
                    "          </tr>\n" +
                    "        </table>");
        }

        buffer.append("        </tbody></table style=\" width: 100%; padding-bottom: 1rem;>\n" +
                "        <!-- /Container -->\n" +
                "      </td>\n" +
                "    </tr>\n" +
                "<tr style= width: 100%;>\n" +
                "            <td style= width: 100%;\">\n" +
                "            <p style=\"font-size:12px;color:#000;text-align:center;\"> 16 Years <span>| </span>30+ Countries <span>| </span>400+ Institutions <span>| </span>1 Million Learners</p>" +

                " <p style=\"margin:0;font-family:Arial;font-size:12px;line-height:18px;color:#777;text-align:center;width: 100%;padding-bottom: 1rem;\"\">\n" +
                "               \u00a9 Copyright" +
                "<a href=\"https://www.product.example/\" target=\"_blank\" style=\"color:#0645AD;text-decoration:underline;\">\n" +
                "        Acadmia by Example Vendor\n" +
                "      </a>\n" +
                "              </p>\n" +
                "            </td>\n" +
                "          </tr>\n" +
                "<tr style= width: 100%;>\n" +
                "            <td style=\"padding:16px 20px; background:#fafbfc; border-top:1px solid #ECEEFF; border-radius:0 0 6px 6px;" +
                "style= width: 100%;\">\n" +
                "            </td>\n" +
                "          </tr>\n" +
                "  </tbody></table>\n" +
                "  <!-- /Outer wrapper -->\n" +
                "\n" +
                "\n" +
                "</body>\n" +
                "</html>\n");


        return buffer.toString();
    }

    /**
     * Sends the report through the Amazon SES SendRawEmail API. The MIME message is built locally
     * with CC then TO headers, serialised to bytes and submitted with an explicit destination
     * list. The credentials' SMTP user name and password serve as the AWS access key and secret,
     * and the region is fixed to us-east-1. Only MessagingException and IOException are caught;
     * the SDK's unchecked errors propagate to the caller.
     */
    public void sendMail(String subject, String message, List<NameValueModel> usageReportEmailsTo, List<NameValueModel> usageReportEmailsCC, NameValueModel credential) {
        try {

            String hostName = null;
            if (credential.getDomainName() != null) {
                hostName = credential.getDomainName();
            } else if (hostName == null) {

                String path = url;
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                int slashIndex = path.indexOf('6');
                hostName = path.substring(slashIndex + 2, path.indexOf('?')).toUpperCase();

            }
            String from = credential.getFrom();
            // Both lists must be non-null. toMail has two more slots than there are list entries
            // and is filled CC first, then TO, with non-empty addresses only, so unfilled slots
            // stay null. For example, 3 TO entries and 1 CC entry give six slots with four filled.
            int sizeOfEmailList = usageReportEmailsTo.size() + usageReportEmailsCC.size();
            String[] toMail = new String[sizeOfEmailList + 2];
            // A session with empty properties and no authenticator is enough, because it only
            // builds and serialises the message; SES performs the delivery.
            Session s = Session.getInstance(new Properties(), (Authenticator) (null));
            MimeMessage mimeMessage = new MimeMessage(s);
            mimeMessage.setFrom(new InternetAddress(from));
            int i = 0;
            for (NameValueModel nameValueModel : usageReportEmailsCC) {
                if (nameValueModel.getValue() != null && !nameValueModel.getValue().equals("")) {
                    mimeMessage.addRecipient(MimeMessage.RecipientType.CC, new InternetAddress(nameValueModel.getValue()));
                    toMail[i] = nameValueModel.getValue();
                    i++;
                }
            }

            for (NameValueModel nameValueModel : usageReportEmailsTo) {
                if (nameValueModel.getValue() != null && !nameValueModel.getValue().equals("")) {
                    mimeMessage.addRecipient(MimeMessage.RecipientType.TO, new InternetAddress(nameValueModel.getValue()));
                    toMail[i] = nameValueModel.getValue();
                    i++;
                }
            }
            mimeMessage.setSubject(hostName + " : " + subject);

            MimeMultipart mimeBodyPart = new MimeMultipart();
            BodyPart part = new MimeBodyPart();
            // Content type text/html here declares no charset, whereas the SMTP senders declare
            // UTF-8.
            part.setContent(message, "text/html");
            mimeBodyPart.addBodyPart(part);
            mimeMessage.setContent(mimeBodyPart);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // writeTo serialises headers and body into bytes, and SES receives exactly these bytes
            // as the raw message.
            mimeMessage.writeTo(outputStream);
            RawMessage rawMessage = new RawMessage(ByteBuffer.wrap(outputStream.toByteArray()));
            String keyID = credential.getSmtpUserName();
            String secretKey = credential.getSmtpPassword();
            AWSCredentials credentials = new BasicAWSCredentials(keyID, secretKey);

            // A new SES client is built on every call from static credentials; the casts only
            // narrow the builder and client types.
            AmazonSimpleEmailServiceClient client = (AmazonSimpleEmailServiceClient) ((AmazonSimpleEmailServiceClientBuilder) AmazonSimpleEmailServiceClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials))).withRegion("us-east-1").build();
            SendRawEmailRequest rawEmailRequest = new SendRawEmailRequest(rawMessage);
            // The destination list decides who receives the message; the To and Cc headers only
            // affect what recipients see.
            rawEmailRequest.setDestinations(Arrays.asList(toMail));
            rawEmailRequest.setSource(from);
            client.sendRawEmail(rawEmailRequest);
        } catch (MessagingException | IOException ex) {
            DEBUGCOMMONLOGGER.debug("####### AWSMailSender Exception ######### " + ex);
        }
    }


    /**
     * SES variant of the failure sender. The given list becomes both the TO header and the
     * destination list. The subject puts the given text before the host label, the reverse of the
     * report sender. Credential use, region and error handling match sendMail.
     */
    public void sendFailureMail(String subject, String message, List<NameValueModel> usageReportEmailsCC, NameValueModel credential) {
        try {
            String hostName = null;
            if (credential.getDomainName() != null) {
                hostName = credential.getDomainName();
            } else if (hostName == null) {

                String path = url;
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                int slashIndex = path.indexOf('6');
                hostName = path.substring(slashIndex + 2, path.indexOf('?')).toUpperCase();

            }
            String from = credential.getFrom();
            // The destination array again has two spare slots beyond the list size, left null
            // along with any skipped empty addresses.
            int sizeOfEmailList = usageReportEmailsCC.size();
            String[] toMail = new String[sizeOfEmailList + 2];
            Session s = Session.getInstance(new Properties(), (Authenticator) (null));
            MimeMessage mimeMessage = new MimeMessage(s);
            mimeMessage.setFrom(new InternetAddress(from));
            int i = 0;
            for (NameValueModel nameValueModel : usageReportEmailsCC) {
                if (nameValueModel.getValue() != null && !nameValueModel.getValue().equals("")) {
                    mimeMessage.addRecipient(MimeMessage.RecipientType.TO, new InternetAddress(nameValueModel.getValue()));
                    toMail[i] = nameValueModel.getValue();
                    i++;
                }
            }
            mimeMessage.setSubject(subject + " : " + hostName);

            MimeMultipart mimeBodyPart = new MimeMultipart();
            BodyPart part = new MimeBodyPart();
            part.setContent(message, "text/html");
            mimeBodyPart.addBodyPart(part);
            mimeMessage.setContent(mimeBodyPart);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            mimeMessage.writeTo(outputStream);
            RawMessage rawMessage = new RawMessage(ByteBuffer.wrap(outputStream.toByteArray()));
            String keyID = credential.getSmtpUserName();
            String secretKey = credential.getSmtpPassword();
            AWSCredentials credentials = new BasicAWSCredentials(keyID, secretKey);

            AmazonSimpleEmailServiceClient client = (AmazonSimpleEmailServiceClient) ((AmazonSimpleEmailServiceClientBuilder) AmazonSimpleEmailServiceClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials))).withRegion("us-east-1").build();
            SendRawEmailRequest rawEmailRequest = new SendRawEmailRequest(rawMessage);
            rawEmailRequest.setDestinations(Arrays.asList(toMail));
            rawEmailRequest.setSource(from);
            client.sendRawEmail(rawEmailRequest);
        } catch (MessagingException | IOException ex) {
            DEBUGCOMMONLOGGER.debug("####### AWSMailSender Exception ######### " + ex);
        }
    }

    /**
     * Shortens a label rather than camel-casing it. The first three letters are upper-cased and
     * kept, later letters are dropped, and other characters such as digits, spaces and hyphens are
     * kept as they are; an apostrophe is then appended. Example: MARCH 16- 31 becomes MAR 16- 31'.
     * Null or empty input is returned unchanged, with no apostrophe.
     */
    private String converStringInToCamelCase(String Word) {
        if (Word != null && !Word.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            Long count = 0L;

            for (char ch : Word.toCharArray()) {
                if (Character.isLetter(ch) && count < 3) {
                    builder.append(Character.toUpperCase(ch));
                    count++;
                } else if (!Character.isLetter(ch)) {
                    builder.append(Character.toLowerCase(ch));
                }
            }
            builder.append("'");
            return builder.toString();
        }
        return Word;
    }

    /**
     * Delegates the new-master check for the given id to the DAO inside a REQUIRED read-write
     * transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean isNewMonthlyReportMaster(Long id) {
        return this.clientWiseReportDAO.isNewMonthlyReportMaster(id);
    }
}
