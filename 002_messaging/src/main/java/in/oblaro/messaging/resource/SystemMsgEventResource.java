/*
 * Serves JAX-RS endpoints for system message events and for the logs of messages sent to
 * recipients. Event endpoints map SystemMsgEvent entities to and from WS classes with the Dozer
 * mapper and delegate storage to SystemMsgEventService. The report and history endpoints build a
 * DataListCriteria for paging and a MessageReportFilterModel for filtering. They fetch rows and a
 * total from MsgRecipientLogService, then flag rows that carry attached documents. The unblock
 * endpoint checks each contact for a communication hold through SNSNotificationService before
 * asking it to unblock. The class keeps no state of its own beyond the injected services.
 */
package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.GridData;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.model.RecipientEmailAndMobNoModel;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.SNSNotificationService;
import in.oblaro.messaging.service.SystemMsgEventService;
import in.oblaro.messaging.util.DAOUtil;
import in.oblaro.messaging.wsentity.WSEmailDocument;
import in.oblaro.messaging.wsentity.WSEventNameValue;
import in.oblaro.messaging.wsentity.WSMessageReportModel;
import in.oblaro.messaging.wsentity.WSNameValue;
import in.oblaro.messaging.wsentity.WSSysMsgEvtDefaultConfig;
import in.oblaro.messaging.wsentity.WSSystemMsgEvent;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Service REST layer for SystemMessageEvent - provides lookup and message report methods
 */
@Component
@Path("/systemMsgEventResource/")
public class SystemMsgEventResource {

	@Autowired
	SystemMsgEventService systemMsgEventService;

	/**
	 * Converts between entity or model classes and WS classes in both directions, one object per
	 * call, so list endpoints call it once for each row.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Source of the report, history, recipient lookup and document queries over the message
	 * recipient logs.
	 */
	@Autowired
	MsgRecipientLogService msgRecipientLogService;
	
	/**
	 * Used only by the unblock endpoint, both to test for a communication hold and to perform the
	 * unblock.
	 */
	@Autowired
	SNSNotificationService snsNotificationService;

	/**
	 * Returns every event the service returns, each mapped to its WS form in the same order; an
	 * empty service result gives an empty list.
	 */
	@GET
	@Path("findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSystemMsgEvent> findAll() {
		List<SystemMsgEvent> systemMsgEvents = systemMsgEventService.findAll();
		List<WSSystemMsgEvent> wsSystemMsgEvents = new ArrayList<>();
		for (SystemMsgEvent systemMsgEvent : systemMsgEvents) {
			WSSystemMsgEvent wsSystemMsgEvent = mapper.map(systemMsgEvent, WSSystemMsgEvent.class);
			wsSystemMsgEvents.add(wsSystemMsgEvent);
		}

		return wsSystemMsgEvents;
	}
	
	/**
	 * Same mapping as findAll, narrowed to events of one sub category whose id comes from the "id"
	 * query parameter.
	 */
	@GET
	@Path("findByMsgSubCatagoryId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSystemMsgEvent> findByMsgSubCatagoryId(@QueryParam("id") Long msgSubCatagoryId) {
		List<SystemMsgEvent> systemMsgEvents = systemMsgEventService.findByMsgSubCatagoryId(msgSubCatagoryId);
		List<WSSystemMsgEvent> wsSystemMsgEvents = new ArrayList<>();
		for (SystemMsgEvent systemMsgEvent : systemMsgEvents) {
			WSSystemMsgEvent wsSystemMsgEvent = mapper.map(systemMsgEvent, WSSystemMsgEvent.class);
			wsSystemMsgEvents.add(wsSystemMsgEvent);
		}
		return wsSystemMsgEvents;
	}

	/**
	 * Maps the posted WS event to an entity and returns the id that the service reports for the
	 * created record.
	 */
	@POST
	@Path("create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSSystemMsgEvent wsSystemMsgEvent) {
		return systemMsgEventService.create(mapper.map(wsSystemMsgEvent, SystemMsgEvent.class));
	}

	/**
	 * Maps the posted WS event to an entity and hands it to the service to update; nothing is
	 * returned to the caller.
	 */
	@POST
	@Path("update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSystemMsgEvent wsSystemMsgEvent) {
		systemMsgEventService.update(mapper.map(wsSystemMsgEvent, SystemMsgEvent.class));
	}

	/**
	 * Looks up one event by the "id" query parameter and returns its WS mapping; it also loads the
	 * event's default config by the same id.
	 */
	@GET
	@Path("findbyId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSystemMsgEvent findbyId(@QueryParam("id") Long systemMsgEventId) {
		SystemMsgEvent systemMsgEvent = systemMsgEventService.findById(systemMsgEventId);
		WSSystemMsgEvent wsSystemMsgEvent = mapper.map(systemMsgEvent, WSSystemMsgEvent.class);
		//Map SysMsgEvtDefaultConfig data
		SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig = systemMsgEventService.findSysMsgEvtDefaultConfigByEventId(systemMsgEventId);
		mapper.map(sysMsgEvtDefaultConfig, WSSysMsgEvtDefaultConfig.class);
		return wsSystemMsgEvent;
		
	}
	
	/**
	 * Passes the "id" query parameter straight to the service's delete.
	 */
	@DELETE
	@Path("delete")
	@Consumes(MediaType.APPLICATION_JSON)
	public void delete(@QueryParam("id") Long id) {
		systemMsgEventService.delete(id);
	}
	
	/**
	 * Builds the message report grid: paging from page, limit and sort, plain filters from the
	 * remaining parameters, and optionally a recipient scope from the academy and student
	 * parameters that narrows rows to those recipients' emails or mobile numbers. It returns rows
	 * for the requested page plus a total count, each row flagged when it has an attached
	 * document.
	 */
	@GET
	@Path("findSystemMsgEventReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSMessageReportModel> findSystemMsgEventReport(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("deliveryModeId") Long deliveryModeId, @QueryParam("recipientName") String recipientName,
			@QueryParam("contact") String contact, @QueryParam("sentBy") Long sentBy,
			@QueryParam("eventName") String eventName, @QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate, @QueryParam("status") String status,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("studentId") Long studentId,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId) {
		// limit is a primitive int, so a request without it gives 0 records per page under JAX-RS
		// defaulting rather than null.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		// The parsed to-date is pushed forward by 86,400,000 ms (24 × 60 × 60 × 1000), so a
		// to-date parsed as midnight of one day becomes midnight of the next and the range covers
		// that whole day; an empty or absent toDate leaves the upper bound null.
		Date newEndDate = null;
		if (toDate != null && !toDate.equals("")) {
			Date endDate = DAOUtil.stringToDateConvertion(toDate);
			long time = endDate.getTime();
			long ltime = time + (24 * 60 * 60 * 1000);
			newEndDate = new Date(ltime);
		}

		MessageReportFilterModel messageReportFilterModel = new MessageReportFilterModel();
		messageReportFilterModel.setSentBy(sentBy);
		messageReportFilterModel.setEventName(eventName);
		messageReportFilterModel.setDeliveryModeId(deliveryModeId);
		messageReportFilterModel.setFromDate(DAOUtil.stringToDateConvertion(fromDate));
		messageReportFilterModel.setToDate(newEndDate);
		messageReportFilterModel.setStatus(status);

		// Contacts gathered from the recipient scope, deduplicated by the sets: emails for
		// delivery mode 1, mobile numbers otherwise.
		Set<String> emailIds = new HashSet<String>();
		Set<String> mobNos =  new HashSet<String>();
		// Quoted, comma-separated email list passed to the status queries; it stays empty unless
		// an email scope is built below.
		String emails="";
		// Set once any scope parameter is given; it then lets the report run only if the scope
		// lookup found recipients.
		Boolean isMoreFilter=false;
		List<MessageReportFilterModel> emailMobModel=null;
		
		if (!StringUtil.isNullOrEmpty(contact)) {
			String[] contactArray = contact.split(",");
			List<String> contactList = Arrays.asList(contactArray);
			messageReportFilterModel.setContactList(contactList);
		}
		if (!StringUtil.isNullOrEmpty(recipientName)) {
			String[] receipientNameArray = recipientName.split(",");
			List<String> receipientNameList = Arrays.asList(receipientNameArray);
			messageReportFilterModel.setRecipientFullNameList(receipientNameList);
		}
		
		List<MessageReportModel> messageReportModelsTemp = new ArrayList<MessageReportModel>();
		Set<String> emailIdsTemp = new HashSet<String>();
		
		// Location-only case: academyLocationId is set and every other scope id is null. The
		// contacts of the preliminary report rows are collected here so they can later be
		// intersected with the location's recipient emails.
		if(academyLocationId!=null && studentId==null && intakeYearId==null && programGroupId==null && programId==null && batchId==null && periodId==null && sectionId==null){
			messageReportModelsTemp = msgRecipientLogService.findSystemMsgEventReportTemp(messageReportFilterModel);
			for (MessageReportModel msg : messageReportModelsTemp) {
				emailIdsTemp.add(msg.getContact());
			}
		}
		
		// Copied so that the retainAll below changes only this set; outside the location-only case
		// it starts and stays empty.
		Set<String> commonEmailIds =  new HashSet<String>(emailIdsTemp);
		
		// Any scope parameter triggers a lookup of the matching recipients' email addresses and
		// mobile numbers.
		if(academyLocationId!=null || studentId!=null || intakeYearId!=null || programGroupId!=null || programId!=null || batchId!=null || periodId!=null || sectionId!=null){
			
			isMoreFilter=true;
			RecipientEmailAndMobNoModel recModel = new RecipientEmailAndMobNoModel();
			recModel.setAcademyLocationId(academyLocationId);
			recModel.setBatchId(batchId);
			recModel.setIntakeYearId(intakeYearId);
			recModel.setPeriodId(periodId);
			recModel.setProgramGroupId(programGroupId);
			recModel.setProgramId(programId);
			recModel.setSectionId(sectionId);
			recModel.setStudentId(studentId);

			emailMobModel = msgRecipientLogService.findRecipientEmailAndMobileNumber(recModel);
			
			// Each returned model can give up to seven email fields and three mobile fields; null
			// fields are skipped and duplicates collapse in the sets.
			if (emailMobModel != null) {
				for (MessageReportFilterModel model : emailMobModel) {
					if (model.getStudentEmailId() != null) {
						emailIds.add(model.getStudentEmailId());
					}
					if (model.getStudentAltEmailId() != null) {
						emailIds.add(model.getStudentAltEmailId());
					}
					if (model.getParentEmailId() != null) {
						emailIds.add(model.getParentEmailId());
					}
					if (model.getParentAltEmailId() != null) {
						emailIds.add(model.getParentAltEmailId());
					}
					if (model.getFpdHomeEmail() != null) {
						emailIds.add(model.getFpdHomeEmail());
					}
					if (model.getFpdWorkEmail() != null) {
						emailIds.add(model.getFpdWorkEmail());
					}
					if (model.getFpdEmpEmail() != null) {
						emailIds.add(model.getFpdEmpEmail());
					}
				
					if (model.getStudentMobileNumber() != null) {mobNos.add(model.getStudentMobileNumber());}
					if (model.getParentMobileNumber() != null) {mobNos.add(model.getParentMobileNumber());}
					if (model.getFpdMobile() != null) {mobNos.add(model.getFpdMobile());}
				}
			}
		
			// Keeps only the preliminary contacts that belong to the location's recipients, e.g.
			// contacts {a, b, c} and location emails {b, c, d} leave {b, c}.
			if(academyLocationId!=null && studentId==null && intakeYearId==null && programGroupId==null && programId==null && batchId==null && periodId==null && sectionId==null){
				commonEmailIds.retainAll(emailIds);
			}
			
			// Delivery mode 1 filters by email addresses and any other mode by mobile numbers; in
			// mode 1 with no emails found, no email filter is set.
			if(deliveryModeId == 1L && !emailIds.isEmpty()){
				
				if(academyLocationId!=null && studentId==null && intakeYearId==null && programGroupId==null && programId==null && batchId==null && periodId==null && sectionId==null){
					List<String> commonEmailId = new ArrayList<>(commonEmailIds);
					messageReportFilterModel.setEmailIds(commonEmailId);
					// Guarded because an empty intersection leaves emails as "", where
					// lastIndexOf(',') is -1 and substring(0, -1) would throw.
					if(!commonEmailIds.isEmpty()){
						for (String email : commonEmailIds) {
							// Each address is quoted and escaped, then joined with a trailing
							// comma that the next step removes, e.g. {b, o'k} gives "'b','o''k'".
							emails+=toSqlStringLiteral(email)+",";
						}
						emails = emails.substring(0,emails.lastIndexOf(','));
					}
				}else{
					List<String> emailId = new ArrayList<>(emailIds);
					messageReportFilterModel.setEmailIds(emailId);
					// No emptiness guard is needed here because the enclosing condition already
					// requires emailIds to be non-empty.
					for (String email : emailIds) {
						emails+=toSqlStringLiteral(email)+",";
					}
					emails = emails.substring(0,emails.lastIndexOf(','));
				}
			}else if(deliveryModeId != 1L){
				List<String> mobNo = new ArrayList<>(mobNos);
				messageReportFilterModel.setMobNos(mobNo);
			}
		}
		
		List<MessageReportModel> messageReportModels = new ArrayList<MessageReportModel>();
		List<WSMessageReportModel> wsMessageReportModels = new ArrayList<>();
		Long totalCount = 0L;
		
		// The queries run when no scope parameter was given, or when the scope lookup found at
		// least one recipient; otherwise the grid comes back with no rows and a total of 0.
		if(isMoreFilter.equals(Boolean.FALSE) || (emailMobModel != null && !emailMobModel.isEmpty())){
			// A non-empty status other than "Blocked" uses the status-specific queries, which also
			// take the quoted email list; an empty status or "Blocked" uses the general report
			// query.
			if (!StringUtils.isEmpty(status) && !status.equals("Blocked")) {
				messageReportModels = msgRecipientLogService.findSystemMsgEventReportByStatus(messageReportFilterModel, dataListCriteria, emails);
				totalCount = msgRecipientLogService.findSystemMsgEventReportCountByStatus(messageReportFilterModel, emails); 
			}else {
				// In the location-only case the query is skipped when the intersection is empty
				// and no mobile list was set, so email mode with no common addresses yields no
				// rows.
				if(academyLocationId!=null && studentId==null && intakeYearId==null && programGroupId==null && programId==null && batchId==null && periodId==null && sectionId==null){
					if(!commonEmailIds.isEmpty() || messageReportFilterModel.getMobNos()!=null){
						messageReportModels = msgRecipientLogService.findSystemMsgEventReport(messageReportFilterModel, dataListCriteria);
						totalCount = msgRecipientLogService.countSystemMsgEvent(messageReportFilterModel);
					}
				}else{
					messageReportModels = msgRecipientLogService.findSystemMsgEventReport(messageReportFilterModel, dataListCriteria);
					totalCount = msgRecipientLogService.countSystemMsgEvent(messageReportFilterModel);
				}
			}
			
			// Document lookup for email mode: rows with an event name are looked up as
			// system-event documents and the rest as ad-hoc ones, in two separate queries. If
			// either query throws, the stack trace is printed and any list not yet fetched stays
			// null, so rows for it get no attachment flag.
			List<Long> sysDocList = new ArrayList<>();
			List<Long> adhocDocList = new ArrayList<>();
			List<WSEmailDocument> sysDoc = null;
			List<WSEmailDocument> adhocDoc = null;
			if (deliveryModeId.equals(1L)) {
				try {
					for (MessageReportModel model : messageReportModels) {
						if (model.getEventName() != null) {
							sysDocList.add(model.getMsgRcpntLogId());
						} else {
							adhocDocList.add(model.getMsgRcpntLogId());
						}
					}

					MessageReportFilterModel sysfilter = new MessageReportFilterModel();
					sysfilter.setMsgRcpntLogIds(sysDocList);
					sysfilter.setWhetherSysMsgEvent(true);
					MessageReportFilterModel adhocfilter = new MessageReportFilterModel();
					adhocfilter.setMsgRcpntLogIds(adhocDocList);
					adhocfilter.setWhetherSysMsgEvent(false);
					sysDoc = msgRecipientLogService.findSystemMsgEventReportDocuments(sysfilter);
					adhocDoc = msgRecipientLogService.findSystemMsgEventReportDocuments(adhocfilter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			WSMessageReportModel wsMessageReportModel;		
			MsgRecipientLog msgRecipientLog=null;
			// Each row reloads its recipient log by id, one lookup per row, and takes the sender
			// from it when the log has one.
			for (MessageReportModel messageReportModel : messageReportModels) {
				msgRecipientLog=msgRecipientLogService.findById(messageReportModel.getMsgRcpntLogId());
				if(msgRecipientLog.getSendBy()!=null)
				{   
					
					messageReportModel.setSentBy(msgRecipientLog.getSendBy());
					
				}

				wsMessageReportModel = mapper.map(messageReportModel, WSMessageReportModel.class);
				// A row is flagged when any document with the same log id has a non-null name; the
				// system list and the ad-hoc list are both scanned, so cost grows with rows times
				// documents.
				if (deliveryModeId.equals(1L) && (sysDoc != null)) {
					for (WSEmailDocument sysDocObj : sysDoc) {
						if (messageReportModel.getMsgRcpntLogId().equals(sysDocObj.getMsgRcpntLogId())){
							if(sysDocObj.getName() != null){
								wsMessageReportModel.setAttachedDocument(true);
							}
						}

					}
				}

				if (deliveryModeId.equals(1L) && (adhocDoc != null)) {
					for (WSEmailDocument adhocDocObj : adhocDoc) {
						if (messageReportModel.getMsgRcpntLogId().equals(adhocDocObj.getMsgRcpntLogId())){
							if(adhocDocObj.getName() != null){
								wsMessageReportModel.setAttachedDocument(true);
							}
						}

					}
				}

				wsMessageReportModels.add(wsMessageReportModel);
			}
		}
		// The grid carries the requested page and limit, the total from the count query, and only
		// the mapped rows of this page.
		GridData<WSMessageReportModel> gridData = new GridData<WSMessageReportModel>(page, totalCount,
				wsMessageReportModels, limit);
		return gridData;

	}
	
	/**
	 * Wraps paging into a DataListCriteria and returns the service's recipient-name matches
	 * unchanged.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("findByRecipientName")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> searchByRecipientName(@QueryParam("recipientName") String recipientName,
			@QueryParam("page") Long page, @QueryParam("limit") Integer limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		return msgRecipientLogService.findByRecipientName(recipientName,dataListCriteria);
	}

	
	/**
	 * Same paging wrapper as searchByRecipientName, passing both the contact text and the "id"
	 * parameter to the service's contact search.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("findByContact")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> searchByContact(@QueryParam("contactId") String contactId,
											 @QueryParam("id") Long msgId,
											 @QueryParam("page") Long page,
		@QueryParam("limit") Integer limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		return msgRecipientLogService.findByContact(contactId,msgId,dataListCriteria);
	}
	/**
	 * Returns events matching eventName as code/value pairs sorted by value. Code stays the raw
	 * display code, value becomes a readable form of it, and uiDisplayCode falls back to the
	 * display code when the event has none.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("findByEventName")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEventNameValue> searchByEventName(@QueryParam("eventName") String eventName) {
		List<SystemMsgEvent> systemMsgEvents = systemMsgEventService.findByEventName(eventName);
		List<WSEventNameValue> wsNameValueList = new ArrayList<>();
		for (SystemMsgEvent systemMsgEvent : systemMsgEvents) {
			WSEventNameValue wsNameValue = new WSEventNameValue();
			wsNameValue.setCode(systemMsgEvent.getDisplayCode());
			wsNameValue.setValue(systemMsgEvent.getDisplayCode());
			wsNameValue.setUiDisplayCode(systemMsgEvent.getDisplayCode());
			String newDisplayCode="";
			// Only underscore-separated codes are rewritten: each part is lower-cased and its
			// first letter upper-cased, then all are joined with spaces, e.g. "FEE_DUE" becomes
			// "Fee Due " with a trailing space.
			if(systemMsgEvent.getDisplayCode().contains("_")) {
				newDisplayCode="";
				String displayCode[]=systemMsgEvent.getDisplayCode().split("_");
				for(String displayCodePart:displayCode) {
					displayCodePart=displayCodePart.toLowerCase();
					displayCodePart= displayCodePart.substring(0,1).toUpperCase()+displayCodePart.substring(1,displayCodePart.length());
					newDisplayCode=newDisplayCode+displayCodePart+" ";
				}
				wsNameValue.setValue(newDisplayCode);
			}
			wsNameValue.setId(systemMsgEvent.getId());
			// An empty UI display code is treated like a missing one, so the display code set
			// above stays in place.
			if (systemMsgEvent.getUiDisplayCode() !=null && !systemMsgEvent.getUiDisplayCode().equals("") ) {
				wsNameValue.setUiDisplayCode(systemMsgEvent.getUiDisplayCode());
			}
			wsNameValueList.add(wsNameValue);
		}
		// Sorts by value with String.compareTo, so ordering is case-sensitive; a null value on
		// either side compares as equal.
		Collections.sort(wsNameValueList, new Comparator<WSEventNameValue>() {
			@Override
			public int compare(WSEventNameValue o1, WSEventNameValue o2) {
				 if (o1.getValue() != null && o2.getValue() != null) {return o1.getValue().compareTo(o2.getValue());}
				 return 0;
			}});
		return wsNameValueList;
	}
	
	/**
	 * Lists the messages sent to the given contacts with the plain filters applied, paged, with
	 * the same attachment flagging as the report. Unlike the report, the recipient name goes into
	 * the filter as a single string and the sender is not reloaded from the log.
	 */
	@GET
	@Path("findCommunicationHistory")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSMessageReportModel> findCommunicationHistory(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("deliveryModeId") Long deliveryModeId, @QueryParam("recipientName") String recipientName,
			@QueryParam("contact") String contact, @QueryParam("sentBy") Long sentBy,
			@QueryParam("eventName") String eventName, @QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate, @QueryParam("studentFullName") String studentFullName) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Date newEndDate = null;
		if (toDate != null && !toDate.equals("")) {
			Date endDate = DAOUtil.stringToDateConvertion(toDate);
			long time = endDate.getTime();
			long ltime = time + (24 * 60 * 60 * 1000);
			newEndDate = new Date(ltime);
		}

		MessageReportFilterModel messageReportFilterModel = new MessageReportFilterModel();
		messageReportFilterModel.setRecipientFullName(recipientName);
		messageReportFilterModel.setSentBy(sentBy);
		messageReportFilterModel.setEventName(eventName);
		messageReportFilterModel.setDeliveryModeId(deliveryModeId);
		messageReportFilterModel.setFromDate(DAOUtil.stringToDateConvertion(fromDate));
		messageReportFilterModel.setToDate(newEndDate);
		messageReportFilterModel.setStudentFullName(studentFullName);

		// contact is split without a null check, so the endpoint expects that parameter to be
		// present; the parts go into a growable list.
		String[] contactArray = contact.split(",");
		List<String> contactList = new ArrayList<String>();
		for(String contactData:contactArray) {
			contactList.add(contactData);
		}
		List<MessageReportModel> messageReportModels = msgRecipientLogService.findCommunicationHistory(messageReportFilterModel,dataListCriteria,contactList);
		// The total comes from running the same query with null paging criteria and counting the
		// returned rows.
		Long totalCount=new Long(msgRecipientLogService.findCommunicationHistory(messageReportFilterModel,null,contactList).size());
		List<WSMessageReportModel> wsMessageReportModels = new ArrayList<WSMessageReportModel>(messageReportModels.size());

		WSMessageReportModel wsMessageReportModel;
		List<Long> sysDocList = new ArrayList<>();
		List<Long> adhocDocList = new ArrayList<>();
		List<WSEmailDocument> adhocDoc=null;
	    List<WSEmailDocument> sysDoc=null;
		// Same system/ad-hoc document split as in the report; an exception is printed and leaves
		// any unfetched list null.
		if (deliveryModeId.equals(1L)) {
			try {
				for (MessageReportModel model : messageReportModels) {
					if (model.getEventName() != null) {
						sysDocList.add(model.getMsgRcpntLogId());					
					} else {
						adhocDocList.add(model.getMsgRcpntLogId());
					}
				}

				MessageReportFilterModel sysfilter = new MessageReportFilterModel();
				sysfilter.setMsgRcpntLogIds(sysDocList);
				sysfilter.setWhetherSysMsgEvent(true);
				MessageReportFilterModel adhocfilter = new MessageReportFilterModel();
				adhocfilter.setMsgRcpntLogIds(adhocDocList);
				adhocfilter.setWhetherSysMsgEvent(false);
				sysDoc=msgRecipientLogService.findSystemMsgEventReportDocuments(sysfilter);
				adhocDoc=msgRecipientLogService.findSystemMsgEventReportDocuments(adhocfilter);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		// Every returned row is mapped and, in email mode, flagged when a named document exists
		// for its log id in either document list.
		for(MessageReportModel messageReportModel:messageReportModels)
		{
			wsMessageReportModel = mapper.map(messageReportModel,WSMessageReportModel.class);
			if (deliveryModeId.equals(1L) && (adhocDoc != null)) {
				for (WSEmailDocument adhocDocObj : adhocDoc) {
					if (messageReportModel.getMsgRcpntLogId().equals(adhocDocObj.getMsgRcpntLogId())){
						if(adhocDocObj.getName() != null){
							wsMessageReportModel.setAttachedDocument(true);
						}
					}

				}
			}
			

			if (deliveryModeId.equals(1L) && (sysDoc != null)) {
				for (WSEmailDocument sysDocObj : sysDoc) {
					if (messageReportModel.getMsgRcpntLogId().equals(sysDocObj.getMsgRcpntLogId())){
						if(sysDocObj.getName() != null){
							wsMessageReportModel.setAttachedDocument(true);
						}
					}

				}
			}
			wsMessageReportModels.add(wsMessageReportModel);
		}
		GridData<WSMessageReportModel> gridData = new GridData<WSMessageReportModel>(page, totalCount,wsMessageReportModels, limit);
		return gridData;

	}
	/**
	 * Returns the service's content view for one recipient log id without further mapping.
	 */
	@GET
	@Path("findMsgContentByMsgRcpntLogId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSMessageReportModel findMsgContentByMsgRcpntLogId(@QueryParam("id") Long id) {
		
		WSMessageReportModel messageReportModels = msgRecipientLogService.findMsgContentByMsgRcpntLogId(id);
		
		
		return messageReportModels;
	}
	
	
	/**
	 * Builds a filter from the log id and the system-event flag and returns the service's
	 * documents for it.
	 */
	@GET
	@Path("findSystemMsgEventReportDocuments")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEmailDocument> findSystemMsgEventReportDocuments(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long msgRcpntLogId,@QueryParam("whetherSysMsgEvent")Boolean whetherSysMsgEvent) {
		MessageReportFilterModel messageReportFilterModel=new MessageReportFilterModel();
		messageReportFilterModel.setMsgRcpntLogId(msgRcpntLogId);
		messageReportFilterModel.setWhetherSysMsgEvent(whetherSysMsgEvent);
		
		
		return msgRecipientLogService.findSystemMsgEventReportDocuments(messageReportFilterModel);
	}
	
	/**
	 * Lists events matching qry as name/value pairs. The value prefers the UI display code
	 * whenever it is non-null, even if empty, and falls back to the display code; the order is the
	 * service's order.
	 */
	@GET
	@Path("findBySystemMsgCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findBySystemMsgCode(@QueryParam("qry") String qry) {
		List<SystemMsgEvent> list = systemMsgEventService.findBySystemMsgCode(qry);
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		if(!list.isEmpty()){
			for (SystemMsgEvent systemMsgEvent : list) {
				WSNameValue wsNameValue = new WSNameValue();
				if (systemMsgEvent.getUiDisplayCode() != null) {
					wsNameValue.setValue(systemMsgEvent.getUiDisplayCode());
				}else {
					wsNameValue.setValue(systemMsgEvent.getDisplayCode());
				}
				wsNameValue.setCode(systemMsgEvent.getCode());
				wsNameValue.setId(systemMsgEvent.getId());
				values.add(wsNameValue);
			}
		}
		
		return values;
	}
	/**
	 * Unblocks contacts from the posted report rows. Rows are grouped by delivery status into
	 * status and contact lists, and every row's log id is kept. Contacts under a communication
	 * hold are held back and change the reply message; the rest are passed to the notification
	 * service.
	 */
	@POST
	@Path("unblockEmailNotification")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String unblockEmailNotifications(List<WSMessageReportModel> wsMessageReportModelList ) {
		// Stays "Success" unless at least one contact is found under a communication hold.
		String message = "Success";
		Map<String, List<String>> map = new HashMap<>();
		List<Long> msgRcpntLogIds = new ArrayList<>();
		for (WSMessageReportModel wsMessageReportModel : wsMessageReportModelList) {
			String key = wsMessageReportModel.getDeliveryStatus();
			// Groups contacts by delivery status; a null status is a valid HashMap key and forms
			// its own group.
			if (map.containsKey(key)) {
				List<String> newList = map.get(key);
				newList.add(wsMessageReportModel.getContact());
			}
			else {
				List<String> newList = new ArrayList<>();
				newList.add(wsMessageReportModel.getContact());
				map.put(key, newList);
			}
			msgRcpntLogIds.add(wsMessageReportModel.getMsgRcpntLogId());
		}
		// Receives every distinct delivery status seen in the request, in HashMap iteration order.
		List<String> status = new ArrayList<>();
		List<String> emailIdList = new ArrayList<>();
		List<String> updatedEmail = new ArrayList<>();
		List<String> holdAppliedEmails = new ArrayList<>();
		for(Map.Entry<String, List<String>> entry : map.entrySet()) {
			status.add(entry.getKey());
			emailIdList = entry.getValue(); 
	    }
		// Each contact is tested for a communication hold: contacts without one go to updatedEmail
		// for unblocking, and contacts with one go to holdAppliedEmails.
		for(String emailId : emailIdList) {
			Boolean isCommunicationAppllied = false;
			isCommunicationAppllied = snsNotificationService.isCommunicationHoldAppliedOnStudent(emailId);
			if (isCommunicationAppllied == false) 
				updatedEmail.add(emailId);
			else 
				holdAppliedEmails.add(emailId);
		}
		// Only called when at least one contact is free of holds; all collected log ids are passed
		// along with the statuses.
		if(!updatedEmail.isEmpty()) 
			snsNotificationService.unblockEmailNotifications(status, updatedEmail, msgRcpntLogIds);
		// Any held contact changes the reply, even though the contacts without holds above were
		// still unblocked.
		if(!holdAppliedEmails.isEmpty()) 
			message = "Remove Communication hold for the Selected Records";
		return message;
	}

	/**
	 * Wraps a value as a single-quoted SQL literal, doubling backslashes and single quotes first,
	 * e.g. o'k\x becomes 'o''k\\x'. A null value would throw on replace.
	 */
	private static String toSqlStringLiteral(String value) {
		return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
	}
}
