/*
 * Generic CRUD for unblocked email id records, plus listing those that match a given email id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgUnblockEmailId;

import java.util.List;

public interface MsgUnblockEmailIdService extends MsgGenericService<MsgUnblockEmailId>{

	public List<MsgUnblockEmailId> findEmailIdsbyEmailId(String emailId);

}
