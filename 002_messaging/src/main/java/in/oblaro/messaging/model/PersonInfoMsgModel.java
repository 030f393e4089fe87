package in.oblaro.messaging.model;

/**
 * A person and one contact of theirs, as the adhoc contact lookups return them by column alias.
 */
public class PersonInfoMsgModel {

	private Long id;
	private String firstName;
	private String lastName;
	private String contact;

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

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
