/*
 * Accepts a JSON WSMsgEventScope on a POST open only to callers holding the COREERP authority and
 * stores it as a new MsgEventScope. The flat request is turned by hand into the entity graph and
 * passed to the service, and the Long the service returns becomes the response body.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.MsgEventScope;
import in.oblaro.messaging.entity.MsgEventScopeRecord;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.service.MsgEventScopeService;
import in.oblaro.messaging.wsentity.WSMsgEventScope;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/msgEventScopeResource/")
public class MsgEventScopeResource {

    @Autowired
    MsgEventScopeService msgEventScopeService;

    @POST
    @Path("create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long create(WSMsgEventScope wsMsgEventScope) {

        MsgEventScope msgEventScope = new MsgEventScope();
        // The id from the request is copied as is, including null when the client sends none.
        msgEventScope.setId(wsMsgEventScope.getId());

        // Only the id is copied onto the MsgScopeParam, taken from the request's msgScopeParamId;
        // none of its other fields are filled in here.
        MsgScopeParam msgScopeParam = new MsgScopeParam();
        msgScopeParam.setId(wsMsgEventScope.getMsgScopeParamId());
        msgEventScope.setMsgScopeParam(msgScopeParam);

        // Starts with an empty record set, so the scope is handed to the service carrying no
        // records.
        Set<MsgEventScopeRecord> msgEventScopeRecords = new HashSet<MsgEventScopeRecord>(0);
        msgEventScope.setMsgEventScopeRecords(msgEventScopeRecords);

        return msgEventScopeService.create(msgEventScope);
    }
}
