/*
 * Carries message counts for one recipient-type log id and one delivery mode id: a total, a
 * success count and a failed count. The class only stores values, so nothing ties the total to the
 * other two. For example, a total of 10 with 7 successes and 2 failures is kept exactly as set.
 */
package in.oblaro.messaging.model;

import java.io.Serializable;

public class MsgCount implements Serializable{
	
	private Long msgRecipientTypeLogId;
	private Long msgDeliveryModeId;
	/**
	 * The counts are boxed Integers that start as null, so an unset count is different from a
	 * count of zero.
	 */
	private Integer totalMsgCount;
	private Integer successMsgCount;
	private Integer failedMsgCount;
	
	public Long getMsgRecipientTypeLogId() {
		return msgRecipientTypeLogId;
	}
	public void setMsgRecipientTypeLogId(Long msgRecipientTypeLogId) {
		this.msgRecipientTypeLogId = msgRecipientTypeLogId;
	}
	public Long getMsgDeliveryModeId() {
		return msgDeliveryModeId;
	}
	public void setMsgDeliveryModeId(Long msgDeliveryModeId) {
		this.msgDeliveryModeId = msgDeliveryModeId;
	}
	public Integer getTotalMsgCount() {
		return totalMsgCount;
	}
	public void setTotalMsgCount(Integer totalMsgCount) {
		this.totalMsgCount = totalMsgCount;
	}
	public Integer getSuccessMsgCount() {
		return successMsgCount;
	}
	public void setSuccessMsgCount(Integer successMsgCount) {
		this.successMsgCount = successMsgCount;
	}
	public Integer getFailedMsgCount() {
		return failedMsgCount;
	}
	public void setFailedMsgCount(Integer failedMsgCount) {
		this.failedMsgCount = failedMsgCount;
	}
	
	
}
