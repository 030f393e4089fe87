/*
 * MsgMessageType data access that only binds the generic DAO to MsgMessageType, inheriting every
 * lookup and write unchanged.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgMessageTypeDAO;
import in.oblaro.messaging.entity.MsgMessageType;

import org.springframework.stereotype.Repository;

@Repository("msgMessageTypeDAO")
public class MsgMessageTypeDAOImpl extends MsgGenericDAOImpl<MsgMessageType, Long>
		implements MsgMessageTypeDAO {

	public MsgMessageTypeDAOImpl() {
		super(MsgMessageType.class);
	}

}
