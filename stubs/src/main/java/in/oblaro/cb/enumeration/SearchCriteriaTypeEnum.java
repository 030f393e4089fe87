/*
 * Stand-in for the search engine library's criterion kind, written from its callers: LOGICAL
 * groups child criteria, SQL is one condition on a configured column.
 */
package in.oblaro.cb.enumeration;

public enum SearchCriteriaTypeEnum {
	LOGICAL, SQL
}
