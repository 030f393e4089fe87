/*
 * Adds two queries for SNSNotification records to the Long-keyed MsgGenericDAO.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.SNSNotification;

import java.util.List;

public interface SNSNotificationDAO extends MsgGenericDAO<SNSNotification, Long>
{

	/**
	 * Takes two lists, one of email ids and one of message ids.
	 */
	List<SNSNotification> unblockEmailNotifications(List<String> emailIds, List<String> messageIds);

	/**
	 * Takes the student id as a String and returns a boxed Boolean.
	 */
	Boolean isCommunicationHoldAppliedOnStudent(String studentId);

	
}
