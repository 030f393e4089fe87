/*
 * Builds a new MsgErrors record from an error code, an event code, an error source name and a log
 * id, stamping the current time and an attempt count of one. The source name decides which of the
 * record's log-id fields gets the id.
 */
package in.oblaro.messaging.helper;

import in.oblaro.messaging.entity.MsgErrors;

import java.util.Date;

public class MsgErrorsHelper{

	public static MsgErrors buildMsgErrorReocrd(String errorCode, String eventCode,
			String errorSourceName, Long logId) {
		MsgErrors msgErrors = new MsgErrors();
		msgErrors.setErrorCode(errorCode);
		msgErrors.setErrorSourceName(errorSourceName);
		msgErrors.setEventCode(eventCode);
		msgErrors.setLastUpdate(new Date());

		// The matches are exact and case-sensitive. A source name that matches none of them leaves
		// every log-id field unset, and a null source name throws NullPointerException here. Both
		// "UserTriggeredMsgEvtLogQueue" and "ANNOTATION" fill the same user-triggered field.
		if(errorSourceName.equals("MSG_RECIPIENTS_QUEUE")) {
			msgErrors.setMsgDeliveryLogId(logId);
		} else if(errorSourceName.equals("MsgLogQueue")) {
			msgErrors.setMsgLogId(logId);
		} else if(errorSourceName.equals("DocumentMgntQueue") ||
				errorSourceName.equals("MsgReceipntTypeLogQueue")) {
			msgErrors.setMsgRcpntTypeLogId(logId);
		} else if(errorSourceName.equals("UserTriggeredMsgEvtLogQueue")) {
			msgErrors.setUserTriggeredMsgLogId(logId);
		}else if(errorSourceName.equals("ANNOTATION")) {
			msgErrors.setUserTriggeredMsgLogId(logId);
		}

		// Every new record starts at one attempt.
		msgErrors.setAttemptCount(1);
		return msgErrors;
	}
}
