/*
 * Builds a list of two string maps and serializes it to JSON with Jackson's ObjectMapper, parses a
 * JSON array string back into an ArrayList, and separately fills a list of Long values.
 */
package in.oblaro.messaging.listener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class test {
	
	public static void mainr() throws JsonGenerationException, JsonMappingException, IOException {
		 List<Map<String,String>> maps = new ArrayList<>();
		 
		 Map<String, String> map = new HashMap<>();
		 map.put("MSG_PARAM", "123");
		 map.put("DOC_GEN_PARAM", "456");
		 
		 Map<String, String> map2 = new HashMap<>();
		 map2.put("MSG_PARAM", "098");
		 map2.put("DOC_GEN_PARAM", "876");
		 
		 maps.add(map);
		 maps.add(map2);
		 
		new ObjectMapper().writeValueAsString(maps);
		
		String input = "[{\"MSG_PARAM\":\"CONTEXT_RECORD_ID\",\"DOC_GEN_PARAM\":\"PRM_SPONSORSHIP_AWARDEE_ID\"}]";
		
		// Passing the raw ArrayList.class lets Jackson choose the element type, so each JSON
		// object comes back as a generic map of its fields.
		new ObjectMapper().readValue(input, ArrayList.class);
	}
	
	public static void main1() {
		
		List<Long> slist = new ArrayList<>();
		
		slist.add(1l);
		slist.add(2l);
		slist.add(4l);
		slist.add(3l);
	}

	public static void main(String[] args) {
	}

}
