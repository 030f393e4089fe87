/*
 * Offers two JSON lookups for message initiation rule configuration. findbyId maps a stored
 * MsgInitRuleConfig into its web form with Dozer. findDefaultConfigBySysMsgEvtId follows a system
 * message event to its default config and takes that config's data provider id. It then asks
 * DataProviderService for that provider's default search criteria and returns the id and criteria
 * together.
 */
package in.oblaro.messaging.resource;

import in.oblaro.cb.model.advanced.AdvancedSearchDTO;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.DataProviderService;
import in.oblaro.messaging.service.MsgInitRuleConfigService;
import in.oblaro.messaging.service.SysMsgEvtDefaultConfigService;
import in.oblaro.messaging.wsentity.WSDefaultInitRuleconfig;
import in.oblaro.messaging.wsentity.WSMsgInitRuleConfig;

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
@Path("/msgInitRuleConfigResource/")
public class MsgInitRuleConfigResource {

    @Autowired
    MsgInitRuleConfigService msgInitRuleConfigService;
    @Autowired
    SysMsgEvtDefaultConfigService sysMsgEvtDefaultConfigService;
    @Autowired
    CbDataProviderService cbDataProviderService;
    @Autowired
    DataProviderService dataProviderService;
    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("findbyId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public WSMsgInitRuleConfig findbyId(@QueryParam("id") Long msgInitRuleConfigId) {
        // The service result goes straight to the mapper, so the response carries whatever fields
        // Dozer maps into WSMsgInitRuleConfig.
        return mapper.map(msgInitRuleConfigService.findById(msgInitRuleConfigId), WSMsgInitRuleConfig.class);
    }

    @GET
    @Path("findDefaultConfigBySysMsgEvtId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public WSDefaultInitRuleconfig findDefaultConfigBySysMsgEvtId(@QueryParam("id") Long sysMsgEvtId) {
        WSDefaultInitRuleconfig wsDefaultInitRuleconfig = new WSDefaultInitRuleconfig();
        SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig = sysMsgEvtDefaultConfigService.findByEventId(sysMsgEvtId);
        // The event is expected to have a default config with a data provider, since both are
        // dereferenced without a check. The id read here is used both to load the criteria and as
        // the response's dataProviderId.
        Long dataProviderId = sysMsgEvtDefaultConfig.getDataProvider().getId();

        AdvancedSearchDTO advancedSearchDTO = dataProviderService.loadDefaultCriterias(dataProviderId );
            
        // Only these two fields of the response are set; nothing else from the default config is
        // copied.
        wsDefaultInitRuleconfig.setDataProviderId(dataProviderId);
        wsDefaultInitRuleconfig.setAdvancedSearchDTO(advancedSearchDTO);
        
        return wsDefaultInitRuleconfig;
    }
}
