/*
 * Declares an empty main method whose signature allows Jackson parse, mapping and I/O exceptions.
 */
package in.oblaro.messaging.rs;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class Test {
    public static void main(String[] args) throws JsonParseException, JsonMappingException, IOException {
         
    }
}
