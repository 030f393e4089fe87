/*
 * Bundles the settings for sending SMS through a gateway: login credentials, sender id, request
 * URL, route, extra parameters, a country-code flag, a character limit, and keyword, campaign,
 * marketing and template identifiers. It is a plain holder with getters and setters, and nothing
 * here builds or sends a request.
 */
package in.oblaro.messaging.dto;

public class SmsCredentialsDTO {

	private String username;
	private String password;
	/**
	 * Kept apart from password; its accessors keep the underscore (getApi_password), so
	 * bean-property tools see the property as api_password.
	 */
	private String api_password;
	private String senderId;
	private String reqUrl;
	private String route;
	private String extraParams;
	/**
	 * Boxed Boolean, null when unset, so callers must check for null before using it as a
	 * condition.
	 */
	private Boolean isCountryCode;
	/**
	 * Boxed and may be null; any code that compares a message length against it must check for
	 * null first.
	 */
	private Long charLimit;
	private String keyWord;
	private String campaignName;
	private String tdMarketingId;
	private String templateId;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getApi_password() {
		return api_password;
	}

	public void setApi_password(String api_password) {
		this.api_password = api_password;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getReqUrl() {
		return reqUrl;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getExtraParams() {
		return extraParams;
	}

	public void setExtraParams(String extraParams) {
		this.extraParams = extraParams;
	}

	public Boolean getIsCountryCode() {
		return isCountryCode;
	}

	public void setIsCountryCode(Boolean isCountryCode) {
		this.isCountryCode = isCountryCode;
	}

	public Long getCharLimit() {
		return charLimit;
	}

	public void setCharLimit(Long charLimit) {
		this.charLimit = charLimit;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public String getTdMarketingId() {
		return tdMarketingId;
	}

	public void setTdMarketingId(String tdMarketingId) {
		this.tdMarketingId = tdMarketingId;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	@Override
	public String toString() {
		return "SmsCredentialsDTO [username=" + username + ", password=" + password + ", api_password=" + api_password
				+ ", senderId=" + senderId + ", reqUrl=" + reqUrl + ", route=" + route + " , isCountryCode="
				+ isCountryCode + ", charLimit=" + charLimit + "keyWord" + "campaignName" + "tdMarketingId" + "]";
	}

}
