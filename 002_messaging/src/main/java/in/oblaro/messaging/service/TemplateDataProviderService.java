/*
 * Generic service contract for TemplateDataProvider plus a list lookup by message sub-category id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.TemplateDataProvider;

import java.util.List;

public interface TemplateDataProviderService extends MsgGenericService<TemplateDataProvider> {

	List<TemplateDataProvider> findByMsgSubCategory(Long msgSubCategoryId);

}
