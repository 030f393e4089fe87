/*
 * Wraps a parsed Date behind a private constructor, so instances come only from the three static
 * parse methods, each reading a different text pattern. One further static method goes the other
 * way and renders a Date as compact digits.
 */
package in.oblaro.messaging.util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilParam implements Serializable {
    private static final SimpleDateFormat YYYY_MM_DD_HH_MM_SS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat H_MM_A_FORMAT = new SimpleDateFormat("h:mm a");
    private static final SimpleDateFormat DD_MM_YYYY_HH_MM_SS_FORMAT = new SimpleDateFormat("ddMMyyyyHHmmss");
    private Date date;

    public static DateUtilParam valueOf(String dateString) throws ParseException {
        // Built on each call rather than shared. Only year, month and day are read, so the
        // resulting time is midnight in the default time zone.
        SimpleDateFormat YYYY_MM_DD_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
        Date date = YYYY_MM_DD_FORMAT.parse(dateString);
        return new DateUtilParam(date);
    }

    public static DateUtilParam formatDate(String dateString) throws ParseException {
        Date date = YYYY_MM_DD_HH_MM_SS_FORMAT.parse(dateString);
        return new DateUtilParam(date);
    }

    public static String getDateDDMMYYYYHHMMSS(Date date) {
        // Day, month, year, hour, minute and second are written with no separators, giving
        // fourteen digits.
        return DD_MM_YYYY_HH_MM_SS_FORMAT.format(date);
    }

    public static DateUtilParam formatTime(String dateString) throws ParseException {
        // Only hour, minute and the AM/PM marker are read, so the date part falls on the
        // formatter's default epoch day.
        Date date = H_MM_A_FORMAT.parse(dateString);
        return new DateUtilParam(date);
    }

    private DateUtilParam(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
