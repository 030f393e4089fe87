/*
 * Returns the message scope parameters as JSON name/value pairs. It asks MsgScopeParamService for
 * those under MESSAGE_SCOPE and maps each one to a WSNameValue with Dozer.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.service.MsgScopeParamService;
import in.oblaro.messaging.wsentity.WSNameValue;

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
@Path("/msgScopeParamResource/")
public class MsgScopeParamResource {

    @Autowired
    MsgScopeParamService msgScopeParamService;
    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("findAllMsgScopes")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> findAllMsgScopes() {
        // The scope key is fixed, so the endpoint takes no parameters and always lists the same
        // group.
        List<MsgScopeParam> msgScopeParams = msgScopeParamService.findAllByMsgScope("MESSAGE_SCOPE");

        // Unlike the other resources, this list is not pre-sized; its order follows the service
        // result.
        List<WSNameValue> wsMsgScopeParams = new ArrayList<WSNameValue>();
        for (MsgScopeParam msgScopeParam : msgScopeParams) {
            WSNameValue wsNameValue = mapper.map(msgScopeParam, WSNameValue.class);
            wsMsgScopeParams.add(wsNameValue);
        }
        return wsMsgScopeParams;
    }
}
