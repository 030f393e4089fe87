package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers records every change in monthly_report_count_history. Ids come from
 * monthly_report_count_seq, which MonthlyReportCountInspirasi also uses, so ids never repeat
 * across the two tables.
 */
@Audited @AuditTable("monthly_report_count_history")
@Entity
@Table(name = "monthly_report_count")
@SequenceGenerator(name = "generator", sequenceName = "monthly_report_count_seq")
public class MonthlyReportCount implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator="generator")
    private Long id;
    /**
     * Holds the master's id as a plain Long, not a mapped association. Loading a count never loads
     * its master, and the link is not enforced by this mapping.
     */
    private Long monthlyReportMaster;
    private String monthlyCount;
    private Date reportDate;
    /**
     * Renaming this field changes the persistent property name, so the table and audit-table
     * column mapping must change with it.
     */
    private Double diffrence;
    private Double percent;
    private String status;
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the monthlyCount
	 */
	public String getMonthlyCount() {
		return monthlyCount;
	}
	/**
	 * @param monthlyCount the monthlyCount to set
	 */
	public void setMonthlyCount(String monthlyCount) {
		this.monthlyCount = monthlyCount;
	}
	/**
	 * @return the reportDate
	 */
	public Date getReportDate() {
		return reportDate;
	}
	/**
	 * @param reportDate the reportDate to set
	 */
	public void setReportDate(Date reportDate) {
		this.reportDate = reportDate;
	}
	/**
	 * @return the diffrence
	 */
	public Double getDiffrence() {
		return diffrence;
	}
	/**
	 * @param diffrence the diffrence to set
	 */
	public void setDiffrence(Double diffrence) {
		this.diffrence = diffrence;
	}
	/**
	 * @return the percent
	 */
	public Double getPercent() {
		return percent;
	}
	/**
	 * @param percent the percent to set
	 */
	public void setPercent(Double percent) {
		this.percent = percent;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @return the monthlyReportMaster
	 */
	public Long getMonthlyReportMaster() {
		return monthlyReportMaster;
	}
	/**
	 * @param monthlyReportMaster the monthlyReportMaster to set
	 */
	public void setMonthlyReportMaster(Long monthlyReportMaster) {
		this.monthlyReportMaster = monthlyReportMaster;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
    
}
