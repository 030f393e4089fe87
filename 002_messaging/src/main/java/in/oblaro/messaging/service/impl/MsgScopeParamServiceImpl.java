/*
 * Spring service for MsgScopeParam entities that reads parameters through its DAO and reshapes
 * them into maps keyed by paramKey. Each finder runs in a read-only transaction that joins any
 * open one. The two scope lookups call the same DAO query and differ only in what they return.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgScopeParamDAO;
import in.oblaro.messaging.entity.MsgScopeParam;
import in.oblaro.messaging.service.MsgScopeParamService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgScopeParamService")
public class MsgScopeParamServiceImpl extends MsgGenericServiceImpl<MsgScopeParam>
		implements MsgScopeParamService {

	@Autowired
	private MsgScopeParamDAO msgScopeParamDAO;

	@Override
	public MsgGenericDAO<MsgScopeParam, Long> getBaseDAO() {
		return msgScopeParamDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String,MsgScopeParam> findAllMsgScopeParams() {
		// A later row overwrites an earlier one with the same paramKey: rows loaded as A (key x)
		// then B (key x) leave only B under x. No rows gives an empty map.
		List<MsgScopeParam> msgScopeParams = msgScopeParamDAO.findAll();
		Map<String,MsgScopeParam> msgScopeParamMap = new HashMap<String,MsgScopeParam>();
		for (MsgScopeParam msgScopeParam : msgScopeParams) {
			msgScopeParamMap.put(msgScopeParam.getParamKey(), msgScopeParam);
		}
		return msgScopeParamMap;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String,Long> findByMsgScope(String code) {
		List<MsgScopeParam> msgScopeParams = msgScopeParamDAO.findByMsgScope(code);
		Map<String,Long> msgScopeParamMap = new HashMap<String,Long>();
		for (MsgScopeParam msgScopeParam : msgScopeParams) {
			// Only the id survives for each key, and duplicate keys keep the last row's id.
			msgScopeParamMap.put(msgScopeParam.getParamKey(), msgScopeParam.getId());
		}
		return msgScopeParamMap;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MsgScopeParam> findAllByMsgScope(String code) {
		// Returns the full entities from the same query, so callers needing more than key and id
		// use this instead.
		List<MsgScopeParam> msgScopeParams = msgScopeParamDAO.findByMsgScope(code);
		return msgScopeParams;
	}	

}
