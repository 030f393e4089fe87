/*
 * Plain bean for one inbox entry, filled and read only through getters and setters. The only
 * custom JSON handling is on the accessors: the date uses DateTimeSerializer and
 * DateTimeDeserializer, and the body bytes use ByteStreamSerializer and ByteStreamDeserializer.
 * These are Jackson 1 (codehaus) annotations, so the converters apply only when a Jackson 1
 * ObjectMapper writes or reads the bean.
 */
package in.oblaro.messaging.wsentity;

import in.oblaro.messaging.serializer.ByteStreamDeserializer;
import in.oblaro.messaging.serializer.ByteStreamSerializer;
import in.oblaro.messaging.serializer.DateTimeDeserializer;
import in.oblaro.messaging.serializer.DateTimeSerializer;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * One in-app (system internal) message as shown in a user's inbox.
 */
public class WSMessage {

	/** Id of the recipient entry */
	private Long messageId;

	private String subject;

	/**
	 * The spelling stands as written, and the JSON property name comes from the getter. Renaming
	 * the field or its accessors therefore changes the wire name that clients see.
	 */
	private Boolean whetherAttachement;

	/**
	 * This field is held apart from date_long and creationTime. The bean does not keep the three
	 * in step, so whoever fills it must set each one.
	 */
	private Date date;

	/** Creation time in milliseconds */
	private Long date_long;

	/** Creation time as a relative phrase ("2 hours ago") */
	private String creationTime;

	private Long userId;

	/** Name of the sender */
	private String userName;

	/** Avatar of the sender */
	private String imageUrl;

	private Boolean whetherRead;

	/**
	 * Raw body bytes whose JSON form is set by the stream serializers on the accessors, in place
	 * of Jackson's default byte-array handling.
	 */
	private byte[] msgContent;

	private List<WSMsgDocument> msgDocuments;


	/**
	 * Getters and setters
	 */
	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Boolean getWhetherAttachement() {
		return whetherAttachement;
	}

	public void setWhetherAttachement(Boolean whetherAttachement) {
		this.whetherAttachement = whetherAttachement;
	}

	@JsonSerialize(using = DateTimeSerializer.class)
	public Date getDate() {
		return date;
	}

	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setDate(Date date) {
		this.date = date;
	}

	public Long getDate_long() {
		return date_long;
	}

	public void setDate_long(Long date_long) {
		this.date_long = date_long;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Boolean getWhetherRead() {
		return whetherRead;
	}

	public void setWhetherRead(Boolean whetherRead) {
		this.whetherRead = whetherRead;
	}

	@JsonSerialize(using = ByteStreamSerializer.class)
	public byte[] getMsgContent() {
		return msgContent;
	}

	@JsonDeserialize(using = ByteStreamDeserializer.class)
	public void setMsgContent(byte[] msgContent) {
		this.msgContent = msgContent;
	}

	public List<WSMsgDocument> getMsgDocuments() {
		return msgDocuments;
	}

	public void setMsgDocuments(List<WSMsgDocument> msgDocuments) {
		this.msgDocuments = msgDocuments;
	}

}
