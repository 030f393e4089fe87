/*
 * Produces cron expressions for message scheduling: findCron uses the init rule's stored cron
 * definition when one exists, and otherwise falls back to a one-shot expression for ten seconds
 * after the call.
 */
package in.oblaro.messaging.helper;

import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.MsgInitRuleConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SchedulerHelper {

	// Builds a cron expression that fires once, ten seconds from now
	public static String findImmediateScheduleCron(){
		Calendar cal = Calendar.getInstance();
	    // All fields come from this one shifted Date, so rollovers stay consistent: 23:59:55 on 31
	    // December becomes "05 00 00 01 01 ? *".
	    cal.add(Calendar.SECOND, 10);
	    Date date = cal.getTime();
	    
	    String DAY_OF_MONTH = new SimpleDateFormat("dd").format(date);
	    // Day-of-week stays unspecified because day-of-month is fixed, and year is a wildcard.
	    String DAY_OF_WEEK = "?";
	    String MONTH = new SimpleDateFormat("MM").format(date);
	    String YEAR = "*";
	    String SECOND= new SimpleDateFormat("ss").format(date);
	    String MINUTE= new SimpleDateFormat("mm").format(date);
	    String HOUR= new SimpleDateFormat("HH").format(date);
	    
	    String cron =SECOND+" "+MINUTE+" "+HOUR+" "+DAY_OF_MONTH+" "+MONTH+" "+DAY_OF_WEEK +" "+  YEAR;
		return cron;
	}
	
	public static void main(String[] args) {
		Calendar d = Calendar.getInstance();
		d.add(Calendar.SECOND, 10);
	}
	
	public static String findCron(AdhocMsgEventConfig adhocMsgEventConfig){
		MsgInitRuleConfig msgInitRuleConfig = adhocMsgEventConfig.getMsgInitRuleConfig();
		String cronExpression = null;
		// The config argument must be non-null; a missing rule config and a null cron definition
		// both pick the immediate schedule.
		if(msgInitRuleConfig != null && msgInitRuleConfig.getInitScheduleCronDef() != null){
			cronExpression = msgInitRuleConfig.getInitScheduleCronDef();
		}else{
			cronExpression = SchedulerHelper.findImmediateScheduleCron();
		}
		return cronExpression;
	}
	
}
