/*
 * Quartz job that calls printMe on the RunMeTask supplied through its job data map each time it
 * fires.
 */
package in.oblaro.messaging.scheduler;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class RunMeJob extends QuartzJobBean {
	
	private RunMeTask runMeTask;
	private String contextData;

	public void setRunMeTask(RunMeTask runMeTask) {
		this.runMeTask = runMeTask;
	}

	public void setContextData(String contextData) {
		this.contextData = contextData;
	}

	@Override
	protected void executeInternal(JobExecutionContext context)	throws JobExecutionException {
		
		// runMeTask must be present in the job data map, or this call throws a
		// NullPointerException.
		runMeTask.printMe();
		
	}

}
