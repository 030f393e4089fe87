/*
 * MsgInbox data access that adds nothing to the generic DAO beyond binding it to the MsgInbox
 * entity.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgInboxDAO;
import in.oblaro.messaging.entity.MsgInbox;

import org.springframework.stereotype.Repository;

@Repository("msgInboxDAO")
public class MsgInboxDAOImpl extends MsgGenericDAOImpl<MsgInbox, Long>
		implements MsgInboxDAO {

	public MsgInboxDAOImpl() {
		super(MsgInbox.class);
	}

}
