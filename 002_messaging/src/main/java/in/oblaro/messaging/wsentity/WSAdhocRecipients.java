/*
 * Bean holding contacts for a message event configuration as raw bytes, tagged with a contact type
 * string.
 */
package in.oblaro.messaging.wsentity;

import in.oblaro.messaging.serializer.ByteStreamDeserializer;
import in.oblaro.messaging.serializer.ByteStreamSerializer;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSAdhocRecipients
{
	private Long id;
	private Long msgEventConfigId;
	private String contactType;
	private byte[] contacts;
	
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

	public String getContactType()
	{
		return contactType;
	}

	public void setContactType(String contactType)
	{
		this.contactType=contactType;
	}

	/**
	 * Under codehaus Jackson the byte array is written and read through the project's ByteStream
	 * serializer pair, so its JSON form is decided by those classes.
	 */
	@JsonSerialize(using=ByteStreamSerializer.class)
	public byte[] getContacts()
	{
		return contacts;
	}

	@JsonDeserialize(using=ByteStreamDeserializer.class)
	public void setContacts(byte[] contacts)
	{
		this.contacts=contacts;
	}
}
