/*
 * Reads message template configurations through Hibernate Criteria queries, and also looks up
 * recipient types by code. Each method builds a fresh Criteria, adds aliases for the associations
 * it filters on or wants loaded, and ANDs its restrictions before returning one row, a list or a
 * map keyed by id. Most listing methods keep only configs whose status is the literal APPROVED,
 * and several also require availableForAdhocMsg or whetherEnabled to match.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgTemplateConfigDAO;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplateConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "msgTemplateConfigDAO")
public class MsgTemplateConfigDAOImpl extends MsgGenericDAOImpl<MsgTemplateConfig, Long> implements MsgTemplateConfigDAO {

    /**
     * Hands MsgTemplateConfig to the generic base as this DAO's entity type, whose properties
     * (code, status, msgCategory and so on) the queries below filter on.
     */
    public MsgTemplateConfigDAOImpl() {
        super(MsgTemplateConfig.class);
    }

    /**
     * Loads one config by id with its templates and their delivery modes, message type, category,
     * data provider, config docs with their recipient doc, and template config documents. Every
     * join is left outer, so a config lacking any of these still matches; an unknown id gives
     * null.
     */
    @Override
    public MsgTemplateConfig findById(Long templateConfigId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgTemplates", "msgTemplatesAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgMessageType", "msgMessageTypeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgCategory", "msgCategoryAlias", JoinType.LEFT_OUTER_JOIN);
        // This alias and the sysMsgEvtRecipientDoc one below go through earlier aliases, so they
        // must be created after msgTemplatesAlias and msgTemplateConfigDocsAlias.
        criteria.createAlias("msgTemplatesAlias.msgDeliveryMode", "msgDeliveryModeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("templateDataProvider", "templateDataProviderAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgTemplateConfigDocs", "msgTemplateConfigDocsAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgTemplateConfigDocsAlias.sysMsgEvtRecipientDoc", "sysMsgEvtRecipientDocAlias",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("templateConfigDocuments", "templateConfigDocumentsAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", templateConfigId));
        return (MsgTemplateConfig) criteria.uniqueResult();
    }

    /**
     * Lists APPROVED configs of one category whose adhoc flag equals availableForAdhoc; the
     * category is compared on its id, so no join alias is needed.
     */
    @Override
    public List<MsgTemplateConfig> findByMsgCatagoryId(Long msgCatagoryId, Boolean availableForAdhoc) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("msgCategory.id", msgCatagoryId));
        criteria.add(Restrictions.eq("availableForAdhocMsg", availableForAdhoc));
        criteria.add(Restrictions.eq("status", "APPROVED"));
        return (List<MsgTemplateConfig>) criteria.list();
    }

    /**
     * Filters by category, recipient type, adhoc flag and APPROVED status through aliases. A null
     * whetherEnabled leaves the enabled state unfiltered, and any other value keeps only enabled
     * configs.
     */
    @Override
    public List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(Long msgCatagoryId, Long receipientTypeId, Boolean availableForAdhoc, Boolean whetherEnabled) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgRecipientType", "msgRecipientTypeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgCategory", "msgCategoryAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("msgCategoryAlias.id", msgCatagoryId));
        criteria.add(Restrictions.eq("msgRecipientTypeAlias.id", receipientTypeId));
        criteria.add(Restrictions.eq("availableForAdhocMsg", availableForAdhoc));
        criteria.add(Restrictions.eq("status", "APPROVED"));
        if (whetherEnabled != null)
            criteria.add(Restrictions.eq("whetherEnabled", Boolean.TRUE));
        return (List<MsgTemplateConfig>) criteria.list();
    }

    /**
     * Finds a config by exact code with category, templates and delivery modes joined, ignoring
     * status and the enabled flag.
     */
    @Override
    public MsgTemplateConfig findByCode(String code) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgCategory","msgCategoryAlias",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgTemplates","msgTemplates",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgTemplates.msgDeliveryMode","msgDeliveryMode",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("code", code));
        return (MsgTemplateConfig) criteria.uniqueResult();
    }

    /**
     * Matches the name exactly with no status filter; more than one config with that name makes
     * uniqueResult throw.
     */
    @Override
    public MsgTemplateConfig findByName(String templateConfigName) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("templateConfigName", templateConfigName));
        return (MsgTemplateConfig) criteria.uniqueResult();
    }

    /**
     * Adds to the category and recipient-type search a case-insensitive substring match of
     * searchString on templateConfigName.
     */
    @Override
    public List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(String searchString, Long msgCatagoryId,
                                                                      Long receipientTypeId, Boolean availableForAdhoc) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgRecipientType", "msgRecipientTypeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgCategory", "msgCategoryAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("msgCategoryAlias.id", msgCatagoryId));
        criteria.add(Restrictions.eq("msgRecipientTypeAlias.id", receipientTypeId));
        criteria.add(Restrictions.eq("availableForAdhocMsg", availableForAdhoc));
        criteria.add(Restrictions.eq("status", "APPROVED"));
        criteria.add(Restrictions.ilike("templateConfigName", searchString, MatchMode.ANYWHERE));
        // The OR of two negated patterns keeps a row unless its code both ends with the full
        // Templatebe539740 string and starts with the Templatebe539740- prefix; a code matching
        // only one pattern still passes.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.not(Restrictions.ilike("code", "%Templatebe539740-692d-4ae1-bc17-338c4002874d")));
        disjunction.add(Restrictions.not(Restrictions.ilike("code", "Templatebe539740-%")));
        criteria.add(disjunction);
        return (List<MsgTemplateConfig>) criteria.list();
    }

    /**
     * Queries MsgRecipientType instead of this DAO's entity by passing its class; an unknown code
     * gives null.
     */
    @Override
    public MsgRecipientType findBymsgRecipientTypeCode(String msgRecipientTypeCode) {
        Criteria criteria = getCriteria(MsgRecipientType.class);
        criteria.add(Restrictions.eq("code", msgRecipientTypeCode));
        return (MsgRecipientType) criteria.uniqueResult();
    }

    /**
     * Finds the enabled config for an event id and recipient type id in the given language. A null
     * language returns null before any query runs.
     */
    @Override
    public MsgTemplateConfig findByLanguage(Long id, String language, Long msgRecipientType) {
        Criteria crit = getCriteria();
        crit.createAlias("systemMsgEvent", "systemMsgEvent", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("templateDataProvider", "templateDataProvider", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("msgMessageType", "msgMessageType", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("msgRecipientType", "msgRecipientType", JoinType.LEFT_OUTER_JOIN);
        crit.add(Restrictions.eq("systemMsgEvent.id", id));
        crit.add(Restrictions.eq("msgRecipientType.id", msgRecipientType));
        crit.add(Restrictions.eq("whetherEnabled", Boolean.TRUE));
        if (language != null) {
            crit.add(Restrictions.eq("templateLanguageValue", language));
            return (MsgTemplateConfig) crit.uniqueResult();
        }
        return null;
    }

    /**
     * Same joins and code match as findByCode, but a disabled config yields null.
     */
    @Override
    public MsgTemplateConfig findActiveTemplateByCode(String code) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgCategory","msgCategoryAlias",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgTemplates","msgTemplates",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgTemplates.msgDeliveryMode","msgDeliveryMode",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("code", code));
        criteria.add(Restrictions.eq("whetherEnabled",Boolean.TRUE));
        return (MsgTemplateConfig) criteria.uniqueResult();
    }

    /**
     * Looks for qry anywhere in code or templateConfigName, with no status filter, ordered by code
     * ascending; like rather than ilike leaves case handling to the database.
     */
    @Override
    public List<MsgTemplateConfig> findMsgTemplateConfigName(String qry) {
        Criteria criteria = getCriteria();
        Disjunction nameDisjunction = Restrictions.disjunction();
        nameDisjunction.add(Restrictions.like("code", qry, MatchMode.ANYWHERE));
        nameDisjunction.add(Restrictions.like("templateConfigName", qry, MatchMode.ANYWHERE));
        criteria.add(nameDisjunction);
        criteria.addOrder(Order.asc("code"));
        return executeCriteria(criteria);
    }

    /**
     * Lists APPROVED adhoc configs for a recipient type code, dropping any whose code contains
     * Templatebe539740- anywhere.
     */
    @Override
    public List<MsgTemplateConfig> findByMsgRecipientCode(String msgRecipientCode) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgRecipientType", "msgRecipientType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("availableForAdhocMsg", Boolean.TRUE));
        criteria.add(Restrictions.eq("msgRecipientType.code", msgRecipientCode));
        criteria.add(Restrictions.eq("status", "APPROVED"));
        criteria.add(Restrictions.not(Restrictions.like("code","Templatebe539740-",MatchMode.ANYWHERE)));
        return (List<MsgTemplateConfig>) criteria.list();
    }

    //Method to fetch all message template configs for a given role code(like staff/parent/students)
    @Override
    public Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode) {
        // Results are keyed by id in a HashMap, so query order is lost and repeated rows of one
        // config end up as a single entry; no code pattern is excluded here.
        Criteria criteria = getCriteria();
        criteria.createAlias("msgRecipientType", "msgRecipientType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("availableForAdhocMsg", Boolean.TRUE));
        criteria.add(Restrictions.eq("msgRecipientType.code", msgRecipientCode));
        criteria.add(Restrictions.eq("status", "APPROVED"));
        List<MsgTemplateConfig> list = executeCriteria(criteria);
        Map<Long, MsgTemplateConfig> map = new HashMap<>();
        list.forEach(msgTemplateConfig-> map.put(msgTemplateConfig.getId(),msgTemplateConfig));
        return map;
    }

    /**
     * A null or empty msgTemplateIds means no id filter at all, not an empty result.
     */
    @Override
    public Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode, List<Long> msgTemplateIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgRecipientType", "msgRecipientType", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("availableForAdhocMsg", Boolean.TRUE));
        criteria.add(Restrictions.eq("msgRecipientType.code", msgRecipientCode));
        criteria.add(Restrictions.eq("status", "APPROVED"));
        if (msgTemplateIds != null && !msgTemplateIds.isEmpty())
            criteria.add(Restrictions.in("id", msgTemplateIds));
        List<MsgTemplateConfig> list = executeCriteria(criteria);
        Map<Long, MsgTemplateConfig> map = new HashMap<>();
        list.forEach(msgTemplateConfig->map.put(msgTemplateConfig.getId(),msgTemplateConfig));
        return map;
    }

    @Override
    public MsgTemplateConfig findMsgTemplateByReciepntCodeAndTemplateName(String msgRecipientCode, String templateName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgRecipientType", "msgRecipientType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("availableForAdhocMsg", Boolean.TRUE));
        criteria.add(Restrictions.eq("msgRecipientType.code", msgRecipientCode));
        criteria.add(Restrictions.eq("templateConfigName", templateName));
        criteria.add(Restrictions.eq("status", "APPROVED"));
        criteria.add(Restrictions.eq("whetherEnabled", Boolean.TRUE));
        // Capping at one row lets uniqueResult return the first match, or null, rather than fail
        // when several configs share the name.
        criteria.setMaxResults(1);
        return (MsgTemplateConfig) criteria.uniqueResult();
    }
}
