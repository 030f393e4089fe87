package in.oblaro.messaging.serializer;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Reads a date-time from its JSON text, for example "2021-03-05 14:07:09" in the default time
 * zone. DateTimeSerializer writes with the same format, so one pattern serves both directions.
 * Empty text gives null.
 */
public class DateTimeDeserializer extends JsonDeserializer<Date> {

	/**
	 * Shared by both directions; FastDateFormat is safe to use from several threads at once.
	 */
	public static final FastDateFormat dateTimeFormat = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");

	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		String text = jp.getText().trim();
		if (text.length() == 0) {
			return null;
		}
		try {
			return dateTimeFormat.parse(text);
		} catch (ParseException e) {
			throw ctxt.weirdStringException(Date.class, "expected a date-time as " + dateTimeFormat.getPattern());
		}
	}

}
