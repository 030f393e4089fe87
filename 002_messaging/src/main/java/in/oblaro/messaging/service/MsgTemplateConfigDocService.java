/*
 * Generic CRUD for template configuration documents, plus listing them by template configuration
 * id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgTemplateConfigDoc;

import java.util.List;

public interface MsgTemplateConfigDocService extends MsgGenericService<MsgTemplateConfigDoc> {

	public List<MsgTemplateConfigDoc> findByMsgTemplateConfigId(Long msgTemplateConfigId);

}
