/*
 * Data access for MsgCategory entities keyed by Long, adding lookups by parent id and status, by
 * sub-category code, or by module code.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgCategory;

import java.util.List;

public interface MsgCategoryDAO extends MsgGenericDAO<MsgCategory, Long> {
    List<MsgCategory> findByParentCategory(Long parentCategoryId, String statusCode);

    MsgCategory findbySubCategoryCode(String subCategoryCode);

    List<MsgCategory> findbyMsgCategory(String moduleCode);
}
