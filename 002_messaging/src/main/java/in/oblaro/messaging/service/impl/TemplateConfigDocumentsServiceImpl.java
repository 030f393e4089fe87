/*
 * Spring service for template documents that answers each lookup from the injected
 * TemplateConfigDocumentsDAO. Every lookup here runs in a read-only transaction that joins a
 * caller's existing transaction or starts one (Propagation.REQUIRED). getBaseDAO exposes the same
 * DAO to the generic base class.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.TemplateConfigDocumentsDAO;
import in.oblaro.messaging.entity.TemplateConfigDocuments;
import in.oblaro.messaging.service.TemplateConfigDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ServiceImpl for TemplateConfigDocuments
 *
 */
@Service("templateConfigDocumentsService")
public class TemplateConfigDocumentsServiceImpl extends MsgGenericServiceImpl<TemplateConfigDocuments>
		implements TemplateConfigDocumentsService {

	@Autowired
	private TemplateConfigDocumentsDAO templateConfigDocumentsDAO;

	/**
	 * Hands the base class this service's DAO, so inherited generic operations use the same data
	 * access object as the lookups below.
	 */
	@Override
	public MsgGenericDAO<TemplateConfigDocuments, Long> getBaseDAO() {
		return templateConfigDocumentsDAO;
	}

	/**
	 * Overridden only to run the inherited lookup inside a read-only transaction; the lookup
	 * itself is done by the base class.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public TemplateConfigDocuments findById(Long id) {

		return super.findById(id);
	}

	/**
	 * This method is used to fetch the documents by the template ID
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TemplateConfigDocuments> findByMsgTemplateConfigId(Long msgTemplateConfigId) {

		return templateConfigDocumentsDAO.findByMsgTemplateConfigId(msgTemplateConfigId);
	}

	/**
	 * This method is used to fetch documents path
	 * @return - file path
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String readDocumenthPath(Long templateDocumentId) {
		return templateConfigDocumentsDAO.readDocumenthPath(templateDocumentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findNotificationforGraduationALID(Long contextRecordId) {
		// The DAO's result is returned unchanged, including any null, with no conversion or checks
		// here.
		return templateConfigDocumentsDAO.findNotificationforGraduationALID(contextRecordId);
	}

}
