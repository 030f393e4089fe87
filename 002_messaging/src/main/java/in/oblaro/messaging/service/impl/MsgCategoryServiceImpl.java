/*
 * Looks up message categories through the category DAO. Three of the four finders add a read-only
 * transaction around the query they delegate.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgCategoryDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MsgCategory;
import in.oblaro.messaging.service.MsgCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgCategoryService")
public class MsgCategoryServiceImpl extends MsgGenericServiceImpl<MsgCategory> implements MsgCategoryService{
	
	@Autowired
	private MsgCategoryDAO msgCategoryDAO;

	@Override
	public MsgGenericDAO<MsgCategory, Long> getBaseDAO() {
		return this.msgCategoryDAO;
	}

	/**
	 * Filters the children of a parent category by a category value, passing both arguments to the
	 * DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgCategory> findByParentCategory(Long parentCategoryId, String msgCategory) {
		return msgCategoryDAO.findByParentCategory(parentCategoryId, msgCategory);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MsgCategory findbySubCategoryCode(String code) {
		return msgCategoryDAO.findbySubCategoryCode(code);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgCategory> findbyMsgCategory(String mssgCategory) {
		return msgCategoryDAO.findbyMsgCategory(mssgCategory);
		
	}

	/**
	 * Passes null as the category argument of the two-argument lookup and leaves its handling to
	 * the DAO. It declares no transaction of its own.
	 */
	@Override
	public List<MsgCategory> findByParentCategory(Long parentCategoryId) {
		return msgCategoryDAO.findByParentCategory(parentCategoryId, null);
	}

}
