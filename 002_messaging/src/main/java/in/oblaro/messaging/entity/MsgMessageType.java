/*
 * Maps msg_message_type as a small lookup entity with getter-based JPA access: an id drawn from
 * msg_message_type_seq and a code.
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
 * A message type that a template config is written for, in msg_message_type.
 */
@Entity
@Table(name = "msg_message_type")
public class MsgMessageType implements Serializable {

	private Long id;
	private String code;

	@SequenceGenerator(name = "generator", sequenceName = "msg_message_type_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * A generated schema makes this column NOT NULL and 50 characters wide.
	 */
	@Column(name = "code", nullable = false, length = 50)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
