/*
 * Lists every message type as JSON at findAll. The types are loaded through MsgMessageTypeService,
 * and the injected Dozer mapper converts each entity into a WSMsgMessageType.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.MsgMessageType;
import in.oblaro.messaging.service.MsgMessageTypeService;
import in.oblaro.messaging.wsentity.WSMsgMessageType;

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
@Path("/msgMessageTypeResource/")
public class MsgMessageTypeResource {
    @Autowired
    MsgMessageTypeService msgMessageTypeService;

    @Autowired
    private DozerBeanMapper mapper;

    @GET
        @Path("findAll")
        @Produces(MediaType.APPLICATION_JSON)
        public List<WSMsgMessageType> findAll() {
            List<MsgMessageType> messageTypes = msgMessageTypeService.findAll();

            // Pre-sized to the entity count and given one web object per entity in service order.
            // An empty result gives an empty JSON array.
            List<WSMsgMessageType> wsMsgMessageTypes = new ArrayList<WSMsgMessageType>(messageTypes.size());
            
            for (MsgMessageType messageType : messageTypes) {
                wsMsgMessageTypes.add(mapper.map(messageType, WSMsgMessageType.class));
            } 
            return wsMsgMessageTypes;
    }
}
