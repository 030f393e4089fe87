/*
 * REST endpoint that takes an event code, finds the matching system message event configs, and
 * asks the service to log messages for those that are enabled. Both service calls receive the same
 * context map, which readContextParams builds with a fixed recipient id list and academy location
 * id.
 */
package in.oblaro.messaging.rs;

import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.service.SelectiveDistributionEventService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/selectiveDistributionEvent/")
public class SelectiveDistributionEventResource {

	@Autowired
	private SelectiveDistributionEventService selectiveDistributionEventService;
	
	@POST
	@Path("sendMsg")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Long sendMsg(@QueryParam("code") String eventCode){
		// Built once and shared, so the lookup and the logging see the same recipients and
		// location.
		Map<String, Object> contextParameters = readContextParams();
		
		//Get target system msg event configs which matches this code
		List<SystemMsgEventConfig> systemMsgEventConfigs = selectiveDistributionEventService.findSystemMsgEventConfigs(eventCode, contextParameters);
		
		//Log system message for enabled target events msgs
		selectiveDistributionEventService.logIfEventEnabled(systemMsgEventConfigs, contextParameters);
		
		return 1L;
	}

	/**
	 * Returns a new mutable map on each call, holding SELECTIVE_DISTRIBUTION_LIST as the ids 1, 2,
	 * 3 and 4 and ALID as 1.
	 */
	private Map<String, Object> readContextParams() {
		Map<String,Object> contextParameters = new HashMap<String,Object>();
		
		//Store selective distribution list
		List<Long> selectedRcpntIds = new ArrayList<Long>();
		selectedRcpntIds.add(1L);
		selectedRcpntIds.add(2L);
		selectedRcpntIds.add(3L);
		selectedRcpntIds.add(4L);
		contextParameters.put("SELECTIVE_DISTRIBUTION_LIST", selectedRcpntIds);
		
		//Store academy location id
		Long academyLocationId = 1L;
		contextParameters.put("ALID", academyLocationId);
		
		return contextParameters;
		
	}
	
}
