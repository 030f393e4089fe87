/*
 * Mutable row holder with no logic, filled by a result transformer that creates it with the
 * implicit no-argument constructor and then calls the setter whose name matches each column alias.
 * Fields with no matching alias stay null, so one class serves queries that fill only a few of
 * them, and readers must allow for null in any field.
 */
package in.oblaro.messaging.model;

/**
 * General-purpose row of native report and settings queries, filled by aliasToBean: each
 * column alias names the property it sets, so the types follow the declared scalars.
 */
public class NameValueModel {

	/**
	 * Every field has a wrapper or reference type, so a SQL null can be set without the failure a
	 * primitive would cause.
	 */
	private Long id;
	private String code;
	private String value;
	private String printName;
	private String firstName;
	/**
	 * longValue and doubleValue hold numbers by type; a query alias must name the field whose type
	 * matches the scalar it declares, for example a LONG scalar aliased longValue.
	 */
	private Long longValue;
	private Double doubleValue;
	private String secondValue;
	private Long secondId;
	private Double secondDoubleValue;
	private Boolean secondCheck;
	private String sequenceNo;
	private Long programBatchStudentId;
	/**
	 * The getter hands back this array itself and the setter keeps the caller's array, so changing
	 * its bytes later changes what this row holds.
	 */
	private byte[] userGeneratedMsgContent;
	/**
	 * The mail fields from here on are all text, port included; a query that fills port declares
	 * it as a string scalar, since a numeric value cannot be set through setPort.
	 */
	private String from;
	private String smtpUserName;
	private String smtpPassword;
	private String host;
	private String port;
	/**
	 * isUseStasySMTP is a String, not a Boolean, so callers compare its text instead of testing it
	 * as a flag.
	 */
	private String isUseStasySMTP;
	private String emailAddress;
	private String domainName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public Long getLongValue() {
		return longValue;
	}

	public void setLongValue(Long longValue) {
		this.longValue = longValue;
	}

	public Double getDoubleValue() {
		return doubleValue;
	}

	public void setDoubleValue(Double doubleValue) {
		this.doubleValue = doubleValue;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}

	public Long getSecondId() {
		return secondId;
	}

	public void setSecondId(Long secondId) {
		this.secondId = secondId;
	}

	public Double getSecondDoubleValue() {
		return secondDoubleValue;
	}

	public void setSecondDoubleValue(Double secondDoubleValue) {
		this.secondDoubleValue = secondDoubleValue;
	}

	public Boolean getSecondCheck() {
		return secondCheck;
	}

	public void setSecondCheck(Boolean secondCheck) {
		this.secondCheck = secondCheck;
	}

	public String getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public Long getProgramBatchStudentId() {
		return programBatchStudentId;
	}

	public void setProgramBatchStudentId(Long programBatchStudentId) {
		this.programBatchStudentId = programBatchStudentId;
	}

	public byte[] getUserGeneratedMsgContent() {
		return userGeneratedMsgContent;
	}

	public void setUserGeneratedMsgContent(byte[] userGeneratedMsgContent) {
		this.userGeneratedMsgContent = userGeneratedMsgContent;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getSmtpUserName() {
		return smtpUserName;
	}

	public void setSmtpUserName(String smtpUserName) {
		this.smtpUserName = smtpUserName;
	}

	public String getSmtpPassword() {
		return smtpPassword;
	}

	public void setSmtpPassword(String smtpPassword) {
		this.smtpPassword = smtpPassword;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getIsUseStasySMTP() {
		return isUseStasySMTP;
	}

	public void setIsUseStasySMTP(String isUseStasySMTP) {
		this.isUseStasySMTP = isUseStasySMTP;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
}
