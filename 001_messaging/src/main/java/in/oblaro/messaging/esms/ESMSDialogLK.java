/*
 * Sends SMS through a JSON gateway that authenticates with bearer tokens, and maps gateway replies
 * onto a MsgRecipientLog. sendSMS runs on a lazily created singleton and posts the message. When
 * the stored token is empty, or the gateway reports it expired, it calls getAccessToken to log in
 * again. The token lives in a static field shared by every caller. The raw reply is returned, and
 * the static parse methods turn such a reply into status fields on the log.
 */
package in.oblaro.messaging.esms;

import in.oblaro.messaging.dto.SmsCredentialsDTO;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.enumeration.StatusCode;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ESMSDialogLK {

	private static RestClient restClient;
	/**
	 * Empty until a login succeeds; a failed login keeps the previous value.
	 */
	private static String authToken = "";
	private static final AtomicLong counter = new AtomicLong();
	private static final Random random = new Random();
	private static ESMSDialogLK esmsDialogInstance;
	private static final Logger smsLogger = LogManager.getLogger("SmsQueueListenerLogger");

	private ESMSDialogLK() {
	}

	/**
	 * The null check inside the lock stops two threads that both passed the outer check from each
	 * creating an instance.
	 */
	public static ESMSDialogLK getInstance() {
		if (esmsDialogInstance == null) {
			synchronized (ESMSDialogLK.class) {
				if (esmsDialogInstance == null)
					esmsDialogInstance = new ESMSDialogLK();
			}
		}
		return esmsDialogInstance;
	}

	/**
	 * JSONObject.quote escapes the credentials into JSON strings. Only a reply with status
	 * success, in any case, plus a token field replaces authToken; any other reply or parse error
	 * is just logged, so callers get no failure signal.
	 */
	private void getAccessToken(String url, String username, String password) {
		String tokenjson = null;
		Map<String, String> headers = new HashMap<>();
		String payload = "{ \"username\": " + JSONObject.quote(username) + ", \"password\": " + JSONObject.quote(password) + ", \"grant_type\": \"password\" }";
		tokenjson = restClient.postRequest(url + "/api/v1/login", payload, headers);
		smsLogger.info("GET ACCESSTOKEN :- " + username);
		try {
			JSONObject tokenJSONObj = new JSONObject(tokenjson);
			if (tokenJSONObj.has("status") && tokenJSONObj.getString("status").equalsIgnoreCase("success")
					&& tokenJSONObj.has("token")) {
				authToken = tokenJSONObj.getString("token");
				smsLogger.info("TOKEN RECEIVED");
			}
		} catch (Exception e) {
			smsLogger.info("EXCEPTION ON GET ACCESS TOKEN :- " + e.getMessage());
		}
	}

	public String sendSMS(String recepient, SmsCredentialsDTO smsCredentialsDTO, String message) {
		String url = smsCredentialsDTO.getReqUrl() + "/api/v2/sms";
		String payload = "{ \"msisdn\": [{ \"mobile\": " + JSONObject.quote(recepient) + " }],"
				+ "\"message\": " + JSONObject.quote(message) + ", \"transaction_id\": \"" + generateUniqueNumber() + "\""
				+ "}";
		String messageResponce = "";
		Map<String, String> headers = new HashMap<>();
		int reTry = 0;
		headers.put("Content-Type", "application/json");
		headers.put("Accept", "application/json");
		smsLogger.info("SMS PAYLOAD :- " + payload);
		if (authToken.isEmpty() || authToken.equals("")) {
			getAccessToken(smsCredentialsDTO.getReqUrl(), smsCredentialsDTO.getUsername(), smsCredentialsDTO.getPassword());
		}
		// Retries with a fresh token while the gateway reports an expired token, up to three attempts
		do {
			headers.put("Authorization", "Bearer " + authToken);
			messageResponce = restClient.postRequest(url, payload, headers);
			try {
				JSONObject smsResponseJSONObj = new JSONObject(messageResponce);
				reTry++;
				// The count rises only for replies that parse as JSON. Any other reply, and any
				// non-JSON reply, sets it to 3 to stop the loop. Three expired replies in a row
				// mean three posts and a third login whose token this call never uses, and the
				// last expired reply is returned.
				if (smsResponseJSONObj.has("status")
						&& smsResponseJSONObj.getString("status").equalsIgnoreCase("failed")
						&& smsResponseJSONObj.has("comment") && smsResponseJSONObj.getString("comment")
								.matches("(?i).*Authentication\\s*Token\\s*Expired.*")) {
					smsLogger.info("TOKEN EXPIRED :- ");
					getAccessToken(smsCredentialsDTO.getReqUrl(), smsCredentialsDTO.getUsername(), smsCredentialsDTO.getPassword());
				} else {
					reTry = 3;
				}
			} catch (JSONException e) {
				reTry = 3;
				smsLogger.info("EXCEPTION IN SEND SMS :- " + e.getMessage());
			}
		} while (reTry < 3);
		return messageResponce;
	}

	/**
	 * Adds the last ten digits of epoch millis, the counter modulo 1000 times 100, and a random 0
	 * to 999, keeps ten digits and zero-pads. Example: 9999999950 + 100 + 7 = 10000000057, which
	 * becomes 57, formatted as 0000000057.
	 */
	private static String generateUniqueNumber() {
		long timestampPart = System.currentTimeMillis() % 10000000000L;
		long counterPart = counter.incrementAndGet() % 1000;
		int randomPart = random.nextInt(1000);
		long uniqueNumber = timestampPart + counterPart * 100 + randomPart;
		return String.format("%010d", uniqueNumber % 10000000000L);
	}

	/**
	 * A JSON reply with status success, in any case, marks the log finished and clears the failure
	 * code. Otherwise the delivery status becomes FAILED and the failure code holds the reply.
	 * Both branches store at most the first 499 characters, so a 620-character reply keeps 499. A
	 * non-JSON reply throws in the constructor and is only logged.
	 */
	public static void parseSMSResponse(MsgRecipientLog msgRecipientLog, String smsResponse) {
		try {
			JSONObject smsResponseJSONObj = new JSONObject(smsResponse);
			smsLogger.info("PARSE SMS RESPONSE");
			if (smsResponseJSONObj.has("status")
					&& smsResponseJSONObj.getString("status").equalsIgnoreCase("success")) {
				msgRecipientLog.setStatusCode(StatusCode.FINISH);
				msgRecipientLog.setFailureCode(null);
				msgRecipientLog.setFailureCode(null);
				if (smsResponse != null)
					msgRecipientLog.setMessageId(smsResponse.substring(0, Math.min(smsResponse.length(), 499)));
				smsLogger.info("MESSAGE SEND SUCCESS");
			} else {
				msgRecipientLog.setDeliveryStatus("FAILED");
				if (smsResponse != null)
					msgRecipientLog.setMessageId(smsResponse.substring(0, Math.min(smsResponse.length(), 499)));
				msgRecipientLog.setFailureCode(smsResponse.substring(0, Math.min(smsResponse.length(), 499)));
				smsLogger.info("MESSAGE SEND FAILED");
			}
		} catch (Exception e) {
			smsLogger.info("EXCEPTION IN PARSE SMS RESPONSE :- " + e.getMessage());
		}
	}

	/**
	 * Here success means the reply starts with the case-sensitive text ID, and it also sets the
	 * delivery status to SUCCESS. A null reply throws at startsWith and is only logged.
	 */
	public static void parseClickatellSMSResponse(MsgRecipientLog msgRecipientLog, String smsResponse) {
		try {
			smsLogger.info("PARSE SMS RESPONSE");
			if (smsResponse.startsWith("ID")) {
				msgRecipientLog.setStatusCode(StatusCode.FINISH);
				msgRecipientLog.setDeliveryStatus("SUCCESS");
				msgRecipientLog.setFailureCode(null);
				msgRecipientLog.setFailureCode(null);
				if (smsResponse != null)
					msgRecipientLog.setMessageId(smsResponse.substring(0, Math.min(smsResponse.length(), 499)));
				smsLogger.info("MESSAGE SEND SUCCESS");
			} else {
				msgRecipientLog.setDeliveryStatus("FAILED");
				if (smsResponse != null)
					msgRecipientLog.setMessageId(smsResponse.substring(0, Math.min(smsResponse.length(), 499)));
				msgRecipientLog.setFailureCode(smsResponse.substring(0, Math.min(smsResponse.length(), 499)));
				smsLogger.info("MESSAGE SEND FAILED");
			}
		} catch (Exception e) {
			smsLogger.info("EXCEPTION IN PARSE SMS RESPONSE :- " + e.getMessage());
		}
	}
}
