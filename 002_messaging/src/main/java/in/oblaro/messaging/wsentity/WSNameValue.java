package in.oblaro.messaging.wsentity;

/**
 * An id with a code and a display value, for pick lists and look-ups.
 */
public class WSNameValue {

	private Long id;
	private String code;
	private String value;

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
}
