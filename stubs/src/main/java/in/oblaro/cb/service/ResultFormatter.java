/*
 * Stand-in for the search engine library's result formatter, written from its implementations in
 * in.oblaro.messaging.formatter: turns the raw value of a result column into the value shown,
 * given the whole raw row and the column's format parameters.
 */
package in.oblaro.cb.service;

import java.util.Map;

public interface ResultFormatter {

	Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam);
}
