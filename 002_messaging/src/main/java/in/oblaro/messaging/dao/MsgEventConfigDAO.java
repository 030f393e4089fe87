/*
 * Data access for MsgEventConfig entities keyed by Long, plus a list lookup by template config id.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgEventConfig;

import java.util.List;

public interface MsgEventConfigDAO extends MsgGenericDAO<MsgEventConfig, Long>{

	List<MsgEventConfig> findAllByTemplateConfigId(Long msgCategoryDocId);

}
