package in.oblaro.messaging.serializer;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Writes date-times as strings using the format held by DateTimeDeserializer, so one pattern
 * serves both directions.
 */
public class DateTimeSerializer extends JsonSerializer<Date>{

	@Override
	public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers)
			throws IOException, JsonProcessingException {

		String formattedDateTime = DateTimeDeserializer.dateTimeFormat.format(value);
		gen.writeString(formattedDateTime);

	}

}
