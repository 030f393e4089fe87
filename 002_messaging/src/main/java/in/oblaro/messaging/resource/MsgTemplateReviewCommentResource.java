/*
 * Lists the review comments of a message template config and switches whether a template is
 * enabled. The listing maps each comment entity to its web form with Dozer, in service order.
 * enableTemplate, open only to COREERP holders, first asks MsgEventRecipientConfigService whether
 * the template is linked to an event recipient config and refuses with a status string if it is.
 * Otherwise it loads the template, applies the flag and saves it.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;
import in.oblaro.messaging.service.AdhocMsgRecipientTypeService;
import in.oblaro.messaging.service.CbDataProviderService;
import in.oblaro.messaging.service.MsgEventRecipientConfigService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.service.MsgTemplateReviewCommentService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import in.oblaro.messaging.wsentity.WSMsgTemplateReviewComment;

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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/msgTemplateReviewCommentResource/")
public class MsgTemplateReviewCommentResource {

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

	@Autowired 
	MsgTemplateReviewCommentService msgTemplateReviewCommentService;
	@GET
	@Path("findAllByMsgTemplateConfigId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<WSMsgTemplateReviewComment> findAllByMsgTemplateConfigId(
			@QueryParam("msgTemplateConfigId") Long msgTemplateConfigId) {
		List<MsgTemplateReviewComment> msgTemplateReviewComments = msgTemplateReviewCommentService
				.findAllByMsgTemplateConfigId(msgTemplateConfigId);

		// Pre-sized to the comment count; a config id with no comments gives an empty JSON array.
		List<WSMsgTemplateReviewComment> wsMsgTemplateReviewComments = new ArrayList<WSMsgTemplateReviewComment>(
				msgTemplateReviewComments.size());

		for (MsgTemplateReviewComment msgTemplateReviewComment : msgTemplateReviewComments) {
			WSMsgTemplateReviewComment wsMsgTemplateReviewComment = mapper
					.map(msgTemplateReviewComment, WSMsgTemplateReviewComment.class);
			wsMsgTemplateReviewComments.add(wsMsgTemplateReviewComment);
		}
		return wsMsgTemplateReviewComments;
	}


	@GET
	@Path("enableTemplate")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String enableTemplate(@QueryParam("id") Long id,@QueryParam("whetherEnabled") Boolean whetherEnabled) {
		// A template linked to an event recipient config counts as a default template. The method
		// returns DEFAULT_TEMPLATE_CANNOT_DISABLE before loading or changing anything, even when
		// whetherEnabled is true.
		MsgEventRecipientConfig msgEventRecipientConfig = msgEventRecipientConfigService.findByMsgTemplateConfig(id);
		if (msgEventRecipientConfig != null) {
			return "DEFAULT_TEMPLATE_CANNOT_DISABLE";
		}
		
		MsgTemplateConfig  msgTemplateConfig = msgTemplateConfigService.findById(id);
		// A missing whetherEnabled leaves the stored flag as it is, yet the template is still
		// passed to update and SUCCESS is returned. Example: id 7 with no link and
		// whetherEnabled=false is saved disabled. The same call without the parameter saves it
		// unchanged.
		if(whetherEnabled != null) {
			msgTemplateConfig.setWhetherEnabled(whetherEnabled);
		}
		msgTemplateConfigService.update(msgTemplateConfig);
		return "SUCCESS";
	}
}
