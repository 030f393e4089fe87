/*
 * Quartz job that accepts a timeout value from its job data through setTimeout and does no work
 * when it fires.
 */
package in.oblaro.messaging.scheduler;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class SimpleJob extends QuartzJobBean {
	
	private int timeout;

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	@Override
	protected void executeInternal(JobExecutionContext context)	throws JobExecutionException {
		
		
		
	}

}
