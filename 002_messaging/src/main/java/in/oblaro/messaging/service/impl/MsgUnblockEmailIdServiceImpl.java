/*
 * Spring service for MsgUnblockEmailId entities. It supplies its DAO to the generic base class and
 * adds a read-only search by e-mail address.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgUnblockEmailIdDAO;
import in.oblaro.messaging.entity.MsgUnblockEmailId;
import in.oblaro.messaging.service.MsgUnblockEmailIdService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("msgUnblockEmailIdService")
public class MsgUnblockEmailIdServiceImpl extends MsgGenericServiceImpl<MsgUnblockEmailId>
                implements MsgUnblockEmailIdService {

        @Autowired
        private MsgUnblockEmailIdDAO msgUnblockEmailIdDAO;

        @Override
        public MsgGenericDAO<MsgUnblockEmailId, Long> getBaseDAO() {
                return msgUnblockEmailIdDAO;
        }

/**
 * The address goes to the DAO unchanged, so any trimming or case handling is up to that query. The
 * call joins an open transaction or starts a read-only one.
 */
@Override
@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
public List<MsgUnblockEmailId> findEmailIdsbyEmailId(String emailId) {
	return msgUnblockEmailIdDAO.findEmailIdsbyEmailId(emailId);
}

}
