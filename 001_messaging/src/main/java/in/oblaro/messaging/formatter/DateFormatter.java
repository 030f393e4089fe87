/*
 * Turns a Long epoch-millisecond value or a Date into a dd-MM-yyyy string for result formatting,
 * passing null through; any other type must be a Date, and the default time zone applies.
 */
package in.oblaro.messaging.formatter;

import in.oblaro.cb.service.ResultFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DateFormatter implements ResultFormatter {

	@Override
	public Object format(Object value, Map<String, Object> resultDocument,
			Map<String, Object> formatParam) {
		if(value ==null) return value;
		
		Date givenDate = null;
		if(value instanceof Long) {
			givenDate = new Date((long) value);
		}else {	
			givenDate = (Date)value;
		}
		SimpleDateFormat  formatter = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = formatter.format(givenDate);
		return formattedDate;
	}

	
}
