package in.oblaro.messaging.wsentity;

/**
 * A dynamic document attached to an adhoc message.
 */
public class WSAdhocMsgDynamicAttachment {

	private Long id;

	/** Id of the document owner configuration of the attached document */
	private Long dydtOwnerCnfgId;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDydtOwnerCnfgId() {
		return dydtOwnerCnfgId;
	}

	public void setDydtOwnerCnfgId(Long dydtOwnerCnfgId) {
		this.dydtOwnerCnfgId = dydtOwnerCnfgId;
	}

}
