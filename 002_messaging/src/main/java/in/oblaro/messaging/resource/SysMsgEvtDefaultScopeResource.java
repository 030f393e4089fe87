/*
 * Serves one JSON GET endpoint that lists the scope parameters attached to a system message event
 * default configuration. Each scope row returned by the service is reduced to its scope parameter,
 * which Dozer maps to a name/value pair, keeping the service's order.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.SysMsgEvtDefaultScope;
import in.oblaro.messaging.service.SysMsgEvtDefaultScopeService;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/sysMsgEvtDefaultScopeResource/")
public class SysMsgEvtDefaultScopeResource {

	@Autowired
	SysMsgEvtDefaultScopeService sysMsgEvtDefaultScopeService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("findbydefaultconfigId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<WSNameValue> findbydefaultconfigId(@QueryParam("id") Long sysMsgEvtDefaultConfigId){
		List<WSNameValue> wsSysMsgEvtDefaultScopes = new ArrayList<>();
		
		List<SysMsgEvtDefaultScope> sysMsgEvtDefaultScopes = sysMsgEvtDefaultScopeService.findBySysMsgEvtDefaultConfigId(sysMsgEvtDefaultConfigId);
		for(SysMsgEvtDefaultScope sysMsgEvtDefaultScope : sysMsgEvtDefaultScopes) {
			// Only getMsgScopeParam() is mapped, so the scope row's own fields do not appear in
			// the response, and rows sharing a parameter yield repeated entries.
			WSNameValue wsSysMsgEvtDefaultScope = mapper.map(sysMsgEvtDefaultScope.getMsgScopeParam(), WSNameValue.class);
			wsSysMsgEvtDefaultScopes.add(wsSysMsgEvtDefaultScope);
		}
		return wsSysMsgEvtDefaultScopes;
	}
	
	
}
