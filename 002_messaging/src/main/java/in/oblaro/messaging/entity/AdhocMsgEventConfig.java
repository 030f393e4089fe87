/*
 * Maps an ad hoc message event configuration as a JPA entity that extends MsgEventConfig through a
 * joined table. Each adhoc_msg_event_config row shares its key, held in column msgEventCnfgId,
 * with the matching row of the parent table. The mapping annotations sit on the getters, and the
 * fields only back them. Besides plain columns, the entity links lazily to a MsgCategory and sets
 * its own last-update time the first time that time is read.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@PrimaryKeyJoinColumn(name = "msgEventCnfgId")
@Table(name = "adhoc_msg_event_config")
public class AdhocMsgEventConfig extends MsgEventConfig implements Serializable {

    private String messageId;
    private MsgCategory msgCategory;
    private Date msgDueDate;
    private Long adhocRecipientProviderId;
    private String reviewStatusCode;
    private String displayCode;
    private Date lastUpdate;
    private String status;
    private Long authorId;
    private String authorName;
    private Boolean approvalRequired;
    private Long approverId;
    private Long academyLocationId;
    private Long courseHWAssignmentId;
    private String cancellationReason;

    /**
     * Joins through column msgSubCategoryId, and MsgCategory.getAdhocMsgEventConfigs is the
     * inverse side of this link. Because the fetch is lazy, the category loads on first access,
     * and Hibernate fails if it is first reached after the session has closed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgSubCategoryId")
    public MsgCategory getMsgCategory() {
        return this.msgCategory;
    }

    public void setMsgCategory(MsgCategory msgCategory) {
        this.msgCategory = msgCategory;
    }

    /**
     * Declared non-nullable, so a config needs a due date before it is saved.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "msgDueDate", nullable = false, length = 19)
    public Date getMsgDueDate() {
        return this.msgDueDate;
    }

    public void setMsgDueDate(Date msgDueDate) {
        this.msgDueDate = msgDueDate;
    }

    @Column(name = "adhocRcpntPrvdrId")
    public Long getAdhocRecipientProviderId() {
        return this.adhocRecipientProviderId;
    }

    public void setAdhocRecipientProviderId(Long adhocRecipientProviderId) {
        this.adhocRecipientProviderId = adhocRecipientProviderId;
    }

    @Column(name = "reviewStatusCode", length = 50)
    public String getReviewStatusCode() {
        return this.reviewStatusCode;
    }

    public void setReviewStatusCode(String reviewStatusCode) {
        this.reviewStatusCode = reviewStatusCode;
    }

    @Column(name = "displayCode", length = 50)
    public String getDisplayCode() {
        return this.displayCode;
    }

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    /**
     * Never returns null. The first read of an unset value stores the current time, so an insert
     * writes the moment this getter was first called. Later reads return that same value, which
     * does not change on updates unless setLastUpdate is called.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "lastUpdate", nullable = false, length = 19)
    public Date getLastUpdate() {
        if (null != this.lastUpdate) {
            return this.lastUpdate;
        }
        this.lastUpdate = new Date();
        return this.lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Column(name = "authorId")
    public Long getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    @Column(name = "status")
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "messageId", length = 50)
    public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Column(name = "authorName")
	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	@Column(name = "academyLocationId")
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * A boxed Boolean, so the column can hold null as well as true or false.
	 */
	@Column(name = "approvalRequired")
	public Boolean getApprovalRequired() {
		return approvalRequired;
	}

	public void setApprovalRequired(Boolean approvalRequired) {
		this.approvalRequired = approvalRequired;
	}

	@Column(name = "approverId")
	public Long getApproverId() {
		return approverId;
	}

	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}

	/**
	 * Has no mapping annotation, so, like getCancellationReason, it is mapped by JPA defaults to a
	 * column named after the property.
	 */
	public Long getCourseHWAssignmentId() {
		return courseHWAssignmentId;
	}

	public void setCourseHWAssignmentId(Long courseHWAssignmentId) {
		this.courseHWAssignmentId = courseHWAssignmentId;
	}

	public String getCancellationReason() {
		return cancellationReason;
	}

	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;
	}

}
