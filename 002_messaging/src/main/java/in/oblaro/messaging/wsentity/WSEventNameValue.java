/*
 * Plain bean that pairs an event's id with its code, value and UI display code. It has no logic,
 * and each field is null until a setter fills it.
 */
package in.oblaro.messaging.wsentity;

/**
 * Id, code and display names of a system message event.
 */
public class WSEventNameValue {

	private Long id;

	private String code;

	private String value;

	private String uiDisplayCode;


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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUiDisplayCode() {
		return uiDisplayCode;
	}

	public void setUiDisplayCode(String uiDisplayCode) {
		this.uiDisplayCode = uiDisplayCode;
	}

}
