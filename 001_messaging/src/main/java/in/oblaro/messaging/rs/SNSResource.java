/*
 * Takes notification bodies as plain text on a POST endpoint and sorts each one by searching its
 * raw text for a bounce, delivery or complaint marker. It then hands the whole unparsed text to
 * the matching SNSNotificationService save method. A second POST endpoint returns a fixed
 * NotificationDTO as JSON.
 */
package in.oblaro.messaging.rs;

import in.oblaro.messaging.dto.NotificationDTO;
import in.oblaro.messaging.service.SNSNotificationService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Path("/sns/")
@Component
public class SNSResource {

	/**
	 * These are substrings of raw JSON text with escaped quotes, so `"notificationType":"Bounce"`
	 * matches only when no whitespace sits around the colon. The body is never parsed here.
	 */
	public static final String NOTIFICATION_TYPE_BOUNCE="notificationType\":\"Bounce";
	public static final String NOTIFICATION_TYPE_DELIVERY="notificationType\":\"Delivery";
	public static final String NOTIFICATION_TYPE_COMPLAINT="notificationType\":\"Complaint";
	
	@Context 
	private HttpServletRequest request;
	@Autowired
	private SNSNotificationService snsNotificationService;
	
	private static final Logger DEBUGLOGGER = LogManager.getLogger("SNSResourceLogger");
	
	@POST @Path("notification")
	@Consumes("text/plain")
	public Response listenNotification(String requestParams) throws JsonParseException, JsonMappingException, IOException{
		DEBUGLOGGER.debug("############# Response From AWS ########## "+requestParams);
        
		// Whatever this holds is replaced at the Response.ok() step below, which every path
		// reaches.
		Response.ResponseBuilder responseBuilder = Response.status(403);
		// The first marker found wins, so a body that contains both the bounce and delivery
		// markers is saved only as a bounce. A null body throws NullPointerException on
		// contains().
		if(requestParams.contains(NOTIFICATION_TYPE_BOUNCE)){
			
			snsNotificationService.saveBouncedMessage(requestParams);

		}else if(requestParams.contains(NOTIFICATION_TYPE_DELIVERY)){
			
			snsNotificationService.saveDeliveryMessage(requestParams);

		}else if(requestParams.contains(NOTIFICATION_TYPE_COMPLAINT)){
			
			snsNotificationService.saveComplaintMessage(requestParams);

		}
		
		// This runs after every branch, including when no marker matched, so the caller always
		// receives 200.
		responseBuilder = Response.ok();
		
		return responseBuilder.build();
	}
	/**
	 * Reads no request data and no service state, and builds a new DTO with the same literal
	 * message on each call.
	 */
	@POST @Path("getNotification")
	@Produces("application/json")
	public NotificationDTO getNotification(){
		NotificationDTO notificationDTO = new NotificationDTO();
		notificationDTO.setMessage("hgsfdhgsdhcv");
		return notificationDTO;
	}
}
