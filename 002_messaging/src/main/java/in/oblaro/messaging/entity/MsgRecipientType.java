/*
 * Maps a row of msg_recipient_type, a recipient category with a required code and idParamName,
 * optionally tied to a DataProvider through recipientDataProviderId. Every collection here is the
 * inverse side of a many-to-one on another entity that points back through its msgRecipientType
 * property. The foreign keys therefore live in those child tables, and changing these sets alone
 * writes nothing. None of the collections cascade, so saving or deleting a recipient type leaves
 * its logs, recipients, template configs and rule providers untouched. All relations load lazily
 * and need an open persistence context when first read.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "msg_recipient_type")
public class MsgRecipientType implements Serializable {

    private Long id;
    private DataProvider dataProvider;
    private String code;
    private String idParamName;

    /**
     * Empty sets let navigation code iterate a new instance without null checks; on load the
     * provider supplies its own lazy collections through the setters.
     */
    private Set<MsgRecipientTypeLog> msgRecipientTypeLogs = new HashSet<MsgRecipientTypeLog>(0);
    private Set<SysMsgEvtRecipientDefaultConfig> sysMsgEvtRecipientDefaultConfigs = new HashSet<SysMsgEvtRecipientDefaultConfig>(0);
    private Set<MsgEventRecipientConfig> msgEventRecipientConfigs = new HashSet<MsgEventRecipientConfig>(0);
    private Set<AdhocRecipientDistrRuleProvider> adhocRecipientDistrRuleProviders = new HashSet<>(0);
    private Set<MsgRecipient> msgRecipients = new HashSet<MsgRecipient>(0);
    private Set<MsgTemplateConfig> msgTemplateConfigs = new HashSet<>(0);

    /**
     * Ids are drawn from the msg_recipient_type_seq sequence when the entity is persisted.
     */
    @SequenceGenerator(name = "generator", sequenceName = "msg_recipient_type_seq")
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
     * Both code and idParamName are NOT NULL and capped at 100 characters, so both must be filled
     * before insert.
     */
    @Column(name = "code", nullable = false, length = 100)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "idParamName", nullable = false, length = 100)
    public String getIdParamName() {
        return idParamName;
    }

    public void setIdParamName(String idParamName) {
        this.idParamName = idParamName;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgRecipientType")
    public Set<MsgRecipient> getMsgRecipients() {
        return msgRecipients;
    }

    public void setMsgRecipients(Set<MsgRecipient> msgRecipients) {
        this.msgRecipients = msgRecipients;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgRecipientType")
    public Set<MsgTemplateConfig> getMsgTemplateConfigs() {
        return msgTemplateConfigs;
    }

    public void setMsgTemplateConfigs(Set<MsgTemplateConfig> msgTemplateConfigs) {
        this.msgTemplateConfigs = msgTemplateConfigs;
    }

    /**
     * The join column is not marked non-null, so a type may exist with no data provider.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "recipientDataProviderId")
    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * MsgRecipientTypeLog owns this link through its recipientTypeId column; to attach a log, set
     * the type on the log, since adding it here only changes the in-memory set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgRecipientType")
    public Set<MsgRecipientTypeLog> getMsgRecipientTypeLogs() {
        return msgRecipientTypeLogs;
    }

    public void setMsgRecipientTypeLogs(Set<MsgRecipientTypeLog> msgRecipientTypeLogs) {
        this.msgRecipientTypeLogs = msgRecipientTypeLogs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgRecipientType")
    public Set<SysMsgEvtRecipientDefaultConfig> getSysMsgEvtRecipientDefaultConfigs() {
        return sysMsgEvtRecipientDefaultConfigs;
    }

    public void setSysMsgEvtRecipientDefaultConfigs(Set<SysMsgEvtRecipientDefaultConfig> sysMsgEvtRecipientDefaultConfigs) {
        this.sysMsgEvtRecipientDefaultConfigs = sysMsgEvtRecipientDefaultConfigs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgRecipientType")
    public Set<MsgEventRecipientConfig> getMsgEventRecipientConfigs() {
        return msgEventRecipientConfigs;
    }

    public void setMsgEventRecipientConfigs(Set<MsgEventRecipientConfig> msgEventRecipientConfigs) {
        this.msgEventRecipientConfigs = msgEventRecipientConfigs;
    }

    /**
     * Like every set in this class, this has no cascade, so new rule providers must be persisted
     * on their own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgRecipientType")
    public Set<AdhocRecipientDistrRuleProvider> getAdhocRecipientDistrRuleProviders() {
        return adhocRecipientDistrRuleProviders;
    }

    public void setAdhocRecipientDistrRuleProviders(Set<AdhocRecipientDistrRuleProvider> adhocRecipientDistrRuleProviders) {
        this.adhocRecipientDistrRuleProviders = adhocRecipientDistrRuleProviders;
    }
}
