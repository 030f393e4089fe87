package in.oblaro.messaging.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body naming the messages whose status is to be changed.
 */
@XmlRootElement
public class MsgNotificationModel {

	private List<Long> msgIds;

	public List<Long> getMsgIds() {
		return msgIds;
	}

	public void setMsgIds(List<Long> msgIds) {
		this.msgIds = msgIds;
	}

}
