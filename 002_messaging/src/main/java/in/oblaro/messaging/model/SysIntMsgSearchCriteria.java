package in.oblaro.messaging.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body of the POST search for a user's system internal messages: whose messages, which
 * message type, and the paging and sorting of the result.
 */
@XmlRootElement
public class SysIntMsgSearchCriteria {

	private Long userId;
	private Long parentUserId;
	private String messageType;
	private Long page;
	private int limit;
	private String sort;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getParentUserId() {
		return parentUserId;
	}

	public void setParentUserId(Long parentUserId) {
		this.parentUserId = parentUserId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public Long getPage() {
		return page;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
