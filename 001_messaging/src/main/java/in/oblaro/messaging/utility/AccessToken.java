package in.oblaro.messaging.utility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The reply of the ERP's /oauth/token. Only the token is read; the other fields of the reply
 * (token type, expiry, scope) are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessToken {

	private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}
