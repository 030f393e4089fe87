/*
 * Generic CRUD for ad hoc recipients, plus listing them for one event configuration id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.AdhocRecipients;

import java.util.List;

public interface AdhocRecipientsService extends MsgGenericService<AdhocRecipients> {

	List<AdhocRecipients> findAllByMsgEventConfigId(Long adhocMsgEventConfigId);
}
