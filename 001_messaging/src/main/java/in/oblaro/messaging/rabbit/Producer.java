package in.oblaro.messaging.rabbit;

import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.service.UserTriggeredMsgEvtLogService;

import java.util.List;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.annotation.Autowired;

public class Producer{
	@Autowired
	private AmqpTemplate messageQueue;
	
	@Autowired
	UserTriggeredMsgEvtLogService userTriggeredMsgEvtLogService;
		
    public static void main(String[] args) {
    	
    	
    
    }
    
    public void execute () {
        //Get all the events from logs which has not been queued yet.
        List<UserTriggeredMsgEvtLog> userTriggeredMsgEvtLogs = userTriggeredMsgEvtLogService.findAllUnqueuedLogs();
        for(UserTriggeredMsgEvtLog userTriggeredMsgEvtLog : userTriggeredMsgEvtLogs){
            //Add entry in queue, so that consumer will listen to this queue and execute 
            //the event.
            messageQueue.convertAndSend("myqueue", userTriggeredMsgEvtLog.getId());
            
            userTriggeredMsgEvtLog.setStatusCode(StatusCode.START);
            userTriggeredMsgEvtLogService.update(userTriggeredMsgEvtLog);
        }
    }
}
