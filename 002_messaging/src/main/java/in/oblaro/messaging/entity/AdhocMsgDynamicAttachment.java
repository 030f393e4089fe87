/*
 * Maps one row of adhoc_msg_dynamic_attachment through its getters, where the mapping annotations
 * sit. Each row links a message event config by a lazy foreign key and holds dydtOwnerCnfgId as a
 * bare number, not as an association.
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
 * A dynamic document attached to an adhoc message, named by its document owner configuration id.
 */
@Entity
@Table(name = "adhoc_msg_dynamic_attachment")
public class AdhocMsgDynamicAttachment implements Serializable {

    private Long id;
    private MsgEventConfig msgEventConfig;
    private Long dydtOwnerCnfgId;

    /**
     * Because the annotations sit on the getters, JPA reads and writes state only through these
     * getters and setters, so logic added to them runs on every load and flush.
     */
    @SequenceGenerator(name = "generator", sequenceName = "adhoc_msg_dynamic_attachment_seq")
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
    @JoinColumn(name = "msgEventCnfgId")
    public MsgEventConfig getMsgEventConfig() {
        return this.msgEventConfig;
    }

    public void setMsgEventConfig(MsgEventConfig msgEventConfig) {
        this.msgEventConfig = msgEventConfig;
    }

    /**
     * A plain Long column: nothing here checks that the id exists in another table.
     */
    @Column(name = "dydtOwnerCnfgId")
    public Long getDydtOwnerCnfgId() {
        return this.dydtOwnerCnfgId;
    }

    public void setDydtOwnerCnfgId(Long dydtOwnerCnfgId) {
        this.dydtOwnerCnfgId = dydtOwnerCnfgId;
    }
}
