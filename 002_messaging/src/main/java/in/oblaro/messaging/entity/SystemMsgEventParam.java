/*
 * JPA entity for system_msg_event_param that, as shown, holds only a generated id and a lazy link
 * to its event; the mapping is on the getters, so JPA accesses state through them.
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
 * A parameter of a system message event. SystemMsgEvent.systemMsgEventParams is the inverse side.
 */
@Entity
@Table(name = "system_msg_event_param")
public class SystemMsgEventParam implements Serializable {

    private Long id;
    private SystemMsgEvent systemMsgEvent;

    /**
     * Ids come from system_msg_event_param_seq when the row is persisted.
     */
    @SequenceGenerator(name = "generator", sequenceName = "system_msg_event_param_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This side owns systemMsgEventId, so the event's inverse list changes the database only once
     * this field is set; the event is loaded on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "systemMsgEventId")
    public SystemMsgEvent getSystemMsgEvent() {
        return this.systemMsgEvent;
    }

    public void setSystemMsgEvent(SystemMsgEvent systemMsgEvent) {
        this.systemMsgEvent = systemMsgEvent;
    }
}
