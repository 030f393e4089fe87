package in.oblaro.messaging.model;

/**
 * One sort entry of a list query: the property path to sort on and its direction.
 */
public class Sorters {

	private String property;
	private SortOrder direction;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public SortOrder getDirection() {
		return direction;
	}

	public void setDirection(SortOrder direction) {
		this.direction = direction;
	}

}
