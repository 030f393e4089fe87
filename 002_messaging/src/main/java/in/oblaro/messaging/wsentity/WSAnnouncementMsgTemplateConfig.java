/*
 * Bean naming an announcement template configuration by id, name and code, and linking it to a
 * message category and subcategory by id.
 */
package in.oblaro.messaging.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal the class as a root element, named after the class by default.
 */
@XmlRootElement
public class WSAnnouncementMsgTemplateConfig
{
	private Long id;
	private String templateConfigName;
	private String code;
	private Long msgCategoryId;
	private Long msgSubCategoryId;

	public String getCode()
	{
		return code;
	}
	
	public void setCode(String code)
	{
		this.code=code;
	}
	
	public Long getMsgCategoryId()
	{
		return msgCategoryId;
	}
	
	public void setMsgCategoryId(Long msgCategoryId)
	{
		this.msgCategoryId=msgCategoryId;
	}
	
	public Long getId()
	{
		return id;
	}
	
	public void setId(Long id)
	{
		this.id=id;
	}
	
	public String getTemplateConfigName()
	{
		return templateConfigName;
	}
	
	public void setTemplateConfigName(String templateConfigName)
	{
		this.templateConfigName=templateConfigName;
	}

	public Long getMsgSubCategoryId()
	{
		return msgSubCategoryId;
	}

	public void setMsgSubCategoryId(Long msgSubCategoryId)
	{
		this.msgSubCategoryId=msgSubCategoryId;
	}
}
