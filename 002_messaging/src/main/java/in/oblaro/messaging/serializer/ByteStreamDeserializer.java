/*
 * Jackson 1.x deserializer that builds a byte array from the current JSON token's text.
 */
package in.oblaro.messaging.serializer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class ByteStreamDeserializer extends JsonDeserializer<byte[]> {

    @Override
    public byte[] deserialize(JsonParser jp,
                              DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
    	String result = jp.getText();
        // The text is encoded as UTF-8 without any further decoding, so a value such as "é" yields
        // two bytes, not one.
        return result.getBytes(StandardCharsets.UTF_8);
    }

}
