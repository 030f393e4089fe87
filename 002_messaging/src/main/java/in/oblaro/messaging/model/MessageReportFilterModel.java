/*
 * Mutable bean holding the criteria for a message report: single-valued fields, a fromDate/toDate
 * pair and several list fields. Each field is read and written only through plain getters and
 * setters, with no validation or cross-field checks. Every field starts null except the six lists,
 * which start as empty ArrayLists. Getters hand back the stored object itself, so callers share
 * the lists and Date values with this instance.
 */
package in.oblaro.messaging.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageReportFilterModel {
    private String contact;
    private String deliveryStatus;
    private String recipientFullName;
    private String sendersName;
    private String msgContent;
    private String eventName;
    /**
     * Wrapper types such as this Long stay null until set, so an unset id can be told apart from
     * zero.
     */
    private Long msgLogId;
    private Date lastUpdate;
    /**
     * sentBy is a Long here, while MessageReportModel stores sentBy as a String.
     */
    private Long sentBy;
    /**
     * fromDate and toDate are independent; nothing checks that fromDate comes before toDate or
     * that both are set.
     */
    private Date fromDate;
    private Date toDate;
    private Long deliveryModeId;
    /**
     * Boolean wrapper, so it has three states: null when never set, TRUE or FALSE.
     */
    private Boolean whetherSysMsgEvent;
    private Long msgRcpntLogId;
    private String status;
    /**
     * msgRcpntLogIds and contactList have no access modifier, so other classes in this package can
     * read or replace them directly without going through the accessors.
     */
    List<Long> msgRcpntLogIds = new ArrayList<>();
    List<String> contactList = new ArrayList<>();
    /**
     * These lists start empty rather than null, so their getters return a usable list until a
     * setter assigns something else.
     */
    private List<String> emailIds = new ArrayList<>();
    private List<String> mobNos = new ArrayList<>();
    private String studentEmailId;
    private String studentAltEmailId;
    private String parentEmailId;
    private String parentAltEmailId;
    private String studentMobileNumber;
    private String parentMobileNumber;
    private String fpdHomeEmail;
    private String fpdWorkEmail;
    private String fpdEmpEmail;
    private String fpdMobile;
    private String studentFullName;
    private List<String> recipientFullNameList = new ArrayList<>();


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

    /**
     * Returns the stored Date itself; Date is mutable, so a caller calling setTime on the result
     * changes this filter's fromDate.
     */
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Long getDeliveryModeId() {
        return deliveryModeId;
    }

    public void setDeliveryModeId(Long deliveryModeId) {
        this.deliveryModeId = deliveryModeId;
    }

    public Long getSentBy() {
        return sentBy;
    }

    public void setSentBy(Long sentBy) {
        this.sentBy = sentBy;
    }

    public Boolean getWhetherSysMsgEvent() {
        return whetherSysMsgEvent;
    }

    public void setWhetherSysMsgEvent(Boolean whetherSysMsgEvent) {
        this.whetherSysMsgEvent = whetherSysMsgEvent;
    }

    public Long getMsgRcpntLogId() {
        return msgRcpntLogId;
    }

    public void setMsgRcpntLogId(Long msgRcpntLogId) {
        this.msgRcpntLogId = msgRcpntLogId;
    }

    /**
     * Returns the live list, not a copy: adding an id through the returned reference changes this
     * filter.
     */
    public List<Long> getMsgRcpntLogIds() {
        return msgRcpntLogIds;
    }

    /**
     * Stores the given reference as is; passing null replaces the initial empty list, and
     * getMsgRcpntLogIds then returns null.
     */
    public void setMsgRcpntLogIds(List<Long> msgRcpntLogIds) {
        this.msgRcpntLogIds = msgRcpntLogIds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Shares the list the same way getMsgRcpntLogIds does: the caller gets the very list held in
     * contactList.
     */
    public List<String> getContactList() {
        return contactList;
    }

    public void setContactList(List<String> contactList) {
        this.contactList = contactList;
    }

    public List<String> getEmailIds() {
        return emailIds;
    }

    /**
     * Keeps the caller's list, so later changes the caller makes to it show up in this filter.
     */
    public void setEmailIds(List<String> emailIds) {
        this.emailIds = emailIds;
    }

    public List<String> getMobNos() {
        return mobNos;
    }

    public void setMobNos(List<String> mobNos) {
        this.mobNos = mobNos;
    }

    public String getStudentEmailId() {
        return studentEmailId;
    }

    public void setStudentEmailId(String studentEmailId) {
        this.studentEmailId = studentEmailId;
    }

    public String getStudentAltEmailId() {
        return studentAltEmailId;
    }

    public void setStudentAltEmailId(String studentAltEmailId) {
        this.studentAltEmailId = studentAltEmailId;
    }

    public String getParentEmailId() {
        return parentEmailId;
    }

    public void setParentEmailId(String parentEmailId) {
        this.parentEmailId = parentEmailId;
    }

    public String getParentAltEmailId() {
        return parentAltEmailId;
    }

    public void setParentAltEmailId(String parentAltEmailId) {
        this.parentAltEmailId = parentAltEmailId;
    }

    public String getStudentMobileNumber() {
        return studentMobileNumber;
    }

    public void setStudentMobileNumber(String studentMobileNumber) {
        this.studentMobileNumber = studentMobileNumber;
    }

    public String getParentMobileNumber() {
        return parentMobileNumber;
    }

    public void setParentMobileNumber(String parentMobileNumber) {
        this.parentMobileNumber = parentMobileNumber;
    }

    public String getFpdHomeEmail() {
        return fpdHomeEmail;
    }

    public void setFpdHomeEmail(String fpdHomeEmail) {
        this.fpdHomeEmail = fpdHomeEmail;
    }

    public String getFpdWorkEmail() {
        return fpdWorkEmail;
    }

    public void setFpdWorkEmail(String fpdWorkEmail) {
        this.fpdWorkEmail = fpdWorkEmail;
    }

    public String getFpdEmpEmail() {
        return fpdEmpEmail;
    }

    public void setFpdEmpEmail(String fpdEmpEmail) {
        this.fpdEmpEmail = fpdEmpEmail;
    }

    public String getFpdMobile() {
        return fpdMobile;
    }

    public void setFpdMobile(String fpdMobile) {
        this.fpdMobile = fpdMobile;
    }

    public String getStudentFullName() {
        return studentFullName;
    }

    public void setStudentFullName(String studentFullName) {
        this.studentFullName = studentFullName;
    }

    /**
     * Returns the stored list rather than a copy, like the other list getters.
     */
    public List<String> getRecipientFullNameList() {
        return recipientFullNameList;
    }

    /**
     * Accepts any list, including null, and replaces the empty list created at construction.
     */
    public void setRecipientFullNameList(List<String> recipientFullNameList) {
        this.recipientFullNameList = recipientFullNameList;
    }
}
