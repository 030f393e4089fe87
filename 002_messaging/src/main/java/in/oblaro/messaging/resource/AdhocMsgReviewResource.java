/*
 * Returns the review records of one ad hoc message event config as WS objects. They are fetched
 * from AdhocMsgReviewService by config id and mapped one by one with Dozer, in the order the
 * service returns them.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.AdhocMsgReview;
import in.oblaro.messaging.service.AdhocMsgReviewService;
import in.oblaro.messaging.wsentity.WSAdhocMsgReview;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/adhocMsgReviewResource/")
public class AdhocMsgReviewResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    AdhocMsgReviewService adhocMsgReviewService;

    @GET
    @Path("findAllByAdhocMsgEventConfigId")
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    public List<WSAdhocMsgReview> findAllByAdhocMsgEventConfigId(@QueryParam("adhocMsgEventConfigId") Long adhocMsgEventConfigId) {

        List<AdhocMsgReview> adhocMsgReviews = adhocMsgReviewService.findAllByAdhocMsgEventConfigId(adhocMsgEventConfigId);
        // The list is presized because each review maps to exactly one DTO. An empty result gives
        // an empty JSON list.
        List<WSAdhocMsgReview> wsAdhocMsgReviews = new ArrayList<>(adhocMsgReviews.size());

        for (AdhocMsgReview adhocMsgReview : adhocMsgReviews) {
            WSAdhocMsgReview wsAdhocMsgReview = mapper.map(adhocMsgReview, WSAdhocMsgReview.class);
            wsAdhocMsgReviews.add(wsAdhocMsgReview);
        }

        return wsAdhocMsgReviews;
    }

}
