/*
 * Maps one row of monthly_report_master: a short name, a full name, a number, a grouping string
 * and the SQL text of the figure, all read and written through the annotated getters.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * One figure of the monthly usage report, in monthly_report_master: query is the SQL that
 * counts it. The report queries read paramName, paramFullName, sequences and groupings by
 * these column names, and MonthlyReportCount.monthlyReportMaster holds this id.
 */
@Entity
@Table(name = "monthly_report_master")
public class MonthlyReportMaster implements Serializable {

	private Long id;
	private String paramName;
	private String paramFullName;
	private Long sequences;
	private String groupings;
	private String query;

	/**
	 * Leave the id null on new rows, so that monthly_report_master_seq assigns one on persist.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "monthly_report_master_seq")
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
	 * The length of 255 matters only when the schema is generated from the mapping; nothing checks
	 * it when the value is set.
	 */
	@Column(name = "paramName", length = 255)
	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	@Column(name = "paramFullName", length = 255)
	public String getParamFullName() {
		return paramFullName;
	}

	public void setParamFullName(String paramFullName) {
		this.paramFullName = paramFullName;
	}

	/**
	 * A boxed Long, so an unset value stays null rather than 0.
	 */
	@Column(name = "sequences")
	public Long getSequences() {
		return sequences;
	}

	public void setSequences(Long sequences) {
		this.sequences = sequences;
	}

	@Column(name = "groupings", length = 255)
	public String getGroupings() {
		return groupings;
	}

	public void setGroupings(String groupings) {
		this.groupings = groupings;
	}

	/**
	 * A large object, so a query of any length fits; the text is held as given, and nothing here
	 * runs or checks it.
	 */
	@Lob
	@Column(name = "query")
	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}
}
