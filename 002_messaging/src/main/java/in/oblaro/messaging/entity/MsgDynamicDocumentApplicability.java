/*
 * Maps msg_dydt_applicability rows, each pairing an optional recipient type and a config-level
 * code with two required SQL query texts: one for ad hoc messages and one for system messages. The
 * config-level code is a plain string column, not a relation. The id comes from
 * msg_dydt_applicability_seq.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "msg_dydt_applicability")
public class MsgDynamicDocumentApplicability implements Serializable {

	private Long id;
	private MsgRecipientType msgRecipientType;
	/**
	 * Because this is stored as a string of up to 100 characters rather than a join to
	 * MsgConfigLevel, nothing in this mapping checks that it matches an existing level code.
	 */
	private String configLevelCode;
	private String adhocMsgSqlQuery;
	private String systemMsgSqlQuery;

	public MsgDynamicDocumentApplicability() {
	}

	@SequenceGenerator(name = "generator", sequenceName = "msg_dydt_applicability_seq")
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
	 * The recipientTypeId join column is nullable by default, and the recipient type is loaded
	 * only when first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recipientTypeId")
	public MsgRecipientType getMsgRecipientType() {
		return this.msgRecipientType;
	}

	public void setMsgRecipientType(MsgRecipientType msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}

	@Column(name = "configLevelCode", nullable = false, length = 100)
	public String getConfigLevelCode() {
		return this.configLevelCode;
	}

	public void setConfigLevelCode(String configLevelCode) {
		this.configLevelCode = configLevelCode;
	}

	/**
	 * The columnDefinition "TEXT" sets the generated column type. The length value only matters to
	 * tools that read it, since an explicit definition takes precedence in DDL.
	 */
	@Column(name = "adhocMsgSqlQuery", nullable = false, length = 65535, columnDefinition = "TEXT")
	public String getAdhocMsgSqlQuery() {
		return this.adhocMsgSqlQuery;
	}

	public void setAdhocMsgSqlQuery(String adhocMsgSqlQuery) {
		this.adhocMsgSqlQuery = adhocMsgSqlQuery;
	}

	/**
	 * Required like the ad hoc query, so a row cannot be saved with only one of the two query
	 * texts.
	 */
	@Column(name = "systemMsgSqlQuery", nullable = false, length = 65535, columnDefinition = "TEXT")
	public String getSystemMsgSqlQuery() {
		return this.systemMsgSqlQuery;
	}

	public void setSystemMsgSqlQuery(String systemMsgSqlQuery) {
		this.systemMsgSqlQuery = systemMsgSqlQuery;
	}

}
