package in.oblaro.messaging.wsentity;

import java.util.List;

/**
 * A default recipient type of a system message event, with the template configs that fit it.
 */
public class WSSysMsgEvtRecipientDefaultConfig {

	private Long id;

	private WSMsgRecipientType msgRecipientType;

	/** Template configs offered for this recipient type */
	private List<WSNameValue> msgTemplateConfigs;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WSMsgRecipientType getMsgRecipientType() {
		return msgRecipientType;
	}

	public void setMsgRecipientType(WSMsgRecipientType msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}

	public List<WSNameValue> getMsgTemplateConfigs() {
		return msgTemplateConfigs;
	}

	public void setMsgTemplateConfigs(List<WSNameValue> msgTemplateConfigs) {
		this.msgTemplateConfigs = msgTemplateConfigs;
	}

}
