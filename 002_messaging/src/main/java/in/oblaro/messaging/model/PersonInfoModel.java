/*
 * Plain holder with no logic: fields start as null and each setter stores its argument unchanged,
 * so a missing middle name or picture stays null rather than becoming empty text.
 */
package in.oblaro.messaging.model;

/**
 * Name and picture of a person who sent a system internal message.
 */
public class PersonInfoModel {

	private Long id;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * Stored as given; nothing here checks or resolves the address.
	 */
	private String imageUrl;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
