/*
 * Returns every picklist enum record by passing the call straight to the DAO, with no filtering or
 * caching.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.PicklistEnumDAO;
import in.oblaro.messaging.entity.PicklistEnum;
import in.oblaro.messaging.service.PicklistEnumService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("picklistEnumService")
public class PicklistEnumServiceImpl implements PicklistEnumService {
	@Autowired
	private PicklistEnumDAO picklistEnumDAO;

	/**
	 * REQUIRED joins a transaction the caller already has open or starts a read-only one, so the
	 * DAO query always runs inside a transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PicklistEnum> findAll() {
		return picklistEnumDAO.findAll();
	}

}
