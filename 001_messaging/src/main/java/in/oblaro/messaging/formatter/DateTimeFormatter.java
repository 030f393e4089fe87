/*
 * Renders a Long or BigInteger epoch-millisecond value, or a Date, as a 12-hour dd-MM-yyyy hh:mm a
 * string, returning null unchanged; the one format method serves both formatter interfaces.
 */
package in.oblaro.messaging.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * <p>Formats a date to dd-MM-yyyy hh:mm a</p> 
 */
public class DateTimeFormatter implements ResultFormatter,DataFormatter {

	public DateTimeFormatter() {
		super();
	}

	@Override
	public Object format(Object value, Map<String, Object> resultDocument,Map<String, Object> formatParam
			) {
		if(value ==null) return value;
		
		Date givenDate = null;
		if(value instanceof Long) {
			givenDate = new Date((long) value);
		}else if(value instanceof BigInteger) {
			BigInteger obj= (BigInteger) value;
			// longValue keeps only the low 64 bits, so values beyond the long range wrap around.
			givenDate = new Date(obj.longValue());
		}else {	
			givenDate = (Date)value;
		}
		SimpleDateFormat  formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
		String formattedDate = formatter.format(givenDate);
		return formattedDate;
	}

	
	
}
