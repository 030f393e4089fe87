/*
 * Produces the text of outgoing messages and wraps it, with contact and log details, in
 * MessageDTOs. In buildMsgContent, a non-null INVITATION value in the recipient map skips the
 * template and builds an iCalendar meeting request from the DTSTART, DTEND and related keys.
 * Otherwise the template bytes are rendered with Apache Velocity, which sees the two maps as
 * recipientData and templateData. The public builders call buildMsgContent for the body and the
 * subject, then copy contact, country code, log ID, message type and bulk flag from the recipient
 * log and template config. The static date formats are shared by the parse helpers and the
 * calendar output.
 */
package in.oblaro.messaging.helper;

import in.oblaro.cb.model.ResultDocument;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.dto.MsgBasicInfoDTO;
import in.oblaro.messaging.entity.MsgDeliveryMode;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.entity.MsgRecipientTypeLog;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.log.NullLogChute;
import org.joda.time.DateTime;

public class MsgContentBuilderHelper {

	/**
	 * Map key whose presence decides whether DTEND and an explicit end time are read at all.
	 */
	private final static String DTENDTIME = "DTENDTIME";
	private final static String INVITATION = "INVITATION";
	/**
	 * Formats in the JVM default zone and appends the literal 00Z, so callers shift a Date by the
	 * zone offset before formatting it.
	 */
	private static final SimpleDateFormat INVITEDATEFORMATE = new SimpleDateFormat("yyyyMMdd'T'HHmm'00Z'");
	/**
	 * Date-only pattern used by parseDate for DTSTART, DTEND and UNTIL.
	 */
	private static final SimpleDateFormat DD_MM_YYYY_FORMATE = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Used by parseDateTime; callers read only the hour, minute and second of its result.
	 */
	private static final SimpleDateFormat HH_MM_SS_FORMAT = new SimpleDateFormat("dd-mm-yyyy HH:mm:ss");
	/**
	 * Date-only output used for all-day DTSTART and DTEND values.
	 */
	private static final SimpleDateFormat YYYYMMDD = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Returns one recipient's message text: calendar text when INVITATION is set, otherwise the
	 * rendered template. Returns null when reading the template throws IOException.
	 */
	public static String buildMsgContent(byte[] templateStream, HashMap<String, Object> recepientsData,
			HashMap<String, Object> templateData) {
		try {
			String invite = ((recepientsData.get(INVITATION) != null) ? (String) recepientsData.get(INVITATION) : null);
			if (null != invite) {
				// The day comes from DTSTART; the optional DTSTART_TIME supplies only the time of
				// day.
				Date startDate = parseDate((String) recepientsData.get("DTSTART"));
				Date startTime = null;
				if (null != recepientsData.get("DTSTART_TIME")) {
					startTime = parseDateTime((String) recepientsData.get("DTSTART_TIME"));
				}
				// Without DTENDTIME, DTEND is never read and the event ends on the start date.
				Date endDate = ((recepientsData.get(DTENDTIME) != null)
						? parseDate((String) recepientsData.get("DTEND"))
						: null);
				String location = ((recepientsData.get("INVITE_LOCATION") != null)
						? (String) recepientsData.get("INVITE_LOCATION")
						: null);
				if (null == endDate) {
					endDate = startDate;
				}
				String endTimeValue = (recepientsData.get(DTENDTIME) != null)
						? (String) recepientsData.get(DTENDTIME)
						: null;
				Date endTime = null;
				Calendar dateCalendar = Calendar.getInstance();
				// When DTSTART_TIME is absent, timeCalendar keeps the current time of day from
				// getInstance, and that time goes into both the start and the default end.
				Calendar timeCalendar = Calendar.getInstance();
				dateCalendar.setTime(startDate);
				if (null != startTime) {
					timeCalendar.setTime(startTime);
				}
				// Takes the year, month and day from dateCalendar and the hour, minute and second
				// from timeCalendar; milliseconds stay those of the parsed date.
				dateCalendar.set(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH),
						dateCalendar.get(Calendar.DAY_OF_MONTH), timeCalendar.get(Calendar.HOUR_OF_DAY),
						timeCalendar.get(Calendar.MINUTE), timeCalendar.get(Calendar.SECOND));
				// Shift local time to UTC using the zone's raw offset
				Date start = new Date(dateCalendar.getTimeInMillis() - dateCalendar.getTimeZone().getRawOffset());
				if (null != endTimeValue) {
					endTime = parseDateTime(endTimeValue);
					// dateCalendar is reused for the end; start is already captured as a Date, so
					// this does not change it.
					dateCalendar.setTime(endDate);
					timeCalendar.setTime(endTime);
					dateCalendar.set(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH),
							dateCalendar.get(Calendar.DAY_OF_MONTH), timeCalendar.get(Calendar.HOUR_OF_DAY),
							timeCalendar.get(Calendar.MINUTE), timeCalendar.get(Calendar.SECOND));
				} else {
					dateCalendar.setTime(endDate);
					dateCalendar.set(dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH),
							dateCalendar.get(Calendar.DAY_OF_MONTH), timeCalendar.get(Calendar.HOUR_OF_DAY),
							timeCalendar.get(Calendar.MINUTE), timeCalendar.get(Calendar.SECOND));
					// Without an end time the event lasts 15 minutes, so a 10:00 start gives a
					// 10:15 end on the end date.
					dateCalendar.add(Calendar.MINUTE, 15);
				}
				String manageEvent = (recepientsData.get("MANAGE_EVENT") != null)
						? (String) recepientsData.get("MANAGE_EVENT")
						: "";
				// Same shift as start: in a +05:30 zone, a 10:15 local end formats as 0445
				// followed by 00Z.
				Date end = new Date(dateCalendar.getTimeInMillis() - dateCalendar.getTimeZone().getRawOffset());
				StringBuilder inviteContent = new StringBuilder();
				// This branch adds all-day and weekly recurrence support but writes no LOCATION
				// line; any other MANAGE_EVENT value takes the plain request below.
				if (manageEvent.equals("MANAGE_EVENT")) {
					Date tillDate = null;
					// Both flags must be present here, because they are unboxed without null
					// checks.
					Boolean whetherRecurring = (Boolean) recepientsData.get("RECURRING_DAY");
					Boolean whetherComplete = (Boolean) recepientsData.get("COMPLETE_DAY");
					String repeatOn = null;
					String[] repeatDays = null;
					String bday = "";
					// Both recurring branches read the same UNTIL and BYDAY keys; the all-day flag
					// only changes how DTSTART and DTEND are written.
					if ((whetherRecurring).booleanValue() && whetherComplete.booleanValue()) {
						tillDate = parseDate((String) recepientsData.get("UNTIL"));
						repeatOn = (String) recepientsData.get("BYDAY");
						repeatDays = repeatOn.split(",");
					} else if ((whetherRecurring).booleanValue()) {
						tillDate = parseDate((String) recepientsData.get("UNTIL"));
						repeatOn = (String) recepientsData.get("BYDAY");
						repeatDays = repeatOn.split(",");
					}
					StringBuilder repeat = new StringBuilder();
					if (repeatDays != null && repeatDays.length > 0) {
						for (String repeatDay : repeatDays) {
							// Keeps each day's first two letters, so MONDAY,WEDNESDAY becomes
							// MO,WE, with a trailing comma; every entry needs at least two
							// characters, or substring throws.
							repeat.append(repeatDay.substring(0, 2) + ",");
						}
					}
					Calendar tillDateCalendar = Calendar.getInstance();
					Calendar tillTimeCalendar = Calendar.getInstance();
					// A non-recurring event falls back to the start date, although no RRULE is
					// then written to use it.
					if (tillDate == null) {
						tillDate = startDate;
					}
					if (null != endTimeValue) {
						// With an explicit end time, the until instant is the until date at the
						// event's end time.
						endTime = parseDateTime(endTimeValue);
						tillDateCalendar.setTime(tillDate);
						tillTimeCalendar.setTime(endTime);
						tillDateCalendar.set(tillDateCalendar.get(Calendar.YEAR), tillDateCalendar.get(Calendar.MONTH),
								tillDateCalendar.get(Calendar.DAY_OF_MONTH),
								tillTimeCalendar.get(Calendar.HOUR_OF_DAY), tillTimeCalendar.get(Calendar.MINUTE),
								tillTimeCalendar.get(Calendar.SECOND));
					} else {
						// tillTimeCalendar was never set, so the until time is the current time of
						// day plus 15 minutes.
						tillDateCalendar.setTime(tillDate);
						tillDateCalendar.set(tillDateCalendar.get(Calendar.YEAR), tillDateCalendar.get(Calendar.MONTH),
								tillDateCalendar.get(Calendar.DAY_OF_MONTH),
								tillTimeCalendar.get(Calendar.HOUR_OF_DAY), tillTimeCalendar.get(Calendar.MINUTE),
								tillTimeCalendar.get(Calendar.SECOND));
						tillDateCalendar.add(Calendar.MINUTE, 15);
					}
					Date untilDate = new Date(
							tillDateCalendar.getTimeInMillis() - tillDateCalendar.getTimeZone().getRawOffset());
					// DTSTAMP formats the current time directly, without the offset shift that
					// start, end and untilDate receive.
					inviteContent
							.append("BEGIN:VCALENDAR\r\nPRODID: BCP - Meeting\r\nVERSION:2.0\r\nMETHOD:REQUEST\r\nBEGIN:VEVENT\r\nATTENDEE;ROLE=REQ-PARTICIPANT;RSVP=TRUE:"
									+ recepientsData.get("EMAIL_ID") + "\r\nORGANIZER:MAILTO:"
									+ recepientsData.get("ORG_MAIL_TO") + "\r\nDTSTAMP:"
									+ INVITEDATEFORMATE.format(new Date()));
					if (!whetherComplete.booleanValue()) {
						inviteContent.append("\r\nDTSTART:" + INVITEDATEFORMATE.format(start) + "\r\nDTEND:"
								+ INVITEDATEFORMATE.format(end) + "\r\n");
					} else {
						// All-day events use date-only values, and DTEND is one day after end
						// because an iCalendar DATE end is exclusive, so a one-day event ends on
						// the following date.
						DateTime dtOrg = new DateTime(end);
						DateTime dtPlusOne = dtOrg.plusDays(1);
						inviteContent.append("\r\nDTSTART;VALUE=DATE:" + YYYYMMDD.format(start) + "\r\nDTEND;VALUE=DATE:"
								+ YYYYMMDD.format(dtPlusOne.toDate()) + "\r\n");
					}
					// The weekly rule is written only for a recurring event with non-empty BYDAY;
					// the substring drops the trailing comma, giving BYDAY=MO,WE.
					if ((whetherRecurring).booleanValue() && !repeatOn.isEmpty()) {
						inviteContent.append("RRULE:FREQ=WEEKLY;");
						inviteContent.append("WKST=SU;");
						inviteContent.append("UNTIL=" + INVITEDATEFORMATE.format(untilDate) + ";");
						inviteContent.append("BYDAY=" + repeat.substring(0, repeat.length() - 1) + "\r\n");
					}
					// Each call makes a new random UID, so sending the same event twice gives two
					// different UIDs.
					inviteContent.append("TRANSP:OPAQUE\r\nSEQUENCE:0\r\nUID:" + UUID.randomUUID().toString()
							+ "\r\nDESCRIPTION:" + recepientsData.get("INVITE_DESC") + "\r\nSUMMARY:"
							+ recepientsData.get("INVITE_SUM") + "\r\nCLASS:PUBLIC\r\nEND:VEVENT\r\nEND:VCALENDAR");
				} else {
					inviteContent
							.append("BEGIN:VCALENDAR\r\nPRODID: BCP - Meeting\r\nVERSION:2.0\r\nMETHOD:REQUEST\r\nBEGIN:VEVENT\r\nATTENDEE;ROLE=REQ-PARTICIPANT;RSVP=TRUE:"
									+ recepientsData.get("EMAIL_ID") + "\r\nORGANIZER:MAILTO:"
									+ recepientsData.get("ORG_MAIL_TO") + "\r\nDTSTAMP:"
									+ INVITEDATEFORMATE.format(new Date()) + "\r\nDTSTART:"
									+ INVITEDATEFORMATE.format(start) + "\r\nDTEND:"
									+ INVITEDATEFORMATE.format(end) + "\r\n");
					// LOCATION is left out when the key is absent or holds NA.
					if (null != location && !"NA".equals(location)) {
						inviteContent.append("LOCATION:" + recepientsData.get("INVITE_LOCATION") + "\r\n");
					}
					inviteContent.append("TRANSP:OPAQUE\r\nSEQUENCE:0\r\nUID:" + UUID.randomUUID().toString()
							+ "\r\nDESCRIPTION:" + recepientsData.get("INVITE_DESC") + "\r\nSUMMARY:"
							+ recepientsData.get("INVITE_SUM") + "\r\nCLASS:PUBLIC\r\nEND:VEVENT\r\nEND:VCALENDAR");
				}
				System.out.println(inviteContent.toString());
				return inviteContent.toString();
			} 
			// A new Velocity engine is created and initialised on every non-invitation call.
			VelocityEngine ve = new VelocityEngine();
			ve.setProperty("runtime.log.logsystem.log4j.logger", NullLogChute.class.getName());
			ve.init();
			// Nulls become empty strings so that a null value renders as nothing instead of as the
			// literal reference text; this changes the caller's maps in place.
			if (recepientsData != null && templateData != null) {
				replaceNullWithEmptyString(recepientsData, templateData);
			} else if (recepientsData != null) {
				replaceNullWithEmptyStringForRecipientData(recepientsData, templateData);
			}
			VelocityContext vc = new VelocityContext();
			vc.put("recipientData", recepientsData);
			vc.put("templateData", templateData);
			StringWriter writer = new StringWriter();
			// Template bytes are always decoded as UTF-8.
			String templateString = IOUtils.toString(templateStream, StandardCharsets.UTF_8.toString());
			// HTML-escaped quotes become real quotes, and U+FFFD replacement characters left by
			// undecodable bytes become spaces, before Velocity parses the text.
			templateString = templateString.replace("&quot;", "\"");
			templateString = templateString.replace("\ufffd", " ");
			ve.evaluate(vc, writer, "", templateString);
			return writer.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Calling put on a key that already exists is not a structural change, so doing it while
	 * iterating keySet does not throw ConcurrentModificationException.
	 */
	private static void replaceNullWithEmptyString(HashMap<String, Object> recepientsData,
			HashMap<String, Object> templateData) {
		for (String key : recepientsData.keySet()) {
			if (recepientsData.get(key) == null)
				recepientsData.put(key, "");
		}
		for (String key : templateData.keySet()) {
			if (templateData.get(key) == null)
				templateData.put(key, "");
		}
	}

	/**
	 * Same replacement as replaceNullWithEmptyString, but a null templateData is allowed and
	 * skipped.
	 */
	private static void replaceNullWithEmptyStringForRecipientData(HashMap<String, Object> recepientsData,
			HashMap<String, Object> templateData) {
		for (String key : recepientsData.keySet()) {
			if (recepientsData.get(key) == null)
				recepientsData.put(key, "");
		}
		if (templateData != null)
			for (String key : templateData.keySet()) {
				if (templateData.get(key) == null)
					templateData.put(key, "");
			}
	}

	/**
	 * Chooses the recipient's log from msgRecipientLogs by delivery mode and recipient ID.
	 * ResultDocument is a HashMap<String, Object>, as the call to buildMsgContent requires.
	 */
	public static MessageDTO buildMessageDTO(MsgDeliveryMode deliveryMode, MsgTemplate msgTemplate,
			ResultDocument recepientData, ResultDocument templateData, MsgRecipientTypeLog msgRecipientTypeLog,
			List<MsgRecipientLog> msgRecipientLogs, List<String> attachmentPaths,
			MsgTemplateConfig msgTemplateConfig) {
		String msgContent = buildMsgContent(msgTemplate.getMsgContent(), recepientData, templateData);
		BigInteger rcpntId = (BigInteger) recepientData.get("ID");
		// A matching log must be in the list, since the result is used without a null check.
		MsgRecipientLog msgRecipientLog = findMsgRecipientLog(deliveryMode.getId(), rcpntId.longValue(),
				msgRecipientLogs);
		MessageDTO messageDTO = new MessageDTO();
		messageDTO.setContact(msgRecipientLog.getDeliveryContact());
		messageDTO.setCountryCode(msgRecipientLog.getCountryCode());
		messageDTO.setMessageContent(msgContent);
		messageDTO.setMsgRecipientType(msgRecipientTypeLog.getMsgRecipientType());
		messageDTO.setRecipientUserId(rcpntId.longValue());
		messageDTO.setMsgRecipientLogId(msgRecipientLog.getId());
		messageDTO.setMessageTypeCode(msgTemplateConfig.getMsgMessageType().getCode());
		if (msgTemplate.getSubjectLine() != null) {
			// The subject goes through the same path as the body, so with INVITATION set it also
			// becomes the calendar text.
			String subjectLine = buildMsgContent(msgTemplate.getSubjectLine().getBytes(), recepientData, templateData);
			messageDTO.setSubject(subjectLine);
		}
		messageDTO.setWhetherBulkMessage(msgTemplateConfig.getWhetherBulkMesaging());
		messageDTO.setAttachmentPaths(attachmentPaths);
		return messageDTO;
	}

	/**
	 * Takes the recipient log directly and also sets the invitation flag, basic info and PDF
	 * password.
	 */
	public static MessageDTO buildMessageDTO(MsgRecipientLog msgRecipientLog, MsgTemplate msgTemplate,
			ResultDocument recepientData, ResultDocument templateData, MsgRecipientTypeLog msgRecipientTypeLog,
			List<String> attachmentPaths, MsgTemplateConfig msgTemplateConfig) {
		String msgContent = buildMsgContent(msgTemplate.getMsgContent(), recepientData, templateData);
		BigInteger rcpntId = null;
		Long dataId = null;
		String msgCategory = null;
		if (recepientData != null) {
			rcpntId = (BigInteger) recepientData.get("ID");
			// DATA_ID is optional; when present it is a BigInteger narrowed to long.
			if (null != recepientData.get("DATA_ID")) {
				dataId = ((BigInteger) recepientData.get("DATA_ID")).longValue();
			}
			msgCategory = (String) recepientData.get("MSG_CATEGORY");
		}
		MessageDTO messageDTO = new MessageDTO();
		messageDTO.setContact(msgRecipientLog.getDeliveryContact());
		messageDTO.setCountryCode(msgRecipientLog.getCountryCode());
		messageDTO.setMessageContent(msgContent);
		messageDTO.setMsgRecipientType(msgRecipientTypeLog.getMsgRecipientType());
		if (rcpntId != null) {
			messageDTO.setRecipientUserId(rcpntId.longValue());
		}
		messageDTO.setMsgRecipientLogId(msgRecipientLog.getId());
		messageDTO.setMessageTypeCode(msgTemplateConfig.getMsgMessageType().getCode());
		if (msgTemplate.getSubjectLine() != null) {
			String invite = ((recepientData.get(INVITATION) != null) ? (String) recepientData.get(INVITATION) : null);
			// For invitations the subject line is used as stored, because buildMsgContent would
			// return calendar text instead of a subject.
			if (null != invite) {
				messageDTO.setSubject(msgTemplate.getSubjectLine());
				messageDTO.setIsInvitation(true);
			} else {
				String subjectLine = buildMsgContent(msgTemplate.getSubjectLine().getBytes(), recepientData,
						templateData);
				messageDTO.setSubject(subjectLine);
				messageDTO.setIsInvitation(false);
			}
		}
		messageDTO.setWhetherBulkMessage(msgTemplateConfig.getWhetherBulkMesaging());
		messageDTO.setAttachmentPaths(attachmentPaths);
		// basicInfo is always attached, with null fields when recepientData lacks DATA_ID or
		// MSG_CATEGORY.
		MsgBasicInfoDTO basicInfo = new MsgBasicInfoDTO();
		basicInfo.setDataId(dataId);
		basicInfo.setCategory(msgCategory);
		messageDTO.setMsgBasicInfoDTO(basicInfo);
		// A null password was replaced with the interned "" literal during rendering, and this
		// reference check skips that value; any other value is cast to a byte array.
		if ("" != recepientData.get("PDF_PASSWORD")) {
			if (null != recepientData.get("PDF_PASSWORD")) {
				messageDTO.setPdfPassword((byte []) recepientData.get("PDF_PASSWORD"));
			}
		}

		return messageDTO;
	}

	private static MsgRecipientLog findMsgRecipientLog(Long deliveryModeId, Long recipientId,
			List<MsgRecipientLog> msgRecipientLogs) {
		// Returns the first log whose delivery mode ID equals deliveryModeId (null-safe) and whose
		// recipient ID equals recipientId, or null if none does.
		for (MsgRecipientLog msgRecipientLog : msgRecipientLogs) {
			Long modeId = msgRecipientLog.getMsgDeliveryMode().getId();
			Long msgRecipientId = msgRecipientLog.getRecipientId();
			if (Objects.equals(modeId, deliveryModeId) && msgRecipientId.equals(recipientId))
				return msgRecipientLog;
		}
		return null;
	}

	/**
	 * Builds a message for a recipient outside the data set: no maps are passed to
	 * buildMsgContent, the recipient user ID is set to null, and no message type code is set.
	 */
	public static MessageDTO buildAdhocRecipientsMessageDTO(MsgTemplate msgTemplate,
			MsgRecipientTypeLog msgRecipientTypeLog, MsgRecipientLog msgRecipientLog, List<String> attachmentsPaths,
			MsgTemplateConfig msgTemplateConfig) {
		String msgContent = buildMsgContent(msgTemplate.getMsgContent(), null, null);
		MessageDTO messageDTO = new MessageDTO();
		messageDTO.setContact(msgRecipientLog.getDeliveryContact());
		messageDTO.setCountryCode(msgRecipientLog.getCountryCode());
		messageDTO.setMessageContent(msgContent);
		messageDTO.setMsgRecipientType(msgRecipientTypeLog.getMsgRecipientType());
		messageDTO.setRecipientUserId(null);
		messageDTO.setMsgRecipientLogId(msgRecipientLog.getId());
		if (msgTemplate.getSubjectLine() != null) {
			String subjectLine = buildMsgContent(msgTemplate.getSubjectLine().getBytes(), null, null);
			messageDTO.setSubject(subjectLine);
		}
		messageDTO.setWhetherBulkMessage(msgTemplateConfig.getWhetherBulkMesaging());
		messageDTO.setAttachmentPaths(attachmentsPaths);
		return messageDTO;
	}

	/**
	 * Parses a dd-MM-yyyy string; on ParseException it prints the stack trace and returns null.
	 */
	public static Date parseDate(String dateFormat) {
		Date date = null;

		try {
			date = DD_MM_YYYY_FORMATE.parse(dateFormat);
			return date;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Parses with HH_MM_SS_FORMAT and returns null after printing the stack trace if parsing
	 * fails.
	 */
	public static Date parseDateTime(String dateFormat) {
		Date date = null;

		try {
			date = HH_MM_SS_FORMAT.parse(dateFormat);
			return date;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}
}
