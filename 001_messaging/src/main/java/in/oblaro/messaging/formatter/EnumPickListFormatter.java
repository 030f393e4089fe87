package in.oblaro.messaging.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.messaging.entity.PicklistEnum;

import java.util.Map;

/**
 * <p>return the Picklist Enum Value.</p>
 */
public class EnumPickListFormatter implements ResultFormatter {

	/**
	 * Map key is enum key and value is the another map containing key as the enum code and value as picklistEnum object. 
	 */
	Map<String, Map<String, Object>> picklistEnumTypeMap;
	
	/**
	 * Returns the display value of a picklist code. formatParam "EnumKey" selects the per-enum
	 * map, and value is the code inside it. picklistEnumTypeMap must be set before this is called.
	 * An unknown EnumKey or code ends in a NullPointerException.
	 */
	@Override
	public Object format(Object value, Map<String, Object> resultDocument,
			Map<String, Object> formatParam) {
		
		String enumCode = (String) value;
		String enumKey = (String) formatParam.get("EnumKey");
		
		//get the map whose key is enum code and value is 'PicklistEnum' object.
		Map<String, Object> picklistEnumCodeMap = picklistEnumTypeMap.get(enumKey);
		
		PicklistEnum picklistEnum = (PicklistEnum) picklistEnumCodeMap.get(enumCode);
		return picklistEnum.getEnumValue();
	}

	/**
	 * @return the picklistEnumTypeMap
	 */
	public Map<String, Map<String, Object>> getPicklistEnumTypeMap() {
		return picklistEnumTypeMap;
	}

	/**
	 * @param picklistEnumTypeMap the picklistEnumTypeMap to set
	 */
	public void setPicklistEnumTypeMap(Map<String, Map<String, Object>> picklistEnumTypeMap) {
		this.picklistEnumTypeMap = picklistEnumTypeMap;
	}
	
	

}
