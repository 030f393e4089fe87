package in.oblaro.messaging.dto;

/**
 * Firebase push notification endpoint and server key, read by column alias.
 */
public class FireBaseServerConfigurationDTO {

	private String apiKey;
	private String apiURL;

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getApiURL() {
		return apiURL;
	}

	public void setApiURL(String apiURL) {
		this.apiURL = apiURL;
	}
}
