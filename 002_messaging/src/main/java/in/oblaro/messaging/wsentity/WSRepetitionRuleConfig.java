package in.oblaro.messaging.wsentity;

/**
 * Repetition rule of a system message event config. followupCron and followupFrequency are
 * kept on the config itself; repetationCron is the init schedule cron of its init rule config.
 */
public class WSRepetitionRuleConfig {

	private String followupCron;

	private Integer followupFrequency;

	private String repetationCron;


	/**
	 * Getters and setters
	 */
	public String getFollowupCron() {
		return followupCron;
	}

	public void setFollowupCron(String followupCron) {
		this.followupCron = followupCron;
	}

	public Integer getFollowupFrequency() {
		return followupFrequency;
	}

	public void setFollowupFrequency(Integer followupFrequency) {
		this.followupFrequency = followupFrequency;
	}

	public String getRepetationCron() {
		return repetationCron;
	}

	public void setRepetationCron(String repetationCron) {
		this.repetationCron = repetationCron;
	}

}
