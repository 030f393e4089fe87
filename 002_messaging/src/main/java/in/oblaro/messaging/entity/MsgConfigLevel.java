/*
 * Maps a JPA entity onto the msg_config_level table: a level with a required code of up to 50
 * characters and optional UI-reference and display strings of up to 20 characters each. Its id
 * comes from the msg_config_level_seq sequence through the generator named "generator". Two lazy
 * one-to-many sets expose the system message events and event configurations whose msgConfigLevel
 * property points back here. Those child entities own the foreign keys, so changing these sets
 * alone writes nothing to the database.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "msg_config_level")
public class MsgConfigLevel implements Serializable {

	private Long id;
	private String code;

	private String uiComponentReference;
	private String displayCode;
	/**
	 * Both sets start empty with capacity 0, so a new level returns an empty set rather than null
	 * before it is filled or loaded.
	 */
	private Set<SystemMsgEvent> systemMsgEvents = new HashSet<SystemMsgEvent>(0);
	private Set<MsgEventConfig> msgEventConfigs = new HashSet<MsgEventConfig>(0);

	public MsgConfigLevel() {
	}

	/**
	 * The mapping annotations sit on the getters, so JPA uses property access and reads and writes
	 * state through these getters and setters rather than the fields.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "msg_config_level_seq")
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

	@Column(name = "uiComponentReference", length = 20)
	public String getUiComponentReference() {
		return this.uiComponentReference;
	}

	public void setUiComponentReference(String uiComponentReference) {
		this.uiComponentReference = uiComponentReference;
	}

	@Column(name = "displayCode", length = 20)
	public String getDisplayCode() {
		return this.displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	/**
	 * This is the inverse side, and the join column belongs to SystemMsgEvent.msgConfigLevel. The
	 * set is fetched on first access, not with the level.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgConfigLevel")
	public Set<SystemMsgEvent> getSystemMsgEvents() {
		return systemMsgEvents;
	}

	public void setSystemMsgEvents(Set<SystemMsgEvent> systemMsgEvents) {
		this.systemMsgEvents = systemMsgEvents;
	}

	/**
	 * To link a MsgEventConfig to this level, set its msgConfigLevel. Adding it here only updates
	 * the in-memory view.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgConfigLevel")
	public Set<MsgEventConfig> getMsgEventConfigs() {
		return msgEventConfigs;
	}

	public void setMsgEventConfigs(Set<MsgEventConfig> msgEventConfigs) {
		this.msgEventConfigs = msgEventConfigs;
	}
}
