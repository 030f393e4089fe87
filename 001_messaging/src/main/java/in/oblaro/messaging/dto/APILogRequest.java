package in.oblaro.messaging.dto;

/**
 * One API log entry as read from the API log queue; each field becomes one column of the daily
 * CSV file. All values are kept as the text received.
 */
public class APILogRequest {

	private String contentType;
	private String url;
	private String platform;
	private String exitPath;
	private String timestamp;

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getExitPath() {
		return exitPath;
	}

	public void setExitPath(String exitPath) {
		this.exitPath = exitPath;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
