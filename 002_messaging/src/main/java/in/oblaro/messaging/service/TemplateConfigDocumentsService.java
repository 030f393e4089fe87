package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.TemplateConfigDocuments;

import java.util.List;

/**
 * Document lookups for message templates; the generic operations come from MsgGenericService,
 * typed to TemplateConfigDocuments.
 */
public interface TemplateConfigDocumentsService extends MsgGenericService<TemplateConfigDocuments> {

	/**
	 * 
	 * @param msgTemplateConfigId - input template id
	 * @return - messsage document list
	 */
	List<TemplateConfigDocuments> findByMsgTemplateConfigId(Long msgTemplateConfigId);

	/**
	 * This method is used to fetch document path
	 * 
	 * @return document path
	 */
	String readDocumenthPath(Long templateDocumentId);
	
	/**
	 * This method is used to fetch the graduation notification id for a context record
	 */
	Long findNotificationforGraduationALID(Long contextRecordId);
}
