package in.oblaro.messaging.dto;

/**
 * Mail server settings of an academy location, read from email_server_configuration by column
 * alias. The two flags choose the sender that is used instead of plain SMTP.
 */
public class EmailCredentialsDTO {

	private String from;
	private String smtpUserName;
	private String smtpPassword;
	private String host;
	private Integer port;
	private Boolean isUseStasySMTP;
	private Boolean isUseBedayaSMTP;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getSmtpUserName() {
		return smtpUserName;
	}

	public void setSmtpUserName(String smtpUserName) {
		this.smtpUserName = smtpUserName;
	}

	public String getSmtpPassword() {
		return smtpPassword;
	}

	public void setSmtpPassword(String smtpPassword) {
		this.smtpPassword = smtpPassword;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Boolean getIsUseStasySMTP() {
		return isUseStasySMTP;
	}

	public void setIsUseStasySMTP(Boolean isUseStasySMTP) {
		this.isUseStasySMTP = isUseStasySMTP;
	}

	public Boolean getIsUseBedayaSMTP() {
		return isUseBedayaSMTP;
	}

	public void setIsUseBedayaSMTP(Boolean isUseBedayaSMTP) {
		this.isUseBedayaSMTP = isUseBedayaSMTP;
	}
}
