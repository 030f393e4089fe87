/*
 * Maps msg_template with getter-based JPA access and ids from msg_template_seq. Each row points at
 * one template config and one delivery mode, both lazy many-to-one joins written from this side,
 * and holds a subject line and a byte body.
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
 * The content of one template config for one delivery mode: subject line and body.
 * MsgTemplateConfig.msgTemplates and MsgDeliveryMode.msgTemplates are the inverse sides.
 */
@Entity
@Table(name = "msg_template")
public class MsgTemplate implements Serializable {

    private Long id;
    /**
     * The msgTemplateConfigId column is filled from this field; adding the template only to
     * MsgTemplateConfig.msgTemplates leaves it unset, so both sides must be set.
     */
    private MsgTemplateConfig msgTemplateConfig;
    /**
     * Joined on msgDeliveryModeId, the same column name that MsgRecipientLog uses for its delivery
     * mode.
     */
    private MsgDeliveryMode msgDeliveryMode;
    /**
     * No length is given, so a generated schema uses the JPA default of 255 characters for
     * subjectLine.
     */
    private String subjectLine;
    private byte[] msgContent;

    @SequenceGenerator(name = "generator", sequenceName = "msg_template_seq")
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
    @JoinColumn(name = "msgDeliveryModeId")
    public MsgDeliveryMode getMsgDeliveryMode() {
        return this.msgDeliveryMode;
    }

    public void setMsgDeliveryMode(MsgDeliveryMode msgDeliveryMode) {
        this.msgDeliveryMode = msgDeliveryMode;
    }

    @Column(name = "subjectLine")
    public String getSubjectLine() {
        return this.subjectLine;
    }

    public void setSubjectLine(String subjectLine) {
        this.subjectLine = subjectLine;
    }

    /**
     * The body as raw bytes; the content builder renders it with the recipient and template data.
     */
    @Lob
    @Column(name = "msgContent")
    public byte[] getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(byte[] msgContent) {
        this.msgContent = msgContent;
    }
}
