/*
 * Exposes REST endpoints under /systemInternalMessagesResource/ that list, count, mark, delete and
 * download a user's internal messages, delegating all data access to MsgRecipientService and
 * MsgDocumentService. Most list endpoints follow one path: collect the user id (plus an id looked
 * up from parentUserId when given), fetch MsgRecipient rows, convert them with buildWSMessages,
 * then pass them through a TreeSet keyed on message id before returning or paginating in memory
 * with GridData.customPagination. buildWSMessages shares the injected request, imageDir and
 * service to resolve sender names and avatar paths. Unread-count endpoints pad the service result
 * so both the Alerts and Notifications types appear.
 */
package in.oblaro.messaging.resource;

import com.ocpsoft.pretty.time.PrettyTime;

import in.oblaro.cb.model.GridData;
import in.oblaro.file.handler.FileHandler;
import in.oblaro.messaging.entity.MsgDocument;
import in.oblaro.messaging.entity.MsgInbox;
import in.oblaro.messaging.entity.MsgRecipient;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.MsgNotificationModel;
import in.oblaro.messaging.model.PersonInfoModel;
import in.oblaro.messaging.model.SortOrder;
import in.oblaro.messaging.model.Sorters;
import in.oblaro.messaging.model.SysIntMsgSearchCriteria;
import in.oblaro.messaging.service.MsgDocumentService;
import in.oblaro.messaging.service.MsgRecipientService;
import in.oblaro.messaging.util.DateUtilParam;
import in.oblaro.messaging.wsentity.WSMessage;
import in.oblaro.messaging.wsentity.WSMsgDocument;
import in.oblaro.messaging.wsentity.WSUnreadMessage;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed bean whose injected services, request and directory properties are shared by
 * every endpoint; it holds no per-call state of its own.
 */
@Component
@Path("/systemInternalMessagesResource/")
public class SystemInternalMessagesResource {
	@Autowired
	MsgRecipientService msgRecipientService;

	@Context
	private HttpServletRequest request;

	@Autowired
	MsgDocumentService msgDocumentService;

	/**
	 * Prefix joined directly to MsgDocument.getDocumentPath() when an attachment has no stored
	 * bytes, so any separator must already be part of one of the two values.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Directory checked on disk to decide whether a sender's uploaded avatar file exists before
	 * its web path is used.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	FileHandler fileHandler;
	/**
	 * These two type names are the entries every unread-count response is padded to include.
	 */
	public static final String ALERTS_MESSAGE_TYPE = "Alerts";
	public static final String NOTIFICATIONS_MESSAGE_TYPE = "Notifications";

	@GET
	@Path("findLatestByUserIdAndType")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSMessage> findLatestAlerts(@QueryParam("userId") Long userId,
			@QueryParam("messageType") String messageType, @QueryParam("parentUserId") Long parentUserId,
			@QueryParam("userType") String userType) throws ParseException {
		// The list starts with the caller's own id; the parent lookup can append a second id so
		// the query spans both.
		List<Long> userIds = new ArrayList<Long>();
		userIds.add(userId);
		if (parentUserId != null) {
			userIds.add(msgRecipientService.findParentIdByPersonId(parentUserId));
		}
		List<MsgRecipient> msgRecipients = msgRecipientService.findLatestByUserIdAndType(userIds, messageType,
				userType);
		List<WSMessage> wsMessages = buildWSMessages(msgRecipients);
		// The comparator returns 0 only when both getMessageId() results are == and returns 1 in
		// every other case; the list is then built from the set's iteration order.
		Set<WSMessage> set = new TreeSet<>(new Comparator<WSMessage>() {
			public int compare(WSMessage o1, WSMessage o2) {
				if (o1.getMessageId() == o2.getMessageId()) {
					return 0;
				}
				return 1;
			}
		});
		set.addAll(wsMessages);
		List<WSMessage> list = new ArrayList<WSMessage>(set);
		return list;
	}

	@GET
	@Path("findAllByUserIdAndType")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSMessage> findAllByUserIdAndType(@QueryParam("userId") Long userId,
			@QueryParam("messageType") String messageType, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("parentUserId") Long parentUserId, @QueryParam("fromDate") DateUtilParam fromDate,
			@QueryParam("toDate") DateUtilParam toDate, @QueryParam("userType") String userType) throws ParseException {

		// This criteria object is filled with page, sort and page size, but the service call below
		// receives null in its place and paging is done afterwards on the whole result.
		DataListCriteria dataListCriteria = new DataListCriteria();
		this.addSortCriteria(page, sort, dataListCriteria);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> userIds = new ArrayList<Long>();
		userIds.add(userId);
		if (parentUserId != null) {
			userIds.add(msgRecipientService.findParentIdByPersonId(parentUserId));
		}
		Date startDate = null;
		Date endDate = null;
		if (null != fromDate) {
			startDate = fromDate.getDate();
		}
		if (null != toDate) {
			endDate = toDate.getDate();
		}
		// Adds 86,400,000 ms (24 h), moving endDate to the same clock time on the next day; a
		// toDate of midnight on the 5th becomes midnight on the 6th, so messages created during
		// the 5th fall before endDate.
		if (toDate != null) {
			if (!toDate.equals("")) {
				long ltime = endDate.getTime() + 86400000;
				endDate = new Date(ltime);
			}
		}

		// fromDate and toDate may each be null, in which case the service receives null for that
		// bound.
		List<MsgRecipient> msgRecipients = msgRecipientService.findLatestByUserIdAndType(userIds, messageType, null,null,
				startDate, endDate, userType);
		List<WSMessage> wsMessages = buildWSMessages(msgRecipients);

		Set<WSMessage> set = new TreeSet<>(new Comparator<WSMessage>() {
			public int compare(WSMessage o1, WSMessage o2) {
				if (o1.getMessageId() == o2.getMessageId()) {
					return 0;
				}
				return 1;
			}
		});
		set.addAll(wsMessages);
		List<WSMessage> list = new ArrayList<WSMessage>(set);
		// The total comes from the set after the comparator pass, not from a count query, so it
		// matches the list handed to customPagination.
		Long totalCount = Long.valueOf(set.size());
		GridData<WSMessage> gridData = new GridData();
		gridData = gridData.customPagination(page, totalCount, list, limit);

		return gridData;
	}

	/**
	 * Stores the raw sort string and page number, then replaces the sorter list with one fixed
	 * sorter on msgInboxAlias.createdTime descending; the sort argument does not affect that
	 * sorter list.
	 */
	private void addSortCriteria(Long page, String sort, DataListCriteria dataListCriteria) {
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		List<Sorters> list = new ArrayList<Sorters>();
		Sorters dateSort = new Sorters();
		dateSort.setProperty("msgInboxAlias.createdTime");
		dateSort.setDirection(SortOrder.DESC);
		list.add(dateSort);
		dataListCriteria.setList(list);
	}

	@GET
	@Path("findByMessageId")
	@Produces(MediaType.APPLICATION_JSON)
	public WSMessage findByMessageId() {

		return null;
	}

	@PUT
	@Path("changeMessageStatus")
	@Produces(MediaType.APPLICATION_JSON)
	public void changeMessageStatus(@QueryParam("messageId") Long messageId) {
		// Status change is delegated entirely to the service for a single recipient-row id, the
		// same id returned as messageId by the list endpoints.
		msgRecipientService.changeMessageStatus(messageId);
	}

	@DELETE
	@Path("deleteMessage")
	@Produces(MediaType.APPLICATION_JSON)
	public void deleteMessage(@QueryParam("messageId") Long messageId) {
		msgRecipientService.delete(messageId);
	}
	
	
	
	
	/**
	 * Shares its Java name with the single delete but is a separate endpoint; ids arrive as
	 * repeated messageIds form fields and are removed in one service call.
	 */
	@DELETE
	@Path("deleteAllMessages")
	@Produces(MediaType.APPLICATION_JSON)
	public void deleteMessage(@FormParam("messageIds") List<Long> messageIds) {
		msgRecipientService.deleteAllMessages(messageIds);
	}

	@GET
	@Path("findUnreadMessageCount")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSUnreadMessage> findUnreadMessageCount(@QueryParam("userId") Long userId) {

		// The service result may be null or a list type that cannot be added to, so it is
		// normalised to an ArrayList before padding.
		List<WSUnreadMessage> wsUnreadMessages = msgRecipientService.findTotalUnreadMessageCount(userId);

		if (wsUnreadMessages == null) {
			wsUnreadMessages = new ArrayList<>();
		} else if (!(wsUnreadMessages instanceof ArrayList)) {
			// Copy into a modifiable list
			wsUnreadMessages = new ArrayList<>(wsUnreadMessages);
		}

		// Padding example: if the service returns only {Alerts: 3}, the loop below appends
		// {Notifications: 0}; a null result yields two zero-count entries.
		Set<String> expectedTypes = new HashSet<>(Arrays.asList(ALERTS_MESSAGE_TYPE, NOTIFICATIONS_MESSAGE_TYPE));
		Set<String> presentTypes = new HashSet<>();
		for (WSUnreadMessage msg : wsUnreadMessages) {
			presentTypes.add(msg.getType());
		}

		// Check for missing types and add them with 0 unreadCount
		for (String expectedType : expectedTypes) {
			if (!presentTypes.contains(expectedType)) {
				wsUnreadMessages.add(buildWSUnreadMessage(expectedType, 0L));
			}
		}

		return wsUnreadMessages;
	}

	/**
	 * Streams one attachment as a download; the stored byte array takes precedence, and only when
	 * it is null is the file read from baseDir plus the stored path.
	 */
	@GET
	@Path("downloadAttachment/{id}")
	@Produces("application/pdf")
	public Response exportToExcel(@PathParam("id") Long msgDocumentId) {
		MsgDocument msgDocument = msgDocumentService.findById(msgDocumentId);
		byte[] docFile = null;
		if (msgDocument.getDocument() != null) {
			docFile = msgDocument.getDocument();
		} else {

			docFile = fileHandler.read(baseDir + msgDocument.getDocumentPath());
		}
		ResponseBuilder responseBuilder = Response.ok(docFile);
		// The stored document name is placed inside quotes in Content-Disposition so the client
		// saves the file under that name.
		String filename = "attachment; filename=\"" + msgDocument.getDocumentName() + "\"";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Builds the filler entry used when a message type is absent from the unread counts.
	 */
	private WSUnreadMessage buildWSUnreadMessage(String type, Long unreadCount) {
		WSUnreadMessage wsUnreadMessage = new WSUnreadMessage();
		wsUnreadMessage.setType(type);
		wsUnreadMessage.setUnreadCount(unreadCount);
		return wsUnreadMessage;
	}

	/**
	 * Converts recipient rows to WSMessage objects, looking up all sender details in a single
	 * service call instead of one per message.
	 */
	private List<WSMessage> buildWSMessages(List<MsgRecipient> msgRecipients) throws ParseException {
		List<WSMessage> wsMessages = new ArrayList<>();
		request.getServletContext().getRealPath("resources");
		// A set keeps each sender id once; senders 7, 12 and 7 are joined as "7,12".
		Set<Long> userIds = new HashSet<Long>();
		String userId = null;
		for (MsgRecipient msgRecipient : msgRecipients) {
			MsgInbox message = msgRecipient.getMsgInbox();
			userIds.add(message.getMessageFrom());
		}
		// With no recipients the joined id string stays null and is still passed to the lookup.
		if (userIds.size() > 0) {
			userId = StringUtils.join(userIds, ",");
		}
		List<PersonInfoModel> infoModels = msgRecipientService.findRecipientPersonalListInfo(null, null, userId);
		for (MsgRecipient msgRecipient : msgRecipients) {
			MsgInbox message = msgRecipient.getMsgInbox();
			WSMessage wsMessage = new WSMessage();
			// messageId is the recipient row id, not the inbox message id, so status changes and
			// deletes address this user's copy.
			wsMessage.setMessageId(msgRecipient.getId());
			wsMessage.setSubject(message.getSubject());
			wsMessage.setWhetherAttachement(message.getWhetherAttachement());
			wsMessage.setDate(message.getCreatedTime());
			wsMessage.setDate_long(message.getCreatedTime().getTime());
			// PrettyTime renders the creation time relative to now, e.g. "3 hours ago", alongside
			// the raw Date and epoch millis.
			PrettyTime p = new PrettyTime();
			wsMessage.setCreationTime(p.format(message.getCreatedTime()));
			wsMessage.setUserId(msgRecipient.getRecipientUserId());
			// Defaults used when no matching sender is found or the sender has no image.
			String imagefile = "/avatar1.png";
			String imagepath = "resources/images/avatar1.png";
			for (PersonInfoModel personInfoModel : infoModels) {
				// Name is built from the parts present: first only, first plus middle, first plus
				// last, or first, middle and last separated by spaces.
				if (personInfoModel.getId().equals(message.getMessageFrom())) {
					wsMessage.setUserName(personInfoModel.getFirstName());
					if (personInfoModel.getMiddleName() != null) {
						wsMessage.setUserName(personInfoModel.getFirstName() + " " + personInfoModel.getMiddleName());
					}
					
					if (personInfoModel.getLastName() != null) {
						if (personInfoModel.getMiddleName() != null) {
							wsMessage.setUserName(personInfoModel.getFirstName() + " " + personInfoModel.getMiddleName()
									+ " " + personInfoModel.getLastName());
						} else {
							wsMessage.setUserName(personInfoModel.getFirstName() + " " + personInfoModel.getLastName());

						}
					}
	
					// An uploaded avatar is used only if its file exists under imageDir; otherwise
					// the default avatar path is restored.
					if (personInfoModel.getImageUrl() != null) {
						imagefile = personInfoModel.getImageUrl();
						File sysImagePath = new File(imageDir + "//" + imagefile);
						imagepath = "resources/images/uploads" + imagefile;
						if (!sysImagePath.exists()) {
							imagepath = "resources/images/avatar1.png";
						}
					}
				}
				// This runs for every person in infoModels, but imagepath changes only on the
				// matching sender, so the value left is the sender's path or the default; with an
				// empty infoModels list no image URL is set.
				wsMessage.setImageUrl(imagepath);
			}
			wsMessage.setWhetherRead(msgRecipient.getWhetherRead());
			wsMessage.setMsgContent(message.getMessageBody());
			// Attachments are converted only when the inbox message has a non-empty document set;
			// otherwise msgDocuments is left unset.
			if (message.getMsgDocuments() != null && message.getMsgDocuments().size() > 0) {
				List<WSMsgDocument> msgDocuments = buildMsgDocuments(message.getMsgDocuments());
				wsMessage.setMsgDocuments(msgDocuments);
			}
			wsMessages.add(wsMessage);
		}
		return wsMessages;
	}

	/**
	 * Copies id, name and bytes for each attachment into the web form returned to clients.
	 */
	private List<WSMsgDocument> buildMsgDocuments(Set<MsgDocument> msgDocuments) {
		List<WSMsgDocument> msgDocumentList = new ArrayList<>();
		for (MsgDocument msgDocument : msgDocuments) {
			WSMsgDocument wsMsgDocument = new WSMsgDocument();
			wsMsgDocument.setId(msgDocument.getId());
			wsMsgDocument.setDocumentName(msgDocument.getDocumentName());
			wsMsgDocument.setDocumentContent(msgDocument.getDocument());
			// Check if it is static file or not
			if (msgDocument.getDocument() == null && msgDocument.getDocumentPath() != null) {
				wsMsgDocument.setIsStatic(true);
				wsMsgDocument.setDocumentPath(msgDocument.getDocumentPath());
			}
			msgDocumentList.add(wsMsgDocument);
		}

		return msgDocumentList;
	}

	/**
	 * Unlike the GET list, this variant passes the sort and paging criteria to the service and
	 * takes the total from a separate count query, building GridData directly rather than
	 * paginating in memory.
	 */
	@POST
	@Path("findAllByUserIdAndTypePost")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSMessage> findAllByUserIdAndTypePost(SysIntMsgSearchCriteria sims) throws ParseException {

		DataListCriteria dataListCriteria = new DataListCriteria();
		this.addSortCriteria(sims.getPage(), sims.getSort(), dataListCriteria);
		dataListCriteria.setRecordPerPage(new Long(sims.getLimit()));
		List<Long> userIds = new ArrayList<Long>();
		userIds.add(sims.getUserId());
		if (sims.getParentUserId() != null) {
			userIds.add(msgRecipientService.findParentIdByPersonId(sims.getParentUserId()));
		}
		List<MsgRecipient> msgRecipients = msgRecipientService.findLatestByUserIdAndType(userIds, sims.getMessageType(),
				null,dataListCriteria,
				null, null,null);
		List<WSMessage> wsMessages = buildWSMessages(msgRecipients);
		// The count query uses the same user ids and message type as the fetch, so totalCount and
		// the page contents describe the same result set.
		Long totalCount = msgRecipientService.findTotalMessageCount(userIds, sims.getMessageType(), null);
		GridData<WSMessage> gridData = new GridData(sims.getPage(), totalCount, wsMessages, sims.getLimit());
		return gridData;
	}

	@GET
	@Path("findLatestForApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSMessage> findLatestForApplicant(@QueryParam("userId") Long userId,
			@QueryParam("messageType") String messageType, @QueryParam("userType") String userType)
			throws ParseException {

		// Applicant variant: queries for a single user id with no parent lookup, then applies the
		// same conversion and message-id set as findLatestAlerts.
		List<MsgRecipient> msgRecipients = msgRecipientService.findLatestForApplicant(userId, messageType, userType);
		List<WSMessage> wsMessages = buildWSMessages(msgRecipients);
		Set<WSMessage> set = new TreeSet<>(new Comparator<WSMessage>() {
			public int compare(WSMessage o1, WSMessage o2) {
				if (o1.getMessageId() == o2.getMessageId()) {
					return 0;
				}
				return 1;
			}
		});
		set.addAll(wsMessages);
		List<WSMessage> list = new ArrayList<WSMessage>(set);
		return list;
	}

	@GET
	@Path("findAllForApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSMessage> findAllForApplicant(@QueryParam("userId") Long userId,
			@QueryParam("messageType") String messageType, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("fromDate") DateUtilParam fromDate, @QueryParam("toDate") DateUtilParam toDate,
			@QueryParam("userType") String userType) throws ParseException {

		DataListCriteria dataListCriteria = new DataListCriteria();
		this.addSortCriteria(page, sort, dataListCriteria);
		dataListCriteria.setRecordPerPage(new Long(limit));

		Date startDate = null;
		Date endDate = null;
		if (null != fromDate) {
			startDate = fromDate.getDate();
		}
		if (null != toDate) {
			endDate = toDate.getDate();
		}
		// Same one-day extension of endDate as in findAllByUserIdAndType.
		if (toDate != null) {
			if (!toDate.equals("")) {
				long ltime = endDate.getTime() + 86400000;
				endDate = new Date(ltime);
			}
		}
		// Argument order differs from findLatestByUserIdAndType: userType comes before the start
		// and end dates here.
		List<MsgRecipient> msgRecipients = msgRecipientService.findLatestForApplicant(userId, messageType, null, null,
				userType, startDate, endDate);
		List<WSMessage> wsMessages = buildWSMessages(msgRecipients);

		Set<WSMessage> set = new TreeSet<>(new Comparator<WSMessage>() {
			public int compare(WSMessage o1, WSMessage o2) {
				if (o1.getMessageId() == o2.getMessageId()) {
					return 0;
				}
				return 1;
			}
		});
		set.addAll(wsMessages);
		List<WSMessage> list = new ArrayList<WSMessage>(set);
		Long totalCount = Long.valueOf(set.size());
		GridData<WSMessage> gridData = new GridData();
		gridData = gridData.customPagination(page, totalCount, list, limit);

		return gridData;
	}

	@GET
	@Path("findUnreadMessageCountForApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSUnreadMessage> findUnreadMessageCountForApplicant(@QueryParam("userId") Long userId,
			@QueryParam("userType") String userType) {

		// Same null handling and Alerts/Notifications padding as findUnreadMessageCount, but
		// counts come from the applicant-specific service query that also takes userType.
		List<WSUnreadMessage> wsUnreadMessages = msgRecipientService.findTotalUnreadMessageCountForApplicant(userId,
				userType);

		if (wsUnreadMessages == null) {
			wsUnreadMessages = new ArrayList<>();
		} else if (!(wsUnreadMessages instanceof ArrayList)) {
			// Copy into a modifiable list
			wsUnreadMessages = new ArrayList<>(wsUnreadMessages);
		}

		Set<String> expectedTypes = new HashSet<>(Arrays.asList(ALERTS_MESSAGE_TYPE, NOTIFICATIONS_MESSAGE_TYPE));
		Set<String> presentTypes = new HashSet<>();
		for (WSUnreadMessage msg : wsUnreadMessages) {
			presentTypes.add(msg.getType());
		}

		// Check for missing types and add them with 0 unreadCount
		for (String expectedType : expectedTypes) {
			if (!presentTypes.contains(expectedType)) {
				wsUnreadMessages.add(buildWSUnreadMessage(expectedType, 0L));
			}
		}

		return wsUnreadMessages;
	}

	@GET
	@Path("findAdhocNotificationByUserId")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSMessage> findAdhocNotificationByUserId(@QueryParam("userId") Long userId,
			@QueryParam("parentUserId") Long parentUserId, @QueryParam("messageType") String messageType,
			@QueryParam("whetherAdhoc") Boolean whetherAdhoc, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) throws ParseException {

		DataListCriteria dataListCriteria = new DataListCriteria();
		this.addSortCriteria(page, sort, dataListCriteria);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> userIds = new ArrayList<Long>();
		userIds.add(userId);
		if (parentUserId != null) {
			userIds.add(msgRecipientService.findParentIdByPersonId(parentUserId));
		}
		// whetherAdhoc is passed straight to the service, which decides how a null value filters
		// the results.
		List<MsgRecipient> msgRecipients = msgRecipientService.findAdhocNotificationByUserId(userIds, messageType,
				whetherAdhoc,null);
		List<WSMessage> wsMessagesList = buildWSMessages(msgRecipients);
		Set<WSMessage> wsMessagesSet = new TreeSet<>(new Comparator<WSMessage>() {
			public int compare(WSMessage obj1, WSMessage obj2) {
				if (obj1.getMessageId() == obj2.getMessageId()) {
					return 0;
				}
				return 1;
			}
		});
		wsMessagesSet.addAll(wsMessagesList);
		List<WSMessage> list = new ArrayList<WSMessage>(wsMessagesSet);
		Long totalCount = Long.valueOf(wsMessagesSet.size());
		GridData<WSMessage> gridData = new GridData();
		// Paging is applied in memory to the whole converted list, using the set's size as the
		// total.
		gridData = gridData.customPagination(page, totalCount, list, limit);
		return gridData;
	}

	@GET
	@Path("findUnreadAdhocMessageCount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUnreadMessage> findUnreadAdhocMessageCount(@QueryParam("userId") Long userId,
			@QueryParam("whetherAdhoc") Boolean whetherAdhoc) {

		// Uses the same service query as findUnreadMessageCount; whetherAdhoc is not passed to it,
		// and the same two-type padding follows.
		List<WSUnreadMessage> wsUnreadMessages = msgRecipientService.findTotalUnreadMessageCount(userId);

		if (wsUnreadMessages == null) {
			wsUnreadMessages = new ArrayList<>();
		} else if (!(wsUnreadMessages instanceof ArrayList)) {
			// Copy into a modifiable list
			wsUnreadMessages = new ArrayList<>(wsUnreadMessages);
		}

		Set<String> expectedTypes = new HashSet<>(Arrays.asList(ALERTS_MESSAGE_TYPE, NOTIFICATIONS_MESSAGE_TYPE));
		Set<String> presentTypes = new HashSet<>();
		for (WSUnreadMessage msg : wsUnreadMessages) {
			presentTypes.add(msg.getType());
		}

		// Check for missing types and add them with 0 unreadCount
		for (String expectedType : expectedTypes) {
			if (!presentTypes.contains(expectedType)) {
				wsUnreadMessages.add(buildWSUnreadMessage(expectedType, 0L));
			}
		}

		return wsUnreadMessages;
	}

	
	/**
	 * Takes a JSON body whose msgIds list is handed to the service in one call to change the
	 * status of each listed message.
	 */
	@PUT
	@Path("changeSelectedMessageStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public void changeSelectedMessageStatus(MsgNotificationModel msgNotificationModel) {
		List<Long> msgIds = msgNotificationModel.getMsgIds();
		msgRecipientService.changeSelectedMessageStatus(msgIds);
	}
}
