/*
 * Maps one row of msg_event_scope_record as a JPA entity whose mapping annotations sit on the
 * getters, so the provider reads and writes state through these getters and setters. Ids come from
 * the msg_event_scope_record_seq sequence, and each row holds its scope as a lazy link plus a bare
 * record id.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * One record id chosen for a scope of an event config. MsgEventScope.msgEventScopeRecords is the
 * inverse side.
 */
@Entity
@Table(name = "msg_event_scope_record")
public class MsgEventScopeRecord implements Serializable {

    private Long id;
    /**
     * This side owns the link: the msgEventScopeId column is written from this field, so adding
     * the record to MsgEventScope's collection alone does not set it.
     */
    private MsgEventScope msgEventScope;
    /**
     * The mapping does not tie this number to any entity; it is stored as given, null included.
     */
    private Long recordId;

    @SequenceGenerator(name = "generator", sequenceName = "msg_event_scope_record_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventScopeId")
    public MsgEventScope getMsgEventScope() {
        return this.msgEventScope;
    }

    public void setMsgEventScope(MsgEventScope msgEventScope) {
        this.msgEventScope = msgEventScope;
    }

    @Column(name = "recordId")
    public Long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }
}
