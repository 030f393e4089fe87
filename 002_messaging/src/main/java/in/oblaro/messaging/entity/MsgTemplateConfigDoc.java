/*
 * Maps msg_template_config_doc as a link table with its own id from msg_template_config_doc_seq,
 * pairing a template config with a SysMsgEvtRecipientDoc. Both sides are lazy many-to-one joins
 * owned here, so the row itself is the whole association.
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
 * Links a template config to a generated document it attaches. MsgTemplateConfig.msgTemplateConfigDocs
 * is the inverse side and cascades to it.
 */
@Entity
@Table(name = "msg_template_config_doc")
public class MsgTemplateConfigDoc implements Serializable {

    private Long id;
    /**
     * Written to msgTemplateConfigId. Because this side owns the column, rows saved through the
     * config's cascading collection still need this field set.
     */
    private MsgTemplateConfig msgTemplateConfig;
    /**
     * Written to sysMsgEvtRecipientDocId; this many-to-one declares no cascade, so the referenced
     * document is not saved along with the link.
     */
    private SysMsgEvtRecipientDoc sysMsgEvtRecipientDoc;

    @SequenceGenerator(name = "generator", sequenceName = "msg_template_config_doc_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgTemplateConfigId")
    public MsgTemplateConfig getMsgTemplateConfig() {
        return this.msgTemplateConfig;
    }

    public void setMsgTemplateConfig(MsgTemplateConfig msgTemplateConfig) {
        this.msgTemplateConfig = msgTemplateConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sysMsgEvtRecipientDocId")
    public SysMsgEvtRecipientDoc getSysMsgEvtRecipientDoc() {
        return this.sysMsgEvtRecipientDoc;
    }

    public void setSysMsgEvtRecipientDoc(SysMsgEvtRecipientDoc sysMsgEvtRecipientDoc) {
        this.sysMsgEvtRecipientDoc = sysMsgEvtRecipientDoc;
    }
}
