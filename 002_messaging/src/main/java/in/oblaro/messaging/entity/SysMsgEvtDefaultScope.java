/*
 * JPA entity for sys_msg_evt_default_scope that acts as a join row between a system event default
 * config and a scope parameter, each held by its own foreign key. Mapping sits on the getters, and
 * both links are lazy, so reading them needs an open persistence context.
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
 * A scope parameter that a system event's default config carries. SysMsgEvtDefaultConfig and
 * MsgScopeParam hold the inverse sets.
 */
@Entity
@Table(name = "sys_msg_evt_default_scope")
public class SysMsgEvtDefaultScope implements Serializable {

    private Long id;
    private SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig;
    private MsgScopeParam msgScopeParam;

    /**
     * Ids come from sys_msg_evt_default_scope_seq when the row is persisted.
     */
    @SequenceGenerator(name = "generator", sequenceName = "sys_msg_evt_default_scope_seq")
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
     * This side owns the sysMsgEvtDefaultConfId column; changing only the config's inverse set
     * writes nothing to it, so set this field when linking.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sysMsgEvtDefaultConfId")
    public SysMsgEvtDefaultConfig getSysMsgEvtDefaultConfig() {
        return this.sysMsgEvtDefaultConfig;
    }

    public void setSysMsgEvtDefaultConfig(SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig) {
        this.sysMsgEvtDefaultConfig = sysMsgEvtDefaultConfig;
    }

    /**
     * Also the owning side, of msgScopeParamId; the same rule applies to the parameter's inverse
     * set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgScopeParamId")
    public MsgScopeParam getMsgScopeParam() {
        return this.msgScopeParam;
    }

    public void setMsgScopeParam(MsgScopeParam msgScopeParam) {
        this.msgScopeParam = msgScopeParam;
    }
}
