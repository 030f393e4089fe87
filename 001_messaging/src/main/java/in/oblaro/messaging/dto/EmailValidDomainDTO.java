/*
 * Holds a key pair, a string of allowed email domains and an active flag for email-domain
 * settings, as a plain holder with no validation or parsing.
 */
package in.oblaro.messaging.dto;

public class EmailValidDomainDTO {
	private String iAmUserKey;
	private String iAmUserSecretKey;
	private String validDomains;
	/**
	 * Boxed, so it is null until set; unboxing it in a condition without a null check throws
	 * NullPointerException.
	 */
	private Boolean isActive;

	public String getiAmUserKey() {
		return iAmUserKey;
	}

	public void setiAmUserKey(String iAmUserKey) {
		this.iAmUserKey = iAmUserKey;
	}

	public String getiAmUserSecretKey() {
		return iAmUserSecretKey;
	}

	public void setiAmUserSecretKey(String iAmUserSecretKey) {
		this.iAmUserSecretKey = iAmUserSecretKey;
	}

	public String getValidDomains() {
		return validDomains;
	}

	public void setValidDomains(String validDomains) {
		this.validDomains = validDomains;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	@Override
	public String toString() {
		return "EmailValidDomainDTO [iAmUserKey=" + iAmUserKey + ", iAmUserSecretKey=" + iAmUserSecretKey
				+ ", validDomains=" + validDomains + ", isActive=" + isActive + "]";
	}

}
