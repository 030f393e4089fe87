/*
 * Maps a dtprovider row: a named, typed data provider that other entities reference through their
 * own dataProvider, distrRuleProvider or distrListProvider fields. Every collection here is the
 * inverse side of a mappedBy relationship. Hibernate loads these collections lazily from the other
 * table's foreign key but never writes that key from these sets. Adding an element here therefore
 * changes nothing in the database; the element's own reference must be set. The collections start
 * as empty sets, so a new instance can be iterated and filled before it is saved.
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
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "dtprovider")
public class DataProvider implements Serializable {

    private Long id;
    private String dataProviderName;
    private String dataProviderType;
    /**
     * Each set starts as an empty HashSet with capacity 0, so a new instance returns an empty set
     * instead of null; a setter can still replace it with null.
     */
    private Set<SysMsgEvtDefaultConfig> sysMsgEvtDefaultConfigs = new HashSet<SysMsgEvtDefaultConfig>(0);
    private Set<DataProviderInputParam> dataProviderInputParams = new HashSet<DataProviderInputParam>(0);
    private Set<DataProviderInstance> dataProviderInstances = new HashSet<DataProviderInstance>(0);
    private Set<CbDataProvider> cbDataProviders = new HashSet<CbDataProvider>(0);
    private Set<DroolDataProvider> droolDataProviders = new HashSet<DroolDataProvider>(0);
    private Set<AdhocRecipientDistrRuleProvider> adhocRecipientDistrRuleProviders = new HashSet<>(0);
    private Set<SysMsgEvtRecipientDefaultConfig> sysmsgEvtrcptDefaultConfsForDistrRuleProviderId = new HashSet<>(0);
    private Set<TemplateDataProvider> templateDataProviders = new HashSet<>(0);
	private Set<SysMsgEvtRecipientDefaultConfig> sysmsgEvtrcptDefaultConfsForDistrListProviderId = new HashSet<>(0);
    private Set<MsgRecipientType> msgRecipientTypes = new HashSet<>(0);

    /**
     * Ids are drawn from the database sequence dtprovider_seq.
     */
    @SequenceGenerator(name = "generator", sequenceName = "dtprovider_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "dataProviderName", length = 100)
    public String getDataProviderName() {
        return this.dataProviderName;
    }

    public void setDataProviderName(String dataProviderName) {
        this.dataProviderName = dataProviderName;
    }

    /**
     * Required, at most 50 characters, whereas the name column allows null.
     */
    @Column(name = "dataProviderType", nullable = false, length = 50)
    public String getDataProviderType() {
        return this.dataProviderType;
    }

    public void setDataProviderType(String dataProviderType) {
        this.dataProviderType = dataProviderType;
    }

    /**
     * Two collections hold the same entity type. This one gathers the recipient defaults whose
     * distrRuleProvider points here, and the next gathers those whose distrListProvider does, so
     * one config can appear in either set, both or neither.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "distrRuleProvider")
    public Set<SysMsgEvtRecipientDefaultConfig> getSysmsgEvtrcptDefaultConfsForDistrRuleProviderId() {
        return sysmsgEvtrcptDefaultConfsForDistrRuleProviderId;
    }

    public void setSysmsgEvtrcptDefaultConfsForDistrRuleProviderId(Set<SysMsgEvtRecipientDefaultConfig> sysmsgEvtrcptDefaultConfsForDistrRuleProviderId) {
        this.sysmsgEvtrcptDefaultConfsForDistrRuleProviderId = sysmsgEvtrcptDefaultConfsForDistrRuleProviderId;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "distrListProvider")
    public Set<SysMsgEvtRecipientDefaultConfig> getSysmsgEvtrcptDefaultConfsForDistrListProviderId() {
        return sysmsgEvtrcptDefaultConfsForDistrListProviderId;
    }

    public void setSysmsgEvtrcptDefaultConfsForDistrListProviderId(Set<SysMsgEvtRecipientDefaultConfig> sysmsgEvtrcptDefaultConfsForDistrListProviderId) {
        this.sysmsgEvtrcptDefaultConfsForDistrListProviderId = sysmsgEvtrcptDefaultConfsForDistrListProviderId;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProvider")
    public Set<MsgRecipientType> getMsgRecipientTypes() {
        return msgRecipientTypes;
    }

    public void setMsgRecipientTypes(Set<MsgRecipientType> msgRecipientTypes) {
        this.msgRecipientTypes = msgRecipientTypes;
    }

    /**
     * Like every lazy set here, this one is fetched by its own query on first access, which needs
     * an open Hibernate session; touching it on a detached instance fails.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProvider")
    public Set<SysMsgEvtDefaultConfig> getSysMsgEvtDefaultConfigs() {
        return sysMsgEvtDefaultConfigs;
    }

    public void setSysMsgEvtDefaultConfigs(Set<SysMsgEvtDefaultConfig> sysMsgEvtDefaultConfigs) {
        this.sysMsgEvtDefaultConfigs = sysMsgEvtDefaultConfigs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProvider")
    public Set<DataProviderInputParam> getDataProviderInputParams() {
        return dataProviderInputParams;
    }

    public void setDataProviderInputParams(Set<DataProviderInputParam> dataProviderInputParams) {
        this.dataProviderInputParams = dataProviderInputParams;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProvider")
    public Set<DataProviderInstance> getDataProviderInstances() {
        return dataProviderInstances;
    }

    /**
     * Replaces the set object itself. For an inverse collection this writes no rows, so records
     * that pointed here keep their foreign keys.
     */
    public void setDataProviderInstances(Set<DataProviderInstance> dataProviderInstances) {
        this.dataProviderInstances = dataProviderInstances;
    }

    /**
     * Inverse of CbDataProvider.getDataProvider; the link is persisted by setting the
     * CbDataProvider's provider.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProvider")
    public Set<CbDataProvider> getCbDataProviders() {
        return cbDataProviders;
    }

    public void setCbDataProviders(Set<CbDataProvider> cbDataProviders) {
        this.cbDataProviders = cbDataProviders;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProvider")
    public Set<DroolDataProvider> getDroolDataProviders() {
        return droolDataProviders;
    }

    public void setDroolDataProviders(Set<DroolDataProvider> droolDataProviders) {
        this.droolDataProviders = droolDataProviders;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProvider")
    public Set<AdhocRecipientDistrRuleProvider> getAdhocRecipientDistrRuleProviders() {
        return adhocRecipientDistrRuleProviders;
    }

    public void setAdhocRecipientDistrRuleProviders(Set<AdhocRecipientDistrRuleProvider> adhocRecipientDistrRuleProviders) {
        this.adhocRecipientDistrRuleProviders = adhocRecipientDistrRuleProviders;
    }

    /**
     * Inverse of the dataProvider reference on TemplateDataProvider; MsgCategory holds a second
     * inverse set of the same rows through their msgCategory reference.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProvider")
    public Set<TemplateDataProvider> getTemplateDataProviders() {
        return templateDataProviders;
    }

    public void setTemplateDataProviders(Set<TemplateDataProvider> templateDataProviders) {
        this.templateDataProviders = templateDataProviders;
    }

}
