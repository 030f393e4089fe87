/*
 * Joins a name from the given value and up to two more fields of the result document, separated by
 * spaces, skipping any part that is null.
 */
package in.oblaro.messaging.formatter;

import in.oblaro.cb.service.ResultFormatter;

import java.util.Map;

public class NameFormatter implements ResultFormatter {

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument,
			Map<String, Object> formatParam) {
		// ExtraColumnParam must be present; for example, value "A" with "mid,last", where mid is
		// absent and last is "B", gives "A B", and any names past the second are ignored.
		String columnResultKeys = (String) formatParam.get("ExtraColumnParam");
		String[] columns = columnResultKeys.split(",");
		String secondColumn = (String) resultDocument.get(columns[0]);
		String thirdColumn = null;
		if(columns.length >1) {
			thirdColumn = (String) resultDocument.get(columns[1]);			
		}
		String finalString = "";
		if(firstColumn != null) {
			finalString = firstColumn.toString();
		}
		if(secondColumn != null) {
			finalString += " "+secondColumn;
		}
		if(thirdColumn!=null) {
			finalString += " "+thirdColumn;
		}
		return finalString;
	}

	

	
}
