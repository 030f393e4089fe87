package in.oblaro.messaging.esms;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * HTTP client of the e-SMS gateway. postRequest is static, so it also serves through a reference
 * that was never assigned.
 */
public class RestClient {

	private static final Logger smsLogger = LogManager.getLogger("SmsQueueListenerLogger");

	private static final OkHttpClient CLIENT = new OkHttpClient();

	/**
	 * POSTs the JSON payload with the given headers and returns the reply body, whatever the
	 * status. When the request cannot be made, the failure is logged and "" is returned, which
	 * the callers treat as an unreadable reply.
	 */
	public static String postRequest(String url, String payload, Map<String, String> headers) {
		Request.Builder builder = new Request.Builder().url(url)
				.post(RequestBody.create(payload, MediaType.parse("application/json")));
		for (Map.Entry<String, String> header : headers.entrySet()) {
			builder.header(header.getKey(), header.getValue());
		}
		try (Response response = CLIENT.newCall(builder.build()).execute()) {
			return response.body() != null ? response.body().string() : "";
		} catch (IOException e) {
			smsLogger.info("EXCEPTION IN POST REQUEST :- " + e.getMessage());
			return "";
		}
	}
}
