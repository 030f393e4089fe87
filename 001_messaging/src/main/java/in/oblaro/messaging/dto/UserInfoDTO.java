/*
 * Holds the codes that identify one person: user, student, applicant and enquiry codes, a generic
 * code and a country code. Each field is an optional String with plain accessors.
 */
package in.oblaro.messaging.dto;

public class UserInfoDTO {

	private String userCode;
	private String studentCode;
	private String applicantCode;
	private String enquiryCode;
	private String code;
	/**
	 * Stored as text rather than a number, so the value keeps exactly the characters the caller
	 * set.
	 */
	private String countryCode;
	
	public String getUserCode() {
		return userCode;
	}
	
	public String getStudentCode() {
		return studentCode;
	}
	
	public String getApplicantCode() {
		return applicantCode;
	}
	
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	
	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}
	public String getEnquiryCode() {
		return enquiryCode;
	}
	public void setEnquiryCode(String enquiryCode) {
		this.enquiryCode = enquiryCode;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

}
