/*
 * Maps msg_scope_param, one parameter under a MsgScope with a required key and UI component
 * reference, plus an optional display code and saved-search placeholder. Event scopes, system
 * default scopes, data-provider input params and log context params refer to it through a
 * msgScopeParam property of their own. Each of those collections is the inverse side of that
 * property. None cascade, so persisting or deleting a parameter does not touch those referrers,
 * and all are read lazily. MsgLogContextParam also points at a MsgLog, so its rows connect logged
 * messages to scope parameters.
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
@Table(name = "msg_scope_param")
public class MsgScopeParam implements Serializable {

    private Long id;
    private MsgScope msgScope;
    private String displayCode;
    private String uiComponentReference;
    private String paramKey;
    private String savedSearchOperandPlaceHolder;

    private Set<MsgEventScope> msgEventScopes = new HashSet<MsgEventScope>(0);
    private Set<DataProviderInstanceInputParam> dataProviderInstanceInputParams = new HashSet<DataProviderInstanceInputParam>(0);
    private Set<SysMsgEvtDefaultScope> sysMsgEvtDefaultScopes = new HashSet<SysMsgEvtDefaultScope>(0);
    private Set<MsgLogContextParam> msgLogContextParams = new HashSet<MsgLogContextParam>(0);

    /**
     * Ids are drawn from msg_scope_param_seq when the entity is persisted.
     */
    @SequenceGenerator(name = "generator", sequenceName = "msg_scope_param_seq")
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
     * Lazy and optional, since the msgScopeId column is not declared non-null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgScopeId")
    public MsgScope getMsgScope() {
        return msgScope;
    }

    public void setMsgScope(MsgScope msgScope) {
        this.msgScope = msgScope;
    }

    @Column(name = "displayCode", length = 50)
    public String getDisplayCode() {
        return displayCode;
    }

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    /**
     * Required and limited to 20 characters, unlike the 50-character display code, which may be
     * null.
     */
    @Column(name = "uiComponentReference", nullable = false, length = 20)
    public String getUiComponentReference() {
        return uiComponentReference;
    }

    public void setUiComponentReference(String uiComponentReference) {
        this.uiComponentReference = uiComponentReference;
    }

    /**
     * Required and capped at 50 characters; the mapping declares no unique constraint on it.
     */
    @Column(name = "paramKey", nullable = false, length = 50)
    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    /**
     * Optional and capped at 50 characters, the same limit as the display code.
     */
    @Column(name = "savedSearchOperandPlaceHolder", length = 50)
    public String getSavedSearchOperandPlaceHolder() {
        return savedSearchOperandPlaceHolder;
    }

    public void setSavedSearchOperandPlaceHolder(String savedSearchOperandPlaceHolder) {
        this.savedSearchOperandPlaceHolder = savedSearchOperandPlaceHolder;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgScopeParam")
    public Set<MsgEventScope> getMsgEventScopes() {
        return msgEventScopes;
    }

    public void setMsgEventScopes(Set<MsgEventScope> msgEventScopes) {
        this.msgEventScopes = msgEventScopes;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgScopeParam")
    public Set<DataProviderInstanceInputParam> getDataProviderInstanceInputParams() {
        return dataProviderInstanceInputParams;
    }

    public void setDataProviderInstanceInputParams(Set<DataProviderInstanceInputParam> dataProviderInstanceInputParams) {
        this.dataProviderInstanceInputParams = dataProviderInstanceInputParams;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgScopeParam")
    public Set<SysMsgEvtDefaultScope> getSysMsgEvtDefaultScopes() {
        return sysMsgEvtDefaultScopes;
    }

    public void setSysMsgEvtDefaultScopes(Set<SysMsgEvtDefaultScope> sysMsgEvtDefaultScopes) {
        this.sysMsgEvtDefaultScopes = sysMsgEvtDefaultScopes;
    }

    /**
     * Inverse side: adding a context param here does not set its link, so set the scope param on
     * the MsgLogContextParam itself.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgScopeParam")
    public Set<MsgLogContextParam> getMsgLogContextParams() {
        return msgLogContextParams;
    }

    public void setMsgLogContextParams(Set<MsgLogContextParam> msgLogContextParams) {
        this.msgLogContextParams = msgLogContextParams;
    }
}
