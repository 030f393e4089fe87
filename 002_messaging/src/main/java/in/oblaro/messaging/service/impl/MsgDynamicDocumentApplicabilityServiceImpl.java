/*
 * Serves dynamic document applicability records and runs raw SQL text through the same DAO. Every
 * lookup and query runs in a read-only transaction, and the SQL strings pass through unchanged.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgDynamicDocumentApplicabilityDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.MsgDynamicDocumentApplicability;
import in.oblaro.messaging.service.MsgDynamicDocumentApplicabilityService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgDynamicDocumentApplicabilityService")
public class MsgDynamicDocumentApplicabilityServiceImpl extends MsgGenericServiceImpl<MsgDynamicDocumentApplicability> implements MsgDynamicDocumentApplicabilityService{
	
	@Autowired
	private MsgDynamicDocumentApplicabilityDAO msgDynamicDocumentApplicabilityDAO;

	@Override
	public MsgGenericDAO<MsgDynamicDocumentApplicability, Long> getBaseDAO() {
		return msgDynamicDocumentApplicabilityDAO;
	}

	/**
	 * Finds the record for one recipient type at a config level code.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MsgDynamicDocumentApplicability findRecipientTypeAndConfigLevel(Long recipientTypeId, String configLevelCode) {
		return msgDynamicDocumentApplicabilityDAO.findRecipientTypeAndConfigLevel(recipientTypeId, configLevelCode);
	}

	/**
	 * The query reaches the DAO exactly as given, with no parameter binding here, so the caller
	 * builds the full statement; results come back as a list of Long.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> executeSqlQuery(String sqlQuery) {
		return msgDynamicDocumentApplicabilityDAO.executeSqlQuery(sqlQuery);
	}

	/**
	 * Works like executeSqlQuery, but the DAO returns a map of Long to Long; the DAO decides how
	 * rows become keys and values.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Long> executeAdhocSqlQuery(String adhocSqlQuery) {
		return msgDynamicDocumentApplicabilityDAO.executeAdhocSqlQuery(adhocSqlQuery);
	}

}
