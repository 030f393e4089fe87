/*
 * Ties one scope parameter, referenced by id, to its list of scope records for a message event,
 * with plain accessors and no logic.
 */
package in.oblaro.messaging.wsentity;

import java.util.List;

public class WSMsgEventScope {

	private Long id;
	
	private Long msgScopeParamId;
	
	/**
	 * Relates the actual param-values with the scope parameter values
	 */
	private List<WSMsgEventScopeRecord> msgEventScopeRecords;


	/**
	 * Getter and Setter 
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<WSMsgEventScopeRecord> getMsgEventScopeRecords() {
		return msgEventScopeRecords;
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public void setMsgEventScopeRecords(List<WSMsgEventScopeRecord> msgEventScopeRecords) {
		this.msgEventScopeRecords = msgEventScopeRecords;
	}

	public Long getMsgScopeParamId() {
		return msgScopeParamId;
	}

	public void setMsgScopeParamId(Long msgScopeParamId) {
		this.msgScopeParamId = msgScopeParamId;
	}
	
}
