/*
 * Handles each AMQP message on the letter queue: reads a recipient-log id, has the content builder
 * assemble the message, writes a letter under the configured base directory, then marks that
 * recipient log FINISH. Failures become error records whose code depends on the exception type,
 * and onMessage catches whatever escapes.
 */
package in.oblaro.messaging.listener;

import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.entity.MsgErrors;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.helper.LetterQueueHelper;
import in.oblaro.messaging.helper.MsgErrorsHelper;
import in.oblaro.messaging.helper.MsgQueueHelper;
import in.oblaro.messaging.service.MsgContentBuilderService;
import in.oblaro.messaging.service.MsgErrorsService;
import in.oblaro.messaging.service.MsgRecipientLogService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("letterQueueListener")
public class LetterQueueListener implements MessageListener {
    
	private static Logger debugLogger = LogManager.getLogger("LetterQueueListenerLogger");
	
    /**
     * Letter output root, passed unchanged to LetterQueueHelper.generateLetter.
     */
    @Value("${document.constant.letter.dir}")
    private String letterBaseDir;
    
    @Autowired
    MsgContentBuilderService msgContentBuilderService;
    
    @Autowired
    MsgRecipientLogService msgRecipientLogService;
    
    @Autowired
    MsgErrorsService msgErrorsService;

    @Override
	public void onMessage(Message message) {
		// Any exception escaping handleMessage is recorded as UNKNOWN_ERROR here rather than
		// propagated to the listener container.
		try {
			handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("UNKNOWN_ERROR", null, "LetterQueue",null);
			msgErrorsService.create(msgErrors);
		}
	}

    public void handleMessage(Message message) {
		debugLogger.debug("############# listened message on LetterQueue ##########");		
		MessageDTO messageDTO = null;		
		try {			
			 // The same id drives both the content build and the later status lookup.
			 Long msgRcpntLogId = MsgQueueHelper.getMessageContent(message);			
			 debugLogger.debug("LetterQueueListener #1 Processing for msgRcpntLogId :"+msgRcpntLogId);					
			 debugLogger.debug("LetterQueueListener #2 Building Message Contents");			 
			 messageDTO = msgContentBuilderService.buildContents(msgRcpntLogId,debugLogger,"LetterQueueListener");			 
			 debugLogger.debug("LetterQueueListener #3 Generating Letter");			 
			 LetterQueueHelper.generateLetter(messageDTO, letterBaseDir);		 
			 debugLogger.debug("LetterQueueListener #4 Finish");			 
			 // The status changes only after the letter is generated, so a failure in generation
			 // leaves the log's earlier status in place.
			 MsgRecipientLog msgRecipientLog = msgRecipientLogService.findById(msgRcpntLogId);
			 msgRecipientLog.setStatusCode(StatusCode.FINISH);
			 msgRecipientLogService.update(msgRecipientLog); 
		} catch (NullPointerException ex) {
			debugLogger.debug(" LetterQueueListener #5 Excetption occured");
			ex.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("CONFIGURATION_ERROR",null, "LetterQueue",null);
			msgErrorsService.create(msgErrors);
			// Returning skips the pause below, which only success or the generic catch reach.
			return;
		} catch (MessageCentralException ex) {
			debugLogger.debug(" LetterQueueListener #6 Excetption occured");
			ex.printStackTrace();
			MsgErrors msgErrors = MsgErrorsHelper.buildMsgErrorReocrd("DB_TRANSACTION_ERROR", null, "LetterQueue",null);
			msgErrorsService.create(msgErrors);
			return;
		}		
		catch (Exception e1) {
			debugLogger.debug("LetterQueueListener #7 Exception Occured \n");
		    e1.printStackTrace();
		}		
		try {
			// Delays the return of handleMessage by three seconds.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
