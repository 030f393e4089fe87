/*
 * Serves message recipient log records: lookups, delivery status and dynamic document updates, and
 * report queries, mostly passed straight through to MsgRecipientLogDAO. Two report methods run a
 * second step. They collect the message ids of the rows they loaded and fetch the SNS email status
 * rows for those ids. consolidateEmailStatus then writes the statuses and diagnostic codes into
 * the report rows in place. The document report combines dynamic and static documents for system
 * events.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.exception.ValidationException;
import in.oblaro.messaging.model.DataListCriteria;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.model.MsgDeliveryReport;
import in.oblaro.messaging.model.RecipientEmailAndMobNoModel;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.wsentity.WSEmailDocument;
import in.oblaro.messaging.wsentity.WSMessageReportModel;
import in.oblaro.messaging.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service("msgRecipientLogService")
public class MsgRecipientLogServiceImpl extends MsgGenericServiceImpl<MsgRecipientLog>
        implements MsgRecipientLogService {

    @Autowired
    private MsgRecipientLogDAO msgRecipientLogDAO;

    /**
     * the DAO
     *
     * @return the DAO impl instance
     */
    @Override
    public MsgGenericDAO<MsgRecipientLog, Long> getBaseDAO() {
        // The generic methods inherited from MsgGenericServiceImpl work through this DAO.
        return msgRecipientLogDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgRecipientLog> findAllByRcpntTypeAndDeliveryMode(Long msgRcpntTypeLogId,
                                                                   Long msgDeliveryModeLogId) {
        return msgRecipientLogDAO.findAllByRcpntTypeAndDeliveryMode(msgRcpntTypeLogId, msgDeliveryModeLogId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<MsgRecipientLog> updateDynamicDocuments(Long rcpntId, Long msgRcpntTypeLogId, Set<Long> docOwnerConfigs) {
        // The DAO takes the recipient id first and the recipient type second.
        List<MsgRecipientLog> msgRecipientLogs = msgRecipientLogDAO.findAllByRecipientTypeAndRecipientId(rcpntId, msgRcpntTypeLogId);
        for (MsgRecipientLog msgRecipientLog : msgRecipientLogs) {
            // Every matching log gets the same comma-joined string, in the set's iteration order;
            // for example, {3, 7} gives "3,7", and an empty set gives an empty string.
            msgRecipientLog.setDynamicDocuments(StringUtils.collectionToCommaDelimitedString(docOwnerConfigs));
            // Each changed log is written back with an explicit update before the list is
            // returned.
            msgRecipientLogDAO.update(msgRecipientLog);
        }
        return msgRecipientLogs;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<MsgRecipientLog> findAllByRecipientTypeAndRecipientId(Long msgRcpntTypeLogId, Long recipientId) {
        // The arguments are passed in the reverse order of this method's parameters, because the
        // DAO takes the recipient id first.
        List<MsgRecipientLog> msgRecipientLogs =
                msgRecipientLogDAO.findAllByRecipientTypeAndRecipientId(recipientId, msgRcpntTypeLogId);
        return msgRecipientLogs;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateDeliveryStatus(MsgDeliveryReport msgDeliveryReport) {
        // A report whose message id matches no log is ignored without error.
        MsgRecipientLog msgRecipientLog = msgRecipientLogDAO.findByMessageId(msgDeliveryReport.getMessageId());
        if (msgRecipientLog != null) {
            // The failure code and status are overwritten with the report's values, even when
            // those values are null.
            msgRecipientLog.setFailureCode(msgDeliveryReport.getFailureCode());
            msgRecipientLog.setDeliveryStatus(msgDeliveryReport.getDeliveryStatus());
            msgRecipientLogDAO.update(msgRecipientLog);
        }
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgRecipientLog> findAllSentSMSLogs() {
        return msgRecipientLogDAO.findAllSentSMSLogs();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MessageReportModel> findSystemMsgEventReport(
            MessageReportFilterModel messageReportFilterModel, DataListCriteria dataListCriteria) {
        // The query leaves out the message content, so the rows carry only report fields before
        // the status merge.
        List<MessageReportModel> messageReportModels = msgRecipientLogDAO
                .findSystemMsgEventReportWithoutMessageContent(messageReportFilterModel, dataListCriteria);
        List<String> msgIds = new ArrayList<>();
        messageReportModels.forEach(obj -> {
            msgIds.add(obj.getMessageId());
        });
        // When no rows come back, the status query and the merge are skipped.
        if (!msgIds.isEmpty()) {
            List<MessageReportModel> snsStatus =
                    msgRecipientLogDAO.findSNSEmailStatusByMessageId(msgIds, null);
            // Changes the delivery status and diagnostic code of the rows in messageReportModels
            // in place; rows with no status rows keep their values.
            consolidateEmailStatus(messageReportModels, snsStatus);
        }
        return messageReportModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long countSystemMsgEvent(MessageReportFilterModel messageReportFilterModel) {
        return msgRecipientLogDAO.countSystemMsgEvent(messageReportFilterModel);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findByRecipientName(String recipientName, DataListCriteria dataListCriteria) {
        return msgRecipientLogDAO.findByRecipientName(recipientName, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findByContact(String contactId, Long msgId, DataListCriteria dataListCriteria) {
        return msgRecipientLogDAO.findByContact(contactId, msgId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MessageReportModel> findCommunicationHistory(
            MessageReportFilterModel messageReportFilterModel, DataListCriteria dataListCriteria, List<String> contactList) {
        List<MessageReportModel> messageReportModels = msgRecipientLogDAO
                .findCommunicationHistory(messageReportFilterModel, dataListCriteria, contactList);
        List<String> msgIds = new ArrayList<>();
        for (MessageReportModel obj : messageReportModels) {
            msgIds.add(obj.getMessageId());
        }
        // Same flow as the system event report: the status query runs only when there are message
        // ids, and the rows are updated in place.
        if (!msgIds.isEmpty()) {
            List<MessageReportModel> snsStatus =
                    msgRecipientLogDAO.findSNSEmailStatusByMessageId(msgIds, null);
            consolidateEmailStatus(messageReportModels, snsStatus);
        }
        return messageReportModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MsgRecipientLog findByMsgDeliveryId(String msgDeliveryId) {
        return null;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSMessageReportModel findMsgContentByMsgRcpntLogId(Long id) {
        return msgRecipientLogDAO.findMsgContentByMsgRcpntLogId(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSEmailDocument> findSystemMsgEventReportDocuments(MessageReportFilterModel messageReportFilterModel) {
        // For non-system events only the ad hoc documents are returned, and they are not marked as
        // static.
        if (!messageReportFilterModel.getWhetherSysMsgEvent()) {
            return msgRecipientLogDAO.findAdhocMsgEventReportDocuments(messageReportFilterModel);
        }
        List<WSEmailDocument> totalDocument = new ArrayList<>();
        List<WSEmailDocument> dynamicDocument =
                msgRecipientLogDAO.findSystemMsgEventReportDocuments(messageReportFilterModel);
        List<WSEmailDocument> staticDocument =
                msgRecipientLogDAO.findAdhocMsgEventReportDocuments(messageReportFilterModel);
        // Documents from the ad hoc query are flagged as static so callers can tell them apart
        // from the dynamic ones.
        staticDocument.forEach(obj -> {
            obj.setStaticDocOfMSR(true);
        });
        // The dynamic documents come first in the result, followed by the static ones.
        totalDocument.addAll(dynamicDocument);
        totalDocument.addAll(staticDocument);
        return totalDocument;
    }

    private void consolidateEmailStatus(List<MessageReportModel> messageReportModels,
                                        List<MessageReportModel> snsStatus) {
        // map holds each message id's statuses in row order; map1 holds one diagnostic code per
        // id, the one from the last row seen for that id.
        Map<String, List<String>> map = new HashMap<>();
        Map<String, String> map1 = new HashMap<>();
        for (MessageReportModel obj : snsStatus) {
            String key = obj.getMessageId();
            if (map.containsKey(key)) {
                List<String> newList = map.get(key);
                newList.add(obj.getSnsStatus());
                // A later row for the same id overwrites the diagnostic code stored earlier.
                map1.put(key, obj.getDiagnosticCode());
            } else {
                List<String> newList = new ArrayList<>();
                newList.add(obj.getSnsStatus());
                map.put(key, newList);
                map1.put(key, obj.getDiagnosticCode());
            }
        }
        for (Iterator<MessageReportModel> iterator = messageReportModels.iterator(); iterator.hasNext(); ) {
            MessageReportModel list = iterator.next();
            // Report rows whose message id has no status rows are left unchanged.
            List<String> snsListMap = map.get(list.getMessageId());
            if (null != snsListMap) {
                if (snsListMap.size() > 1) {
                    // Statuses are scanned in row order and the scan stops at the first exact
                    // "Delivery"; otherwise the last status wins. For example, ["Send", "Bounce"]
                    // gives "BOUNCE", and ["Send", "Delivery", "Bounce"] gives "DELIVERY".
                    for (String obj : snsListMap) {
                        if ("Delivery".equals(obj)) {
                            list.setDeliveryStatus(obj.toUpperCase());
                            break;
                        } else {
                            list.setDeliveryStatus(obj.toUpperCase());
                        }
                    }
                    if (map1.containsKey(list.getMessageId())) {
                        list.setDiagnosticCode(map1.get(list.getMessageId()));
                    }
                } else {
                    // With a single status, a null value leaves the existing delivery status
                    // unchanged.
                    String tempStr = snsListMap.get(0);
                    if (null != tempStr) {
                        list.setDeliveryStatus(tempStr.toUpperCase());
                    }
                    // The diagnostic code is copied whenever the id is in map1, even if the stored
                    // code is null.
                    if (map1.containsKey(list.getMessageId())) {
                        list.setDiagnosticCode(map1.get(list.getMessageId()));
                    }
                }
            }
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(MsgRecipientLog entity) throws ValidationException {
        // Creates the entity directly through the recipient log DAO inside a read-write
        // transaction.
        return msgRecipientLogDAO.create(entity);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MessageReportModel> findSystemMsgEventReportByStatus(
            MessageReportFilterModel messageReportFilterModel, DataListCriteria dataListCriteria, String emails) {
        return msgRecipientLogDAO.findSystemMsgEventReportByStatus(messageReportFilterModel, dataListCriteria,
                emails);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findSystemMsgEventReportCountByStatus(MessageReportFilterModel messageReportFilterModel,
                                                      String emails) {
        return msgRecipientLogDAO.findSystemMsgEventReportCountByStatus(messageReportFilterModel,
                emails);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MessageReportFilterModel> findRecipientEmailAndMobileNumber(RecipientEmailAndMobNoModel model) {
        // Passes the model to the DAO's student email and mobile number query and returns its rows
        // unchanged.
        return msgRecipientLogDAO.findRecipientStudentEmailAndMobileNumber(model);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgRecipientLog> findMsgRcpntLogByIds(List<Long> msgRcpntLogIds) {
        return msgRecipientLogDAO.findMsgRcpntLogByIds(msgRcpntLogIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MessageReportModel> findSystemMsgEventReportTemp(
            MessageReportFilterModel messageReportFilterModel) {
        return msgRecipientLogDAO.findSystemMsgEventReportTemp(messageReportFilterModel);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findMsgRcpntLogId(MessageReportFilterModel messageReportFilterModel) {
        return msgRecipientLogDAO.findMsgRcpntId(messageReportFilterModel);
    }

}
