/*
 * Consumes queue messages that carry the id of a user-triggered event log. For each one it loads
 * the log's event configuration, default configuration, scopes and context parameter map, and
 * optionally evaluates an initiation rule. It then saves a message log, publishes its id to
 * MsgLogQueue and optionally sets up repetition. Each of the three phases catches
 * NullPointerException, records an error row with a phase-specific code and stops. The event log
 * is marked FINISH only when every phase completes, whether or not the initiation rule passed.
 */
package in.oblaro.messaging.listener;

import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgEventScope;
import in.oblaro.messaging.entity.MsgInitRuleConfig;
import in.oblaro.messaging.entity.MsgLog;
import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;
import in.oblaro.messaging.entity.SystemMsgEvent;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgLogHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.helper.RabbitMQHelper;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgEventScopeService;
import in.oblaro.messaging.service.MsgInitRuleConfigService;
import in.oblaro.messaging.service.MsgLogService;
import in.oblaro.messaging.service.MsgRuleEvaluationService;
import in.oblaro.messaging.service.RepeatitionEventService;
import in.oblaro.messaging.service.SysMsgEvtDefaultConfigService;
import in.oblaro.messaging.service.UserTriggeredMsgEvtLogService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.amqp.AmqpAuthenticationException;
import org.springframework.amqp.AmqpConnectException;
import org.springframework.amqp.AmqpIOException;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("userTriggeredMsgQueueListener")
public class UserTriggeredMsgQueueListener implements MessageListener{

	/**
	 * Steps go to the listener-specific logger; failure points are written to both loggers, and
	 * the second one also gets the exception message.
	 */
	private static final Logger DEBUGLOGGER = Logger.getLogger("UserTriggeredMsgQueueListenerLogger");
	private static final Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");

	@Autowired private AmqpTemplate messageQueueTemplate;
	@Autowired UserTriggeredMsgEvtLogService userTriggeredMsgEvtLogService;
	@Autowired MsgLogService msgLogService;
	@Autowired MsgInitRuleConfigService msgInitRuleConfigService;
	@Autowired SysMsgEvtDefaultConfigService sysMsgEvtDefaultConfigService;
	@Autowired MsgRuleEvaluationService msgRuleEvaluationService;
	@Autowired MsgEventScopeService msgEventScopeService;
	@Autowired RepeatitionEventService repeatitionEventService;
	@Autowired MsgErrorsService msgErrorsService;

	/**
	 * Spring AMQP entry point for each delivered message. Any exception escaping handleMessage is
	 * caught here and stored as an UNKNOWN_ERROR record with no event code or log id, so the
	 * container never sees the failure. This includes a NumberFormatException from a non-numeric
	 * messaging.initialThredSleep.
	 */
	public void onMessage(Message message){
		try{
			this.handleMessage(message); 
		}catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR",null,"UserTriggeredMsgEvtLogQueue",null );
			msgErrorsService.create(msgErrors);
		}
	}

	private @Value("${messaging.consolePrint}") String  messagingConsolePrint;

	private @Value("${messaging.thredSleep}") String  messagingThreadSleep;

	/**
	 * Milliseconds to sleep before each message is handled, parsed with Long.parseLong on every
	 * call.
	 */
	private @Value("${messaging.initialThredSleep}") String  initialThredSleep;

	public void handleMessage(Message message){

		try {
			// A null property falls back to a 2000 ms delay. An interrupt only prints the trace,
			// and processing continues with the thread's interrupt flag cleared by sleep.
			if(null !=initialThredSleep) {
				Long val = Long.parseLong(initialThredSleep);
				Thread.sleep(val);
			}else {
				Thread.sleep(2000);
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} 

		System.out.println("UserTrigger Queue..."+new Date());
		if(messagingConsolePrint.equalsIgnoreCase("Yes")) {}
		DEBUGCOMMONLOGGER.debug("###### listened message on userTriggeredMsgQueue ######");
		DEBUGLOGGER.debug("############# listened message on userTriggeredMsgQueue ##########");

		// The payload becomes the primary key of a UserTriggeredMsgEvtLog row, and every error
		// record below carries this id.
		Long userTriggeredMsgLogId = MsgQueueHelper.getMessageContent(message);
		DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #1 User Trigger Message Event Log Id:="+userTriggeredMsgLogId);

		SystemMsgEvent systemMsgEvent = null;
		SystemMsgEventConfig systemMsgEventConfig = null;
		SysMsgEvtDefaultConfig sysMsgEvtDefaultConfig = null;
		UserTriggeredMsgEvtLog userTriggeredMsgEvtLog = null;
		List<MsgEventScope> msgEventScopes = null;
		Map<String,String> eventContextScopeParamMap=null;

		// The outer try catches MessageCentralException and AMQP connect, authentication and I/O
		// failures from any phase. Each inner try catches only NullPointerException, so other
		// runtime exceptions pass up to onMessage.
		try {
		try {

			// If this comes back null, the getId call below throws and lands in the
			// CONFIGURATION_ERROR handler. The same happens for a log without a config, a config
			// without an event, or a missing default config.
			userTriggeredMsgEvtLog = (UserTriggeredMsgEvtLog) userTriggeredMsgEvtLogService.findById(userTriggeredMsgLogId);
			if(messagingConsolePrint.equalsIgnoreCase("Yes")) {}
			DEBUGCOMMONLOGGER.debug(" UserTriggeredMsgQueueListener #2 User Trigger Message Event Log :="+userTriggeredMsgEvtLog.getId());
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #2 User Trigger Message Event Log :="+userTriggeredMsgEvtLog.getId());

			systemMsgEventConfig = userTriggeredMsgEvtLog.getSystemMsgEventConfig();
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #2 System Message Event Log :="+systemMsgEventConfig.getId());

			systemMsgEvent = systemMsgEventConfig.getSystemMsgEvent();
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #3 System Message Event Code :="+systemMsgEvent.getCode());

			// The default config is looked up by the event's id, while the scopes below are looked
			// up by the config's id.
			sysMsgEvtDefaultConfig = sysMsgEvtDefaultConfigService.findByEventId(systemMsgEventConfig.getSystemMsgEvent().getId());
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #4 System Message Event DefaultConfig :="+sysMsgEvtDefaultConfig.getId());

			msgEventScopes =msgEventScopeService.findByMsgEventConfigId(systemMsgEventConfig.getId());
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #5  Message Event Scope Applicable (Size) :="+msgEventScopes.size());

			// Built from both the config and the log, this map feeds the initiation rule context
			// and later the message log record.
			eventContextScopeParamMap = MsgLogHelper.buildEventContextScopeParamMap(systemMsgEventConfig,userTriggeredMsgEvtLog);
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #5   Event Context Scope Map (Size) :="+eventContextScopeParamMap.size());
		}catch (NullPointerException ex) {
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #6   Failure Point Reading Basic Configuration");
			DEBUGCOMMONLOGGER.debug(" UserTriggeredMsgQueueListener #6   Failure Point Reading Basic Configuration "+ex.getMessage());
			ex.printStackTrace();
			// The early return leaves the event log's status untouched, so it is not marked
			// FINISH.
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("CONFIGURATION_ERROR",null,"UserTriggeredMsgEvtLogQueue",userTriggeredMsgLogId );
			msgErrorsService.create(msgErrors);
			return ;
		}

		DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #7   Check if Initiation Rule applicable Yes:No"+systemMsgEvent.getWhetherInitiationRuleApplicable());

		// Defaults to true so that events without an initiation rule go straight on to create a
		// message log.
		Boolean isInitationConditionSatisfied = true;
		
		try {

			if(systemMsgEvent.getWhetherInitiationRuleApplicable()){ 

				DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #7.1   Execute Intiation Rule ");

				// The rule config is reloaded through its service by the id the event config
				// references. An event config with no rule reference throws here, which is
				// recorded as INIT_RULE_CONFIG_ERROR.
				MsgInitRuleConfig msgInitRuleConfig = (MsgInitRuleConfig) msgInitRuleConfigService.findById(systemMsgEventConfig.getMsgInitRuleConfig().getId());
				DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #7.2  Message Intiation Rule Config Id="+msgInitRuleConfig.getId());

				Map<Long, Object> msginitRuleContextMap = MsgLogHelper.buildInitRuleContextMap(sysMsgEvtDefaultConfig,eventContextScopeParamMap,msgEventScopes);
				DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #7.3  Message Intiation Rule Context Map Size ="+msginitRuleContextMap.size());

				isInitationConditionSatisfied = msgRuleEvaluationService.isValidInitiationRule(msgInitRuleConfig,msginitRuleContextMap);

				DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #7.4  Intiation Rule Satisfied ="+isInitationConditionSatisfied);
			}

		}catch (NullPointerException ex) {
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #7.5  Intiation Rule Checking Failure Point");
			DEBUGCOMMONLOGGER.debug(" UserTriggeredMsgQueueListener #7.5  Intiation Rule Checking Failure Point "+ex.getMessage());
			ex.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("INIT_RULE_CONFIG_ERROR",null,"UserTriggeredMsgEvtLogQueue",userTriggeredMsgLogId );
			msgErrorsService.create(msgErrors);
			return ;
		}

		DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #8  Proceed to next step # Create Message Log");

		try {
			// When the rule fails, no message log is created, yet execution still falls through
			// and marks the event log FINISH.
			if(isInitationConditionSatisfied){

				DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #8.1  Build Message Log record");

				MsgLog msgLog = MsgLogHelper.buildMsgLogRecord(systemMsgEventConfig, sysMsgEvtDefaultConfig,eventContextScopeParamMap);
				msgLog.setUserTriggeredMsgEvtLog(userTriggeredMsgEvtLog);
				
				// The log is saved before publishing, so the id sent to MsgLogQueue is the one
				// create assigned.
				Long msgLogId = msgLogService.create(msgLog);
				
				DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #8.2   Message Log record Id="+msgLogId);

				DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #8.3   Pushing to Message Log Queue Msg Log Id="+msgLogId);

				// With a single string argument, MsgLogQueue is the routing key used on the
				// template's default exchange.
				messageQueueTemplate.convertAndSend("MsgLogQueue",msgLogId);
				DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #8.4   Pushed to Message Log Queue Msg Log Id="+msgLogId);

				DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #8.5   Check Repeation Applicable");

				if(systemMsgEvent.getWhetherRepetationApplicable()){
					DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #8.5.1   Configure Repeation Cycle");

					// Repetition is set up after publishing, so a NullPointerException here is
					// recorded as DB_TRANSACTION_ERROR after the message log was already saved and
					// sent.
					repeatitionEventService.repeat(systemMsgEventConfig,msgLog,"USER_TRIGGERED");

					DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #8.5.2  Configured Repeation Cycle");
				}

			}

		}catch (NullPointerException ex) {
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #8.6   Failure Point moving to next queue and repetation section");
			DEBUGCOMMONLOGGER.debug(" UserTriggeredMsgQueueListener #8.6   Failure Point moving to next queue and repetation section "+ex.getMessage());
			ex.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR",null,"UserTriggeredMsgEvtLogQueue",userTriggeredMsgLogId );
			msgErrorsService.create(msgErrors);
			return ;
		}

		DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #9   Mark as Finish for User Event Log");

		// Reached only after all three phases finish without an early return.
		userTriggeredMsgEvtLog.setStatusCode(StatusCode.FINISH);
		userTriggeredMsgEvtLogService.update(userTriggeredMsgEvtLog);

		DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #10   Done with User Trigged Message Queue Listener ");

		}catch (MessageCentralException ex) {
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #11 Excetption occured");
			DEBUGCOMMONLOGGER.debug(" UserTriggeredMsgQueueListener #11 Excetption occured "+ex.getMessage());
			ex.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR",null,"UserTriggeredMsgEvtLogQueue",userTriggeredMsgLogId );
			msgErrorsService.create(msgErrors);
			return ;
		}catch (AmqpConnectException | AmqpAuthenticationException | AmqpIOException e) {
			DEBUGLOGGER.debug(" UserTriggeredMsgQueueListener #12  Exception occured ");
			DEBUGCOMMONLOGGER.debug(" UserTriggeredMsgQueueListener #12  Exception occured "+e.getMessage());
			e.printStackTrace();
			// RabbitMQHelper maps the AMQP exception to an error code, and the record also carries
			// the event code.
			String errorcode = RabbitMQHelper.findRabitMqErrorCode(e);
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd(errorcode,systemMsgEvent.getCode(),"UserTriggeredMsgEvtLogQueue",userTriggeredMsgLogId );
			msgErrorsService.create(msgErrors);
			return ;
	}
	}
}
