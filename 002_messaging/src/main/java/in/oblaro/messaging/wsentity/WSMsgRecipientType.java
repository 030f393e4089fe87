package in.oblaro.messaging.wsentity;

/**
 * All fields are optional and are set without checks. The uniqueness of code, and any link between
 * type, configCode and viewCode, is not enforced in this class.
 */
public class WSMsgRecipientType {

	/**
	 * Primary key
	 */
	private Long id;
	
	private Long recipientDefaultConfigId;
	
	/**
	 * unique code to identify the recipient type uniquely
	 */
	private String code;
	
	/** Configurations for the search */
	private String configCode;
	
	/** View configurations for the search */
	private String viewCode;
	
	/** entity type id for the data get fetched for */
	private Long dataProviderId;
	
	/** depending upon the values in this field it will decide whether configCode & viewCode will be applied */
	private String type;


	
	/**
	 * Getter and Setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public Long getDataProviderId() {
		return dataProviderId;
	}

	public void setDataProviderId(Long dataProviderId) {
		this.dataProviderId = dataProviderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getRecipientDefaultConfigId() {
		return recipientDefaultConfigId;
	}

	public void setRecipientDefaultConfigId(Long recipientDefaultConfigId) {
		this.recipientDefaultConfigId = recipientDefaultConfigId;
	}

	
}
