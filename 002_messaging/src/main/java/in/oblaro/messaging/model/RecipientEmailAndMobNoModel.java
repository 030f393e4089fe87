/*
 * Plain holder of eight Long identifiers that together name a student and the academic placement
 * it sits under: location, intake year, program group, program, batch, period and section. It has
 * no behaviour beyond getters and setters.
 */
package in.oblaro.messaging.model;

public class RecipientEmailAndMobNoModel {
	/**
	 * Every field starts as null, and no setter checks its value, so a partly filled model is
	 * accepted as is.
	 */
	private Long academyLocationId;
	private Long studentId;
	private Long intakeYearId;
	private Long programGroupId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long sectionId;
	/**
	 * Each getter returns the stored field unchanged, including null when it was never set.
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getIntakeYearId() {
		return intakeYearId;
	}
	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}
	public Long getProgramGroupId() {
		return programGroupId;
	}
	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	
	

}
