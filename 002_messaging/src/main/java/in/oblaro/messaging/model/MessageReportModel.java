/*
 * Mutable bean holding one row of message report data: who sent what, recipient and log ids, and
 * delivery tracking values, each exposed through a plain getter and setter. All fields start null,
 * and no setter validates or converts its argument. queueStatus is the only field typed with the
 * StatusCode enum; the other status values are free-form Strings.
 */
package in.oblaro.messaging.model;

import in.oblaro.messaging.enumeration.StatusCode;

import java.util.Date;

public class MessageReportModel {
    private String contact;
    private String deliveryStatus;
    private String recipientFullName;
    private String sendersName;
    private String msgContent;
    private String eventName;
    private Long msgLogId;
    private Date lastUpdate;
    /**
     * sentBy is a String here, unlike the Long sentBy in MessageReportFilterModel, so a value
     * cannot be copied between them without conversion.
     */
    private String sentBy;
    private Long msgRcpntLogId;
    private String documentName;
    private String messageId;
    private String snsStatus;
    /**
     * queueStatus takes only StatusCode constants or null, while snsStatus and snsQueueStatus
     * accept any String.
     */
    private StatusCode queueStatus;
    private String snsQueueStatus;
    private String diagnosticCode;
    /**
     * mailTimestamp and lastUpdate are separate Date fields; nothing here keeps them in step.
     */
    private Date mailTimestamp;
    private Long recipientId;

    /**
     * Returns the stored Date itself, so changes made through the result alter this report row.
     */
    public Date getMailTimestamp() {
        return mailTimestamp;
    }

    public void setMailTimestamp(Date mailTimestamp) {
        this.mailTimestamp = mailTimestamp;
    }


    public String getContact() {
        return contact;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getRecipientFullName() {
        return recipientFullName;
    }

    public String getSendersName() {
        return sendersName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getEventName() {
        return eventName;
    }

    public Long getMsgLogId() {
        return msgLogId;
    }



    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setRecipientFullName(String recipientFullName) {
        this.recipientFullName = recipientFullName;
    }

    public void setSendersName(String sendersName) {
        this.sendersName = sendersName;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setMsgLogId(Long msgLogId) {
        this.msgLogId = msgLogId;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getSentBy() {
        return sentBy;
    }

    public void setSentBy(String sentBy) {
        this.sentBy = sentBy;
    }

    public Long getMsgRcpntLogId() {
        return msgRcpntLogId;
    }

    public void setMsgRcpntLogId(Long msgRcpntLogId) {
        this.msgRcpntLogId = msgRcpntLogId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSnsStatus() {
        return snsStatus;
    }

    public void setSnsStatus(String snsStatus) {
        this.snsStatus = snsStatus;
    }

    public StatusCode getQueueStatus() {
        return queueStatus;
    }

    /**
     * Accepts null, which leaves the row without a queue status.
     */
    public void setQueueStatus(StatusCode queueStatus) {
        this.queueStatus = queueStatus;
    }

    public String getSnsQueueStatus() {
        return snsQueueStatus;
    }

    public void setSnsQueueStatus(String snsQueueStatus) {
        this.snsQueueStatus = snsQueueStatus;
    }

    public String getDiagnosticCode() {
        return diagnosticCode;
    }

    public void setDiagnosticCode(String diagnosticCode) {
        this.diagnosticCode = diagnosticCode;
    }

    public Long getRecipientId() {
        return recipientId;
    }

    /**
     * recipientId is a Long wrapper, so null means no recipient id was set, which differs from
     * zero.
     */
    public void setRecipientId(Long recipientId) {
        this.recipientId = recipientId;
    }
}
