/*
 * JPA entity for template_config_documents, mapped through its getters, that pairs a template
 * config with a document by id. The config is a lazy relation owned by this side; the document is
 * only a number, so JPA neither loads nor checks it.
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
 * A static document attached to a template config. documentId refers to the ERP's documents
 * table. Native SQL reads this table by the column names templateConfigId and documentId.
 */
@Entity
@Table(name = "template_config_documents")
public class TemplateConfigDocuments implements Serializable {

    private Long id;
    private MsgTemplateConfig msgTemplateConfig;
    private Long documentId;

    /**
     * Ids come from template_config_documents_seq when the row is persisted.
     */
    @SequenceGenerator(name = "generator", sequenceName = "template_config_documents_seq")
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
     * Lazy: the config loads on first access, which needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "templateConfigId")
    public MsgTemplateConfig getMsgTemplateConfig() {
        return this.msgTemplateConfig;
    }

    public void setMsgTemplateConfig(MsgTemplateConfig msgTemplateConfig) {
        this.msgTemplateConfig = msgTemplateConfig;
    }

    /**
     * Keep this column name in step with the native SQL that reads it; a rename here is not seen
     * by those queries.
     */
    @Column(name = "documentId")
    public Long getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }
}
