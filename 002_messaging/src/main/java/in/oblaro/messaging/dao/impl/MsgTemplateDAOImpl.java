/*
 * Reads the per-delivery-mode templates that belong to a template config, either as entities or as
 * a list of delivery mode codes.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgTemplateDAO;
import in.oblaro.messaging.entity.MsgTemplate;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "msgTemplateDAO")
public class MsgTemplateDAOImpl extends MsgGenericDAOImpl<MsgTemplate, Long> implements MsgTemplateDAO {

    public MsgTemplateDAOImpl() {
        super(MsgTemplate.class);
    }

    /**
     * Lists every template of a config, with its delivery mode joined through an alias; an unknown
     * id gives an empty list.
     */
    @Override
    public List<MsgTemplate> findByMsgTemplateConfigId(Long templateConfigId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("msgTemplateConfig.id", templateConfigId));
        return (List<MsgTemplate>) criteria.list();
    }

    /**
     * Expects at most one template per config and delivery mode, and returns null when there is
     * none.
     */
    @Override
    public MsgTemplate findByMsgTemplateCnfgAndMode(Long templateConfigId, Long deliveryModeId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgDeliveryMode", "msgDeliveryModeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("msgTemplateConfig.id", templateConfigId));
        criteria.add(Restrictions.eq("msgDeliveryModeAlias.id", deliveryModeId));
        return (MsgTemplate) criteria.uniqueResult();
    }


    @Override
    public List<String> findDeliveryModeByMsgTemplateConfigId(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("msgTemplateConfig", "msgTemplateConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("msgDeliveryMode", "msgDeliveryMode", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("msgTemplateConfig.id", id));
        // Projecting the mode code gives one String per template row, so two templates with the
        // same mode repeat the code, and a template with no mode gives a null entry through the
        // left join.
        criteria.setProjection(Projections.property("msgDeliveryMode.code"));
        List<String> list = executeCriteria(criteria);
        return list;
    }


}
