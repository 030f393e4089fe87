package in.oblaro.messaging.wsentity;

/**
 * Scoped parameter which will be used by search-builder to pick-relevant field in UI which need to be defaulted based on incoming scoped-param
 */
public class WSMsgScopeParam {

	private Long id;
	
	/**
	 * Displayable name text to be displayed  
	 */
	private String displayCode;
	
	/**
	 * Reference which will be defined at UI component to fetch the data from context. For examples:- /elem-access-keys/signet-app-dtls/signet-reg-no 
	 */
	private String uiComponentReference;
	
	/**
	 * Unique key to identify the field in search-builder
	 */
	private String paramKey;
	
	/**
	 * This parameter will contain the place holder for the input parameter values in all the search built with the entity value fields
	 */
	private String savedSearchOperandPlaceHolder;
	

	/**
	 * Getter and Setter 
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	public String getUiComponentReference() {
		return uiComponentReference;
	}

	/**
	 * The path-like reference is kept as an opaque string. No format check is made on it.
	 */
	public void setUiComponentReference(String uiComponentReference) {
		this.uiComponentReference = uiComponentReference;
	}

	public String getParamKey() {
		return paramKey;
	}

	/**
	 * Stored as given. Uniqueness of the key is not checked here, so duplicates are accepted by
	 * this class.
	 */
	public void setParamKey(String paramKey) {
		this.paramKey = paramKey;
	}

	public String getSavedSearchOperandPlaceHolder() {
		return savedSearchOperandPlaceHolder;
	}

	/**
	 * Stored as given, with no check that the placeholder appears in any saved search.
	 */
	public void setSavedSearchOperandPlaceHolder(String savedSearchOperandPlaceHolder) {
		this.savedSearchOperandPlaceHolder = savedSearchOperandPlaceHolder;
	}
}
