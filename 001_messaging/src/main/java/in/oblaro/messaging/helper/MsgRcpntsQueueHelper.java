/*
 * Static helpers that turn recipient log entries into lists of recipient ids and map a
 * delivery-mode code to the name of the queue that carries it.
 */
package in.oblaro.messaging.helper;

import in.oblaro.messaging.entity.MsgRecipientLog;

import java.util.ArrayList;
import java.util.List;

public class MsgRcpntsQueueHelper {

    /**
     * Returns the recipient ids of msgRecipientLogs
     * @param msgRecipientLogs
     * @return
     */
    public static List<Long> buildRecepientsList(List<MsgRecipientLog> msgRecipientLogs) {
        List<Long> recepientsIds = new ArrayList<Long>();
        // Ids keep the input order, and duplicates are kept; an empty input gives an empty list.
        for (MsgRecipientLog msgRecipientLog : msgRecipientLogs) {
            recepientsIds.add(msgRecipientLog.getRecipientId());
        }
        return recepientsIds;
    }

    /**
     * Matching is exact and case-sensitive, so any code not listed returns null; a null code
     * throws NullPointerException because equals is called on it.
     */
    public static String findQueueNameForDeliveryMode(String code) {
        if(code.equals("EMAIL"))
        {
            return "EmailQueue";
        }
        else if(code.equals("SMS"))
        {
            return "SMSQueue";
        }
        else if(code.equals("SYS_INTERNAL_MSG"))
        {
            return "SysInternalMsgQueue";
        }
        else if(code.equals("LETTER"))
        {
            return "LetterQueue";
        }
        else if(code.equals("WebLink"))
        {
            // WebLink is routed to the same queue as SYS_INTERNAL_MSG.
            return "SysInternalMsgQueue";
        }
        else if(code.equals("PushNotification"))
        {
            return "PushNotificationQueue";
        }
        else
        {
            return null;
        }


    }

    /**
     * Wraps a single log's recipient id in a one-element list, in the same shape
     * buildRecepientsList returns.
     */
    public static List<Long> buildRecepientList(MsgRecipientLog msgRecipientLog) {
        List<Long> recepientsIds = new ArrayList<Long>();
        recepientsIds.add(msgRecipientLog.getRecipientId());
        return recepientsIds;
    }

}
