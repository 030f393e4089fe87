/*
 * Plain mutable bean in which every field is a String that its setter stores and its getter
 * returns unchanged. Nothing is parsed, formatted or checked here, and a property the filling code
 * never sets stays null. Counts, percentages, dates and times therefore arrive already as text, in
 * whatever format the code that builds the row chose.
 */
package in.oblaro.messaging.wsentity;

/**
 * One row of a list handed to a message template (courses, attendance, sessions, hostel
 * check-out, nomination owners ...). Each list fills only the properties it needs.
 */
public class WSMsgTemplateRecipientDataList {

	/**
	 * Course identity of a row; nothing here requires code, component or variant to be set along
	 * with the name.
	 */
	private String courseName;

	private String courseCode;

	private String courseComponent;

	private String courseVariant;

	private String programName;

	/**
	 * Held as text rather than a number, and the class does no arithmetic, so a value such as
	 * "87.5" is exactly the string the filler built and is never recomputed from totalPresent and
	 * totalSession.
	 */
	private String totalpresentPercentage;

	private String totalSession;

	/**
	 * Attendance tallies are kept as independent strings, so nothing here checks that present,
	 * absent and leaves add up to totalSession.
	 */
	private String totalPresent;

	private String totalAbsent;

	private String totalLeaves;

	/**
	 * eventDate, assessmentDate, conductedTime and sessionDate are separate strings with no format
	 * enforced, so a list can fill only the one it shows.
	 */
	private String eventDate;

	private String assessmentDate;

	private String conductedTime;

	private String sessionDate;

	/**
	 * Start and end of a slot are free text; nothing checks that slotFrom comes before slotTo.
	 */
	private String slotFrom;

	private String slotTo;

	private String recipientFirstName;

	private String studentNumber;

	private String studentName;

	/**
	 * Hostel placement runs from hostel down to bed and is followed by the check-in and expected
	 * check-out dates; each is a separate string with no link between them kept here.
	 */
	private String hostel;

	private String building;

	private String floor;

	private String roomNo;

	private String bedNo;

	private String checkedInDate;

	private String expectedCheckOutDate;

	/**
	 * Name and e-mail of nomination owners are two separate strings that nothing here pairs or
	 * validates.
	 */
	private String scholarshipNominationOwnersName;

	private String scholarshipNominationOwnersEmail;


	/**
	 * Getters and setters
	 */
	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(String courseComponent) {
		this.courseComponent = courseComponent;
	}

	public String getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(String courseVariant) {
		this.courseVariant = courseVariant;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * Because the getter spells the name with a lower-case p, the bean property is
	 * totalpresentPercentage, and any template or JSON key must use that exact spelling.
	 */
	public String getTotalpresentPercentage() {
		return totalpresentPercentage;
	}

	public void setTotalpresentPercentage(String totalpresentPercentage) {
		this.totalpresentPercentage = totalpresentPercentage;
	}

	public String getTotalSession() {
		return totalSession;
	}

	public void setTotalSession(String totalSession) {
		this.totalSession = totalSession;
	}

	public String getTotalPresent() {
		return totalPresent;
	}

	public void setTotalPresent(String totalPresent) {
		this.totalPresent = totalPresent;
	}

	public String getTotalAbsent() {
		return totalAbsent;
	}

	public void setTotalAbsent(String totalAbsent) {
		this.totalAbsent = totalAbsent;
	}

	public String getTotalLeaves() {
		return totalLeaves;
	}

	public void setTotalLeaves(String totalLeaves) {
		this.totalLeaves = totalLeaves;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getAssessmentDate() {
		return assessmentDate;
	}

	public void setAssessmentDate(String assessmentDate) {
		this.assessmentDate = assessmentDate;
	}

	public String getConductedTime() {
		return conductedTime;
	}

	public void setConductedTime(String conductedTime) {
		this.conductedTime = conductedTime;
	}

	public String getSessionDate() {
		return sessionDate;
	}

	public void setSessionDate(String sessionDate) {
		this.sessionDate = sessionDate;
	}

	public String getSlotFrom() {
		return slotFrom;
	}

	public void setSlotFrom(String slotFrom) {
		this.slotFrom = slotFrom;
	}

	public String getSlotTo() {
		return slotTo;
	}

	public void setSlotTo(String slotTo) {
		this.slotTo = slotTo;
	}

	public String getRecipientFirstName() {
		return recipientFirstName;
	}

	public void setRecipientFirstName(String recipientFirstName) {
		this.recipientFirstName = recipientFirstName;
	}

	public String getStudentNumber() {
		return studentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getHostel() {
		return hostel;
	}

	public void setHostel(String hostel) {
		this.hostel = hostel;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getBedNo() {
		return bedNo;
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	public String getCheckedInDate() {
		return checkedInDate;
	}

	public void setCheckedInDate(String checkedInDate) {
		this.checkedInDate = checkedInDate;
	}

	public String getExpectedCheckOutDate() {
		return expectedCheckOutDate;
	}

	public void setExpectedCheckOutDate(String expectedCheckOutDate) {
		this.expectedCheckOutDate = expectedCheckOutDate;
	}

	public String getScholarshipNominationOwnersName() {
		return scholarshipNominationOwnersName;
	}

	public void setScholarshipNominationOwnersName(String scholarshipNominationOwnersName) {
		this.scholarshipNominationOwnersName = scholarshipNominationOwnersName;
	}

	public String getScholarshipNominationOwnersEmail() {
		return scholarshipNominationOwnersEmail;
	}

	public void setScholarshipNominationOwnersEmail(String scholarshipNominationOwnersEmail) {
		this.scholarshipNominationOwnersEmail = scholarshipNominationOwnersEmail;
	}

}
