/*
 * Holds a message template with a delivery mode, a subject line and the body as raw bytes. JSON
 * conversion of the body goes through custom Jackson 1.x serializers.
 */
package in.oblaro.messaging.wsentity;

import in.oblaro.messaging.serializer.ByteStreamDeserializer;
import in.oblaro.messaging.serializer.ByteStreamSerializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Temp Mapping Entity Class
 */
public class WSMsgTemplate {

	/** Message Config Id */
    private Long id;
    
    private WSMsgDeliveryMode msgDeliveryMode;
    
    private String subjectLine;
    
    private byte[] msgContent;
    
    
	/**
	 * Getter and setter
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WSMsgDeliveryMode getMsgDeliveryMode() {
		return msgDeliveryMode;
	}

	public void setMsgDeliveryMode(WSMsgDeliveryMode msgDeliveryMode) {
		this.msgDeliveryMode = msgDeliveryMode;
	}

	public String getSubjectLine() {
		return subjectLine;
	}

	public void setSubjectLine(String subjectLine) {
		this.subjectLine = subjectLine;
	}

	/**
	 * Jackson writes this property with ByteStreamSerializer instead of its default byte[]
	 * handling.
	 */
	@JsonSerialize(using = ByteStreamSerializer.class)
	public byte[] getMsgContent() {
		return msgContent;
	}

	/**
	 * Incoming JSON for the body is read by ByteStreamDeserializer, so it must match the format
	 * the serializer above writes.
	 */
	@JsonDeserialize(using = ByteStreamDeserializer.class)
	public void setMsgContent(byte[] msgContent) {
		this.msgContent = msgContent;
	}
	
}
