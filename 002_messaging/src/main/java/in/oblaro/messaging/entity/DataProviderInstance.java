/*
 * Maps a dtprvdr_instance row: one use of a DataProvider, with an optional saved rule reference
 * and its own set of input parameter values. The instance owns its input parameters, and they
 * follow it through every persistence operation. MsgInitRuleConfig rows only point at the instance
 * and are not cascaded.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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
@Table(name = "dtprvdr_instance")
public class DataProviderInstance implements Serializable {

    private Long id;
    private DataProvider dataProvider;
    private Long savedRuleRefId;
    private Set<DataProviderInstanceInputParam> dataProviderInstanceInputParams = new HashSet<DataProviderInstanceInputParam>(0);
    private Set<MsgInitRuleConfig> msgInitRuleConfigs = new HashSet<MsgInitRuleConfig>(0);

    /**
     * Ids are drawn from the database sequence dtprvdr_instance_seq.
     */
    @SequenceGenerator(name = "generator", sequenceName = "dtprvdr_instance_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "savedRuleRefId")
    public Long getSavedRuleRefId() {
        return this.savedRuleRefId;
    }

    public void setSavedRuleRefId(Long savedRuleRefId) {
        this.savedRuleRefId = savedRuleRefId;
    }

    /**
     * Owning side of DataProvider.getDataProviderInstances; dataProviderId is written from this
     * field.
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
     * CascadeType.ALL passes persist, merge, remove, refresh and detach from the instance to each
     * parameter, so saving or deleting an instance does the same to its parameters. Because this
     * set is the mappedBy side, each parameter must still reference this instance for its foreign
     * key to be written.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProviderInstance", cascade = CascadeType.ALL)
    public Set<DataProviderInstanceInputParam> getDataProviderInstanceInputParams() {
        return dataProviderInstanceInputParams;
    }

    public void setDataProviderInstanceInputParams(Set<DataProviderInstanceInputParam> dataProviderInstanceInputParams) {
        this.dataProviderInstanceInputParams = dataProviderInstanceInputParams;
    }

    /**
     * No cascade here: rule configs are saved on their own, and removing an instance does not
     * remove them.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "dataProviderInstance")
    public Set<MsgInitRuleConfig> getMsgInitRuleConfigs() {
        return msgInitRuleConfigs;
    }

    public void setMsgInitRuleConfigs(Set<MsgInitRuleConfig> msgInitRuleConfigs) {
        this.msgInitRuleConfigs = msgInitRuleConfigs;
    }
}
