/*
 * Adds to the Long-keyed MsgGenericDAO a lookup that returns a list of MsgUnblockEmailId records
 * for one email id string.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgUnblockEmailId;

import java.util.List;

public interface MsgUnblockEmailIdDAO extends MsgGenericDAO<MsgUnblockEmailId, Long>
{

	List<MsgUnblockEmailId> findEmailIdsbyEmailId(String emailId);

}
