/*
 * Spring service for MsgTemplateConfigDoc entities. It supplies its DAO to the generic base class
 * and adds one read-only lookup of the documents belonging to a template configuration.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgTemplateConfigDocDAO;
import in.oblaro.messaging.entity.MsgTemplateConfigDoc;
import in.oblaro.messaging.service.MsgTemplateConfigDocService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgTemplateConfigDocService")
public class MsgTemplateConfigDocServiceImpl extends MsgGenericServiceImpl<MsgTemplateConfigDoc>
		implements MsgTemplateConfigDocService {

	@Autowired
	private MsgTemplateConfigDocDAO msgTemplateConfigDocDAO;

	@Override
	public MsgGenericDAO<MsgTemplateConfigDoc, Long> getBaseDAO() {
		return msgTemplateConfigDocDAO;
	}

	/**
	 * Read-only transaction that joins any caller transaction. The id goes to the DAO unchanged,
	 * so the list and its order are whatever the DAO query returns.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgTemplateConfigDoc> findByMsgTemplateConfigId(Long templateConfigId) {
		return msgTemplateConfigDocDAO.findByMsgTemplateConfigId(templateConfigId);
	}

}
