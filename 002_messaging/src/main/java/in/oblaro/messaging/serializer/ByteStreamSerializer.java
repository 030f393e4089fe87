package in.oblaro.messaging.serializer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Writes the bytes as a JSON string by decoding them as UTF-8, with no Base64 encoding, so that
 * ByteStreamDeserializer turns the string back into the same bytes.
 */
public class ByteStreamSerializer extends JsonSerializer<byte[]> {

	@Override
	public void serialize(byte[] value, JsonGenerator gen, SerializerProvider serializers)
			throws IOException, JsonProcessingException {

		gen.writeString(new String(value, StandardCharsets.UTF_8));

	}

}
