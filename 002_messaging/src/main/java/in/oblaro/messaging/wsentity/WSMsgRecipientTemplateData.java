package in.oblaro.messaging.wsentity;

import java.util.List;

/**
 * Configuration for UI to display the user-specific data in template/<br>
 * FOLLOWING IS APPLICABLE ONLY for msgRecipientType having "CONTACT_SPECIFIC" flag enabled.<br>
 * This will assume that data-provider will use {@link AdvancedSearchDTO} to derive the data in the template  
 */
public class WSMsgRecipientTemplateData {

	private Long id;
	
	/**
	 * The column list is stored by reference as given. It may be null or empty, and its order is
	 * the caller's order.
	 */
	private List<WSMsgRecipientTemplateDataFields> searchResultViewColumns;
	
	
	/**
	 * Getter and Setter
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<WSMsgRecipientTemplateDataFields> getSearchResultViewColumns() {
		return searchResultViewColumns;
	}

	public void setSearchResultViewColumns(List<WSMsgRecipientTemplateDataFields> searchResultViewColumns) {
		this.searchResultViewColumns = searchResultViewColumns;
	}
}
