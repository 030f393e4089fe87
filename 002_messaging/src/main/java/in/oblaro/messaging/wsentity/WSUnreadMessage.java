package in.oblaro.messaging.wsentity;

/**
 * Number of unread system internal messages of one message type.
 */
public class WSUnreadMessage {

	private String type;
	private Long unreadCount;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(Long unreadCount) {
		this.unreadCount = unreadCount;
	}
}
