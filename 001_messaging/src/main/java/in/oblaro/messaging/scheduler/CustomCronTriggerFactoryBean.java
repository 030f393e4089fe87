/*
 * Cron trigger factory that removes the jobDetail entry Spring's base setup puts into the
 * trigger's job data map.
 */
package in.oblaro.messaging.scheduler;

import java.text.ParseException;

import org.springframework.scheduling.quartz.CronTriggerFactoryBean;

public class CustomCronTriggerFactoryBean extends CronTriggerFactoryBean {

	@Override
	public void afterPropertiesSet() throws ParseException {
		super.afterPropertiesSet();
		getJobDataMap().remove("jobDetail");
	}

}
