/*
 * Pairs a data-provider instance with an init schedule, held as a cron definition string and a
 * metadata string, under an id. Nothing here parses or validates either string.
 */
package in.oblaro.messaging.wsentity;

public class WSMsgInitRuleConfig {

	/** Init rule config id */
    private Long id;
    
    private WSDataProviderInstance dataProviderInstance;
    
    /**
     * Stored as raw text, so a malformed cron expression passes through unchanged.
     */
    private String initScheduleCronDef;
    
    private String initScheduleMetaData;
    
    
	/**
	 * Getter & Setter
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WSDataProviderInstance getDataProviderInstance() {
		return dataProviderInstance;
	}

	public void setDataProviderInstance(WSDataProviderInstance dataProviderInstance) {
		this.dataProviderInstance = dataProviderInstance;
	}

	public String getInitScheduleCronDef() {
		return initScheduleCronDef;
	}

	public void setInitScheduleCronDef(String initScheduleCronDef) {
		this.initScheduleCronDef = initScheduleCronDef;
	}

	public String getInitScheduleMetaData() {
		return initScheduleMetaData;
	}

	public void setInitScheduleMetaData(String initScheduleMetaData) {
		this.initScheduleMetaData = initScheduleMetaData;
	}

}
