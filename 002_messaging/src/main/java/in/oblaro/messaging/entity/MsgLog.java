/*
 * Maps one row of the msg_log table through JPA, recording a single messaging run: the event
 * configuration it came from, optional links to a user-triggered or scheduled event log, its
 * priority text, status and creation time. Mapping annotations sit on the getters, so the
 * persistence provider reads and writes state through these accessors rather than the fields.
 * Recipient-type logs and context parameters are lazily loaded child sets whose foreign key lives
 * on each child's msgLog property. Persisting, merging or removing a MsgLog cascades to every
 * child currently in those sets.
 */
package in.oblaro.messaging.entity;

import in.oblaro.messaging.enumeration.StatusCode;

import java.io.Serializable;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "msg_log")
public class MsgLog implements Serializable {

    private Long id;
    private MsgEventConfig msgEventConfig;
    private Date recordCreatedTimeStamp;
    private String msgPriority;
    private StatusCode statusCode;
    private UserTriggeredMsgEvtLog userTriggeredMsgEvtLog;
    private ScheduleMessageEventLog scheduleMessageEventLog;

    /**
     * Starts empty rather than null so children can be added before the first save; a child's
     * msgLogId is written only if its own msgLog is also set, because this is the inverse side.
     */
    private Set<MsgRecipientTypeLog> msgRecipientTypeLogs = new HashSet<MsgRecipientTypeLog>(0);
    private Set<MsgLogContextParam> msgLogContextParams = new HashSet<MsgLogContextParam>(0);

    /**
     * Ids come from the msg_log_seq sequence on persist, so setId is normally left to the
     * provider.
     */
    @SequenceGenerator(name = "generator", sequenceName = "msg_log_seq")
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
     * Fetched only on first access, which needs the persistence context still open; the
     * msgEventCnfgId column may be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventCnfgId")
    public MsgEventConfig getMsgEventConfig() {
        return msgEventConfig;
    }

    public void setMsgEventConfig(MsgEventConfig msgEventConfig) {
        this.msgEventConfig = msgEventConfig;
    }

    /**
     * Declared NOT NULL and nothing here fills it in, so callers must set it before the insert.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "recordCreatedTimeStamp", nullable = false, length = 19)
    public Date getRecordCreatedTimeStamp() {
        return recordCreatedTimeStamp;
    }

    public void setRecordCreatedTimeStamp(Date recordCreatedTimeStamp) {
        this.recordCreatedTimeStamp = recordCreatedTimeStamp;
    }

    @Column(name = "msgPriority", length = 50)
    public String getMsgPriority() {
        return msgPriority;
    }

    public void setMsgPriority(String msgPriority) {
        this.msgPriority = msgPriority;
    }

    /**
     * Stored as the constant's name, so renaming a StatusCode constant makes rows holding the old
     * name fail to load.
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
     * Cascade ALL means saving or removing the log does the same to each recipient-type log in the
     * set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgLog", cascade = CascadeType.ALL)
    public Set<MsgRecipientTypeLog> getMsgRecipientTypeLogs() {
        return msgRecipientTypeLogs;
    }

    public void setMsgRecipientTypeLogs(Set<MsgRecipientTypeLog> msgRecipientTypeLogs) {
        this.msgRecipientTypeLogs = msgRecipientTypeLogs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgLog", cascade = CascadeType.ALL)
    public Set<MsgLogContextParam> getMsgLogContextParams() {
        return msgLogContextParams;
    }

    public void setMsgLogContextParams(Set<MsgLogContextParam> msgLogContextParams) {
        this.msgLogContextParams = msgLogContextParams;
    }

    /**
     * This and the scheduled-event link below are both optional join columns; the mapping neither
     * requires one nor forbids both.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userTriggeredMsgEvtLogId")
    public UserTriggeredMsgEvtLog getUserTriggeredMsgEvtLog() {
        return userTriggeredMsgEvtLog;
    }

    public void setUserTriggeredMsgEvtLog(UserTriggeredMsgEvtLog userTriggeredMsgEvtLog) {
        this.userTriggeredMsgEvtLog = userTriggeredMsgEvtLog;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scheduleMsgEvtLogId")
    public ScheduleMessageEventLog getScheduleMessageEventLog() {
        return scheduleMessageEventLog;
    }

    public void setScheduleMessageEventLog(ScheduleMessageEventLog scheduleMessageEventLog) {
        this.scheduleMessageEventLog = scheduleMessageEventLog;
    }
}
