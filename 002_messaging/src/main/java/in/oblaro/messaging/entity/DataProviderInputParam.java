/*
 * Maps one row of dtprovider_input_param: a parameter of a data provider, described by name, data
 * type and parameter type strings, and linked to the message scope parameter that fills it. Both
 * links are lazy many-to-one foreign keys owned by this row.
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
 * An input parameter of a DataProvider, filled from a message scope parameter.
 */
@Entity
@Table(name = "dtprovider_input_param")
public class DataProviderInputParam implements Serializable {

    private Long id;
    private DataProvider dataProvider;
    private MsgScopeParam msgScopeParam;
    private String paramName;
    private String paramDataType;
    private String paramType;

    @SequenceGenerator(name = "generator", sequenceName = "dtprovider_input_param_seq")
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
     * Lazy: the provider may load only on first access, which needs an open persistence context.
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
     * Column msgScopeParamId is nullable in the mapping, so a parameter need not have a scope
     * parameter.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgScopeParamId")
    public MsgScopeParam getMsgScopeParam() {
        return this.msgScopeParam;
    }

    public void setMsgScopeParam(MsgScopeParam msgScopeParam) {
        this.msgScopeParam = msgScopeParam;
    }

    /**
     * The three descriptors are free strings, with no length or allowed values set in the mapping;
     * any check of them happens outside this entity.
     */
    @Column(name = "paramName")
    public String getParamName() {
        return this.paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    @Column(name = "paramDataType")
    public String getParamDataType() {
        return this.paramDataType;
    }

    public void setParamDataType(String paramDataType) {
        this.paramDataType = paramDataType;
    }

    /**
     * paramType and paramDataType are separate columns, and neither one is derived from the other
     * here.
     */
    @Column(name = "paramType")
    public String getParamType() {
        return this.paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }
}
