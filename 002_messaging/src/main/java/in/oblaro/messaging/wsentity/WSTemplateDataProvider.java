package in.oblaro.messaging.wsentity;

/**
 * A data provider offered to the templates of a message sub-category.
 */
public class WSTemplateDataProvider {

	private Long id;

	private String dataProviderName;

	/** Search config code; set only for providers of type CB */
	private String configCode;

	/** Search result view code; set only for providers of type CB */
	private String viewCode;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDataProviderName() {
		return dataProviderName;
	}

	public void setDataProviderName(String dataProviderName) {
		this.dataProviderName = dataProviderName;
	}

	public String getConfigCode() {
		return configCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	public String getViewCode() {
		return viewCode;
	}

	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}

}
