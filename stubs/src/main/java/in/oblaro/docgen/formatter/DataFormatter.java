/*
 * Stand-in for the document generation library's value formatter, written from its
 * implementation in.oblaro.messaging.formatter.DateTimeFormatter, whose one format method serves
 * this interface and the search engine's ResultFormatter alike.
 */
package in.oblaro.docgen.formatter;

import java.util.Map;

public interface DataFormatter {

	Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam);
}
