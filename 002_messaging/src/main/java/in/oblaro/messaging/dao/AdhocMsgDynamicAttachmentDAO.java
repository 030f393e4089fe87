/*
 * Data access for AdhocMsgDynamicAttachment entities keyed by Long, on top of the generic
 * operations inherited from MsgGenericDAO.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;
import in.oblaro.messaging.exception.MessageCentralException;

import java.util.List;

public interface AdhocMsgDynamicAttachmentDAO  extends MsgGenericDAO<AdhocMsgDynamicAttachment, Long>{

	/**
	 * Returns the attachments matched by the given id and declares the checked
	 * MessageCentralException.
	 */
	List<AdhocMsgDynamicAttachment> findAllByMsgEventConfigId(Long msgCategoryDocId)
			throws MessageCentralException;
}
