/*
 * Lists the template data providers configured for a message subcategory.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.TemplateDataProviderDAO;
import in.oblaro.messaging.entity.TemplateDataProvider;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("templateDataProviderDAO")
public class TemplateDataProviderDAOImpl extends MsgGenericDAOImpl<TemplateDataProvider, Long>
		implements TemplateDataProviderDAO {

	public TemplateDataProviderDAOImpl() {
		super(TemplateDataProvider.class);
	}

	@Override
	public List<TemplateDataProvider> findByMsgSubCategory(Long msgSubCategoryId) {
		Criteria criteria = getCriteria();
		// The msgCategory association is aliased as msgSubCategory, so the filter below matches
		// the id of the joined msgCategory. The dataProvider alias reuses the property name and
		// only adds a left outer join, with no filtering.
		criteria.createAlias("msgCategory", "msgSubCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dataProvider", "dataProvider", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("msgSubCategory.id", msgSubCategoryId));
		return criteria.list();
	}
}
