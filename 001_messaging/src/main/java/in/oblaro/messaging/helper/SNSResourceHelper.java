/*
 * Converts an SNS delivery notification into a MsgDeliveryReport keyed by the message id of the
 * notification's mail.
 */
package in.oblaro.messaging.helper;

import in.oblaro.messaging.model.MsgDeliveryReport;
import in.oblaro.messaging.sns.model.SNSDeliveryMessage;

public class SNSResourceHelper {

	public static MsgDeliveryReport buildDeliveryReport(SNSDeliveryMessage snsMessageDTO) {
		MsgDeliveryReport msgDeliveryReport = new MsgDeliveryReport();
		msgDeliveryReport.setMessageId(snsMessageDTO.getMail().getMessageId());
		// Only a "Delivery" notification sets SUCCESS; any other type leaves the delivery status
		// unset.
		if(snsMessageDTO.getNotificationType().equals("Delivery"))
		{
			msgDeliveryReport.setDeliveryStatus("SUCCESS");
		}
		return msgDeliveryReport;
	}

}
