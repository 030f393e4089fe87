/*
 * Maps msg_event_scope, which links one event config to one scope parameter and owns a set of
 * scope records. The records are cascaded with orphan removal. MsgEventConfig holds scopes the
 * same way, so a scope removed from its event config is deleted, and that removal cascades to its
 * records. The id comes from msg_event_scope_seq.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "msg_event_scope")
public class MsgEventScope implements Serializable {

	private Long id;
	private MsgScopeParam msgScopeParam;
	private MsgEventConfig msgEventConfig;

	private Set<MsgEventScopeRecord> msgEventScopeRecords = new HashSet<MsgEventScopeRecord>(0);

	public MsgEventScope() {
	}

	@SequenceGenerator(name = "generator", sequenceName = "msg_event_scope_seq")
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
	 * A lazy reference to the scope parameter through msgScopeParamId. The parameter is not
	 * cascaded, so it must already exist.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgScopeParamId")
	public MsgScopeParam getMsgScopeParam() {
		return msgScopeParam;
	}

	public void setMsgScopeParam(MsgScopeParam msgScopeParam) {
		this.msgScopeParam = msgScopeParam;
	}

	/**
	 * The owning side of MsgEventConfig.msgEventScopes. This must be set for the scope row to
	 * carry the event's foreign key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgEventCnfgId")
	public MsgEventConfig getMsgEventConfig() {
		return msgEventConfig;
	}

	public void setMsgEventConfig(MsgEventConfig msgEventConfig) {
		this.msgEventConfig = msgEventConfig;
	}

	/**
	 * Each record must point back through its own msgEventScope. Removing a record from this set
	 * deletes it on flush.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "msgEventScope", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<MsgEventScopeRecord> getMsgEventScopeRecords() {
		return msgEventScopeRecords;
	}

	public void setMsgEventScopeRecords(Set<MsgEventScopeRecord> msgEventScopeRecords) {
		this.msgEventScopeRecords = msgEventScopeRecords;
	}

}
