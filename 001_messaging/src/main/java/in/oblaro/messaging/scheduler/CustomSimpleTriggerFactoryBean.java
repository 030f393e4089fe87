/*
 * Simple trigger factory that removes the jobDetail entry from its job data map once Spring's
 * setup has run.
 */
package in.oblaro.messaging.scheduler;

import org.springframework.scheduling.quartz.SimpleTriggerFactoryBean;

public class CustomSimpleTriggerFactoryBean extends SimpleTriggerFactoryBean {

	@Override
	public void afterPropertiesSet() {
		super.afterPropertiesSet();
		getJobDataMap().remove("jobDetail");
	}

}
