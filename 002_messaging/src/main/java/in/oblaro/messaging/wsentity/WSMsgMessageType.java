package in.oblaro.messaging.wsentity;

/**
 * Web form of a message type.
 */
public class WSMsgMessageType {

	private Long id;

	private String code;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
