/*
 * Declares the steps from a MsgRecipientTypeLog to recipient logs: build or evaluate a list of
 * Long recipient ids against a context map, read their details as ResultDocuments, build
 * MsgRecipientLog entries that also include ad hoc recipients, then publish those to the next
 * queue.
 */
package in.oblaro.messaging.service;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;

import java.util.List;
import java.util.Map;

public interface MsgRcpntTypeLogQueueService {

	public List<Long> buildDistributionList(MsgRecipientTypeLog msgRecipientTypeLog, Map<Long, Object> contextMap);

	public List<Long> evaluateDistributionRule(MsgRecipientTypeLog msgRecipientTypeLog, Map<Long, Object> contextMap);

	public List<ResultDocument> readRecipientsBasicDetails(MsgRecipientTypeLog msgRecipientTypeLog,
			List<Long> recipientsList);

	public void publishToNextQueue(MsgRecipientTypeLog msgRecipientTypeLog, List<MsgRecipientLog> msgReciepientLogList);

	public List<MsgRecipientLog> buildAndCreateMsgRecipientLogs(MsgRecipientTypeLog msgRecipientTypeLog,
			List<ResultDocument> recipientsDetails, List<AdhocRecipients> adhocRecipients,
			Map<Long, ResultDocument> recipientsListWithRcpntDetails);

	/**
	 * Returns each recipient id mapped to its ResultDocument, the shape that
	 * buildAndCreateMsgRecipientLogs takes as its last argument.
	 */
	public Map<Long, ResultDocument> buildDistributionListWithExtraDetails(MsgRecipientTypeLog msgRecipientTypeLog,
			Map<Long, Object> contextMap);

}
