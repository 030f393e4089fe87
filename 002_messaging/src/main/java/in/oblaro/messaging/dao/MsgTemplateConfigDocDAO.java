/*
 * Data access for MsgTemplateConfigDoc entities keyed by Long, plus a list lookup by template
 * config id.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgTemplateConfigDoc;

import java.util.List;

public interface MsgTemplateConfigDocDAO extends MsgGenericDAO<MsgTemplateConfigDoc,Long> {

	List<MsgTemplateConfigDoc> findByMsgTemplateConfigId(Long id);

}
