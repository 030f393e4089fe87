/*
 * Message categories: generic CRUD, plus lookups by parent category, by sub-category code and by
 * delivery mode string.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgCategory;

import java.util.List;

public interface MsgCategoryService extends MsgGenericService<MsgCategory> {
	
	public List<MsgCategory> findByParentCategory(Long parentCategory);

	MsgCategory findbySubCategoryCode(String code);

	List<MsgCategory> findbyMsgCategory(String deliverymode);

	/**
	 * Overload of the parent lookup that also takes a category string.
	 */
	public List<MsgCategory> findByParentCategory(Long parentCategory, String category);


}
