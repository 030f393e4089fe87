/*
 * Answers JSON queries about message recipient types and the data providers behind them. Three
 * list endpoints take recipient types from different sources: all types, the adhoc table, or an
 * event's default recipient configs. Each type is mapped with Dozer and then given its provider's
 * type and id, plus the search config and result view codes when the provider type is CB.
 * findDataProviderByRecipient parses a SQL provider's stored JSON into template data. A POST open
 * only to COREERP holders resolves a list of codes through the service.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.AdhocMsgRecipientType;
import in.oblaro.messaging.entity.CbDataProvider;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.SqlDataProvider;
import in.oblaro.messaging.entity.SysMsgEvtRecipientDefaultConfig;
import in.oblaro.messaging.service.AdhocMsgRecipientTypeService;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.MsgRecipientTypeService;
import in.oblaro.messaging.service.SqlDataProviderService;
import in.oblaro.messaging.service.SysMsgEvtRecipientDefaultConfigService;
import in.oblaro.messaging.wsentity.WSMsgRecipientTemplateData;
import in.oblaro.messaging.wsentity.WSMsgRecipientType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/msgRecipientTypeResource/")
public class MsgRecipientTypeResource {
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    CbDataProviderService cbDataProviderService;
    @Autowired
    SqlDataProviderService sqlDataProviderService;
    @Autowired
    private MsgRecipientTypeService msgRecipientTypeService;
    @Autowired
    SysMsgEvtRecipientDefaultConfigService sysMsgEvtRecipientDefaultConfigService;
    @Autowired
    AdhocMsgRecipientTypeService adhocMsgRecipientTypeService;

    @GET
    @Path("findAll")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSMsgRecipientType> findAll() {
        List<MsgRecipientType> msgRecipientTypes = msgRecipientTypeService.findAll();

        List<WSMsgRecipientType> wsMsgRecipientTypes = new ArrayList<WSMsgRecipientType>(msgRecipientTypes.size());

        for (MsgRecipientType msgRecipientType : msgRecipientTypes) {
            WSMsgRecipientType wsMsgRecipientType = mapper.map(msgRecipientType, WSMsgRecipientType.class);
            // The recipient type with code AdhocRecipients keeps only its mapped fields, with no
            // type or provider id. Every other type is expected to have a data provider, since its
            // provider is dereferenced without a check.
            if (!msgRecipientType.getCode().equals("AdhocRecipients")) {
                wsMsgRecipientType.setType(msgRecipientType.getDataProvider().getDataProviderType());
                // For a CB provider, the matching CbDataProvider row supplies the search config
                // code and the search result view code. Other provider types leave both unset.
                // Example: a type whose provider type is SQL gets type SQL and its provider id,
                // but no config or view code.
                if (msgRecipientType.getDataProvider().getDataProviderType().equals("CB")) {
                    CbDataProvider cbDataProvider = cbDataProviderService.findByDtproviderId(msgRecipientType.getDataProvider().getId());
                    wsMsgRecipientType.setConfigCode(cbDataProvider.getSearchConfigCode());
                    wsMsgRecipientType.setViewCode(cbDataProvider.getSearchResultViewCode());
                }
                // Set for every non-adhoc type, whatever its provider type.
                wsMsgRecipientType.setDataProviderId(msgRecipientType.getDataProvider().getId());
            }

            wsMsgRecipientTypes.add(wsMsgRecipientType);
        }
        return wsMsgRecipientTypes;
    }

    @GET
    @Path("findAllAdhocRecipientTypes")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSMsgRecipientType> findAllAdhocRecipientTypes() {
        List<AdhocMsgRecipientType> adhocMsgRecipientTypes = adhocMsgRecipientTypeService.findAll();

        List<WSMsgRecipientType> wsMsgRecipientTypes = new ArrayList<WSMsgRecipientType>(adhocMsgRecipientTypes.size());

        for (AdhocMsgRecipientType adhocMsgRecipientType : adhocMsgRecipientTypes) {
            // Each adhoc entry wraps a MsgRecipientType, and the output is built from that wrapped
            // type, so these web objects have the same shape as those from findAll.
            MsgRecipientType msgRecipientType = adhocMsgRecipientType.getMsgRecipientType();
            WSMsgRecipientType wsMsgRecipientType = mapper.map(msgRecipientType, WSMsgRecipientType.class);
            // Applies the same enrichment as findAll to the wrapped type, with the same
            // AdhocRecipients exclusion.
            if (!adhocMsgRecipientType.getMsgRecipientType().getCode()
                    .equals("AdhocRecipients")) {
                wsMsgRecipientType.setType(msgRecipientType.getDataProvider()
                        .getDataProviderType());
                if (msgRecipientType.getDataProvider().getDataProviderType()
                        .equals("CB")) {
                    CbDataProvider cbDataProvider = cbDataProviderService
                            .findByDtproviderId(msgRecipientType
                                    .getDataProvider().getId());
                    wsMsgRecipientType
                            .setConfigCode(cbDataProvider
                                    .getSearchConfigCode());
                    wsMsgRecipientType
                            .setViewCode(cbDataProvider
                                    .getSearchResultViewCode());
                }
                wsMsgRecipientType.setDataProviderId(msgRecipientType
                        .getDataProvider().getId());
            }

            wsMsgRecipientTypes.add(wsMsgRecipientType);
        }
        return wsMsgRecipientTypes;
    }

    @GET
    @Path("findAllBySysMsgEventId")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSMsgRecipientType> findAllBySysMsgEventId(@QueryParam("id") Long sysMsgEventId) {
        List<SysMsgEvtRecipientDefaultConfig> sysMsgEvtRecipientDefaultConfigs = sysMsgEvtRecipientDefaultConfigService
                .findBySysMsgEvtId(sysMsgEventId);

        List<WSMsgRecipientType> wsMsgRecipientTypes = new ArrayList<WSMsgRecipientType>(sysMsgEvtRecipientDefaultConfigs.size());

        for (SysMsgEvtRecipientDefaultConfig sysMsgEvtRecipientDefaultConfig : sysMsgEvtRecipientDefaultConfigs) {
            MsgRecipientType msgRecipientType = sysMsgEvtRecipientDefaultConfig.getMsgRecipientType();
            // Mapped from the linked recipient type, then tagged with the default config's own id
            // so a caller can tell which config row each entry came from.
            WSMsgRecipientType wsMsgRecipientType = mapper.map(msgRecipientType, WSMsgRecipientType.class);
            wsMsgRecipientType.setRecipientDefaultConfigId(sysMsgEvtRecipientDefaultConfig.getId());

            // Unlike the other two lists, there is no AdhocRecipients check here, so every linked
            // recipient type must have a data provider.
            wsMsgRecipientType.setType(msgRecipientType.getDataProvider().getDataProviderType());
            if (msgRecipientType.getDataProvider().getDataProviderType()
                    .equals("CB")) {
                CbDataProvider cbDataProvider = cbDataProviderService.findByDtproviderId(msgRecipientType.getDataProvider().getId());
                wsMsgRecipientType.setConfigCode(cbDataProvider.getSearchConfigCode());
                wsMsgRecipientType.setViewCode(cbDataProvider.getSearchResultViewCode());
            }
            wsMsgRecipientType.setDataProviderId(msgRecipientType.getDataProvider().getId());
            wsMsgRecipientTypes.add(wsMsgRecipientType);
        }
        return wsMsgRecipientTypes;
    }

    @GET
    @Path("findDataProviderByRecipientType")
    @Produces(MediaType.APPLICATION_JSON)
    public WSMsgRecipientTemplateData findDataProviderByRecipient(@QueryParam("id") Long recipientTypeId) throws JsonParseException, JsonMappingException, IOException {
        // Expects the recipient type's provider to have a SqlDataProvider row. A new Jackson
        // ObjectMapper parses its stored JSON string, and malformed JSON surfaces as one of the
        // declared JsonParseException, JsonMappingException or IOException.
        MsgRecipientType msgRecipientType = msgRecipientTypeService.findById(recipientTypeId);
        SqlDataProvider sqlDataProvider = sqlDataProviderService.findbyDtproviderId(msgRecipientType.getDataProvider().getId());
        WSMsgRecipientTemplateData wsMsgRecipientTemplateData = new ObjectMapper().readValue(sqlDataProvider.getJsonString(), WSMsgRecipientTemplateData.class);
        
        return wsMsgRecipientTemplateData;
    }

    @POST
    @Path("findRecipientTypesByCodes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<String, Long> findRecipientTypesByCodes(List<String> recipientCodes) throws JsonParseException, JsonMappingException, IOException {

        // The service's map is returned unchanged and serialised as a JSON object. How unknown or
        // repeated codes are handled is up to the service.
        Map<String, Long> msgRecipientTypeMap = msgRecipientTypeService.findRecipientTypesByCodes(recipientCodes);
        return msgRecipientTypeMap;
    }
}
