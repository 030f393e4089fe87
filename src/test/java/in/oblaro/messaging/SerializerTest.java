/*
 * Checks that a default Jackson 1 ObjectMapper writes a WSMessage's date as "yyyy-MM-dd HH:mm:ss"
 * text and its byte content as readable UTF-8 text, and writes a WSDocument's submission date as a
 * bare day. Each test also reads the JSON back and compares it with the object it came from. Nulls
 * and blanks read as null, except that empty content reads as an empty array. Date text in any
 * other form is refused with an error naming the pattern it expects. The tests share only the
 * mapper and can run in any order.
 */
package in.oblaro.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

import in.oblaro.messaging.wsentity.WSDocument;
import in.oblaro.messaging.wsentity.WSMessage;

/**
 * The date, date-time and byte-stream serializers of the web forms, through Jackson 1's
 * ObjectMapper as Jersey's POJO mapping uses it.
 */
public class SerializerTest {

	/**
	 * The mapper has no configuration of its own, so every format asserted below has to come from
	 * the entity classes.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * GregorianCalendar months are zero-based and the constructor leaves the milliseconds at zero,
	 * so at(14, 7, 9) is 14:07:09.000 on 5 March 2021 in the JVM's default zone.
	 */
	private static Date at(int hour, int minute, int second) {
		return new GregorianCalendar(2021, Calendar.MARCH, 5, hour, minute, second).getTime();
	}

	@Test
	public void aMessageCarriesItsDateTimeAndItsContentAsPlainText() throws Exception {
		WSMessage message = new WSMessage();
		message.setDate(at(14, 7, 9));
		// The non-ASCII letters and the markup show that the bytes come out as UTF-8 text with the
		// tags left as they are, rather than as Jackson's usual base64 for byte[].
		message.setMsgContent("Grüße <b>bold</b>".getBytes(StandardCharsets.UTF_8));
		String json = mapper.writeValueAsString(message);
		assertTrue(json, json.contains("\"date\":\"2021-03-05 14:07:09\""));
		assertTrue(json, json.contains("\"msgContent\":\"Grüße <b>bold</b>\""));

		// The Date objects compare equal only because at() has no milliseconds for the
		// seconds-resolution text to drop.
		WSMessage back = mapper.readValue(json, WSMessage.class);
		assertEquals(message.getDate(), back.getDate());
		assertArrayEquals(message.getMsgContent(), back.getMsgContent());
	}

	@Test
	public void aDocumentCarriesItsDayOnly() throws Exception {
		WSDocument document = new WSDocument();
		document.setSubmissionDate(at(14, 7, 9));
		String json = mapper.writeValueAsString(document);
		assertTrue(json, json.contains("\"submissionDate\":\"2021-03-05\""));
		// The day-only form loses the time, so reading it back gives midnight of the same day.
		assertEquals(at(0, 0, 0), mapper.readValue(json, WSDocument.class).getSubmissionDate());
	}

	@Test
	public void nullAndBlankReadAsNullAndAnotherFormatIsRefused() throws Exception {
		// A fresh WSMessage has null fields, and they are written as JSON null rather than left
		// out.
		String empty = mapper.writeValueAsString(new WSMessage());
		assertTrue(empty, empty.contains("\"date\":null") && empty.contains("\"msgContent\":null"));
		WSMessage nulls = mapper.readValue("{\"date\":null,\"msgContent\":null}", WSMessage.class);
		assertNull(nulls.getDate());
		assertNull(nulls.getMsgContent());
		// Text of spaces only counts as no date. Empty content, by contrast, gives a zero-length
		// array, not null.
		assertNull(mapper.readValue("{\"date\":\"  \"}", WSMessage.class).getDate());
		assertNull(mapper.readValue("{\"submissionDate\":\"\"}", WSDocument.class).getSubmissionDate());
		assertEquals(0, mapper.readValue("{\"msgContent\":\"\"}", WSMessage.class).getMsgContent().length);

		// One value puts the day first and the other has no time, and the date-time field must
		// refuse both.
		for (String json : new String[] { "{\"date\":\"05/03/2021 14:07:09\"}", "{\"date\":\"2021-03-05\"}" }) {
			try {
				mapper.readValue(json, WSMessage.class);
				fail(json);
			} catch (JsonMappingException expected) {
				assertTrue(expected.getMessage(), expected.getMessage().contains("yyyy-MM-dd HH:mm:ss"));
			}
		}
		try {
			// The day-only field has its own pattern and refuses a slash-separated day.
			mapper.readValue("{\"submissionDate\":\"05/03/2021\"}", WSDocument.class);
			fail("a day in another format was read");
		} catch (JsonMappingException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("yyyy-MM-dd"));
		}
	}
}
