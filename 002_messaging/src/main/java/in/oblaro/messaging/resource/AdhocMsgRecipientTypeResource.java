/*
 * Lists every ad hoc recipient type as a WS object. When a message category id is given, it
 * attaches to each type the template configs for that category and its recipient type. Types come
 * from AdhocMsgRecipientTypeService, templates from MsgTemplateConfigService, and both are
 * converted with Dozer.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.AdhocMsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.service.AdhocMsgRecipientTypeService;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.MsgEventRecipientConfigService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.wsentity.WSAdhocMsgRecipientType;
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
@Path("/adhocMsgRecipientTypeResource/")
public class AdhocMsgRecipientTypeResource {

    @Autowired
    SystemMsgEventConfigService systemMsgEventConfigService;

    @Autowired
    MsgEventRecipientConfigService msgEventRecipientConfigService;

    @Autowired
    CbDataProviderService cbDataProviderService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    AdhocMsgRecipientTypeService adhocMsgRecipientTypeService;

    @Autowired
    MsgTemplateConfigService msgTemplateConfigService;

    @GET
    @Path("findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public List<WSAdhocMsgRecipientType> findAll(@QueryParam("msgCatagoryId") Long msgCatagoryId) {
        List<WSAdhocMsgRecipientType> wsAdhocMsgRecipientTypes = new ArrayList<>();
        List<AdhocMsgRecipientType> adhocMsgRecipientTypes = adhocMsgRecipientTypeService.findAll();
        for (AdhocMsgRecipientType adhocMsgRecipientType : adhocMsgRecipientTypes) {
            WSAdhocMsgRecipientType wsAdhocMsgRecipientType = mapper.map(adhocMsgRecipientType, WSAdhocMsgRecipientType.class);
            // Without msgCatagoryId, the template lookup is skipped and msgTemplateConfigs stays
            // as the mapper left it.
            if (msgCatagoryId != null) {
                // Templates are matched on the category and the id of the type's underlying
                // MsgRecipientType, with true and null passed as the last two arguments.
                List<MsgTemplateConfig> msgTemplateConfigs = msgTemplateConfigService.findByMsgCatagoryAndReceipientType(
                        msgCatagoryId, adhocMsgRecipientType.getMsgRecipientType().getId(), true, null);
                List<WSNameValue> wsMsgTemplateConfigs = new ArrayList<>();
                for (MsgTemplateConfig msgTemplateConfig : msgTemplateConfigs) {
                    // Each template is reduced to a WSNameValue for the response.
                    WSNameValue msgTemplateconfig = mapper.map(msgTemplateConfig, WSNameValue.class);
                    wsMsgTemplateConfigs.add(msgTemplateconfig);
                }
                wsAdhocMsgRecipientType.setMsgTemplateConfigs(wsMsgTemplateConfigs);
            }
            wsAdhocMsgRecipientTypes.add(wsAdhocMsgRecipientType);
        }
        return wsAdhocMsgRecipientTypes;
    }
}
