/*
 * Pairs recipient rows or ad hoc contact groups with a message's delivery mode logs and makes
 * MsgRecipientLog entries in START status, each carrying the contact its mode needs: the mobile
 * number for SMS, the email address for EMAIL, or the recipient's ID for SYS_INTERNAL_MSG. The
 * five-argument createMessageRecipientsLog also records missing contacts as failure codes, adds a
 * second log for an alternate email, and attaches each recipient's context row as JSON. For a
 * fixed set of recipient type codes it then keeps one log per recipient and delivery mode. Its
 * context map is the one buildRecipientIdsAndDistributionContext fills, so for context to appear
 * that call must come first. Smaller helpers read an attachment file into memory, parse a
 * bracketed id list and collect USER_ID values, and a private check marks email logs against
 * configured domain lists, an unblock list and bounce records.
 */
package in.oblaro.messaging.helper;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.dto.Attachment;
import in.oblaro.messaging.dto.EmailDomainConfigurationDTO;
import in.oblaro.messaging.dto.SNSBounceRecipientsDTO;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.entity.MsgDeliveryModeLog;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgUnblockEmailId;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.service.GatewayCredentialsService;
import in.oblaro.messaging.service.MsgUnblockEmailIdService;
import in.oblaro.messaging.utility.ServerApplicationContextUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class MsgRcpntTypeQueueHelper {
	private static final String MOBILE_NO = "MOBILE_NO";
	private static final String MOBILE_CODE = "MOBILE_CODE";
	/**
	 * Written as both the failure code and the delivery status when the domain check rejects an
	 * address.
	 */
	private static final String EMAIL_ID_NOT_VALID = "EMAIL_ID_NOT_VALID";
	private static final String EMAIL_ID = "EMAIL_ID";
	private static final String EMAIL = "EMAIL";
	/**
	 * Failure code for a log whose recipient row lacks the contact that the delivery mode needs;
	 * the five-argument builder still keeps such a log.
	 */
	private static final String CONTACT_NOT_AVAILABLE = "CONTACT_NOT_AVAILABLE";
	
	private static final String ALTERNATE_EMAIL_ID = "ALTERNATE_EMAIL_ID";
	/**
	 * Makes one log per recipient and delivery mode, except that an SMS or EMAIL pair whose row
	 * lacks MOBILE_NO or EMAIL_ID is skipped outright instead of being logged as a failure.
	 * Example: 2 recipients and the modes SMS and EMAIL, with one row missing EMAIL_ID, give 3
	 * logs. Modes other than the three named still get a log, with no delivery contact.
	 */
	public static List<MsgRecipientLog> createMessageRecipientsLog(MsgRecipientTypeLog msgRecipientTypeLog,
			List<ResultDocument> recepients, List<MsgDeliveryModeLog> msgDeliveryModeLogs) {
		List<MsgRecipientLog> msgRecipientLogs = new ArrayList<MsgRecipientLog>();
		MsgRecipientLog msgRecipientLog = null;
		for (ResultDocument recepient : recepients) {
			// The row must hold a BigInteger under ID, or the cast throws ClassCastException; the
			// same id is reused for every mode of this row.
			BigInteger id = (BigInteger) recepient.get("ID");
			for (MsgDeliveryModeLog msgDeliveryModeLog : msgDeliveryModeLogs) {
				msgRecipientLog = new MsgRecipientLog();
				String mode = msgDeliveryModeLog.getMsgDeliveryMode().getCode();
				if (mode.equals("SMS")) {
					if (recepient.get("MOBILE_NO") == null) {
						// continue moves on to the next delivery mode for this same recipient, so
						// only the pair without a number is dropped, not the whole row.
						continue;
					}
					msgRecipientLog.setDeliveryContact(recepient.get("MOBILE_NO").toString());
				} else if (mode.equals("EMAIL")) {
					if (recepient.get("EMAIL_ID") == null) {
						continue;
					}
					msgRecipientLog.setDeliveryContact(recepient.get("EMAIL_ID").toString());
				} else if (mode.equals("SYS_INTERNAL_MSG")) {
					// Internal messages are addressed by the recipient's ID itself, written as
					// decimal text.
					msgRecipientLog.setDeliveryContact(id.toString());
				}
				msgRecipientLog.setMsgRecipientTypeLog(msgRecipientTypeLog);
				msgRecipientLog.setRecipientId(id.longValue());
				msgRecipientLog.setMsgDeliveryMode(msgDeliveryModeLog.getMsgDeliveryMode());
				msgRecipientLog.setStatusCode(StatusCode.START);
				msgRecipientLogs.add(msgRecipientLog);
			}
		}
		return msgRecipientLogs;
	}

	/**
	 * Loads the whole file into memory and names the attachment after the last path element, so
	 * "/data/files/report.pdf" gives "report.pdf". Any failure, such as a missing or unreadable
	 * file, is printed and then rethrown as an unchecked RuntimeException that carries the path,
	 * so a caller never gets a half-filled Attachment back.
	 */
	public static Attachment readAttachment(String path) {
		Attachment attachment = new Attachment();
		try {
			File file = new File(path);
			attachment.setByte(FileUtils.readFileToByteArray(file));
			attachment.setFileName(file.getName());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Error while Reading file from path : " + path, e);

		}
		return attachment;
	}

	public static List<String> readAttachment() {
		List<String> attachmentPaths = new ArrayList<String>();
		return attachmentPaths;
	}

	/**
	 * Drops the first and last characters and parses the rest as comma-separated longs: "[3,7,12]"
	 * and "[3, 7, 12]" (a List's text) give [3, 7, 12], and "[]" gives an empty list. Empty tokens
	 * are skipped, so "[3,,7]" gives [3, 7]. Input shorter than two characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public static List<Long> convertStringToListOfLong(String selectedRcpntIds) {
		selectedRcpntIds = selectedRcpntIds.substring(1,selectedRcpntIds.length()-1);
		StringTokenizer st = new StringTokenizer(selectedRcpntIds,",");
		List<Long> rcpntIds = new ArrayList<Long>();
		while(st.hasMoreTokens()) {
			// Trimming lets spaces after commas through, but a token that isn't a whole number,
			// such as "x" in "[3,x]", throws NumberFormatException and no partial list is
			// returned.
			rcpntIds.add(Long.valueOf(st.nextToken().trim()));
	    }
		return rcpntIds;
	}

	public static List<MsgRecipientLog> createMessageAdhocRecipientsLog(MsgRecipientTypeLog msgRecipientTypeLog,
			List<AdhocRecipients> adhocRecipients, List<MsgDeliveryModeLog> msgDeliveryModeLogs) {
		List<MsgRecipientLog> msgRecipientLogs = new ArrayList<MsgRecipientLog>();
		for (AdhocRecipients adhocRecipient : adhocRecipients) {
			for (MsgDeliveryModeLog msgDeliveryModeLog : msgDeliveryModeLogs) {
				String mode = msgDeliveryModeLog.getMsgDeliveryMode().getCode();
				if (mode.equals("EMAIL") && adhocRecipient.getContactType().equals("EMAIL")) {
					buildAdhocRecipientLogs(msgRecipientTypeLog, msgRecipientLogs, adhocRecipient, msgDeliveryModeLog);
				}
				if (mode.equals("SMS") && adhocRecipient.getContactType().equals("MOBILE_NO")) {
					buildAdhocRecipientLogs(msgRecipientTypeLog, msgRecipientLogs, adhocRecipient, msgDeliveryModeLog);
				}
				
			}
		}
		return msgRecipientLogs;
	}

	private static void buildAdhocRecipientLogs(MsgRecipientTypeLog msgRecipientTypeLog,
			List<MsgRecipientLog> msgRecipientLogs, AdhocRecipients adhocRecipient,
			MsgDeliveryModeLog msgDeliveryModeLog) {
		byte[] contactBytes = adhocRecipient.getContacts();
		String contacts = new String(contactBytes);
		List<String> contactList = Arrays.asList(contacts.split(","));
		for (String contact : contactList) {
			MsgRecipientLog msgRecipientLog = new MsgRecipientLog();
			msgRecipientLog.setDeliveryContact(contact);
			msgRecipientLog.setMsgRecipientTypeLog(msgRecipientTypeLog);
			msgRecipientLog.setMsgDeliveryMode(msgDeliveryModeLog.getMsgDeliveryMode());
			msgRecipientLog.setStatusCode(StatusCode.START);
			msgRecipientLogs.add(msgRecipientLog);
		}
	}
	
	/**
	 * Unlike the three-argument overload, a pair whose row lacks the needed contact is still
	 * logged, with a failure code and no contact, so every recipient and mode pair has a log
	 * before any collapsing. For EMAIL, a second log is built from ALTERNATE_EMAIL_ID and added
	 * when that column is present. Example: 2 recipients, the modes SMS and EMAIL, and one row
	 * with an alternate address give 5 logs. ID must be a BigInteger and
	 * distributionListContextData must not be null, or the loop throws.
	 */
	public static List<MsgRecipientLog> createMessageRecipientsLog(MsgRecipientTypeLog msgRecipientTypeLog,
			List<ResultDocument> recipients, List<MsgDeliveryModeLog> msgDeliveryModeLogs,
			Map<Long, ResultDocument> distributionListContextData,EmailDomainConfigurationDTO emailDomainConfigurationDTO) {
		List<MsgRecipientLog> msgRecipientLogs = new ArrayList<MsgRecipientLog>();
		MsgRecipientLog msgRecipientLog = null;
		MsgRecipientLog msgRecipientLogForAlternateEmail = null;
		for (Map<String, Object> recepient : recipients) {
			BigInteger id = (BigInteger) recepient.get("ID");
			for (MsgDeliveryModeLog msgDeliveryModeLog : msgDeliveryModeLogs) {
				msgRecipientLog = new MsgRecipientLog();
				// A fresh alternate log is made for every pair, but it is filled and added only
				// for EMAIL mode with ALTERNATE_EMAIL_ID present; in every other case it is simply
				// dropped.
				msgRecipientLogForAlternateEmail = new MsgRecipientLog();
				String mode = msgDeliveryModeLog.getMsgDeliveryMode().getCode();
					if (mode.equals("SMS")) {
						if (recepient.get("MOBILE_NO") == null) {
							msgRecipientLog.setFailureCode(CONTACT_NOT_AVAILABLE);
						} else {
							msgRecipientLog.setDeliveryContact(recepient.get("MOBILE_NO").toString());
							// The country code is stored with a leading plus: "91" becomes "+91",
							// while any value that already contains a plus, such as "+91", is
							// copied unchanged. A row without MOBILE_CODE leaves the country code
							// unset.
							if(recepient.get("MOBILE_CODE") != null) {
								if(recepient.get("MOBILE_CODE").toString().contains("+")) {
									msgRecipientLog.setCountryCode(recepient.get("MOBILE_CODE").toString());
								}
								else {
									msgRecipientLog.setCountryCode("+"+recepient.get("MOBILE_CODE").toString());
								}
								
							}
						}
					} else if (mode.equals("EMAIL")) {
						if (recepient.get("EMAIL_ID") == null) {
							msgRecipientLog.setFailureCode(CONTACT_NOT_AVAILABLE);
						} else {
							msgRecipientLog.setDeliveryContact(recepient.get("EMAIL_ID").toString());
						}
						// The alternate address is checked on every EMAIL pair whether or not
						// EMAIL_ID exists, so a row with only ALTERNATE_EMAIL_ID yields a failed
						// primary log plus a usable alternate one.
						if(recepient.get("ALTERNATE_EMAIL_ID") == null) {
							msgRecipientLogForAlternateEmail.setFailureCode(CONTACT_NOT_AVAILABLE);
						} 
						else {
							msgRecipientLogForAlternateEmail.setDeliveryContact(recepient.get("ALTERNATE_EMAIL_ID").toString());
							msgRecipientLogForAlternateEmail.setMsgRecipientTypeLog(msgRecipientTypeLog);
							msgRecipientLogForAlternateEmail.setRecipientId(id.longValue());
							msgRecipientLogForAlternateEmail.setMsgDeliveryMode(msgDeliveryModeLog.getMsgDeliveryMode());
							msgRecipientLogForAlternateEmail.setStatusCode(StatusCode.START);
						}
						
					} else if (mode.equals("SYS_INTERNAL_MSG")) {
						msgRecipientLog.setDeliveryContact(id.toString());
					}
					else if (mode.equalsIgnoreCase("PushNotification")) {
						if (recepient.get("DEVICE_ID") == null) {
							msgRecipientLog.setFailureCode("DEVICE_ID_NOT_AVAILABLE");
						} else {
							String deviceId = recepient.get("DEVICE_ID").toString();
							// Device ids longer than 1500 characters are truncated to a leading
							// part before they are stored as the delivery contact; shorter ids are
							// stored whole.
							if(deviceId.length()>1500)
							{
								String subString = deviceId.substring(0,1499);
								msgRecipientLog.setDeliveryContact(subString);
							}
							else
							{
								msgRecipientLog.setDeliveryContact(deviceId);
							}
						}
					}
				// These fields are set for every pair, including failed ones and modes not matched
				// above, so even a failure log names its recipient, mode and START status.
				msgRecipientLog.setMsgRecipientTypeLog(msgRecipientTypeLog);
				msgRecipientLog.setRecipientId(id.longValue());
				msgRecipientLog.setMsgDeliveryMode(msgDeliveryModeLog.getMsgDeliveryMode());
				msgRecipientLog.setStatusCode(StatusCode.START);
				
				// Context is looked up by the row's ID as a long, so it is found only when the map
				// was keyed with the same number, as buildRecipientIdsAndDistributionContext does
				// with USER_ID. The context row is written as JSON with Jackson. A serialization
				// IOException is printed, the log keeps no context, and the loop goes on.
				if(distributionListContextData.get(id.longValue()) != null) {
					try {
						msgRecipientLog.setRecipientContextData(new ObjectMapper().writeValueAsString(distributionListContextData.get(id.longValue())));
						if(mode.equals("EMAIL") && (msgRecipientLogForAlternateEmail != null)) {
							msgRecipientLogForAlternateEmail.setRecipientContextData(new ObjectMapper().writeValueAsString(distributionListContextData.get(id.longValue())));
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				msgRecipientLogs.add(msgRecipientLog);
				// The alternate log is appended right after its primary, so when the recipient
				// type below collapses by recipient and mode, the alternate is the one kept.
				if(recepient.get("ALTERNATE_EMAIL_ID") != null && mode.equals("EMAIL") && (msgRecipientLogForAlternateEmail != null)) {
					msgRecipientLogs.add(msgRecipientLogForAlternateEmail);
				}
			}
		}
		
		// For the recipient types below, keep only one log per recipient and delivery mode
		Map<String,MsgRecipientLog> mapRecipientData =new HashMap<String, MsgRecipientLog>();
		List<MsgRecipientLog> mapMsgRecipientLogs = new ArrayList<MsgRecipientLog>();
		// Every listed code, matched ignoring case, runs the same collapse: logs are keyed by
		// recipientId plus the delivery mode's text, and a later log with the same key replaces an
		// earlier one. Example: recipient 42 on EMAIL with an alternate address has its primary
		// and alternate logs share one key, so only the alternate survives. A recipient listed
		// twice keeps only its last logs. The result follows HashMap iteration, not input order.
		if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("MSG_COURSEWISE_WEEKLY_STUDENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				// With a key such as "42-" followed by the mode's text, an SMS log and an EMAIL
				// log for recipient 42 stay apart; only logs of the same recipient and the same
				// mode collide.
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
	
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("MSG_COURSEWISE_WEEKLY_PARENT"))
				{
					for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
					{
						
						String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
						mapRecipientData.put(key,msgRecipientLog2);
					}
					
					for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
					{
						
						mapMsgRecipientLogs.add(mapData.getValue());
						
					}
					return mapMsgRecipientLogs;
				}
		
				
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("CONSOLIDATED_ATTENDANCE_MISSED_BY_FACULTY_RCPNT_TYPE"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
	
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("CONSOLIDATED_ATTENDANCE_MISSED_BY_TEACHER_RCPNT_TYPE"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
	
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("HOMEWORK_ASSIGNMENT_SUBMISSION_GRP_RCPNT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
	
		
				
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("HOSTEL_CHECK_OUT_REMINDER_HOSTEL_MANAGER_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
	
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("HOSTEL_CHECK_OUT_REMINDER_HOSTEL_ADMIN_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
	
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("EMAIL_MARKSHEET_FOR_ACADEMIC_FAILURE_STATUS_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
	
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("EMAIL_MARKSHEET_FOR_PROCEED_WITH_CONDITION_STATUS_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
	
		
				
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("EMAIL_MARKSHEET_FOR_RETAKE_SEMESTER_STATUS_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
	
				
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("EMAIL_MARKSHEET_FOR_RESIT_STATUS_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCH_NOMINATION_REJECT_APPLICANT_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCH_NOMINATION_AWARDED_APPLICANT_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCH_NOMINATION_REJECT_STUDENT_RECIPIENT") || msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCH_NOMINATION_AWARDED_STUDENT_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCH_DOCUMENT_RE_SUBMISSION_APPLICANT_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCH_DOCUMENT_RE_SUBMISSION_STUDENT_RECIPIENT") || msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("POST_GRADUATE_SEND_DOCUMENT_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCHOLARSHIP_REJECTED_APPLICANT_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCHOLARSHIP_REJECTED_STUDENT_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCHOLARSHIP_AWARDED_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("EMAIL_PASSOUT_CERTIFICATE_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("SCHOLARSHIP_AWARD_REJECTED_STUDENT_RECIPIENT"))
		{
			for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
			{
				
				String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
				mapRecipientData.put(key,msgRecipientLog2);
			}
			for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
			{
				mapMsgRecipientLogs.add(mapData.getValue());
			}
			return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("FREE_FORM_SERVICE_REQUEST_APPROVAL_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("PRINT_CERTIFICATE_STUDENT_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("APPLY_FOR_HOSTEL_APPLICANT_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("ACADEMIA_DRIVE_UPDATE_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("HOSTEL_APPLICATION_CANCEL_APPLICANT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("TRANSACTION_DETAILS_NETSUITE_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("QUICK_COMMENT_FOR_REQUESTOR_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("QUICK_COMMENT_FOR_ASSIGNEE_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("QUICK_COMMENT_FOR_APPROVER_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("QUICK_COMMENT_FOR_ESCALATED_APPROVAR_RECIPIENT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		//-Pay Later
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("PAY_LATER_APPLICANT_FATHER_VELOCITY_RCPNT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		else if(msgRecipientTypeLog.getMsgRecipientType().getCode().equalsIgnoreCase("PAY_LATER_APPLICANT_MOTHER_VELOCITY_RCPNT"))
		{
				for(MsgRecipientLog msgRecipientLog2: msgRecipientLogs)
				{
					
					String key=msgRecipientLog2.getRecipientId()+"-"+msgRecipientLog2.getMsgDeliveryMode();
					mapRecipientData.put(key,msgRecipientLog2);
				}
				for (Map.Entry<String,MsgRecipientLog> mapData : mapRecipientData.entrySet())
				{
					mapMsgRecipientLogs.add(mapData.getValue());
				}
				return mapMsgRecipientLogs;
		}
		
		
		
		
		
		// Any recipient type code not listed above gets the full list back unchanged, with
		// duplicates and with both the primary and the alternate email logs.
		return msgRecipientLogs;
	}

	/**
	 * Sets emailId as the delivery contact, then checks it against configured domains. When a
	 * valid-domain list is set, the address must end with one of its entries. Only when that list
	 * is empty is the invalid-domain list used, where ending with any entry rejects the address. A
	 * rejected address gets EMAIL_ID_NOT_VALID as both its failure code and its delivery status,
	 * subject to the unblock lookup. Addresses not rejected this way are then checked against
	 * bounce records.
	 */
	private static void checkDomainAndSetDetails(String emailId, MsgRecipientLog msgRecipientLog,EmailDomainConfigurationDTO emailDomainConfigurationDTO) {
		// Null domain settings are replaced by "" on the passed DTO itself, so the caller's object
		// is changed and later calls see "" rather than null.
		if(emailDomainConfigurationDTO.getValidDomains() == null) { emailDomainConfigurationDTO.setValidDomains(""); }
		if(emailDomainConfigurationDTO.getInValidDomains() == null) { emailDomainConfigurationDTO.setInValidDomains(""); }
		
		List<String> validDomains = new ArrayList<>();
	    List<String> inValidDomains = new ArrayList<>();
	    
	    if(emailDomainConfigurationDTO.getValidDomains() != null) {
	    	if(emailDomainConfigurationDTO.getValidDomains()==""){
	    		
	    	}
	    	else {
	    		 // The comma-separated setting becomes a list without trimming, so "a.com, b.com"
	    		 // holds " b.com" with its leading space, and endsWith then needs that space to
	    		 // appear in the address.
	    		 validDomains = new ArrayList<>(Arrays.asList(emailDomainConfigurationDTO.getValidDomains().split(",")));
	    	}
	       
	    }
	    if(emailDomainConfigurationDTO.getInValidDomains() != null) {
	    	if(emailDomainConfigurationDTO.getInValidDomains()==""){
	    		
	    	}
	    	else {
	    		 inValidDomains = new ArrayList<>(Arrays.asList(emailDomainConfigurationDTO.getInValidDomains().split(",")));
	    	}
	       
	    }
		msgRecipientLog.setDeliveryContact(emailId);
		  
		  // Both services are fetched from the application context by bean id on every call. The
		  // unblock lookup runs outside the try below, so an exception from it reaches the caller
		  // instead of being printed.
		  MsgUnblockEmailIdService msgUnblockEmailIdService = (MsgUnblockEmailIdService) ServerApplicationContextUtil.getBeanById("msgUnblockEmailIdService");
		  List<MsgUnblockEmailId> msgUnblockEmailId = msgUnblockEmailIdService.findEmailIdsbyEmailId(emailId);
		  if(validDomains != null && !validDomains.isEmpty()) { 
	    	boolean validEmail = false;
	    	 for (String domain : validDomains) {
	    		 
		           if(emailId.toLowerCase().endsWith(domain.toLowerCase())){
		        	   validEmail = true;
		               break;
		           }
		           
	         }
	    	 if(!validEmail) {
	    		 // Only an empty unblock result leaves the address rejected; a non-empty result,
	    		 // or a null one, takes the else path and clears both the failure code and the
	    		 // delivery status.
	    		 if(msgUnblockEmailId != null && msgUnblockEmailId.size() == 0) {
	    			 msgRecipientLog.setFailureCode(EMAIL_ID_NOT_VALID); 
	    			 msgRecipientLog.setDeliveryStatus(EMAIL_ID_NOT_VALID);
	    		 }else {
	    			 msgRecipientLog.setFailureCode(null);
				     msgRecipientLog.setDeliveryStatus(null);
	    		 }
	    		 
	    	 }

	    }
	    else if(inValidDomains != null && !inValidDomains.isEmpty()) {
	    	boolean vInValidEmail = false;
	    	 for (String domain : inValidDomains) {
	    		 
		           if(emailId.toLowerCase().endsWith(domain.toLowerCase())) {
		        	  vInValidEmail = true;
		               break;
		           }		           
	         }
	    	 // An address that ends in a listed invalid domain gets the same unblock handling as
	    	 // an address outside the valid list above.
	    	 if(vInValidEmail) {
	    		 if(msgUnblockEmailId != null && msgUnblockEmailId.size() == 0) {
	    			 msgRecipientLog.setFailureCode(EMAIL_ID_NOT_VALID); 
	    			 msgRecipientLog.setDeliveryStatus(EMAIL_ID_NOT_VALID);
	    		 }else {
	    			 msgRecipientLog.setFailureCode(null);
				     msgRecipientLog.setDeliveryStatus(null);
	    		 }
	    		 
	    	 }
	    }
	    try {
	    	// Only addresses not already rejected by domain are checked against bounce records. A
	    	// record whose status isn't "Delivery", ignoring case, marks the log
	    	// SNS_EMAIL_RESTRICTED with the status "Blocked"; a null status counts as not
	    	// "Delivery". If no record is found, the log is left unchanged. Any exception here is
	    	// printed and swallowed, so the log keeps its earlier state.
	    	if(!EMAIL_ID_NOT_VALID.equals(msgRecipientLog.getFailureCode())) {
	    		GatewayCredentialsService gatewayCredentialService = (GatewayCredentialsService) ServerApplicationContextUtil
						.getBeanById("gatewayCredentialsService");
	    		SNSBounceRecipientsDTO isSNSEmailValid = gatewayCredentialService.getSNSBounceRecipientsDTO(null, emailId);
	    		if(null != isSNSEmailValid) {
	    			if(!("Delivery").equalsIgnoreCase(isSNSEmailValid.getStatus())) {
	    				msgRecipientLog.setFailureCode("SNS_EMAIL_RESTRICTED");
	    	    	   msgRecipientLog.setDeliveryStatus("Blocked");
	    			}
	    		}
	    	}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
		
		
	}

	/**
	 * Collects each row's USER_ID in row order by parsing its text, so a BigInteger 1005, a Long
	 * 1005 and a String "1005" all give 1005L. Note that this reads USER_ID, not the ID column
	 * used by createMessageRecipientsLog. A missing USER_ID throws NullPointerException,
	 * non-numeric text throws NumberFormatException, and duplicate ids are kept.
	 */
	public static List<Long> buildRecipientIds(List<ResultDocument> receipients) {
		List<Long> receipientIds = new ArrayList<Long>();
		for (Map<String, Object> resultDocument : receipients) {
			Long id = Long.valueOf(resultDocument.get("USER_ID").toString());
			receipientIds.add(id);
		}
		return receipientIds;
	}

	/**
	 * Returns the same ids as buildRecipientIds, and also stores each whole row in the caller's
	 * map under its id. That is the map the five-argument createMessageRecipientsLog reads to
	 * attach JSON context. With two rows sharing a USER_ID, the list holds that id twice while the
	 * map keeps only the later row.
	 */
	public static List<Long> buildRecipientIdsAndDistributionContext(List<ResultDocument> receipients,Map<Long, ResultDocument> recipientContextData) {
		List<Long> receipientIds = new ArrayList<Long>();
		for (ResultDocument resultDocument : receipients) {
			Long id = Long.valueOf(resultDocument.get("USER_ID").toString());
			recipientContextData.put(id, resultDocument);
			receipientIds.add(id);
		}
		return receipientIds;
	}

}
