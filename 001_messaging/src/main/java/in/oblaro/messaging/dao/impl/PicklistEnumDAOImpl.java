/*
 * Data access for PicklistEnum rows with Long ids, reusing the generic messaging DAO and
 * registered as the Spring bean picklistEnumDAO.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.PicklistEnumDAO;
import in.oblaro.messaging.entity.PicklistEnum;

import org.springframework.stereotype.Repository;

@Repository("picklistEnumDAO")
public class PicklistEnumDAOImpl extends MsgGenericDAOImpl<PicklistEnum, Long> implements PicklistEnumDAO {

	public PicklistEnumDAOImpl() {
		super(PicklistEnum.class);
	}

}
