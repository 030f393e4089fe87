package in.oblaro.messaging.wsentity;

/**
 * Plain holder for one data provider input parameter. Every field starts null, and no setter
 * checks its argument, so callers must handle values that were never set.
 */
public class WSDataProviderInputParam {

	private Long id;
	
	/**
	 * This will contain the parameter name in the eavEntity
	 */
	private String paramName;
	
	/**
	 * Stored by reference. Changes made through the object returned by the getter show up here
	 * too.
	 */
	private WSMsgScopeParam msgScopeParam;

	/**
	 * This will comprise the primitive text reference in StoredStringData.DataTypeReference
	 */
	private String paramDataType;
	
	private String paramType;

	
	/**
	 * Getter and Setter 
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public WSMsgScopeParam getMsgScopeParam() {
		return msgScopeParam;
	}

	public void setMsgScopeParam(WSMsgScopeParam msgScopeParam) {
		this.msgScopeParam = msgScopeParam;
	}

	public String getParamDataType() {
		return paramDataType;
	}

	public void setParamDataType(String paramDataType) {
		this.paramDataType = paramDataType;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}
	
}
