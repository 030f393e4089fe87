/*
 * Data access for MsgDynamicDocumentApplicability entities keyed by Long, adding a lookup by
 * recipient type id and config level, and two methods that run a query string.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.MsgDynamicDocumentApplicability;

import java.util.List;
import java.util.Map;

public interface MsgDynamicDocumentApplicabilityDAO extends MsgGenericDAO<MsgDynamicDocumentApplicability, Long> {

    MsgDynamicDocumentApplicability findRecipientTypeAndConfigLevel(Long msgRecipientTypeId, String configLevel);

    /**
     * Runs the given query text and returns Long values; the adhoc variant below returns a
     * Long-to-Long map instead.
     */
    List<Long> executeSqlQuery(String query);
    Map<Long,Long> executeAdhocSqlQuery(String query);
}
