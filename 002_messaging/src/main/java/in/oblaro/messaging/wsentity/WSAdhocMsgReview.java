/*
 * Bean for a comment tied to a message event configuration by msgEventConfigId, recording who
 * wrote it by id and name, its text, a status string and the time of the last update.
 */
package in.oblaro.messaging.wsentity;

import in.oblaro.messaging.serializer.DateTimeDeserializer;
import in.oblaro.messaging.serializer.DateTimeSerializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSAdhocMsgReview
{
	private Long id;
	private Long msgEventConfigId;
	private String commentByUserName;
	private Long commentByUserId;
	private String comment;
	/**
	 * Kept as free text; nothing here limits it to known values.
	 */
	private String messageStatus;
	private Date lastUpdate;
	
	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id=id;
	}

	public Long getMsgEventConfigId()
	{
		return msgEventConfigId;
	}

	public void setMsgEventConfigId(Long msgEventConfigId)
	{
		this.msgEventConfigId=msgEventConfigId;
	}

	public String getCommentByUserName()
	{
		return commentByUserName;
	}

	public void setCommentByUserName(String commentByUserName)
	{
		this.commentByUserName=commentByUserName;
	}

	public Long getCommentByUserId()
	{
		return commentByUserId;
	}

	public void setCommentByUserId(Long commentByUserId)
	{
		this.commentByUserId=commentByUserId;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment=comment;
	}

	public String getMessageStatus()
	{
		return messageStatus;
	}

	public void setMessageStatus(String messageStatus)
	{
		this.messageStatus=messageStatus;
	}

	/**
	 * Codehaus Jackson writes this date with DateTimeSerializer, so its text form is decided
	 * there, not here.
	 */
	@JsonSerialize(using=DateTimeSerializer.class)
	public Date getLastUpdate()
	{
		return lastUpdate;
	}

	/**
	 * Incoming JSON is parsed by DateTimeDeserializer, the counterpart of the serializer above.
	 * These codehaus annotations are read only by that older Jackson's mapper.
	 */
	@JsonDeserialize(using=DateTimeDeserializer.class)
	public void setLastUpdate(Date lastUpdate)
	{
		this.lastUpdate=lastUpdate;
	}
}
