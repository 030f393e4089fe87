/*
 * JPA entity for sys_msg_evt_recipient_doc, mapped through its getters, that links a recipient
 * default config to a document type, to the scope parameter that names the owner, and to a JSON
 * parameter map. The two entity links are lazy foreign keys owned by this side. docTypeId is a
 * bare number with no mapped relation, so JPA does no lookup or check on it.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A document type that may be attached for a recipient default config of a system event.
 * docTypeId refers to the ERP's dydt_document_type table; msgScopeParam names the context value
 * that gives the document's owner.
 */
@Entity
@Table(name = "sys_msg_evt_recipient_doc")
public class SysMsgEvtRecipientDoc implements Serializable {

    private Long id;
    private SysMsgEvtRecipientDefaultConfig sysMsgEvtRecipientDefaultConfig;
    private MsgScopeParam msgScopeParam;
    private Long docTypeId;
    private String docGenParamMapDef;

    /**
     * Ids come from sys_msg_evt_recipient_doc_seq when the row is persisted.
     */
    @SequenceGenerator(name = "generator", sequenceName = "sys_msg_evt_recipient_doc_seq")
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
     * Owning side of sysMsgEvtRcptDefaultConfId; the config is loaded lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sysMsgEvtRcptDefaultConfId")
    public SysMsgEvtRecipientDefaultConfig getSysMsgEvtRecipientDefaultConfig() {
        return this.sysMsgEvtRecipientDefaultConfig;
    }

    public void setSysMsgEvtRecipientDefaultConfig(SysMsgEvtRecipientDefaultConfig sysMsgEvtRecipientDefaultConfig) {
        this.sysMsgEvtRecipientDefaultConfig = sysMsgEvtRecipientDefaultConfig;
    }

    /**
     * Lazy link to the scope parameter by msgScopeParamId, owned by this side.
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
     * Plain column, not a relation: setting an id here loads nothing, and JPA does not check that
     * the type exists.
     */
    @Column(name = "docTypeId")
    public Long getDocTypeId() {
        return this.docTypeId;
    }

    public void setDocTypeId(Long docTypeId) {
        this.docTypeId = docTypeId;
    }

    /**
     * JSON list of MSG_PARAM/DOC_GEN_PARAM pairs passed on to document generation.
     */
    @Lob
    @Column(name = "docGenParamMapDef")
    public String getDocGenParamMapDef() {
        return this.docGenParamMapDef;
    }

    public void setDocGenParamMapDef(String docGenParamMapDef) {
        this.docGenParamMapDef = docGenParamMapDef;
    }
}
