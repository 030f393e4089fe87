/*
 * Queue names held as strings. Unlike the other constant classes, the values are CamelCase and
 * differ from the constant names; for example, MSG_RECIPIENTS_QUEUE holds "MsgReceipntsQueue".
 * Anything that refers to a queue must therefore use the value, not the constant's name.
 */
package in.oblaro.messaging.constants;

public class QueueNameConstants {

	public static final String EMAIL_QUEUE = "EmailQueue";
	public static final String LETTER_QUEUE = "LetterQueue";
	public static final String MSG_LOG_QUEUE = "MsgLogQueue";
	public static final String MSG_RECIPIENT_TYPE_LOG_QUEUE = "MsgReceipntTypeLogQueue";
	public static final String MSG_RECIPIENTS_QUEUE = "MsgReceipntsQueue";
	public static final String SMS_QUEUE = "SMSQueue";

	/**
	 * A second group of queues, for system-internal, user-triggered, scheduled, ad hoc, document
	 * and push-notification messages.
	 */
	public static final String SYS_INTERNAL_MSG_QUEUE = "SysInternalMsgQueue";
	public static final String USER_TRIGGERED_MSG_EVT_LOG_QUEUE = "UserTriggeredMsgEvtLogQueue";
	public static final String SCHEDULE_MSG_QUEUE = "ScheduleMsgQueue";
	public static final String SCHEDULE_MSG_EVT_LOG_QUEUE = "ScheduleMsgEvtLogQueue";
	public static final String ADHOC_MSG_EVT_QUEUE = "AdhocMsgEvtQueue";
	public static final String DOCUMENT_MGNT_QUEUE = "DocumentMgntQueue";
	public static final String DOCUMENT_GENERATOR_QUEUE = "DocumentGeneratorQueue";
	public static final String SYS_MSG_EVT_DOC_MGNT_QUEUE = "SysMsgEventDocMgntQueue";
	public static final String SYS_MSG_EVT_DOC_GEN_QUEUE = "SysMsgEventDocGenQueue";
	/**
	 * The only constant without a _QUEUE suffix, although its value still ends in Queue.
	 */
	public static final String PUSH_NOTIFICATION = "PushNotificationQueue";

}
