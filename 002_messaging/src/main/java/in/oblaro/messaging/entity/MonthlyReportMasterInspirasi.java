/*
 * Maps one row of monthly_report_master_Ins. It has the same name, full name, number and grouping
 * columns as MonthlyReportMaster but no query column, and it uses its own table and its own
 * sequence.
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
 * One figure of the Inspirasi monthly usage report, in monthly_report_master_Ins. The report
 * queries read paramName, paramFullName, sequences and groupings by these column names, and
 * MonthlyReportCountInspirasi.monthlyReportMaster holds this id.
 */
@Entity
@Table(name = "monthly_report_master_Ins")
public class MonthlyReportMasterInspirasi implements Serializable {

	private Long id;
	private String paramName;
	private String paramFullName;
	private Long sequences;
	private String groupings;

	/**
	 * Ids come from monthly_report_master_Ins_seq, which is separate from the other master table's
	 * sequence, so the same id can appear in both tables for different rows.
	 */
	@SequenceGenerator(name = "generator", sequenceName = "monthly_report_master_Ins_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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
	 * A boxed Long: a row loaded with a NULL sequences value gives null, not 0.
	 */
	@Column(name = "sequences")
	public Long getSequences() {
		return sequences;
	}

	public void setSequences(Long sequences) {
		this.sequences = sequences;
	}

	/**
	 * groupings and the two name columns are declared 255 long, which shapes only a generated
	 * schema.
	 */
	@Column(name = "groupings", length = 255)
	public String getGroupings() {
		return groupings;
	}

	public void setGroupings(String groupings) {
		this.groupings = groupings;
	}
}
