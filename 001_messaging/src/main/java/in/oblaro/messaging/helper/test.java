/*
 * Hand-run checks of messaging helpers: main1 fills a template whose $recipientData[...] and
 * $templateData[...] placeholders name keys of two maps and renders it through
 * MsgContentBuilderHelper, and main serializes one recipient document to JSON.
 */
package in.oblaro.messaging.helper;

import in.oblaro.cb.model.ResultDocument;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class test {

	public static void main1() {

		String msg = "Hi\u00a0$recipientData[\"SALUTATION_NAME\"]\u00a0$recipientData[\"FIRST_NAME\"]\u00a0$recipientData[\"LAST_NAME\"]Your New Credentials as below UserName :\u00a0$templateData[\"CODE\"] Password : \u00a0$templateData[\"PASSWORD\"]";
		
		// The bytes use the platform default charset, which decides how the non-breaking spaces
		// between placeholders are encoded.
		byte[] templateStream = msg.getBytes();
		
		HashMap<String , Object> recepientsData = new HashMap<>();
		recepientsData.put("FIRST_NAME","Mrs");
		recepientsData.put("LAST_NAME", "aaa");
		recepientsData.put("MIDDLE_NAME", "aaa");
		recepientsData.put("SALUTATION_NAME", "aaa");
		
		HashMap<String , Object> templateData = new HashMap<>();
		templateData.put("CODE", "user123");
		templateData.put("PASSWORD", "1234");
		
		String buildMsgContent = MsgContentBuilderHelper.buildMsgContent(templateStream, recepientsData, templateData);
		
	}

	public static void main(String[] args) {

		ResultDocument rs = new ResultDocument();
		rs.put("USER_ID", 1l);
		rs.put("ADMISSION_ID", 4l);
		
		ResultDocument rs1 = new ResultDocument();
		rs1.put("USER_ID", 2l);
		rs1.put("ADMISSION_ID", 8l);
		
		// Map keys repeat each document's USER_ID, so get(1l) returns the first document.
		Map<Long, ResultDocument> receipientMap = new HashMap<>();
		receipientMap.put(1l, rs);
		receipientMap.put(2l, rs1);
		
		String jsonToString;
		try {
			ObjectMapper objectMappers = new ObjectMapper();
			// Jackson writes the document as a JSON object, and an IOException from serialization
			// is only printed.
			jsonToString = objectMappers.writeValueAsString(receipientMap.get(1l));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
