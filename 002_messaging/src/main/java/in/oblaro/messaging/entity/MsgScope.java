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
 * A group of scope params (for example EVENT_CONTEXT_SCOPE, DISTRIBUTION_SCOPE), in msg_scope.
 * Scope params are looked up by the code of their scope.
 */
@Entity
@Table(name = "msg_scope")
public class MsgScope implements Serializable {

	private Long id;
	private String code;

	@SequenceGenerator(name = "generator", sequenceName = "msg_scope_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "code", nullable = false, length = 50)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
