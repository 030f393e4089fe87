/*
 * Plain bean carrying a recipient type's id and code, its distrList and distrRule provider ids,
 * and a list of name-value template settings. It has no logic beyond getters and setters.
 */
package in.oblaro.messaging.wsentity;

import java.util.List;

public class WSAdhocMsgRecipientType
{
	private Long id;
	private String code;
	private Long distrListProviderId;
	private Long distrRuleProviderId;
	/**
	 * Null until set; nothing here creates an empty list.
	 */
	private List<WSNameValue> msgTemplateConfigs;
	
	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id=id;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code=code;
	}

	public Long getDistrListProviderId()
	{
		return distrListProviderId;
	}

	public void setDistrListProviderId(Long distrListProviderId)
	{
		this.distrListProviderId=distrListProviderId;
	}

	public Long getDistrRuleProviderId()
	{
		return distrRuleProviderId;
	}

	public void setDistrRuleProviderId(Long distrRuleProviderId)
	{
		this.distrRuleProviderId=distrRuleProviderId;
	}

	public List<WSNameValue> getMsgTemplateConfigs()
	{
		return msgTemplateConfigs;
	}

	public void setMsgTemplateConfigs(List<WSNameValue> msgTemplateConfigs)
	{
		this.msgTemplateConfigs=msgTemplateConfigs;
	}
}
