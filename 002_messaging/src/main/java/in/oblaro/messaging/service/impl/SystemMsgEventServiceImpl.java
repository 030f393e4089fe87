/*
 * Serves lookups of system message events and their default configuration, and builds the paged
 * delivery report of recipient message logs. The simple finders each pass one call to
 * SystemMsgEventDAO or SysMsgEvtDefaultConfigDAO inside a read-only transaction. The report method
 * turns request parameters into a MessageReportFilterModel. It can narrow that filter to the
 * e-mail addresses or mobile numbers of recipients picked by academic filters through
 * MsgRecipientLogService. It then queries MsgRecipientLogDAO for one page of rows and a total
 * count, adds each row's sender and attachment flag, and maps the row with Dozer into the
 * web-service model.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.dao.SysMsgEvtDefaultConfigDAO;
import in.oblaro.messaging.dao.SystemMsgEventDAO;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.GridData;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.model.RecipientEmailAndMobNoModel;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.service.SystemMsgEventService;
import in.oblaro.messaging.util.DAOUtil;
import in.oblaro.messaging.wsentity.WSEmailDocument;
import in.oblaro.messaging.wsentity.WSMessageReportModel;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service("systemMsgEventService")
public class SystemMsgEventServiceImpl extends MsgGenericServiceImpl<SystemMsgEvent> implements SystemMsgEventService {

    @Autowired
    private SystemMsgEventDAO systemMsgEventDAO;
    
    @Autowired
    SysMsgEvtDefaultConfigDAO sysMsgEvtDefaultConfigDAO;
    
    /**
     * Runs every report query: the location e-mail list, the row and count queries, the document
     * lookups and the per-row sender lookup.
     */
    @Autowired
    MsgRecipientLogDAO msgRecipientLogDAO;
    
    /**
     * Copies each MessageReportModel into a WSMessageReportModel before the attachment flag is set
     * on the copy.
     */
    @Autowired
    private DozerBeanMapper mapper;
    
    /**
     * Resolves the e-mail addresses and mobile numbers of the recipients picked by the academic id
     * filters.
     */
    @Autowired
    MsgRecipientLogService msgRecipientLogService;
    
    /**
     * Hands systemMsgEventDAO to the parent class as its base DAO.
     */
    @Override
    public MsgGenericDAO<SystemMsgEvent, Long> getBaseDAO() {
        return systemMsgEventDAO;
    }

    /**
     * Each finder below joins the caller's transaction, or opens a read-only one if there is none,
     * and returns the DAO result unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SystemMsgEvent findByEventCode(final String eventCode) {
        return systemMsgEventDAO.findByEventCode(eventCode);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SystemMsgEvent findSystemMsgEventById(final Long systemMsgEventId) {
        return systemMsgEventDAO.findSystemMsgEventById(systemMsgEventId);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SysMsgEvtDefaultConfig findSysMsgEvtDefaultConfigByEventId(final Long systemMsgEventId) {
        return sysMsgEvtDefaultConfigDAO.findSysMsgEvtDefaultConfigByEventId(systemMsgEventId);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SystemMsgEvent> findByMsgSubCatagoryId(final Long msgSubCatagoryId) {
        return systemMsgEventDAO.findByMsgSubCatagoryId(msgSubCatagoryId);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SystemMsgEvent> findByEventName(final String eventDisplayCode) {
        return systemMsgEventDAO.findByEventName(eventDisplayCode);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SystemMsgEvent> findBySystemMsgCode(final String qry) {
        return systemMsgEventDAO.findBySystemMsgCode(qry);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public boolean findByEventCodeForMarks(final String eventCode) {
        return systemMsgEventDAO.findByEventCodeForMarks(eventCode);
    }
    
    /**
     * The eight id parameters from academyLocationId to sectionId choose the path. Location alone
     * intersects two e-mail sets, any other id narrows to that recipient's contacts, and none
     * queries the logs by the plain filters only.
     */
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<WSMessageReportModel> findSystemMsgEventReport(Long page, int limit, String sort,
			Long deliveryModeId, String recipientName, String contact,
			Long sentBy, String eventName, String fromDate, String toDate, String status,
			Long academyLocationId, Long studentId, 
	        Long intakeYearId, Long programGroupId, Long programId, Long batchId, Long periodId, Long sectionId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
        // When toDate is null or empty, this stays null and the filter gets no upper date bound.
        Date newEndDate = null;
        
        if (toDate != null && !toDate.equals("")) {
			Date endDate=DAOUtil.stringToDateConvertion(toDate);
			// include the whole end day
			long ltime = endDate.getTime() + 86400000L;
			newEndDate = new Date(ltime);
		}
        MessageReportFilterModel messageReportFilterModel = new MessageReportFilterModel();
        
		messageReportFilterModel.setSentBy(sentBy);
		messageReportFilterModel.setEventName(eventName);		
		messageReportFilterModel.setDeliveryModeId(deliveryModeId);
		
		messageReportFilterModel.setFromDate(DAOUtil.stringToDateConvertion(fromDate));
		messageReportFilterModel.setToDate(newEndDate);
		messageReportFilterModel.setStatus(status);
		
		Set<String> emailIds = new HashSet<>();
        Set<String> mobNos = new HashSet<>();
        String emails = "";
        Boolean isMoreFilter = false;
        List<MessageReportFilterModel> emailMobModel = null;
        
        // The list is split on commas with no trimming, so "a,b" yields ["a","b"] but "a, b"
        // yields ["a"," b"]; the same holds for recipient names below.
        if (!StringUtil.isNullOrEmpty(contact)) {
	        String [] contactArray  = contact.split(",");
	        List<String> contactList = Arrays.asList(contactArray);
	        messageReportFilterModel.setContactList(contactList);
        }
        
        if (!StringUtil.isNullOrEmpty(recipientName)) {
	        String [] receipientNameArray  = recipientName.split(",");
	        List<String> receipientNameList = Arrays.asList(receipientNameArray);
	        messageReportFilterModel.setRecipientFullNameList(receipientNameList);
        }
        
        List<String> messageReportModelsTemp = new ArrayList<>();
        
        Set<String> emailIdsTemp = new HashSet<>();
		// Location-only case: fetch the e-mail addresses found in the message logs for this
		// filter, deduplicated into a set.
		if ((academyLocationId != null) && (studentId == null) && (intakeYearId == null)
				&& (programGroupId == null) && (programId == null) && (batchId == null) && (periodId == null)
				&& (sectionId == null)) {
			messageReportModelsTemp = msgRecipientLogDAO.findSystemMsgEventReportTempInString(messageReportFilterModel);
			
			for(String msg:messageReportModelsTemp) {
				emailIdsTemp.add(msg); 
			}
		}
		// Stays empty unless the location-only fetch above ran.
		Set<String> commonEmailIds = new HashSet<>(emailIdsTemp); 
		// Any academic id set means the report is limited to matching recipients, and an empty
		// lookup later yields an empty grid.
		if ((academyLocationId != null) || (studentId != null) || (intakeYearId != null) || (programGroupId != null)
				|| (programId != null) || (batchId != null) || (periodId != null) || (sectionId != null)) {
			isMoreFilter = true;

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

			// Gather every non-null e-mail of student, parent and the three fpd fields, plus the
			// three mobile fields, deduplicated by the sets.
			if (emailMobModel != null) {
				for (MessageReportFilterModel model : emailMobModel) {
					if ((model.getStudentEmailId() != null)) {
						emailIds.add(model.getStudentEmailId());
					}
					if ((model.getStudentAltEmailId() != null)) {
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

					if ((model.getStudentMobileNumber() != null)) {
						mobNos.add(model.getStudentMobileNumber());
					}
					if (model.getParentMobileNumber() != null) {
						mobNos.add(model.getParentMobileNumber());
					}
					if (model.getFpdMobile() != null) {
						mobNos.add(model.getFpdMobile());
					}
				}
			}
			
			// Location-only: keep just the log addresses that also belong to the location's
			// recipients, e.g. logs {a,b,c} and recipients {b,c,d} leave {b,c}.
			if ((academyLocationId != null) && (studentId == null) && (intakeYearId == null)
					&& (programGroupId == null) && (programId == null) && (batchId == null) && (periodId == null)
					&& (sectionId == null)) {
				commonEmailIds.retainAll(emailIds);
			}
			
			
			// Delivery mode 1 is the e-mail path. If no address was collected, neither an e-mail
			// nor a mobile list is put on the filter.
			if(deliveryModeId == 1 && !emailIds.isEmpty()) {
				if ((academyLocationId != null) && (studentId == null) && (intakeYearId == null)
						&& (programGroupId == null) && (programId == null) && (batchId == null) && (periodId == null)
						&& (sectionId == null)) {
				List<String> commonEmailId = new ArrayList<String>(commonEmailIds);
				messageReportFilterModel.setEmailIds(commonEmailId);
				
				if(!commonEmailIds.isEmpty()) {
				for(String email:commonEmailIds) {
					// Builds a quoted SQL-style list, e.g. {x,y} gives "'x','y',". The substring
					// then drops the final comma. Order follows HashSet iteration.
					emails += "'" + email  + "',";
				}
				
				emails =  emails.substring(0, emails.lastIndexOf(','));
				}
				}else {
					List<String> emailId = new ArrayList<String>(emailIds);
					messageReportFilterModel.setEmailIds(emailId);
					
					for(String email:emailIds) {
						emails += "'" + email  + "',";
					}
					
					// emailIds is non-empty here (checked above), so lastIndexOf finds a comma.
					emails =  emails.substring(0, emails.lastIndexOf(','));
				}
			}else if(deliveryModeId != 1){
				List<String> mobNo = new ArrayList<String>(mobNos);
				messageReportFilterModel.setMobNos(mobNo);
			}
		}
		
		List<MessageReportModel> messageReportModels = new ArrayList<>();
		List<WSMessageReportModel> wsMessageReportModels = new ArrayList<>();
		Long totalCount = Long.valueOf(0);
		// Runs the queries only when no academic filter was given, or the recipient lookup
		// returned rows. Otherwise totalCount stays 0 and the grid is empty.
		if(isMoreFilter.equals(false) || (emailMobModel != null && !emailMobModel.isEmpty())) {
			// A non-empty status other than "Blocked" uses the status queries, the only ones that
			// take the quoted emails string.
			if(!StringUtils.isEmpty(status) && !status.equals("Blocked")) {
				messageReportModels = msgRecipientLogDAO.findSystemMsgEventReportByStatus(messageReportFilterModel,
	                    dataListCriteria, emails);
	            totalCount = msgRecipientLogDAO.findSystemMsgEventReportCountByStatus(messageReportFilterModel,emails);
			}else {
				if ((academyLocationId != null) && (studentId == null) && (intakeYearId == null)
						&& (programGroupId == null) && (programId == null) && (batchId == null) && (periodId == null)
						&& (sectionId == null)) {
					// In the location-only case, query only if the intersection found addresses or
					// a mobile list was set (non-e-mail mode). Otherwise return no rows.
					if(!commonEmailIds.isEmpty() || messageReportFilterModel.getMobNos()!= null) {
					messageReportModels = msgRecipientLogDAO.findSystemMsgEventReport(messageReportFilterModel,
							dataListCriteria);
					 totalCount = msgRecipientLogDAO.countSystemMsgEvent(messageReportFilterModel);
					
				}}else {
					messageReportModels = msgRecipientLogDAO.findSystemMsgEventReport(messageReportFilterModel,
							dataListCriteria);
					 totalCount = msgRecipientLogDAO.countSystemMsgEvent(messageReportFilterModel);
				}
			}

			
			List<Long> sysDocList = new ArrayList<Long>();
			List<Long> adhocDocList = new ArrayList<Long>();
			List<WSEmailDocument> sysDoc=null;
			List<WSEmailDocument> adhocDoc=null;

			// For e-mail delivery, split the page's log ids by whether the row has an event name:
			// named rows go to the system-document lookup and the rest to the adhoc lookup.
			if(deliveryModeId.equals(1l)) {
				try {
					for(MessageReportModel model : messageReportModels) {
						if(model.getEventName() != null) {
							sysDocList.add(model.getMsgRcpntLogId());
						}else {
							adhocDocList.add(model.getMsgRcpntLogId());
						}
					}
					
					MessageReportFilterModel sysfilter = new MessageReportFilterModel();
					sysfilter.setMsgRcpntLogIds(sysDocList);
					sysfilter.setWhetherSysMsgEvent(true);
					
					MessageReportFilterModel adhocfilter = new MessageReportFilterModel();
					adhocfilter.setMsgRcpntLogIds(adhocDocList);
					adhocfilter.setWhetherSysMsgEvent(false);
					
					sysDoc = msgRecipientLogDAO.findSystemMsgEventReportDocuments(sysfilter); //getting system genrated docs
					
					adhocDoc = msgRecipientLogDAO.findSystemMsgEventReportDocuments(adhocfilter); //getting adhoc clicked docs
				}catch (Exception e) {
				e.printStackTrace();
				}
			 }

			String msgRecipientLog = null;
			for (MessageReportModel messageReportModel : messageReportModels) {
				// One extra lookup per row; a non-empty result replaces the row's sentBy before
				// mapping.
				msgRecipientLog = msgRecipientLogDAO.mszRecipientLogSentBy(messageReportModel.getMsgRcpntLogId());
				if (!StringUtils.isEmpty(msgRecipientLog)) {
					messageReportModel.setSentBy(msgRecipientLog);
				}
				WSMessageReportModel wsMessageReportModel = mapper.map(messageReportModel, WSMessageReportModel.class);
				
				
				// Marks the row as having an attachment when any fetched document with the same
				// log id has a name. This scans the whole document list per row.
				if(deliveryModeId.equals(1l) && sysDoc!=null) {
					for(WSEmailDocument sysDocObj : sysDoc) {
						if(messageReportModel.getMsgRcpntLogId().equals(sysDocObj.getMsgRcpntLogId())) {
							if(sysDocObj.getName() != null) {
								wsMessageReportModel.setAttachedDocument(true);
							}
						}
					}
				}
				
				if(deliveryModeId.equals(1l) && adhocDoc!=null) {
					for(WSEmailDocument adhocDocObj : adhocDoc) {
						if(messageReportModel.getMsgRcpntLogId().equals(adhocDocObj.getMsgRcpntLogId())) {
							if(adhocDocObj.getName() != null) {
								wsMessageReportModel.setAttachedDocument(true);
							}
						}
					}
				}
				
				wsMessageReportModels.add(wsMessageReportModel);
				
			}
		}
		// Pairs the requested page and limit with the total count from the count query, or 0 when
		// no query ran.
		GridData<WSMessageReportModel> gridData = new GridData<WSMessageReportModel>(page, totalCount,
				wsMessageReportModels, limit);
		return gridData;
	}
}
