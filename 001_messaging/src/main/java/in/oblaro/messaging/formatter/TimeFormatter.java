/*
 * Formats a Long epoch-millisecond value or a Date as a 12-hour hh:mm a time string, returning
 * null unchanged; any other type must be a Date.
 */
package in.oblaro.messaging.formatter;

import in.oblaro.cb.service.ResultFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 *<p>Formats a date to hh:mm a</p> 
 */
public class TimeFormatter implements ResultFormatter {

	public TimeFormatter() {
		super();
	}

	@Override
	public Object format(Object value, Map<String, Object> resultDocument,Map<String, Object> formatParam
			) {
		if(value ==null) return value;
		
		Date givenDate = null;
		if(value instanceof Long) {
			givenDate = new Date((long) value);
		}else {	
			givenDate = (Date)value;
		}
		// hh is the 12-hour field and a is the AM/PM marker, so 13:05 becomes 01:05 PM in the
		// default locale.
		SimpleDateFormat  formatter = new SimpleDateFormat("hh:mm a");
		String formattedDate = formatter.format(givenDate);
		return formattedDate;
	}

	
	
}
