package in.oblaro.messaging.scheduler;

import org.springframework.scheduling.quartz.CronTriggerFactoryBean;

public class CustomCronTriggerFactoryBean extends CronTriggerFactoryBean {

	@Override
	public void afterPropertiesSet() {
		super.afterPropertiesSet();
		getJobDataMap().remove("jobDetail");
	}

}
