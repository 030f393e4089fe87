/*
 * Maps one row of adhoc_msg_recipient_type through its annotated getters. The recipient type is a
 * lazy many-to-one on recipientTypeId, while the two provider ids stay plain Long columns, so
 * loading a row never fetches those providers and the mapping sets no foreign key for them.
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
 * A recipient type offered for adhoc messages, with the ids of its distribution list and rule
 * providers.
 */
@Entity
@Table(name = "adhoc_msg_recipient_type")
public class AdhocMsgRecipientType implements Serializable {

    private Long id;
    private MsgRecipientType msgRecipientType;
    private String code;
    private Long distrListProviderId;
    private Long distrRuleProviderId;

    @SequenceGenerator(name = "generator", sequenceName = "adhoc_msg_recipient_type_seq")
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
     * Lazy: the recipient type may come back as a proxy that loads its state on first use, which
     * needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "recipientTypeId")
    public MsgRecipientType getMsgRecipientType() {
        return this.msgRecipientType;
    }

    public void setMsgRecipientType(MsgRecipientType msgRecipientType) {
        this.msgRecipientType = msgRecipientType;
    }

    /**
     * Stored as free text; the mapping sets no length, uniqueness or non-null rule on it.
     */
    @Column(name = "code")
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * These are bare ids: a null leaves the column NULL, and any lookup of the provider is up to
     * the caller.
     */
    @Column(name = "distrListProviderId")
    public Long getDistrListProviderId() {
        return this.distrListProviderId;
    }

    public void setDistrListProviderId(Long distrListProviderId) {
        this.distrListProviderId = distrListProviderId;
    }

    @Column(name = "distrRuleProviderId")
    public Long getDistrRuleProviderId() {
        return this.distrRuleProviderId;
    }

    public void setDistrRuleProviderId(Long distrRuleProviderId) {
        this.distrRuleProviderId = distrRuleProviderId;
    }
}
