/*
 * Endpoints for data provider instances under /dataProviderInstanceResource/. Create, update and
 * delete require the COREERP authority through Spring Security's PreAuthorize, while the read
 * endpoints carry no such check. Writes map the WS object to an entity and pass both to
 * DataProviderInstanceService. Reads either map the stored instance back or return
 * AdvancedSearchDTO criteria straight from the instance or provider service.
 */
package in.oblaro.messaging.resource;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.service.DataProviderInstanceService;
import in.oblaro.messaging.service.DataProviderService;
import in.oblaro.messaging.service.MsgInitRuleConfigService;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/dataProviderInstanceResource/")
public class DataProviderInstanceResource {

    @Autowired
    MsgInitRuleConfigService msgInitRuleConfigService;

    @Autowired
    DataProviderInstanceService dataProviderInstanceService;

    @Autowired
    DataProviderService dataProviderService;

    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Path("create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSDataProviderInstance wsDataProviderInstance) {
        DataProviderInstance dataProviderInstance = mapper.map(wsDataProviderInstance, DataProviderInstance.class);
        // The service gets the mapped entity and the raw WS object together, and its Long result
        // is returned as JSON.
        return dataProviderInstanceService.createInstance(dataProviderInstance, wsDataProviderInstance);
    }

    /**
     * Update is bound to POST here, not PUT.
     */
    @POST
    @Path("update")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSDataProviderInstance wsDataProviderInstance) {
        DataProviderInstance dataProviderInstance = mapper.map(wsDataProviderInstance, DataProviderInstance.class);
        dataProviderInstanceService.updateInstance(dataProviderInstance, wsDataProviderInstance);
    }

    @GET
    @Path("findbyId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public WSDataProviderInstance findbyId(@QueryParam("id") Long dataProviderInstanceId) {
        return mapper.map(dataProviderInstanceService.findById(dataProviderInstanceId), WSDataProviderInstance.class);
    }

    @GET
    @Path("loadInstanceById")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public AdvancedSearchDTO loadInstanceById(@QueryParam("id") Long dataProviderInstanceId) {
        // The id here is an instance id, and the instance's saved search criteria are returned
        // unchanged.
        AdvancedSearchDTO advancedSearchDTO = dataProviderInstanceService.loadInstanceById(dataProviderInstanceId);
        return advancedSearchDTO;

    }

    @GET
    @Path("loadDeafaultCriterias")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public AdvancedSearchDTO loadDeafaultCriterias(@QueryParam("id") Long dataProviderId) {
        // The id here is a data provider id, not an instance id, and the provider's default
        // criteria come back.
        AdvancedSearchDTO advancedSearchDTO = dataProviderService.loadDefaultCriterias(dataProviderId);
        return advancedSearchDTO;

    }

    @DELETE
    @Path("delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("id") Long id) {
        dataProviderInstanceService.delete(id);
    }
}
