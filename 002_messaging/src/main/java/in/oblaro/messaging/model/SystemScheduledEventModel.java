/*
 * Serializable holder that pairs an event code with a cron expression, an event-config id and an
 * action string. It only stores the values it is given.
 */
package in.oblaro.messaging.model;

import java.io.Serializable;

public class SystemScheduledEventModel implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String eventCode;
	/**
	 * The cron text is stored as given. Nothing here parses or checks it, so a bad expression is
	 * only caught by whatever code schedules it.
	 */
	private String cronExpression;
	private Long systemMessageEventconfigId;
	private String action;
	public String getEventCode() {
		return eventCode;
	}
	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}
	public String getCronExpression() {
		return cronExpression;
	}
	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}
	public Long getSystemMessageEventconfigId() {
		return systemMessageEventconfigId;
	}
	public void setSystemMessageEventconfigId(Long systemMessageEventconfigId) {
		this.systemMessageEventconfigId = systemMessageEventconfigId;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
	
}
