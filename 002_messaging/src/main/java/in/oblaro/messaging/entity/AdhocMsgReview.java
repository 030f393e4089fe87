/*
 * Maps one review row of adhoc_msg_review: who commented, the comment text, a message status
 * string and a timestamp, tied to a message event config by the lazy msgEventCnfgId foreign key.
 * Next to the mapped getters, a transient id property reads and rewrites that same association, so
 * the two properties always describe one link.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * One review of an adhoc message event config. MsgEventConfig.adhocMsgReviews is the inverse side.
 */
@Entity
@Table(name = "adhoc_msg_review")
public class AdhocMsgReview implements Serializable {

    private Long id;
    private MsgEventConfig msgEventConfig;
    private String commentByUserName;
    private Long commentByUserId;
    private String comment;
    private String messageStatus;
    private Date lastUpdate;

    @SequenceGenerator(name = "generator", sequenceName = "adhoc_msg_review_seq")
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
     * This side holds the foreign key column, so the link is written from this field; adding the
     * review only to the inverse collection writes nothing.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventCnfgId")
    public MsgEventConfig getMsgEventConfig() {
        return this.msgEventConfig;
    }

    public void setMsgEventConfig(MsgEventConfig msgEventConfig) {
        this.msgEventConfig = msgEventConfig;
    }

    @Column(name = "commentByUserName")
    public String getCommentByUserName() {
        return this.commentByUserName;
    }

    public void setCommentByUserName(String commentByUserName) {
        this.commentByUserName = commentByUserName;
    }

    @Column(name = "commentByUserId")
    public Long getCommentByUserId() {
        return this.commentByUserId;
    }

    public void setCommentByUserId(Long commentByUserId) {
        this.commentByUserId = commentByUserId;
    }

    /**
     * Mapped as a large object, so the mapping puts no length limit on the comment.
     */
    @Lob
    @Column(name = "comment")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * A plain string; the mapping places no restriction on its values.
     */
    @Column(name = "messageStatus")
    public String getMessageStatus() {
        return this.messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * Stored with both date and time; the field keeps whatever Date the caller sets and is not
     * filled in automatically.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "lastUpdate", length = 19)
    public Date getLastUpdate() {
        return this.lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Id of msgEventConfig, so Dozer can map the web form's msgEventConfigId by name. Not a
     * column of its own: the setter points msgEventConfig at a reference that carries only this
     * id, and null clears it.
     */
    @Transient
    public Long getMsgEventConfigId() {
        return this.msgEventConfig == null ? null : this.msgEventConfig.getId();
    }

    /**
     * Trace: setMsgEventConfigId(42L) replaces any loaded config with a fresh, unmanaged
     * MsgEventConfig whose id is 42 and whose other fields are null, so getMsgEventConfigId then
     * returns 42 but reads of other config data give null; setMsgEventConfigId(null) leaves no
     * config, and the getter returns null.
     */
    public void setMsgEventConfigId(Long msgEventConfigId) {
        if (msgEventConfigId == null) {
            this.msgEventConfig = null;
            return;
        }
        MsgEventConfig ref = new MsgEventConfig();
        ref.setId(msgEventConfigId);
        this.msgEventConfig = ref;
    }
}
