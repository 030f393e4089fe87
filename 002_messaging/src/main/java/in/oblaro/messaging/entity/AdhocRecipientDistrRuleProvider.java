/*
 * Maps one row of adhoc_rcpnt_distr_rule_provider, a pairing of a data provider and a recipient
 * type through two lazy many-to-one foreign keys; the row holds nothing else but its
 * sequence-generated id.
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
 * Pairs a recipient type with a data provider used as its distribution rule for adhoc messages.
 */
@Entity
@Table(name = "adhoc_rcpnt_distr_rule_provider")
public class AdhocRecipientDistrRuleProvider implements Serializable {

    private Long id;
    private DataProvider dataProvider;
    private MsgRecipientType msgRecipientType;

    @SequenceGenerator(name = "generator", sequenceName = "adhoc_rcpnt_distr_rule_provider_seq")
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
     * Both links are lazy and nullable in the mapping, so either column may be NULL, and a proxy
     * may need an open persistence context to load.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dataProviderId")
    public DataProvider getDataProvider() {
        return this.dataProvider;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * The same recipient type can appear in many rows, because the mapping sets no uniqueness rule
     * on the pair.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "recipientTypeId")
    public MsgRecipientType getMsgRecipientType() {
        return this.msgRecipientType;
    }

    public void setMsgRecipientType(MsgRecipientType msgRecipientType) {
        this.msgRecipientType = msgRecipientType;
    }
}
