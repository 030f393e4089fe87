package in.oblaro.messaging.wsentity;

/**
 * One record chosen for a scope of an event config.
 */
public class WSMsgEventScopeRecord {

	private Long id;

	/** Id of the record chosen for the scope parameter */
	private Long recordId;


	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

}
