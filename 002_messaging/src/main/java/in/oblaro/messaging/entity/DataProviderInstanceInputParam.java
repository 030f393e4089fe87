/*
 * Maps one row of dtprvdr_instance_input_param, which ties a data provider instance to a message
 * scope parameter through two lazy foreign keys. Unlike DataProviderInputParam, it holds no name
 * or type columns.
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
 * An input parameter of a DataProviderInstance, tied to a message scope parameter.
 */
@Entity
@Table(name = "dtprvdr_instance_input_param")
public class DataProviderInstanceInputParam implements Serializable {

    private Long id;
    private DataProviderInstance dataProviderInstance;
    private MsgScopeParam msgScopeParam;

    /**
     * Leave the id null on new rows, so that the dtprvdr_instance_input_param_seq generator can
     * assign one on persist.
     */
    @SequenceGenerator(name = "generator", sequenceName = "dtprvdr_instance_input_param_seq")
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
     * Owning side of dataProviderInstanceId; the instance may arrive as a lazy proxy.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dataProviderInstanceId")
    public DataProviderInstance getDataProviderInstance() {
        return this.dataProviderInstance;
    }

    public void setDataProviderInstance(DataProviderInstance dataProviderInstance) {
        this.dataProviderInstance = dataProviderInstance;
    }

    /**
     * Points at the same scope parameter table as DataProviderInputParam, through a column of the
     * same name.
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
