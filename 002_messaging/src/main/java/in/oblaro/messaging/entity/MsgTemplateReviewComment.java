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
import javax.persistence.Transient;

/**
 * One review of a template config: the status it gives the template and the reviewer's comment.
 */
@Entity
@Table(name = "msg_template_review_comment")
public class MsgTemplateReviewComment implements Serializable {

    private Long id;
    private MsgTemplateConfig msgTemplateConfig;
    private String templateStatus;
    private String comment;

    @SequenceGenerator(name = "generator", sequenceName = "msg_template_review_comment_seq")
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

    @Column(name = "templateStatus")
    public String getTemplateStatus() {
        return this.templateStatus;
    }

    public void setTemplateStatus(String templateStatus) {
        this.templateStatus = templateStatus;
    }

    @Lob
    @Column(name = "comment")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Id of msgTemplateConfig, so Dozer can map the web form's msgTemplateConfigId by name.
     * Not a column of its own: the setter points msgTemplateConfig at a reference that carries
     * only this id, and null clears it.
     */
    @Transient
    public Long getMsgTemplateConfigId() {
        return this.msgTemplateConfig == null ? null : this.msgTemplateConfig.getId();
    }

    public void setMsgTemplateConfigId(Long msgTemplateConfigId) {
        if (msgTemplateConfigId == null) {
            this.msgTemplateConfig = null;
            return;
        }
        MsgTemplateConfig ref = new MsgTemplateConfig();
        ref.setId(msgTemplateConfigId);
        this.msgTemplateConfig = ref;
    }
}
