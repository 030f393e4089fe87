/*
 * Maps msg_category rows as a tree. Each category may name a parent category through the
 * parentCategory column, and the reverse set lists its direct children. Ad hoc event configs,
 * system events, template data providers and template configs all point at a category, and each
 * kind appears here as a lazy inverse set.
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
@Table(name = "msg_category")
public class MsgCategory implements Serializable {

    private Long id;
    private MsgCategory msgCategory;
    private String code;
    private Set<AdhocMsgEventConfig> adhocMsgEventConfigs = new HashSet<>(0);
    private Set<SystemMsgEvent> systemMsgEvents = new HashSet<SystemMsgEvent>(0);
    private Set<TemplateDataProvider> templateDataProviders = new HashSet<TemplateDataProvider>(0);
    private Set<MsgTemplateConfig> msgTemplateConfigs = new HashSet<MsgTemplateConfig>(0);
    private Set<MsgCategory> msgCatagories = new HashSet<MsgCategory>(0);

    /**
     * Ids are drawn from the database sequence msg_Category_seq.
     */
    @SequenceGenerator(name = "generator", sequenceName = "msg_Category_seq")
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
     * Parent link, null for a category with no parent. Climbing to the root means calling this
     * repeatedly until it returns null, with one lazy load per level.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parentCategory")
    public MsgCategory getMsgCategory() {
        return this.msgCategory;
    }

    public void setMsgCategory(MsgCategory msgCategory) {
        this.msgCategory = msgCategory;
    }

    /**
     * Required, at most 50 characters; this mapping declares no uniqueness.
     */
    @Column(name = "code", nullable = false, length = 50)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Filled from AdhocMsgEventConfig rows whose msgCategory, stored in their msgSubCategoryId
     * column, is this category.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgCategory")
    public Set<AdhocMsgEventConfig> getAdhocMsgEventConfigs() {
        return this.adhocMsgEventConfigs;
    }

    public void setAdhocMsgEventConfigs(Set<AdhocMsgEventConfig> adhocMsgEventConfigs) {
        this.adhocMsgEventConfigs = adhocMsgEventConfigs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgCategory")
    public Set<SystemMsgEvent> getSystemMsgEvents() {
        return this.systemMsgEvents;
    }

    public void setSystemMsgEvents(Set<SystemMsgEvent> systemMsgEvents) {
        this.systemMsgEvents = systemMsgEvents;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgCategory")
    public Set<TemplateDataProvider> getTemplateDataProviders() {
        return this.templateDataProviders;
    }

    public void setTemplateDataProviders(Set<TemplateDataProvider> templateDataProviders) {
        this.templateDataProviders = templateDataProviders;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgCategory")
    public Set<MsgTemplateConfig> getMsgTemplateConfigs() {
        return msgTemplateConfigs;
    }

    public void setMsgTemplateConfigs(Set<MsgTemplateConfig> msgTemplateConfigs) {
        this.msgTemplateConfigs = msgTemplateConfigs;
    }

    /**
     * Children of this category. This set is the inverse of getMsgCategory on the same table, so a
     * child is attached by setting its parent, not by adding it here. Only direct children load,
     * not deeper descendants.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "msgCategory")
    public Set<MsgCategory> getMsgCatagories() {
        return msgCatagories;
    }

    public void setMsgCatagories(Set<MsgCategory> msgCatagories) {
        this.msgCatagories = msgCatagories;
    }
}
