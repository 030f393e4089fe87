/*
 * Generic CRUD for ad hoc dynamic attachments, plus listing those that belong to one event
 * configuration id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;

import java.util.List;

public interface AdhocMsgDynamicAttachmentService extends MsgGenericService<AdhocMsgDynamicAttachment>{

	List<AdhocMsgDynamicAttachment> findAllByMsgEventConfigId(Long adhocMsgEventConfigId);
}
