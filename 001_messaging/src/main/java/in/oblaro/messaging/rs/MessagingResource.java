/*
 * JAX-RS GET endpoint at /myresource/get, registered as a Spring component, that always returns a
 * fixed plain-text greeting.
 */
package in.oblaro.messaging.rs;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.stereotype.Component;

@Component
@Path("/myresource/")
public class MessagingResource {
	
	@GET
	@Path("get")
	@Produces(MediaType.TEXT_PLAIN)
	public String get(){
		return "Welcome!!!!";
	}
	
}
