package in.oblaro.messaging.dto;

/**
 * The user id that a system internal notification is addressed to, as the native look-ups of
 * GatewayCredentialsDAO return it.
 */
public class SystemInternalNotificationInfoDTO {

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
