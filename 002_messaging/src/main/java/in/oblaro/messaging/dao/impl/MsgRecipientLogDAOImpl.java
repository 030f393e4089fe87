/*
 * Reads and writes message recipient log rows for single-row lookups, delivery listings and paged
 * delivery reports. Most methods build a Hibernate Criteria on the log with getCriteria(). The
 * report methods among them join through the recipient type log, message log and event config to
 * the system event, and add one restriction for each set field of a MessageReportFilterModel. They
 * then give DAOUtil a map of property paths to output names along with the target bean class. The
 * SNS status reports and the document and student-contact lookups instead assemble native SQL,
 * declare typed scalars for aliasToBean, and pass named values through bindParameters;
 * splitContacts turns a comma separated email string into a list. create() stamps lastUpdate, the
 * field the report date windows filter on and most reports sort by.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.SNSNotification;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.model.RecipientEmailAndMobNoModel;
import in.oblaro.messaging.util.DAOUtil;
import in.oblaro.messaging.wsentity.WSEmailDocument;
import in.oblaro.messaging.wsentity.WSMessageReportModel;
import in.oblaro.messaging.wsentity.WSNameValue;

import io.netty.util.internal.StringUtil;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * MsgRecipientLog DAO contains the CRUD operation on
 * {@link MsgRecipientLog}.
 *
 */
@Repository("msgRecipientLogDAO")
public class MsgRecipientLogDAOImpl extends MsgGenericDAOImpl<MsgRecipientLog, Long> implements MsgRecipientLogDAO {

    public MsgRecipientLogDAOImpl() {
        super(MsgRecipientLog.class);
    }

    @Override
    public MsgRecipientLog findById(Long id) {
        // Every association on the path to the system event is aliased with a left outer join, so
        // the row is still found when its delivery mode, type log, template config or event is
        // null; those joined parts then come back empty. uniqueResult returns null when no row has
        // the id.
        Criteria criteria = getCriteria();
        criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLogAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgRecipientTypeLogAlias.msgRecipientType", "msgRecipientTypeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgRecipientTypeLogAlias.msgLog", "msgLogAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgLogAlias.msgEventConfig", "msgEventConfigAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgRecipientTypeLogAlias.msgEventRecipientConfig", "msgEventRecipientConfigAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgEventRecipientConfigAlias.msgTemplateConfig", "msgTemplateConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgTemplateConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (MsgRecipientLog) criteria.uniqueResult();
    }

    @Override
    public List<MsgRecipientLog> findAllByRcpntTypeAndDeliveryMode(Long msgRcpntTypeLogId, Long msgDeliveryModeLogId) {
        Criteria criteria = getCriteria();
        // Both ids are matched through the foreign-key paths directly, without aliases, so no join
        // is added for these two restrictions.
        criteria.add(Restrictions.eq("msgRecipientTypeLog.id", msgRcpntTypeLogId));
        criteria.add(Restrictions.eq("msgDeliveryMode.id", msgDeliveryModeLogId));
        return criteria.list();
    }

    @Override
    public List<MsgRecipientLog> findAllByRecipientTypeAndRecipientId(Long rcpntId, Long msgRcpntTypeLogId) {
            Criteria criteria = getCriteria();
            // The alias exists only so the code filter below can reach msgDeliveryModeAlias.code;
            // the type log and the recipient id are matched as plain columns of the log.
            criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("msgRecipientTypeLog.id", msgRcpntTypeLogId));
            criteria.add(Restrictions.eq("recipientId", rcpntId));
        // Only rows whose delivery mode code is one of these four are returned; any other code,
        // such as the SMS code read by findAllSentSMSLogs, is left out.
        List<String> deliveryModes = new ArrayList<>();
        deliveryModes.add("EMAIL");
        deliveryModes.add("LETTER");
        deliveryModes.add("SYS_INTERNAL_MSG");
        deliveryModes.add("WEB_LINK");
        criteria.add(Restrictions.in("msgDeliveryModeAlias.code", deliveryModes));
        return executeCriteria(criteria);
    }

    @Override
    public MsgRecipientLog findByMessageId(String messageId) {
        // uniqueResult returns null when no row carries the message id and throws when more than
        // one does, so this lookup relies on message ids being unique in the log.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("messageId", messageId));
        return (MsgRecipientLog) criteria.uniqueResult();
    }
       
    @Override
    public List<MsgRecipientLog> findAllSentSMSLogs() {
        // Selects SMS rows whose queue status is FINISH but that have no delivery status recorded
        // yet; the null test on deliveryStatus is what separates them from rows whose status has
        // already been stored.
        Criteria criteria = getCriteria();
        criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("msgDeliveryModeAlias.code", "SMS"));
        criteria.add(Restrictions.isNull("deliveryStatus"));
        criteria.add(Restrictions.eq("statusCode", StatusCode.FINISH));
        return executeCriteria(criteria);
    }

 	/**
 	 * Paged system event report: each filter field that is set adds one restriction, and Criteria
 	 * combines all restrictions with AND.
 	 */
 	@Override
	public List<MessageReportModel> findSystemMsgEventReport(MessageReportFilterModel messageReportFilterModel,
			DataListCriteria dataListCriteria) {
    	// The joins up to the event config are inner, so a log row without a type log, message log
    	// or event config never appears; only the system event is a left join, which leaves
    	// eventName empty for configs that have no event.
    	Criteria criteria = getCriteria();
    	criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog.msgLog", "msgLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgLog.msgEventConfig", "msgEventConfig", JoinType.INNER_JOIN);
		criteria.createAlias("msgEventConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
		if (messageReportFilterModel.getDeliveryModeId() != null) {
            criteria.add(Restrictions.eq("msgDeliveryModeAlias.id", messageReportFilterModel.getDeliveryModeId()));
        }
		// Netty's isNullOrEmpty lets a whitespace-only contact through as a filter, whereas the
		// event name below uses isNotBlank and ignores whitespace-only text.
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getContact()) ) {
			criteria.add(Restrictions.eq("deliveryContact", messageReportFilterModel.getContact()));
		}
		// getContactList() and getRecipientFullNameList() are dereferenced without a null test, so
		// the filter model must supply non-null lists, empty when unused.
		if (!messageReportFilterModel.getContactList().isEmpty()) {
			criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getContactList()));
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
			criteria.add(Restrictions.eq("systemMsgEvent.uiDisplayCode", messageReportFilterModel.getEventName()));
		}
		
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getRecipientFullName()) ) {
			criteria.add(Restrictions.eq("recipientFullName", messageReportFilterModel.getRecipientFullName()));
		}
		if (!messageReportFilterModel.getRecipientFullNameList().isEmpty()) {
			criteria.add(Restrictions.in("recipientFullName", messageReportFilterModel.getRecipientFullNameList()));
		}
		// sentBy is compared to the event config's authorId, while the projection below reports
		// the authorName.
		if (messageReportFilterModel.getSentBy() != null) {
			criteria.add(Restrictions.eq("msgEventConfig.authorId", messageReportFilterModel.getSentBy()));
		}
		// The date window is inclusive at both ends and applies to lastUpdate, which create()
		// stamps with the current time.
		if (messageReportFilterModel.getFromDate() != null) {
            criteria.add(Restrictions.ge("lastUpdate", messageReportFilterModel.getFromDate()));
        }
        if (messageReportFilterModel.getToDate() != null) {
            criteria.add(Restrictions.le("lastUpdate", messageReportFilterModel.getToDate()));
        }
        // Spring's isEmpty(Object) treats both null and the empty string as no status filter.
        if (!org.springframework.util.StringUtils.isEmpty(messageReportFilterModel.getStatus())) {
            criteria.add(Restrictions.eq("deliveryStatus", messageReportFilterModel.getStatus()));
        }
        // contactList, emailIds and mobNos each add a separate IN restriction on deliveryContact;
        // because restrictions are ANDed, when several lists are given a row's contact must appear
        // in every one of them.
        if (messageReportFilterModel.getEmailIds() != null && !messageReportFilterModel.getEmailIds().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getEmailIds()));
        }
        if (messageReportFilterModel.getMobNos() != null && !messageReportFilterModel.getMobNos().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getMobNos()));
        }
		// Sorting by lastUpdate descending is set before paging so each page is cut from the
		// newest-first order.
		criteria.addOrder(Order.desc("lastUpdate"));
		// Each key is a property path reachable through the aliases above, and each value is the
		// name under which it is handed to DAOUtil together with MessageReportModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("deliveryContact", "contact");
		projections.put("recipientFullName", "recipientFullName");
		projections.put("msgContent", "msgContent");
		projections.put("lastUpdate", "lastUpdate");
		projections.put("msgLog.id", "msgLogId");
		projections.put("msgEventConfig.authorName", "sentBy");
		projections.put("systemMsgEvent.uiDisplayCode", "eventName");
		projections.put("id", "msgRcpntLogId");
		projections.put("messageId", "messageId");
		projections.put("statusCode", "queueStatus");
		// deliveryStatus is projected only when the status filter is exactly "Blocked"; for any
		// other status, even when a status filter is set, that column is not part of the result.
		if("Blocked".equals(messageReportFilterModel.getStatus())) {
			projections.put("deliveryStatus", "deliveryStatus");
		}
		// With a null dataListCriteria no paging is applied and the whole filtered, newest-first
		// list is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, MessageReportModel.class);
				
		return executeCriteria(criteria);
	}

	@Override
	public Long countSystemMsgEvent(MessageReportFilterModel messageReportFilterModel) {
		// Uses the same five joins and the same twelve filter checks as findSystemMsgEventReport,
		// in a different order, so the count covers the rows that report pages through.
		Criteria criteria = getCriteria();
    	criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog.msgLog", "msgLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgLog.msgEventConfig", "msgEventConfig", JoinType.INNER_JOIN);
		criteria.createAlias("msgEventConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
		if (messageReportFilterModel.getDeliveryModeId() != null) {
            criteria.add(Restrictions.eq("msgDeliveryModeAlias.id", messageReportFilterModel.getDeliveryModeId()));
        }
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getContact()) ) {
			criteria.add(Restrictions.eq("deliveryContact", messageReportFilterModel.getContact()));
		}
		if (!messageReportFilterModel.getContactList().isEmpty()) {
			criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getContactList()));
		}
		if (messageReportFilterModel.getEmailIds() != null && !messageReportFilterModel.getEmailIds().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getEmailIds()));
        }
        if (messageReportFilterModel.getMobNos() != null && !messageReportFilterModel.getMobNos().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getMobNos()));
        }
		if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
			criteria.add(Restrictions.eq("systemMsgEvent.uiDisplayCode", messageReportFilterModel.getEventName()));
		}
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getRecipientFullName()) ) {
			criteria.add(Restrictions.eq("recipientFullName", messageReportFilterModel.getRecipientFullName()));
		}
		if (!messageReportFilterModel.getRecipientFullNameList().isEmpty()) {
			criteria.add(Restrictions.in("recipientFullName", messageReportFilterModel.getRecipientFullNameList()));
		}
		if (messageReportFilterModel.getSentBy() != null) {
			criteria.add(Restrictions.eq("msgEventConfig.authorId", messageReportFilterModel.getSentBy()));
		}
		
		if (messageReportFilterModel.getFromDate() != null) {
            criteria.add(Restrictions.ge("lastUpdate", messageReportFilterModel.getFromDate()));
        }
        if (messageReportFilterModel.getToDate() != null) {
            criteria.add(Restrictions.le("lastUpdate", messageReportFilterModel.getToDate()));
        }
        if (!org.springframework.util.StringUtils.isEmpty(messageReportFilterModel.getStatus())) {
            criteria.add(Restrictions.eq("deliveryStatus", messageReportFilterModel.getStatus()));
        }
			
		DAOUtil.getProjectionInstance();
		
		
		// rowCount turns the query into a single COUNT over the filtered join rows, so
		// uniqueResult yields one Long; no ordering or paging is set because neither affects a
		// count.
		criteria.setProjection(Projections.rowCount());
       

		return (Long) criteria.uniqueResult();
	}

	/**
	 * Looks up recipient names containing the typed text and returns them as WSNameValue entries
	 * built from the log's id and full name.
	 */
	@Override
	public List<WSNameValue> findByRecipientName(String recipientName, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// MatchMode.ANYWHERE makes this a LIKE with wildcards on both sides, so "ann" matches a
		// recipientFullName of "Joanna".
		criteria.add(Restrictions.like("recipientFullName", recipientName, MatchMode.ANYWHERE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("recipientFullName", "value");
		projections.put("recipientFullName", "code");
    	 	    	    	    	 
    	 if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
         }
         ProjectionList projectionList = Projections.projectionList();
         // Groups by recipientFullName; the projection list is handed to DAOUtil along with the
         // map.
         projectionList.add(Projections.groupProperty("recipientFullName"));
         DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
 
         return executeCriteria(criteria);
		
	}
	
	/**
	 * Looks up contacts for one delivery mode and returns them as WSNameValue entries built from
	 * the log's id and deliveryContact.
	 */
	@Override
	public List<WSNameValue> findByContact(String contactId, Long msgId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// MatchMode.END puts the wildcard in front, so the contact must end with the given text:
		// "4567" matches "9990004567" but not "45678".
		criteria.add(Restrictions.like("deliveryContact", contactId, MatchMode.END));
		// msgId is compared against the delivery mode id, so the results are limited to that one
		// delivery mode.
		criteria.add(Restrictions.eq("msgDeliveryMode.id", msgId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("deliveryContact", "value");
		projections.put("deliveryContact", "code");
    	 	    	    	    	 
    	 if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
         }

         DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
 
         return executeCriteria(criteria);
		
	}

    @Override
    public List<MessageReportModel> findCommunicationHistory(MessageReportFilterModel messageReportFilterModel, DataListCriteria dataListCriteria, List<String> contactList) {
        // Communication history for a set of contacts or recipient names. The chain to the system
        // event uses inner joins up to the event config and a left join for the event itself; the
        // delivery mode is filtered through its foreign-key path, so no alias is created for it
        // here.
        Criteria criteria = getCriteria();
        criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
        criteria.createAlias("msgRecipientTypeLog.msgLog", "msgLog", JoinType.INNER_JOIN);
        criteria.createAlias("msgLog.msgEventConfig", "msgEventConfig", JoinType.INNER_JOIN);
        criteria.createAlias("msgEventConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
        
        if (messageReportFilterModel.getDeliveryModeId() != null) {
            criteria.add(Restrictions.eq("msgDeliveryMode.id", messageReportFilterModel.getDeliveryModeId()));
        }
        // A non-empty contactList wins: when it is given, the recipient name and student name
        // fields are ignored. Null entries are removed from the caller's own list in place before
        // it is bound.
        if (contactList != null && !contactList.isEmpty()) {
        	contactList.removeIf(s -> s == null);
			criteria.add(Restrictions.in("deliveryContact", contactList));
        } else if (messageReportFilterModel.getRecipientFullName() != null && StringUtils.isNotBlank(messageReportFilterModel.getRecipientFullName())) {
			// Splits the comma separated names and drops empty pieces without trimming: "Ann,,Bob"
			// gives [Ann, Bob], while "Ann, Bob" gives "Ann" and " Bob". A non-null student full
			// name is then appended to the list.
			List<String> stringList = Arrays.asList(messageReportFilterModel.getRecipientFullName().split(","))
					.stream().filter(s -> s != null && !s.isEmpty()).collect(Collectors.toList());
			if (messageReportFilterModel.getStudentFullName() != null) {
				stringList.add(messageReportFilterModel.getStudentFullName());
			}
			criteria.add(Restrictions.in("recipientFullName", stringList));
		}
		
        if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
            // The event name may be given either as the UI display code or as the display code;
            // the disjunction accepts a match on either one.
            Disjunction disjunctionEventName = Restrictions.disjunction();
            disjunctionEventName.add(Restrictions.eq("systemMsgEvent.uiDisplayCode", messageReportFilterModel.getEventName()));
            disjunctionEventName.add(Restrictions.eq("systemMsgEvent.displayCode", messageReportFilterModel.getEventName()));
            criteria.add(disjunctionEventName);
        }
        if (messageReportFilterModel.getSentBy() != null) {
            criteria.add(Restrictions.eq("msgEventConfig.authorId", messageReportFilterModel.getSentBy()));
        }
        if (messageReportFilterModel.getFromDate() != null) {
            criteria.add(Restrictions.ge("lastUpdate", messageReportFilterModel.getFromDate()));
        }
        if (messageReportFilterModel.getToDate() != null) {
            criteria.add(Restrictions.le("lastUpdate", messageReportFilterModel.getToDate()));
        }
        // Unlike the system event report, deliveryStatus is always projected here, the queue
        // status is not, and no ordering is added before paging.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("deliveryContact", "contact");
        projections.put("deliveryStatus", "deliveryStatus");
        projections.put("recipientFullName", "recipientFullName");
        projections.put("msgContent", "msgContent");
        projections.put("lastUpdate", "lastUpdate");
        projections.put("msgLog.id", "msgLogId");
        projections.put("msgEventConfig.authorName", "sentBy");
        projections.put("systemMsgEvent.uiDisplayCode", "eventName");
        projections.put("id", "msgRcpntLogId");
        projections.put("messageId", "messageId");

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, MessageReportModel.class);
        
        return executeCriteria(criteria);

    }

    @Override
    public MsgRecipientLog findByMsgDeliveryId(String msgDeliveryId) {
        // Matches the message id only among rows with delivery mode id 1, the same fixed mode id
        // the document and SNS report queries filter on.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("messageId", msgDeliveryId));
        criteria.add(Restrictions.eq("msgDeliveryMode.id", 1L));
        return (MsgRecipientLog) criteria.uniqueResult();
    }

    @Override
    public WSMessageReportModel findMsgContentByMsgRcpntLogId(Long id) {
        Criteria criteria = getCriteria();
        // A null id adds no restriction, so the query runs over every row; uniqueResult then
        // yields a value only when there is at most one row and throws otherwise.
        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }

        // Only the content and the id are projected, so no other column of the log is selected.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("msgContent", "msgContent");
        projections.put("id", "msgRcpntLogId");


        DAOUtil.transformResultListToBeanClass(criteria, projections, WSMessageReportModel.class);
        return (WSMessageReportModel) criteria.uniqueResult();
    }

    @Override
    public List<WSEmailDocument> findSystemMsgEventReportDocuments(MessageReportFilterModel messageReportFilterModel) {
        // Inner joins through the recipient type log to its documents produce one row per
        // document, and a log with no documents contributes no row. Delivery mode id 1 is fixed.
        Criteria criteria = getCriteria();
        criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.INNER_JOIN);
        criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
        criteria.createAlias("msgRecipientTypeLog.msgRecipientDocuments", "msgRecipientDocuments", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("msgDeliveryModeAlias.id", 1L));
        // A non-empty id list takes precedence; otherwise the single msgRcpntLogId from the filter
        // model is used.
        if (messageReportFilterModel.getMsgRcpntLogIds() != null && messageReportFilterModel.getMsgRcpntLogIds().size() > 0) {
            criteria.add(Restrictions.in("id", messageReportFilterModel.getMsgRcpntLogIds()));
        } else {
            criteria.add(Restrictions.eq("id", messageReportFilterModel.getMsgRcpntLogId()));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("msgRecipientDocuments.id", "id");
        projections.put("id", "msgRcpntLogId");
        projections.put("msgRecipientTypeLog.id", "msgRcpntTypeLogId");
        projections.put("msgRecipientDocuments.documentName", "name");
        projections.put("lastUpdate", "lastUpdate");
        projections.put("recipientId", "recipientId");

        // Newest first, so documents of the most recently updated logs come first.
        criteria.addOrder(Order.desc("lastUpdate"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSEmailDocument.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<WSEmailDocument> findAdhocMsgEventReportDocuments(MessageReportFilterModel messageReportFilterModel) {
        // Native SQL walks from the recipient log through its type log, event recipient config and
        // template config to the template's documents, so the documents come from the template
        // rather than from the type log used by findSystemMsgEventReportDocuments. The documents
        // table is left-joined, so a template link without a matching document still yields a row
        // with null id, name and path.
        String sql = null;
        // With ids given they are joined into the IN list, so [5, 9] yields "mrl.id in (5,9)";
        // otherwise the single id is appended after "=".
        if (messageReportFilterModel.getMsgRcpntLogIds() != null && messageReportFilterModel.getMsgRcpntLogIds().size() > 0) {
            sql = "SELECT doc.id as id,mrtl.statusCode as status,mrl.id as msgRcpntLogId,mrtl.id as msgRcpntTypeLogId,doc.documentName as name,doc.path as path,mrl.recipientId as recipientId\r\n" +
                    "FROM msg_recipient_log mrl left join \r\n" +
                    "    msg_rcpnt_type_log mrtl on mrtl.id = mrl.msgRecipientTypeLogId\r\n" +
                    "    inner join msg_event_recepient_config merc on merc.id = mrtl.msgEventRcpntCnfgId\r\n" +
                    "    inner join msg_template_config mtc on mtc.id = merc.msgTemplateCnfgId\r\n" +
                    "    inner join template_config_documents tcd on tcd.templateConfigId = mtc.id\r\n" +
                    "    left join documents doc on doc.id = tcd.documentId\r\n" +
                    "    where mrl.msgDeliveryModeId = 1 and mrl.id in (" + StringUtils.join(messageReportFilterModel.getMsgRcpntLogIds(), ',') + ")";
        } else {
            sql = "SELECT doc.id as id,mrtl.statusCode as status,mrl.id as msgRcpntLogId,mrtl.id as msgRcpntTypeLogId,doc.documentName as name,doc.path as path,mrl.recipientId as recipientId\r\n" +
                    "FROM msg_recipient_log mrl left join \r\n" +
                    "    msg_rcpnt_type_log mrtl on mrtl.id = mrl.msgRecipientTypeLogId\r\n" +
                    "    inner join msg_event_recepient_config merc on merc.id = mrtl.msgEventRcpntCnfgId\r\n" +
                    "    inner join msg_template_config mtc on mtc.id = merc.msgTemplateCnfgId\r\n" +
                    "    inner join template_config_documents tcd on tcd.templateConfigId = mtc.id\r\n" +
                    "    left join documents doc on doc.id = tcd.documentId\r\n" +
                    "    where mrl.msgDeliveryModeId = 1 and mrl.id = " + messageReportFilterModel.getMsgRcpntLogId();
        }
        // The scalar declarations give each alias a Long or String type, so aliasToBean sets each
        // WSEmailDocument property from that type rather than from the driver's own numeric types.
        Query query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(WSEmailDocument.class));
        ((SQLQuery) query).addScalar("id", LongType.INSTANCE);
        ((SQLQuery) query).addScalar("status", StringType.INSTANCE);
        ((SQLQuery) query).addScalar("msgRcpntLogId", LongType.INSTANCE);
        ((SQLQuery) query).addScalar("msgRcpntTypeLogId", LongType.INSTANCE);
        ((SQLQuery) query).addScalar("name", StringType.INSTANCE);
        ((SQLQuery) query).addScalar("path", StringType.INSTANCE);
        ((SQLQuery) query).addScalar("recipientId", LongType.INSTANCE);

        return query.list();
    }

    @Override
    public List<MessageReportModel> findJasperSystemMsgEventReport(MessageReportFilterModel messageReportFilterModel,
                                                            DataListCriteria dataListCriteria) {
        // Variant of the system event report that filters and reports the event by displayCode
        // instead of uiDisplayCode and applies contact and name only when they are not blank. It
        // has no list, status, email or mobile filters, and it always projects deliveryStatus.
        Criteria criteria = getCriteria();
        // Alias
        criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.INNER_JOIN);
        criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
        criteria.createAlias("msgRecipientTypeLog.msgLog", "msgLog", JoinType.INNER_JOIN);
        criteria.createAlias("msgLog.msgEventConfig", "msgEventConfig", JoinType.INNER_JOIN);
        criteria.createAlias("msgEventConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
        if (messageReportFilterModel.getDeliveryModeId() != null) {
            criteria.add(Restrictions.eq("msgDeliveryModeAlias.id", messageReportFilterModel.getDeliveryModeId()));
        }
        if (StringUtils.isNotBlank(messageReportFilterModel.getContact())) {
            criteria.add(Restrictions.eq("deliveryContact", messageReportFilterModel.getContact()));
        }
        if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
            criteria.add(Restrictions.eq("systemMsgEvent.displayCode", messageReportFilterModel.getEventName()));
        }
        if (StringUtils.isNotBlank(messageReportFilterModel.getRecipientFullName())) {
            criteria.add(Restrictions.eq("recipientFullName", messageReportFilterModel.getRecipientFullName()));
        }
        if (messageReportFilterModel.getSentBy() != null) {
            criteria.add(Restrictions.eq("msgEventConfig.authorId", messageReportFilterModel.getSentBy()));
        }
        if (messageReportFilterModel.getFromDate() != null) {
            criteria.add(Restrictions.ge("lastUpdate", messageReportFilterModel.getFromDate()));
        }
        if (messageReportFilterModel.getToDate() != null) {
            criteria.add(Restrictions.le("lastUpdate", messageReportFilterModel.getToDate()));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("deliveryContact", "contact");
        projections.put("deliveryStatus", "deliveryStatus");
        projections.put("recipientFullName", "recipientFullName");
        projections.put("msgContent", "msgContent");
        projections.put("lastUpdate", "lastUpdate");
        projections.put("msgLog.id", "msgLogId");
        projections.put("msgEventConfig.authorName", "sentBy");
        projections.put("systemMsgEvent.displayCode", "eventName");
        projections.put("id", "msgRcpntLogId");
        projections.put("messageId", "messageId");
        criteria.addOrder(Order.desc("lastUpdate"));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, MessageReportModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<MessageReportModel> findSNSEmailStatusByMessageId(List<String> msgId,DataListCriteria dataListCriteria) {
        // Queries SNSNotification rather than the recipient log and returns every notification for
        // the given message ids, newest first; a message with several notifications contributes
        // several rows.
        Criteria criteria = getCriteria(SNSNotification.class);
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        // notificationType is exposed under the name snsStatus in MessageReportModel.
        projections.put("notificationType","snsStatus");
        projections.put("messageId","messageId");
        projections.put("diagnosticCode","diagnosticCode");
        projections.put("mailTimestamp","mailTimestamp");
        criteria.addOrder(Order.desc("notificationTimestamp"));
        criteria.add(Restrictions.in("messageId",msgId));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria,projections,MessageReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Long create( final MsgRecipientLog newInstance ) throws MessageCentralException {
        // The stamp overwrites any value the caller set; the report date windows and the
        // newest-first ordering all read this field.
        newInstance.setLastUpdate(new Date());
        return super.create( newInstance );
    }

	@Override
	public List<MessageReportModel> findSystemMsgEventReportByStatus(
			MessageReportFilterModel messageReportFilterModel, DataListCriteria dataListCriteria, String emails) {
		// Email status report in native SQL. Conditions are appended as text with named
		// placeholders, and the matching values are collected in this map for bindParameters.
		Map<String, Object> parameters = new HashMap<>();
		// The subquery lists message ids that received a Delivery notification inside the report's
		// from/to window. Both dates are formatted here before any other check, so the filter
		// model must supply them.
		StringBuilder innerSql = new StringBuilder("SELECT sns.messageId ");
		innerSql.append("FROM sns_notification sns");
		innerSql.append(" where sns.notificationType= 'Delivery'");
		innerSql.append(" and sns.notificationTimeStamp>= '" +getFormattedDateTime(messageReportFilterModel.getFromDate())+ "'");
		innerSql.append(" and sns.notificationTimeStamp<= '"+getFormattedDateTime(messageReportFilterModel.getToDate())+ "'");
		innerSql.append(" group by sns.messageId");
		StringBuilder sql = new StringBuilder("SELECT mrl.deliveryContact AS contact,mrl.recipientFullName AS recipientFullName, ");
		sql.append("mrl.lastUpdate AS lastUpdate,ml.id AS msgLogId,amec.authorName AS sentBy, ");
		sql.append("sme.uiDisplayCode AS eventName,mrl.id AS msgRcpntLogId, ");
		sql.append("mrl.messageId AS messageId,sn.notificationType as deliveryStatus, ");
		sql.append("mrl.statusCode AS snsQueueStatus,sn.diagnosticCode as diagnosticCode ");
		sql.append("FROM msg_recipient_log mrl ");
		// The inner join to sns_notification keeps only messages that have at least one
		// notification; the later group by sn.messageId folds the several notifications of one
		// message into one row.
		sql.append("INNER JOIN sns_notification sn ON mrl.messageId = sn.messageId ");
		sql.append("INNER JOIN msg_rcpnt_type_log mrtl ON mrtl.id = mrl.msgRecipientTypeLogId ");
		sql.append("INNER JOIN msg_log ml ON ml.id = mrtl.msgLogId ");
		sql.append("INNER JOIN msg_event_config mec ON mec.id = ml.msgEventCnfgId ");
		sql.append("LEFT OUTER JOIN adhoc_msg_event_config amec ON mec.id = amec.msgEventCnfgId ");
		sql.append("LEFT OUTER JOIN system_msg_event_config smec ON mec.id = smec.msgEventCnfgId ");
		sql.append("LEFT OUTER JOIN system_msg_event sme ON smec.systemMsgEventId = sme.id ");
		 // Only delivery mode id 1 is reported, the same fixed id used by the document queries.
		 sql.append("WHERE mrl.msgDeliveryModeId = 1 ");
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getContact())) {
			sql.append(" and mrl.deliveryContact = :contact");
			parameters.put("contact", messageReportFilterModel.getContact());
		}
		if (!messageReportFilterModel.getContactList().isEmpty()) {
			sql.append(" and mrl.deliveryContact in(:contactList)");
			parameters.put("contactList", messageReportFilterModel.getContactList());
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
			sql.append(" and sme.uiDisplayCode = :eventName");
			parameters.put("eventName", messageReportFilterModel.getEventName());
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getRecipientFullName())) {
			sql.append(" and mrl.recipientFullName = :recipientFullName");
			parameters.put("recipientFullName", messageReportFilterModel.getRecipientFullName());
		}
		if (!messageReportFilterModel.getRecipientFullNameList().isEmpty()) {
			sql.append(" and mrl.recipientFullName in(:recipientFullNameList)");
			parameters.put("recipientFullNameList", messageReportFilterModel.getRecipientFullNameList());
		}
		if (messageReportFilterModel.getSentBy() != null) {
			// Here sentBy is compared as text with the ad hoc config's authorName, whereas the
			// criteria reports compare it with authorId.
			sql.append(" and amec.authorName = :sentBy");
			parameters.put("sentBy", String.valueOf(messageReportFilterModel.getSentBy()));
		}
		// The lastUpdate window is inserted as "yyyy-MM-dd HH:mm:ss" text, so any sub-second part
		// of the filter dates is dropped.
		if (messageReportFilterModel.getFromDate() != null) {
			sql.append(" and mrl.lastUpdate>= '"+ getFormattedDateTime(messageReportFilterModel.getFromDate())+ "'");
		}
		if (messageReportFilterModel.getToDate() != null) {
			sql.append(" and mrl.lastUpdate<= '"+getFormattedDateTime(messageReportFilterModel.getToDate())+ "'");
		}
		// A status adds a match on notificationType. For any status other than "Delivery",
		// messages that also got a Delivery notification in the window are excluded through the
		// subquery, so a message with both kinds of notification is reported only under Delivery.
		if (messageReportFilterModel.getStatus() != null) {
			sql.append(" and sn.notificationType= :status");
			parameters.put("status", messageReportFilterModel.getStatus());
			if (!messageReportFilterModel.getStatus().equals("Delivery")) {
				sql.append(" and sn.messageId not in (" + innerSql+ ")");
			}
		}
		if (StringUtils.isNotBlank(emails)) {
			sql.append(" and mrl.deliveryContact in (:emails)");
			parameters.put("emails", splitContacts(emails));
		}
			sql.append(" group by sn.messageId order by mrl.lastUpdate desc");
		// A recordPerPage of -1 turns paging off. Otherwise the offset is (pageNo - 1) ×
		// recordPerPage: page 3 with 20 per page appends "limit 40,20", which returns rows 41 to
		// 60. The group by and order by are appended before this limit clause.
		if(dataListCriteria != null && (!dataListCriteria.getRecordPerPage().equals(-1L))) {
			int firstResult = ((dataListCriteria.getPageNo().intValue() - 1) * dataListCriteria.getRecordPerPage().intValue());
			int maxResult = dataListCriteria.getRecordPerPage().intValue();
			sql.append(" limit " + firstResult+ "," +maxResult);
		}
		// Placeholders are bound only after the full SQL is built, and every name put in the map
		// also appears in the text, so bindParameters finds each one.
		Query query = getCrntSession().createSQLQuery(sql.toString());
		bindParameters(query, parameters);
		// Each alias is declared as a scalar so aliasToBean fills the MessageReportModel property
		// of the same name; lastUpdate has no explicit type and takes whatever type Hibernate
		// reads from the column.
		query.setResultTransformer(Transformers.aliasToBean(MessageReportModel.class));
		((SQLQuery) query).addScalar("contact",StringType.INSTANCE);
		((SQLQuery) query).addScalar("recipientFullName",StringType.INSTANCE);
		((SQLQuery) query).addScalar("lastUpdate");
		((SQLQuery) query).addScalar("msgLogId",LongType.INSTANCE);
		((SQLQuery) query).addScalar("sentBy",StringType.INSTANCE);
		((SQLQuery) query).addScalar("eventName",StringType.INSTANCE);
		((SQLQuery) query).addScalar("msgRcpntLogId",LongType.INSTANCE);
		((SQLQuery) query).addScalar("deliveryStatus",StringType.INSTANCE);
		((SQLQuery) query).addScalar("messageId",StringType.INSTANCE);
		((SQLQuery) query).addScalar("snsQueueStatus",StringType.INSTANCE);
		((SQLQuery) query).addScalar("diagnosticCode",StringType.INSTANCE);
		return query.list();
	}

	@Override
	public Long findSystemMsgEventReportCountByStatus(MessageReportFilterModel messageReportFilterModel, String emails) {
		// Counts distinct message ids over the same joins, mode filter and Delivery subquery as
		// findSystemMsgEventReportByStatus; the distinct count matches that report's grouping by
		// message id.
		Map<String, Object> parameters = new HashMap<>();
		StringBuilder innerSql = new StringBuilder("SELECT sns.messageId ");
		innerSql.append("FROM sns_notification sns");
		innerSql.append(" where sns.notificationType= 'Delivery'");
		innerSql.append(" and sns.notificationTimeStamp>= '" +getFormattedDateTime(messageReportFilterModel.getFromDate())+ "'");
		innerSql.append(" and sns.notificationTimeStamp<= '"+getFormattedDateTime(messageReportFilterModel.getToDate())+ "'");
		innerSql.append(" group by sns.messageId");
		// The count column is aliased as id; the query has no group by, so it returns a single
		// row.
		StringBuilder sql = new StringBuilder("SELECT count(distinct(sn.messageId)) as id ");
		sql.append("FROM sns_notification sn ");
		sql.append("INNER JOIN msg_recipient_log mrl ON mrl.messageId = sn.messageId ");	
		sql.append("INNER JOIN msg_rcpnt_type_log mrtl ON mrtl.id = mrl.msgRecipientTypeLogId ");
		sql.append("INNER JOIN msg_log ml ON ml.id = mrtl.msgLogId ");
		sql.append("INNER JOIN msg_event_config mec ON mec.id = ml.msgEventCnfgId ");
		sql.append("LEFT OUTER JOIN adhoc_msg_event_config amec ON mec.id = amec.msgEventCnfgId ");
		sql.append("LEFT OUTER JOIN system_msg_event_config smec ON mec.id = smec.msgEventCnfgId ");
		sql.append("LEFT OUTER JOIN system_msg_event sme ON smec.systemMsgEventId = sme.id ");
		 sql.append("WHERE mrl.msgDeliveryModeId = 1 ");
		if (StringUtils.isNotBlank(messageReportFilterModel.getContact())) {
			sql.append(" and mrl.deliveryContact = :contact");
			parameters.put("contact", messageReportFilterModel.getContact());
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
			sql.append(" and sme.uiDisplayCode = :eventName");
			parameters.put("eventName", messageReportFilterModel.getEventName());
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getRecipientFullName())) {
			sql.append(" and mrl.recipientFullName = :recipientFullName");
			parameters.put("recipientFullName", messageReportFilterModel.getRecipientFullName());
		}
		if (messageReportFilterModel.getSentBy() != null) {
			sql.append(" and amec.authorName = :sentBy");
			parameters.put("sentBy", String.valueOf(messageReportFilterModel.getSentBy()));
		}
		if (messageReportFilterModel.getFromDate() != null) {
			sql.append(" and mrl.lastUpdate>= '"+ getFormattedDateTime(messageReportFilterModel.getFromDate())+ "'");
		}
		if (messageReportFilterModel.getToDate() != null) {
			sql.append(" and mrl.lastUpdate<= '"+getFormattedDateTime(messageReportFilterModel.getToDate())+ "'");
		}
		if (messageReportFilterModel.getStatus() != null) {
			sql.append(" and sn.notificationType= :status");
			parameters.put("status", messageReportFilterModel.getStatus());
			if (!messageReportFilterModel.getStatus().equals("Delivery")) {
				sql.append(" and sn.messageId not in (" + innerSql + ")");
			}
			
			}

			if (StringUtils.isNotBlank(emails)) {
			sql.append(" and mrl.deliveryContact in (:emails)");
			parameters.put("emails", splitContacts(emails));
		}
			sql.append(" order by mrl.lastUpdate desc");

		Query query = getCrntSession().createSQLQuery(sql.toString());
		bindParameters(query, parameters);
		 // The result is cast to BigInteger, the type this native count is read as, and then
		 // narrowed to long.
		 Long count = ((BigInteger) query.uniqueResult()).longValue();
		 return count;
		}
		    
	/**
	 * Builds a new SimpleDateFormat on each call because that class keeps mutable state and cannot
	 * be shared between threads. The pattern uses a 24-hour clock and drops milliseconds, and it
	 * formats in the JVM's default time zone; a null date throws.
	 */
	public static String getFormattedDateTime(Date date) {
		SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateTimeFormatter.format(date);
	}

	@Override
	public List<MessageReportModel> findSystemMsgEventReportForJasper(
			MessageReportFilterModel messageReportFilterModel, DataListCriteria dataListCriteria) {
		// Jasper export variant of the status report. It also selects msgContent and drives the
		// joins from sns_notification, and it applies the contact, event, name, author, date and
		// status filters but no list or email filters.
		Map<String, Object> parameters = new HashMap<>();
		StringBuilder innerSql = new StringBuilder("SELECT sns.messageId ");
		innerSql.append("FROM sns_notification sns");
		innerSql.append(" where sns.notificationType= 'Delivery'");
		innerSql.append(" and sns.notificationTimeStamp>= '" +getFormattedDateTime(messageReportFilterModel.getFromDate())+ "'");
		innerSql.append(" and sns.notificationTimeStamp<= '"+getFormattedDateTime(messageReportFilterModel.getToDate())+ "'");
		innerSql.append(" group by sns.messageId");
		StringBuilder sql = new StringBuilder("SELECT mrl.deliveryContact AS contact,mrl.recipientFullName AS recipientFullName, ");
		sql.append("mrl.lastUpdate AS lastUpdate,ml.id AS msgLogId,amec.authorName AS sentBy, ");
		sql.append("sme.uiDisplayCode AS eventName,mrl.id AS msgRcpntLogId,mrl.msgContent AS msgContent ,");
		sql.append("mrl.messageId AS messageId,sn.notificationType as deliveryStatus,sn.diagnosticCode as diagnosticCode ");
		sql.append("FROM sns_notification sn ");
		sql.append("INNER JOIN msg_recipient_log mrl ON mrl.messageId = sn.messageId ");
		sql.append("INNER JOIN msg_rcpnt_type_log mrtl ON mrtl.id = mrl.msgRecipientTypeLogId ");
		sql.append("INNER JOIN msg_log ml ON ml.id = mrtl.msgLogId ");
		sql.append("INNER JOIN msg_event_config mec ON mec.id = ml.msgEventCnfgId ");
		sql.append("LEFT OUTER JOIN adhoc_msg_event_config amec ON mec.id = amec.msgEventCnfgId ");
		sql.append("LEFT OUTER JOIN system_msg_event_config smec ON mec.id = smec.msgEventCnfgId ");
		sql.append("LEFT OUTER JOIN system_msg_event sme ON smec.systemMsgEventId = sme.id ");
		sql.append("WHERE mrl.msgDeliveryModeId = 1 ");
		if (StringUtils.isNotBlank(messageReportFilterModel.getContact())) {
			sql.append(" and mrl.deliveryContact = :contact");
			parameters.put("contact", messageReportFilterModel.getContact());
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
			sql.append(" and sme.uiDisplayCode = :eventName");
			parameters.put("eventName", messageReportFilterModel.getEventName());
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getRecipientFullName())) {
			sql.append(" and mrl.recipientFullName = :recipientFullName");
			parameters.put("recipientFullName", messageReportFilterModel.getRecipientFullName());
		}
		if (messageReportFilterModel.getSentBy() != null) {
			sql.append(" and amec.authorName = :sentBy");
			parameters.put("sentBy", String.valueOf(messageReportFilterModel.getSentBy()));
		}
		if (messageReportFilterModel.getFromDate() != null) {
			sql.append(" and mrl.lastUpdate>= '"+ getFormattedDateTime(messageReportFilterModel.getFromDate())+ "'");
		}
		if (messageReportFilterModel.getToDate() != null) {
			sql.append(" and mrl.lastUpdate<= '"+getFormattedDateTime(messageReportFilterModel.getToDate())+ "'");
		}
		if (messageReportFilterModel.getStatus() != null) {
			sql.append(" and sn.notificationType= :status");
			parameters.put("status", messageReportFilterModel.getStatus());
			if (!messageReportFilterModel.getStatus().equals("Delivery")) {
				sql.append(" and sn.messageId not in (" + innerSql + ")");
			}
			
			}
			// Grouping by message id gives one row per message; paging follows the same -1 rule
			// and offset arithmetic as findSystemMsgEventReportByStatus.
			sql.append(" group by sn.messageId order by mrl.lastUpdate desc");
		if(dataListCriteria != null && (!dataListCriteria.getRecordPerPage().equals(-1L))) {
			int firstResult = ((dataListCriteria.getPageNo().intValue() - 1) * dataListCriteria.getRecordPerPage().intValue());
			int maxResult = dataListCriteria.getRecordPerPage().intValue();
			sql.append(" limit " + firstResult+ "," +maxResult);
		}
		Query query = getCrntSession().createSQLQuery(sql.toString());
		bindParameters(query, parameters);
		query.setResultTransformer(Transformers.aliasToBean(MessageReportModel.class));
		((SQLQuery) query).addScalar("contact",StringType.INSTANCE);
		((SQLQuery) query).addScalar("recipientFullName",StringType.INSTANCE);
		((SQLQuery) query).addScalar("lastUpdate");
		((SQLQuery) query).addScalar("msgLogId",LongType.INSTANCE);
		((SQLQuery) query).addScalar("sentBy",StringType.INSTANCE);
		((SQLQuery) query).addScalar("eventName",StringType.INSTANCE);
		((SQLQuery) query).addScalar("msgRcpntLogId",LongType.INSTANCE);
		((SQLQuery) query).addScalar("deliveryStatus",StringType.INSTANCE);
		((SQLQuery) query).addScalar("messageId",StringType.INSTANCE);
		((SQLQuery) query).addScalar("msgContent",StringType.INSTANCE);
		((SQLQuery) query).addScalar("diagnosticCode",StringType.INSTANCE);
		return query.list();
	}

	/**
	 * Binds named parameters to the query; collection values are bound as lists.
	 */
	private static void bindParameters(Query query, Map<String, Object> parameters) {
		// Collection values need setParameterList so an in(:name) placeholder expands to one bound
		// value per element; a single value goes through setParameter.
		for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
			if (parameter.getValue() instanceof Collection) {
				query.setParameterList(parameter.getKey(), (Collection<?>) parameter.getValue());
			} else {
				query.setParameter(parameter.getKey(), parameter.getValue());
			}
		}
	}

	/**
	 * Splits a comma separated list of contacts, optionally quoted, into its values.
	 */
	private static List<String> splitContacts(String values) {
		List<String> contacts = new ArrayList<>();
		// split(",") keeps empty pieces between commas but drops trailing ones, so "a,,b," yields
		// a, an empty string and b; each piece is trimmed before the quote test.
		for (String value : values.split(",")) {
			String contact = value.trim();
			// A piece of at least two characters wrapped in matching single or double quotes loses
			// the outer quotes and has doubled inner quotes collapsed: 'ab''c' becomes ab'c. A
			// lone quote character is kept as it is.
			if (contact.length() >= 2 && ((contact.startsWith("'") && contact.endsWith("'"))
					|| (contact.startsWith("\"") && contact.endsWith("\"")))) {
				String quote = contact.substring(0, 1);
				contact = contact.substring(1, contact.length() - 1).replace(quote + quote, quote);
			}
			contacts.add(contact);
		}
		return contacts;
	}

	@Override
	public List<MessageReportFilterModel> findRecipientStudentEmailAndMobileNumber(
			RecipientEmailAndMobNoModel  model) {
		// Lists contact details for enrolled students: the student's own email, alternate email
		// and mobile, those of each related person, and fee payer details. Because relationships
		// and fee payer details are left joins, a student with two related persons yields two
		// rows, and one with none still yields a row with null parent columns.
		StringBuilder sql = new StringBuilder("select per.emailId as studentEmailId,per.alternateEmailId as studentAltEmailId, per.mobileNumber as studentMobileNumber,"
				+ "per2.emailId as parentEmailId,per2.alternateEmailId as parentAltEmailId,per2.mobileNumber as parentMobileNumber,"
				+ "fpd.emailHome fpdHomeEmail,fpd.emailWork fpdWorkEmail,fpd.employerEmail fpdEmpEmail,fpd.mobileNumber fpdMobile \n");
		sql.append(" from program_batch_students pbs \n");
		sql.append(" join admission adm on pbs.admissionId=adm.id \n");
		sql.append("  join students st on adm.studentId = st.userId \n");
		sql.append("  join batches bat on pbs.programBatchId=bat.id \n");
		sql.append("  join programs pr on bat.programId =pr.id \n");
		sql.append("  left join program_group pg on pr.programGroupId=pg.id \n");
		sql.append("  join academy_location al on pr.academyLocationId=al.id \n");
		sql.append("  join intake_year iy on bat.intakeYearId=iy.id \n");
		sql.append("  join prog_batch_period_config pbpc on pbs.progBatchPeriodConfigId=pbpc.id \n");
		sql.append("  left join sections sec on pbs.sectionId= sec.id \n");
		sql.append("  join persons per on st.personId =per.id \n");
		sql.append("  left join person_relationships perr on perr.personId=per.id \n");
		sql.append("  left join persons per2 on perr.relatedPersonId=per2.id   \n");
		sql.append("  left join fee_payer_detail fpd on per.id=fpd.personId  where  \n ");
		// Only the current period enrolment with no exit date is considered; the optional id
		// filters below are appended as literal numbers and combined with AND.
		sql.append("   pbs.isCurrentPeriod=1 and pbs.exitDate is null  \n ");

		if (model.getAcademyLocationId() != null) {
			sql.append(" and al.id= "+model.getAcademyLocationId());
		}
		if (model.getStudentId() != null) {
			sql.append(" and st.userId= "+model.getStudentId());
		}
		if (model.getIntakeYearId() != null) {
			sql.append(" and iy.id= "+model.getIntakeYearId());
		}
		if (model.getProgramGroupId() != null) {
			sql.append(" and pg.id= "+model.getProgramGroupId());
		}
		if (model.getProgramId() != null) {
			sql.append(" and pr.id= "+model.getProgramId());
		}
		if (model.getBatchId() != null) {
			sql.append(" and bat.id= "+model.getBatchId());
		}
		if (model.getPeriodId() != null) {
			sql.append(" and pbpc.id= "+model.getPeriodId());
		}
		// Sections are left-joined, but a section filter requires sec.id to equal the value, so
		// students without a section drop out once it is set; the same holds for the left-joined
		// program group.
		if (model.getSectionId() != null) {
			sql.append(" and sec.id= "+model.getSectionId());
		}
		Query query = getCrntSession().createSQLQuery(sql.toString());
		// Every column is declared as a String scalar and mapped onto the MessageReportFilterModel
		// property named by its alias.
		query.setResultTransformer(Transformers.aliasToBean(MessageReportFilterModel.class));
		((SQLQuery) query).addScalar("studentEmailId",StringType.INSTANCE);
		((SQLQuery) query).addScalar("studentAltEmailId",StringType.INSTANCE);
		((SQLQuery) query).addScalar("studentMobileNumber",StringType.INSTANCE);
		((SQLQuery) query).addScalar("parentEmailId",StringType.INSTANCE);
		((SQLQuery) query).addScalar("parentAltEmailId",StringType.INSTANCE);
		((SQLQuery) query).addScalar("parentMobileNumber",StringType.INSTANCE);
		((SQLQuery) query).addScalar("fpdHomeEmail",StringType.INSTANCE);
		((SQLQuery) query).addScalar("fpdWorkEmail",StringType.INSTANCE);
		((SQLQuery) query).addScalar("fpdEmpEmail",StringType.INSTANCE);
		((SQLQuery) query).addScalar("fpdMobile",StringType.INSTANCE);
		return query.list();
	}

	@Override
	public List<MsgRecipientLog> findMsgRcpntLogByIds(List<Long> msgRcpntLogIds) {
		Criteria criteria = getCriteria();
		// An IN restriction on the primary keys; ids that have no row are simply absent from the
		// result.
		criteria.add(Restrictions.in("id", msgRcpntLogIds));
        return executeCriteria(criteria);
	}

	@Override
	public List<MessageReportModel> findSystemMsgEventReportTemp(
            MessageReportFilterModel messageReportFilterModel) {
		// Runs the same joins and filters as findSystemMsgEventReport but projects only
		// deliveryContact, giving the matching contacts newest first. The distinct-root
		// transformer is set before the projection map is passed to DAOUtil.
		Criteria criteria = getCriteria();
    	criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog.msgLog", "msgLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgLog.msgEventConfig", "msgEventConfig", JoinType.INNER_JOIN);
		criteria.createAlias("msgEventConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
		if (messageReportFilterModel.getDeliveryModeId() != null) {
            criteria.add(Restrictions.eq("msgDeliveryModeAlias.id", messageReportFilterModel.getDeliveryModeId()));
        }
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getContact()) ) {
			criteria.add(Restrictions.eq("deliveryContact", messageReportFilterModel.getContact()));
		}
		if (!messageReportFilterModel.getContactList().isEmpty()) {
			criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getContactList()));
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
			criteria.add(Restrictions.eq("systemMsgEvent.uiDisplayCode", messageReportFilterModel.getEventName()));
		}
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getRecipientFullName()) ) {
			criteria.add(Restrictions.eq("recipientFullName", messageReportFilterModel.getRecipientFullName()));
		}
		if (!messageReportFilterModel.getRecipientFullNameList().isEmpty()) {
			criteria.add(Restrictions.in("recipientFullName", messageReportFilterModel.getRecipientFullNameList()));
		}
		if (messageReportFilterModel.getSentBy() != null) {
			criteria.add(Restrictions.eq("msgEventConfig.authorId", messageReportFilterModel.getSentBy()));
		}
		if (messageReportFilterModel.getFromDate() != null) {
            criteria.add(Restrictions.ge("lastUpdate", messageReportFilterModel.getFromDate()));
        }
        if (messageReportFilterModel.getToDate() != null) {
            criteria.add(Restrictions.le("lastUpdate", messageReportFilterModel.getToDate()));
        }
        if (!org.springframework.util.StringUtils.isEmpty(messageReportFilterModel.getStatus())) {
            criteria.add(Restrictions.eq("deliveryStatus", messageReportFilterModel.getStatus()));
        }
        if (messageReportFilterModel.getEmailIds() != null && !messageReportFilterModel.getEmailIds().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getEmailIds()));
        }
        if (messageReportFilterModel.getMobNos() != null && !messageReportFilterModel.getMobNos().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getMobNos()));
        }
		criteria.addOrder(Order.desc("lastUpdate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("deliveryContact", "contact");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, MessageReportModel.class);
				
		return executeCriteria(criteria);
	}

	

	@Override
	public List<Long> findMsgRcpntId(MessageReportFilterModel messageReportFilterModel) {
		Criteria criteria = getCriteria();
		// A distinct projection on the primary key with no restriction, so the list covers every
		// recipient log row.
		Projection projection = Projections.distinct(Projections.property("id"));
		criteria.setProjection(projection);
		return criteria.list();
	}

	@Override
	public String mszRecipientLogSentBy(Long id) {
		Criteria criteria = getCriteria();
        // As in findMsgContentByMsgRcpntLogId, a null id leaves the query unrestricted; the only
        // column read is sendBy.
        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }
        criteria.setProjection(Projections.property("sendBy"));
        return (String) criteria.uniqueResult();
	}

	@Override
	public List<String> findSystemMsgEventReportTempInString(MessageReportFilterModel messageReportFilterModel) {
		// Same joins, filters and ordering as findSystemMsgEventReportTemp, with deliveryContact
		// as the only projected column.
		Criteria criteria = getCriteria();
    	criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog.msgLog", "msgLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgLog.msgEventConfig", "msgEventConfig", JoinType.INNER_JOIN);
		criteria.createAlias("msgEventConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
		if (messageReportFilterModel.getDeliveryModeId() != null) {
            criteria.add(Restrictions.eq("msgDeliveryModeAlias.id", messageReportFilterModel.getDeliveryModeId()));
        }
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getContact()) ) {
			criteria.add(Restrictions.eq("deliveryContact", messageReportFilterModel.getContact()));
		}
		if (!messageReportFilterModel.getContactList().isEmpty()) {
			criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getContactList()));
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
			criteria.add(Restrictions.eq("systemMsgEvent.uiDisplayCode", messageReportFilterModel.getEventName()));
		}
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getRecipientFullName()) ) {
			criteria.add(Restrictions.eq("recipientFullName", messageReportFilterModel.getRecipientFullName()));
		}
		if (!messageReportFilterModel.getRecipientFullNameList().isEmpty()) {
			criteria.add(Restrictions.in("recipientFullName", messageReportFilterModel.getRecipientFullNameList()));
		}
		if (messageReportFilterModel.getSentBy() != null) {
			criteria.add(Restrictions.eq("msgEventConfig.authorId", messageReportFilterModel.getSentBy()));
		}
		if (messageReportFilterModel.getFromDate() != null) {
            criteria.add(Restrictions.ge("lastUpdate", messageReportFilterModel.getFromDate()));
        }
        if (messageReportFilterModel.getToDate() != null) {
            criteria.add(Restrictions.le("lastUpdate", messageReportFilterModel.getToDate()));
        }
        if (!org.springframework.util.StringUtils.isEmpty(messageReportFilterModel.getStatus())) {
            criteria.add(Restrictions.eq("deliveryStatus", messageReportFilterModel.getStatus()));
        }
        if (messageReportFilterModel.getEmailIds() != null && !messageReportFilterModel.getEmailIds().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getEmailIds()));
        }
        if (messageReportFilterModel.getMobNos() != null && !messageReportFilterModel.getMobNos().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getMobNos()));
        }
		criteria.addOrder(Order.desc("lastUpdate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("deliveryContact", "contact");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, MessageReportModel.class);
				
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findSystemMsgEventReportId(MessageReportFilterModel messageReportFilterModel) {
		Criteria criteria = getCriteria();
    	// The event name and the email list are both applied without checks, so callers must set
    	// them; the matching ids are returned newest first.
    	criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog.msgLog", "msgLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgLog.msgEventConfig", "msgEventConfig", JoinType.INNER_JOIN);
		criteria.createAlias("msgEventConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("systemMsgEvent.uiDisplayCode", messageReportFilterModel.getEventName()));
		criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getEmailIds()));
		criteria.addOrder(Order.desc("lastUpdate"));
		Projection projection = Projections.property("id") ;
		criteria.setProjection(projection);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<MessageReportModel> findSystemMsgEventReportWithoutMessageContent(
			MessageReportFilterModel messageReportFilterModel,
			DataListCriteria dataListCriteria) {
		// Same joins, filters and ordering as findSystemMsgEventReport. The projection leaves out
		// msgContent and adds recipientId, and deliveryStatus is again added only for the
		// "Blocked" status.
		Criteria criteria = getCriteria();
    	criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog.msgLog", "msgLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgLog.msgEventConfig", "msgEventConfig", JoinType.INNER_JOIN);
		criteria.createAlias("msgEventConfig.systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
		if (messageReportFilterModel.getDeliveryModeId() != null) {
            criteria.add(Restrictions.eq("msgDeliveryModeAlias.id", messageReportFilterModel.getDeliveryModeId()));
        }
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getContact()) ) {
			criteria.add(Restrictions.eq("deliveryContact", messageReportFilterModel.getContact()));
		}
		if (!messageReportFilterModel.getContactList().isEmpty()) {
			criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getContactList()));
		}
		if (StringUtils.isNotBlank(messageReportFilterModel.getEventName())) {
			criteria.add(Restrictions.eq("systemMsgEvent.uiDisplayCode", messageReportFilterModel.getEventName()));
		}
		if (!StringUtil.isNullOrEmpty(messageReportFilterModel.getRecipientFullName()) ) {
			criteria.add(Restrictions.eq("recipientFullName", messageReportFilterModel.getRecipientFullName()));
		}
		if (!messageReportFilterModel.getRecipientFullNameList().isEmpty()) {
			criteria.add(Restrictions.in("recipientFullName", messageReportFilterModel.getRecipientFullNameList()));
		}
		if (messageReportFilterModel.getSentBy() != null) {
			criteria.add(Restrictions.eq("msgEventConfig.authorId", messageReportFilterModel.getSentBy()));
		}
		if (messageReportFilterModel.getFromDate() != null) {
            criteria.add(Restrictions.ge("lastUpdate", messageReportFilterModel.getFromDate()));
        }
        if (messageReportFilterModel.getToDate() != null) {
            criteria.add(Restrictions.le("lastUpdate", messageReportFilterModel.getToDate()));
        }
        if (!org.springframework.util.StringUtils.isEmpty(messageReportFilterModel.getStatus())) {
            criteria.add(Restrictions.eq("deliveryStatus", messageReportFilterModel.getStatus()));
        }
        if (messageReportFilterModel.getEmailIds() != null && !messageReportFilterModel.getEmailIds().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getEmailIds()));
        }
        if (messageReportFilterModel.getMobNos() != null && !messageReportFilterModel.getMobNos().isEmpty()) {
            criteria.add(Restrictions.in("deliveryContact", messageReportFilterModel.getMobNos()));
        }
		criteria.addOrder(Order.desc("lastUpdate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("deliveryContact", "contact");
		projections.put("recipientFullName", "recipientFullName");
		projections.put("lastUpdate", "lastUpdate");
		projections.put("msgLog.id", "msgLogId");
		projections.put("msgEventConfig.authorName", "sentBy");
		projections.put("systemMsgEvent.uiDisplayCode", "eventName");
		projections.put("id", "msgRcpntLogId");
		projections.put("messageId", "messageId");
		projections.put("statusCode", "queueStatus");
		projections.put("recipientId", "recipientId");
		if("Blocked".equals(messageReportFilterModel.getStatus())) {
			projections.put("deliveryStatus", "deliveryStatus");
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, MessageReportModel.class);
				
		return executeCriteria(criteria);
	}

}
