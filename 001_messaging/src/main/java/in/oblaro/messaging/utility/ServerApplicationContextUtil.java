package in.oblaro.messaging.utility;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the application context of the running program, so that code that Spring does not create
 * (Quartz jobs, validators) can look up beans by their id.
 */
@Component
public class ServerApplicationContextUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static Object getBeanById(String beanId) {
		return applicationContext.getBean(beanId);
	}
}
