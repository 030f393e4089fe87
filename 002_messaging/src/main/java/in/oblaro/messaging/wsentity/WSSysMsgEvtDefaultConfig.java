/*
 * Plain bean for a system message event's default configuration: each setter stores its value and
 * each getter returns it unchanged, with no defaults, so unset fields are null.
 */
package in.oblaro.messaging.wsentity;

/**
 * Web form of the default configuration of a system message event.
 */
public class WSSysMsgEvtDefaultConfig {

	private Long id;

	/**
	 * Refers to a repetition rule by id only; the rule itself is not loaded into this object.
	 */
	private Long repeatitionRuleId;

	private String intiationScheduleCronDef;

	private String sendingPriority;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getRepeatitionRuleId() {
		return repeatitionRuleId;
	}

	public void setRepeatitionRuleId(Long repeatitionRuleId) {
		this.repeatitionRuleId = repeatitionRuleId;
	}

	public String getIntiationScheduleCronDef() {
		return intiationScheduleCronDef;
	}

	public void setIntiationScheduleCronDef(String intiationScheduleCronDef) {
		this.intiationScheduleCronDef = intiationScheduleCronDef;
	}

	public String getSendingPriority() {
		return sendingPriority;
	}

	public void setSendingPriority(String sendingPriority) {
		this.sendingPriority = sendingPriority;
	}

}
