package in.oblaro.messaging.model;

/**
 * Direction of one sort entry. DataListCriteria.setSorters maps the "direction" text onto these
 * names with valueOf, so the JSON must spell them exactly.
 */
public enum SortOrder {

	ASC, DESC

}
