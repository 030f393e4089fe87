/*
 * Stand-in for the search engine library's logical operator, written from its callers: how the
 * children of a LOGICAL criterion are combined.
 */
package in.oblaro.cb.enumeration;

public enum LogicalOperatorEnum {
	AND, OR
}
