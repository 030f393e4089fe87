/*
 * Records one firing of a scheduled message event: when it ran, for which location, the resulting
 * status, a reference to its event log and a display code. Mapping annotations sit on the fields,
 * so JPA maps every field as a column with its default name.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "schedule_event_trigger_details")
@SequenceGenerator(name="generator", sequenceName="schedule_event_trigger_details_seq")
public class ScheduleEventTriggerDetails implements Serializable{
	
	/**
	 * The id is drawn from schedule_event_trigger_details_seq through the class-level generator
	 * and assigned when the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO, generator="generator")
	private Long id;
	private Date triggeredOn;
	private String academyLocation;
	private String status;
	/**
	 * The event log is referenced by a string id, not an association, so no foreign key ties the
	 * two rows.
	 */
	private String scheduleMessageEventLogId;
	private String displayCode;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	public Date getTriggeredOn() {
		return triggeredOn;
	}
	public void setTriggeredOn(Date triggeredOn) {
		this.triggeredOn = triggeredOn;
	}
	public String getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getScheduleMessageEventLogId() {
		return scheduleMessageEventLogId;
	}
	public void setScheduleMessageEventLogId(String scheduleMessageEventLogId) {
		this.scheduleMessageEventLogId = scheduleMessageEventLogId;
	}
	public String getDisplayCode() {
		return displayCode;
	}
	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}
	
	

}
