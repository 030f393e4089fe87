/*
 * Stand-in for the search engine library's result row, written from its callers: one row of a
 * search or SQL result, keyed by result column key. Callers put, get and read it back from JSON
 * as a plain map.
 */
package in.oblaro.cb.model;

import java.util.HashMap;

public class ResultDocument extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
