/*
 * Data access for AdhocRecipients entities keyed by Long, adding one list lookup by event config
 * id that declares the checked MessageCentralException.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.exception.MessageCentralException;

import java.util.List;

public interface AdhocRecipientsDAO  extends MsgGenericDAO<AdhocRecipients, Long>{

	List<AdhocRecipients> findAllByMsgEventConfigId(Long studentId)
			throws MessageCentralException;
}
