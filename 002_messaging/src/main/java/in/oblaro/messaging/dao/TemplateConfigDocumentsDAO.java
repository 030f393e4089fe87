/*
 * Declares lookups for documents attached to a message template configuration, a stored document
 * path, and the academy location id of a completion record.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.TemplateConfigDocuments;

import java.util.List;

public interface TemplateConfigDocumentsDAO extends MsgGenericDAO<TemplateConfigDocuments, Long>{

	List<TemplateConfigDocuments> findByMsgTemplateConfigId(Long id);

	String readDocumenthPath(Long documentId);

	Long findNotificationforGraduationALID(Long contextRecordId);

}
