/*
 * Maps msg_rcpnt_type_log, the outcome for one recipient type within one MsgLog: a status, an
 * optional total count and the event-recipient configuration applied. It owns the msgLogId column
 * behind MsgLog.getMsgRecipientTypeLogs and the recipientTypeId column behind
 * MsgRecipientType.getMsgRecipientTypeLogs. Its own children (recipient logs, delivery-mode logs
 * and recipient documents) point back through their msgRecipientTypeLog property and are persisted
 * and removed along with it. Saving a MsgLog therefore cascades two levels down, provided each
 * level's sets and back-references are filled in.
 */
package in.oblaro.messaging.entity;

import in.oblaro.messaging.enumeration.StatusCode;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "msg_rcpnt_type_log")
public class MsgRecipientTypeLog implements Serializable {

    private Long id;
    private MsgRecipientType msgRecipientType;
    private MsgEventRecipientConfig msgEventRecipientConfig;
    private MsgLog msgLog;
    private StatusCode statusCode;
    private Integer totalCount;

    private Set<MsgRecipientLog> msgRecipientLogs = new HashSet<MsgRecipientLog>(0);
    private Set<MsgDeliveryModeLog> msgDeliveryModeLogs = new HashSet<MsgDeliveryModeLog>(0);
    private Set<MsgRecipientDocuments> msgRecipientDocuments = new HashSet<MsgRecipientDocuments>(0);

    /**
     * Ids come from the msg_rcpnt_type_log_seq sequence at persist time.
     */
    @SequenceGenerator(name = "generator", sequenceName = "msg_rcpnt_type_log_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Lazy and nullable; this property, not MsgRecipientType's set, decides the stored
     * recipientTypeId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "recipientTypeId")
    public MsgRecipientType getMsgRecipientType() {
        return msgRecipientType;
    }

    public void setMsgRecipientType(MsgRecipientType msgRecipientType) {
        this.msgRecipientType = msgRecipientType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventRcpntCnfgId")
    public MsgEventRecipientConfig getMsgEventRecipientConfig() {
        return msgEventRecipientConfig;
    }

    public void setMsgEventRecipientConfig(MsgEventRecipientConfig msgEventRecipientConfig) {
        this.msgEventRecipientConfig = msgEventRecipientConfig;
    }

    /**
     * Setting this is what writes msgLogId; a log that is only added to MsgLog's set is still
     * saved by cascade, but with a null link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgLogId")
    public MsgLog getMsgLog() {
        return msgLog;
    }

    public void setMsgLog(MsgLog msgLog) {
        this.msgLog = msgLog;
    }

    /**
     * Required and stored by enum name in up to 50 characters, so it must be set before flush.
     */
    @Column(name = "statusCode", nullable = false, length = 50)
    @Enumerated(EnumType.STRING)
    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * A nullable Integer, so an unknown count is stored as null rather than zero.
     */
    @Column(name = "totalCount")
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Cascade ALL applies persist, merge and remove on this log to each recipient log in the set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgRecipientTypeLog", cascade = CascadeType.ALL)
    public Set<MsgRecipientLog> getMsgRecipientLogs() {
        return msgRecipientLogs;
    }

    public void setMsgRecipientLogs(Set<MsgRecipientLog> msgRecipientLogs) {
        this.msgRecipientLogs = msgRecipientLogs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgRecipientTypeLog", cascade = CascadeType.ALL)
    public Set<MsgDeliveryModeLog> getMsgDeliveryModeLogs() {
        return msgDeliveryModeLogs;
    }

    public void setMsgDeliveryModeLogs(Set<MsgDeliveryModeLog> msgDeliveryModeLogs) {
        this.msgDeliveryModeLogs = msgDeliveryModeLogs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgRecipientTypeLog", cascade = CascadeType.ALL)
    public Set<MsgRecipientDocuments> getMsgRecipientDocuments() {
        return msgRecipientDocuments;
    }

    public void setMsgRecipientDocuments(Set<MsgRecipientDocuments> msgRecipientDocuments) {
        this.msgRecipientDocuments = msgRecipientDocuments;
    }
}
