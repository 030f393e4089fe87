/*
 * Plain mutable holder of four text values with no checks. Each getter returns exactly what its
 * setter last stored, and null until the setter is called.
 */
package in.oblaro.messaging.dto;

/**
 * Microsoft Graph application credentials and sender address used to send mail, read by column
 * alias.
 */
public class SMTPCredentialsDTO {

	/**
	 * The four fields start null and stay null when the row read by alias has no matching column.
	 */
	private String clientId;
	private String clientSecret;
	private String tenantId;
	private String displayEmailId;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getDisplayEmailId() {
		return displayEmailId;
	}

	public void setDisplayEmailId(String displayEmailId) {
		this.displayEmailId = displayEmailId;
	}
}
