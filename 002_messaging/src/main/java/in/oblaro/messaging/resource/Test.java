/*
 * Standalone entry point that allocates a ten-slot Object array and sets its first four slots to
 * string literals, leaving the other six null.
 */
package in.oblaro.messaging.resource;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class Test {

	public static void main(String[] args) throws JsonGenerationException, JsonMappingException, IOException {
	Object[] returnParams= new Object[10];
	returnParams[0] = " ";
	returnParams[1] = "ascsz";
	returnParams[2] = " ";
	returnParams[3] = "asgfasdf";
	}

}
