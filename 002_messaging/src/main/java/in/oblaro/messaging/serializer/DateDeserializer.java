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
 * Reads a date from its JSON text, for example "2021-03-05" as midnight of that day in the default
 * time zone. DateSerializer writes with the same format, so one pattern serves both directions.
 * Empty text gives null.
 */
public class DateDeserializer extends JsonDeserializer<Date> {

	/**
	 * Shared by both directions; FastDateFormat is safe to use from several threads at once.
	 */
	public static final FastDateFormat dateFormat = FastDateFormat.getInstance("yyyy-MM-dd");

	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		String text = jp.getText().trim();
		if (text.length() == 0) {
			return null;
		}
		try {
			return dateFormat.parse(text);
		} catch (ParseException e) {
			throw ctxt.weirdStringException(Date.class, "expected a date as " + dateFormat.getPattern());
		}
	}

}
