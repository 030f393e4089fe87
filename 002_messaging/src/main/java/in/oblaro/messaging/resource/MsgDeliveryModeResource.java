/*
 * Exposes every message delivery mode as a JSON list at findAll. The modes are read through the
 * injected service, and the Dozer mapper copies each entity into a WSMsgDeliveryMode.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.MsgDeliveryMode;
import in.oblaro.messaging.service.MsgDeliveryModeService;
import in.oblaro.messaging.wsentity.WSMsgDeliveryMode;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/msgDeliveryModeResource/")
public class MsgDeliveryModeResource {
    @Autowired
    MsgDeliveryModeService msgDeliveryModeService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
        @Path("findAll")
        @Produces(MediaType.APPLICATION_JSON)
        public List<WSMsgDeliveryMode> findAll() {
            List<MsgDeliveryMode> msgDeliveryModes = msgDeliveryModeService.findAll();

            // Pre-sized to the result and filled with one web object per entity in service order.
            // An empty table yields an empty JSON array, not null.
            List<WSMsgDeliveryMode> wsMsgDeliveryModes = new ArrayList<WSMsgDeliveryMode>(msgDeliveryModes.size());
            for (MsgDeliveryMode msgDeliveryMode : msgDeliveryModes) {
                wsMsgDeliveryModes.add(mapper.map(msgDeliveryMode, WSMsgDeliveryMode.class));
            }
            return wsMsgDeliveryModes;
    }
}
