package in.oblaro.messaging.dto;

import java.io.Serializable;

/**
 * Basic facts about the record a message was built for: the id of the data row (DATA_ID of the
 * recipient data) and the message category (MSG_CATEGORY). Travels inside MessageDTO, so it is
 * Serializable. Either value may stay null.
 */
public class MsgBasicInfoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long dataId;
	private String category;

	public Long getDataId() {
		return dataId;
	}

	public void setDataId(Long dataId) {
		this.dataId = dataId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}
