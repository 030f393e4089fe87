/*
 * Maps picklist_enum with getter-based JPA access and ids from picklist_enum_seq; each row is
 * plain text with no links to other entities.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A picklist entry: the display value of one code of one enum type, in picklist_enum.
 * ApplicationBootLoader loads them all for EnumPickListFormatter.
 */
@Entity
@Table(name = "picklist_enum")
public class PicklistEnum implements Serializable {

	private Long id;
	/**
	 * enumType and code together pick an entry, each up to 100 characters; the mapping declares no
	 * unique constraint over the pair.
	 */
	private String enumType;
	private String code;
	/**
	 * The display text for the pair, up to 255 characters.
	 */
	private String enumValue;

	@SequenceGenerator(name = "generator", sequenceName = "picklist_enum_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "enumType", length = 100)
	public String getEnumType() {
		return enumType;
	}

	public void setEnumType(String enumType) {
		this.enumType = enumType;
	}

	@Column(name = "code", length = 100)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "enumValue", length = 255)
	public String getEnumValue() {
		return enumValue;
	}

	public void setEnumValue(String enumValue) {
		this.enumValue = enumValue;
	}
}
