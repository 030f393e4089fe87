/*
 * Finds documents attached to a template configuration via Criteria, and runs native SQL to read a
 * document path by id and to resolve a completion record's academy location.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.TemplateConfigDocumentsDAO;
import in.oblaro.messaging.entity.TemplateConfigDocuments;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("templateConfigDocumentsDAO")
public class TemplateConfigDocumentsDAOImpl extends MsgGenericDAOImpl<TemplateConfigDocuments, Long> implements TemplateConfigDocumentsDAO{

	public TemplateConfigDocumentsDAOImpl() {
		super(TemplateConfigDocuments.class);
	}

	@Override
	public List<TemplateConfigDocuments> findByMsgTemplateConfigId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("msgTemplateConfig", "msgTemplateConfigAlias", JoinType.LEFT_OUTER_JOIN);
		// Restricting on the joined alias excludes documents with no configuration, despite the
		// outer join.
		criteria.add(Restrictions.eq("msgTemplateConfigAlias.id", id));
		return criteria.list();
	}

	@Override
	public String readDocumenthPath(Long documentId) {
		String sql="SELECT `path` FROM documents WHERE id="+ documentId ;
		Query query = getCrntSession().createSQLQuery(sql);
		// uniqueResult gives null for a missing id, making toString throw NullPointerException,
		// and it throws when several rows match.
		Object result = query.uniqueResult();
		return result.toString();
	}

	@Override
	public Long findNotificationforGraduationALID(Long contextRecordId) {
		// Follows the chain from completion to admission to academy location; the outer joins
		// still return a row with a null location id when a link is missing.
		String sql="select \r\n" + 
				"    al.id as academyLocationId\r\n" + 
				"from\r\n" + 
				"    completions comp\r\n" + 
				"left outer join\r\n" + 
				"    admission adm on adm.id = comp.admissionId\r\n" + 
				"left outer join\r\n" + 
				"    academy_location al on adm.academyLocationId = al.id\r\n" + 
				"where\r\n" + 
				"    comp.id ="+ contextRecordId ;
		Query query = getCrntSession().createSQLQuery(sql);
		Object result = query.uniqueResult();

		// The driver decides the numeric type, so any Number is narrowed to long; no row or a null
		// location gives null.
		if (result != null && result instanceof Number) {
			return ((Number) result).longValue();
		}
		return null;
	}
	
}
