/*
 * Serves read-only JSON lookups of message categories and their sub-categories over JAX-RS, with
 * Spring injecting the service and a Dozer mapper. Each GET handler picks a service query from its
 * query parameters, then maps every returned entity one at a time into a WSMsgCategory, keeping
 * the service's order.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.MsgCategory;
import in.oblaro.messaging.service.MsgCategoryService;
import in.oblaro.messaging.wsentity.WSMsgCategory;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/msgCatagoryResource/")
public class MsgCategoryResource {
    @Autowired
    MsgCategoryService msgCategoryService;
    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("findAllMsgCategory")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSMsgCategory> findAllMsgCategory(@QueryParam("msgCategory") String mssgCategory) {
        List<MsgCategory> msgCategories = null;

        // With no msgCategory parameter every category is returned. An empty string is not null,
        // so a request with msgCategory= and no value still goes to the filtered query.
        if (mssgCategory == null) {
            msgCategories = msgCategoryService.findAll();
        } else {
            msgCategories = msgCategoryService.findbyMsgCategory(mssgCategory);
        }

        // The list is pre-sized to the entity count and gets one web object per entity, so an
        // empty result gives an empty JSON array.
        List<WSMsgCategory> wsMsgCategories = new ArrayList<WSMsgCategory>(msgCategories.size());
        for (MsgCategory msgCategory : msgCategories) {
            wsMsgCategories.add(mapper.map(msgCategory, WSMsgCategory.class));
        }
        return wsMsgCategories;
    }

    @GET
    @Path("findAllMsgSubCategory")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSMsgCategory> findAllMsgSubCategory(@QueryParam("id") Long parentCategoryId, @QueryParam("msgSubCategory") String mssgSubCategory) {
        List<MsgCategory> msgSubCategories = null;

        // Both branches make the same service call, because the null case passes null explicitly.
        // The parentCategoryId value is passed on as received, including null when the id
        // parameter is absent.
        if (mssgSubCategory == null) {
            msgSubCategories = msgCategoryService.findByParentCategory(parentCategoryId, null);
        } else {
            msgSubCategories = msgCategoryService.findByParentCategory(parentCategoryId, mssgSubCategory);
        }

        List<WSMsgCategory> wsMsgSubCategories = new ArrayList<WSMsgCategory>(msgSubCategories.size());
        for (MsgCategory msgSubCategory : msgSubCategories) {
            wsMsgSubCategories.add(mapper.map(msgSubCategory, WSMsgCategory.class));
        }
        return wsMsgSubCategories;
    }
}
