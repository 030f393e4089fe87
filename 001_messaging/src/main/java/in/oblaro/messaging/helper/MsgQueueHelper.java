/*
 * Static helpers that decode Spring AMQP message bodies in one of three ways: as a big-endian
 * number, as a single Java-serialized object, or as text split at the first '#' into an event code
 * and a cron string.
 */
package in.oblaro.messaging.helper;

import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.model.SystemScheduledEventModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

import org.springframework.amqp.core.Message;

public class MsgQueueHelper {
	
	public static Long getMessageContent(Message message) {
		long value = 0;
		byte[] body = message.getBody();
		for (int i = 0; i < body.length; i++) {
			// Folds the bytes big-endian: body {0x01, 0x02} gives (1 << 8) + 2 = 258, an empty
			// body gives 0, and past eight bytes the earliest bytes shift out of the long. The &
			// 0xff stops bytes above 0x7f from sign-extending.
			value = (value << 8) + (body[i] & 0xff);
		}
		return value;
	}
	
	public static MessageDTO getMessageDTO(Message message) throws IOException, ClassNotFoundException {
		byte[] data = message.getBody();
	    ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
	    ObjectInputStream objectStream = new ObjectInputStream(byteStream);
	    // Reads one serialized object; a body holding any other type fails the cast with
	    // ClassCastException.
	    return (MessageDTO) objectStream.readObject();
	}
	
	public static SystemScheduledEventModel getSystemScheduledEventModel(Message message) throws IOException, ClassNotFoundException {
		byte[] data = message.getBody();
	    ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
	    ObjectInputStream objectStream = new ObjectInputStream(byteStream);
	    return (SystemScheduledEventModel) objectStream.readObject();
	}
	
	@SuppressWarnings("unchecked")
	public static Map<String, Long> getLogIds(Message message) throws IOException, ClassNotFoundException{
		byte[] data = message.getBody();
	    ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
	    ObjectInputStream objectStream = new ObjectInputStream(byteStream);
	    return (Map<String, Long>) objectStream.readObject();
	}
	
	public static String getMessageEventCode(Message message) {
		// Decodes with the platform default charset. Body "EVT#0 0 * * * ?" gives "EVT"; with no
		// '#', indexOf returns -1 and substring throws.
		String content = new String(message.getBody());
		content = content.substring(0, content.indexOf('#'));
		return content;
	}
	
	public static String getCronString(Message message) {
		String content = new String(message.getBody());
		// Takes the text after the first '#', so the same body gives "0 0 * * * ?"; with no '#',
		// the start index becomes 0 and the whole body is returned.
		content = content.substring(content.indexOf('#')+1, content.length());
		return content;
	}
	
	public static Object[] convertListToObjectArray(List<?> ids){
		// Copies the elements in list iteration order into an array sized to the list; an empty
		// list gives an empty array.
		Object[] values = new Object[ids.size()];
        int i = 0;
        for(Object id : ids) {
        	values[i++] = id;
        }
        return values;
	}
}
