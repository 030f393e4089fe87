package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.SysMsgEvtRecipientDefaultConfig;

import java.util.List;

/**
 * Data access object interface for SysMsgEvtRecipientDefaultConfig entity
 *
 */
public interface SysMsgEvtRecipientDefaultConfigDAO
        extends MsgGenericDAO<SysMsgEvtRecipientDefaultConfig, Long> {

    /**
     * Find the default recipient configurations of a system message event
     *
     * @param sysMsgEvtId
     * @return
     */
    public List<SysMsgEvtRecipientDefaultConfig> findBySysMsgEvtId(
            Long sysMsgEvtId);
}
