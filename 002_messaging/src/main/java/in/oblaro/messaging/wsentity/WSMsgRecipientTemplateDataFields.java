package in.oblaro.messaging.wsentity;

import java.util.Comparator;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One column of the data a data provider gives to a template: the key of the value in the result
 * and its position. Read from the JSON stored with the data provider, so keys this class does not
 * hold are skipped. Also serves as the comparator that orders columns by display order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WSMsgRecipientTemplateDataFields implements Comparator<WSMsgRecipientTemplateDataFields> {

	private Long id;

	/** Key under which the column's value is put in the result */
	private String resultKey;

	/** Position of the column in the query result */
	private Integer displayOrder;


	/**
	 * Orders by display order; both columns must have one.
	 */
	@Override
	public int compare(WSMsgRecipientTemplateDataFields o1, WSMsgRecipientTemplateDataFields o2) {
		return o1.getDisplayOrder().compareTo(o2.getDisplayOrder());
	}

	/**
	 * Getters and setters
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getResultKey() {
		return resultKey;
	}

	public void setResultKey(String resultKey) {
		this.resultKey = resultKey;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

}
