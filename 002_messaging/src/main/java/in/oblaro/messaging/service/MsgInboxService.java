/*
 * Inbox entries use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgInbox;

public interface MsgInboxService extends MsgGenericService<MsgInbox> {

}
