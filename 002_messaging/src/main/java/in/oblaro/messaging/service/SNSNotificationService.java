/*
 * Service contract for SNSNotification records, covering saving bounce, delivery and complaint
 * messages, unblocking and bulk-saving blocked emails, and a communication hold check.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SNSNotification;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public interface SNSNotificationService extends MsgGenericService<SNSNotification> {

	/**
	 * Each save method takes the raw message string and declares Jackson 1.x JsonParseException,
	 * JsonMappingException and IOException, so callers must handle malformed JSON.
	 */
	void saveBouncedMessage(String message) throws JsonParseException, JsonMappingException, IOException;

	void saveDeliveryMessage(String message) throws JsonParseException, JsonMappingException, IOException;

	void saveComplaintMessage(String message) throws JsonParseException, JsonMappingException, IOException;

	/**
	 * Takes three separate lists of message ids, email addresses and user ids, and returns
	 * notifications.
	 */
	List<SNSNotification> unblockEmailNotifications(List<String> messageIds, List<String> emailAddressList,
			List<Long> userIdList);

	void saveAllBlockEmail(List<SNSNotification> snsNotifications);

	Boolean isCommunicationHoldAppliedOnStudent(String messageRecipientName);
}
