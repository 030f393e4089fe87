/*
 * Bean describing a data provider by id, name and type, with the list of input parameters it
 * takes.
 */
package in.oblaro.messaging.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSDataProvider
{
	private Long id;
	private String dataProviderName;
	private String dataProviderType;
	/**
	 * Starts as an empty list with zero initial capacity, so the getter returns a list rather than
	 * null unless the setter passes null.
	 */
	private List<WSDataProviderInputParam> dataProviderInputParams = new ArrayList<WSDataProviderInputParam>(0);
	
	public Long getId()
	{
		return id;
	}
	
	public void setId(Long id)
	{
		this.id=id;
	}
	
	public String getDataProviderName()
	{
		return dataProviderName;
	}
	
	public void setDataProviderName(String dataProviderName)
	{
		this.dataProviderName=dataProviderName;
	}
	
	public String getDataProviderType()
	{
		return dataProviderType;
	}
	
	public void setDataProviderType(String dataProviderType)
	{
		this.dataProviderType=dataProviderType;
	}
	
	public List<WSDataProviderInputParam> getDataProviderInputParams()
	{
		return dataProviderInputParams;
	}
	
	public void setDataProviderInputParams(List<WSDataProviderInputParam> dataProviderInputParams)
	{
		this.dataProviderInputParams=dataProviderInputParams;
	}
}
