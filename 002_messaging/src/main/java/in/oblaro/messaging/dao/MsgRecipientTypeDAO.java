/*
 * Data access for MsgRecipientType entities keyed by Long, adding a batch lookup by codes.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.exception.MessageCentralException;

import java.util.List;
import java.util.Map;

public interface MsgRecipientTypeDAO extends MsgGenericDAO<MsgRecipientType, Long> {
    /**
     * Returns a map from code String to Long id, and declares MessageCentralException.
     */
    Map<String, Long> findRecipientTypesByCodes(List<String> accountUserTypes) throws MessageCentralException;
}
