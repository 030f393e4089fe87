/*
 * Jackson 1.x serializer that writes a Date as a JSON string, using the static dateFormat held on
 * DateDeserializer rather than a format of its own.
 */
package in.oblaro.messaging.serializer;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class DateSerializer extends JsonSerializer<Date>{
	
	@Override
	public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers)
			throws IOException, JsonProcessingException {
		
		// The format object is shared with DateDeserializer, so changing its pattern changes both
		// the dates written and the dates read.
		String formattedDate = DateDeserializer.dateFormat.format(value);
		gen.writeString(formattedDate);
		
	}

}
