package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.TemplateDataProvider;

import java.util.List;

/**
 * Data access object interface for TemplateDataProvider entity
 *
 *
 */
public interface TemplateDataProviderDAO
        extends MsgGenericDAO<TemplateDataProvider, Long> {

    /**
     * Find the list of template data providers by msg sub category id
     *
     * @param msgSubCategoryId
     * @return
     */
    public List<TemplateDataProvider> findByMsgSubCategory(
            Long msgSubCategoryId);

}
