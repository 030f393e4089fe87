/*
 * Plain bean that describes a delivery mode by id and code, with two flags: whether the mode takes
 * a subject and whether it supports attachments. The flags are Boolean objects, so an unset flag
 * is null, not false.
 */
package in.oblaro.messaging.wsentity;

/**
 * Web form of a delivery mode (e-mail, SMS, push, in-app message ...).
 */
public class WSMsgDeliveryMode {

	private Long id;

	private String code;

	private Boolean whetherMsgSubjAvail;

	private Boolean whetherAttachmentSupported;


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

	public Boolean getWhetherMsgSubjAvail() {
		return whetherMsgSubjAvail;
	}

	public void setWhetherMsgSubjAvail(Boolean whetherMsgSubjAvail) {
		this.whetherMsgSubjAvail = whetherMsgSubjAvail;
	}

	public Boolean getWhetherAttachmentSupported() {
		return whetherAttachmentSupported;
	}

	public void setWhetherAttachmentSupported(Boolean whetherAttachmentSupported) {
		this.whetherAttachmentSupported = whetherAttachmentSupported;
	}

}
