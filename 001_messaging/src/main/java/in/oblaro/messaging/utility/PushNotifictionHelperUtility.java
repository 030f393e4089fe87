package in.oblaro.messaging.utility;

import in.oblaro.messaging.dto.FireBaseServerConfigurationDTO;
import in.oblaro.messaging.dto.MessageDTO;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import com.google.gson.JsonObject;

/**
 * Sends a push notification to one device through the Firebase (legacy HTTP) send endpoint. The
 * endpoint is the apiURL of the Firebase server configuration row, or the msg.push.firebase.url
 * property when the row has none. Spring sets the property through this bean.
 */
@Component
public class PushNotifictionHelperUtility {

	private static final Logger debugLogger = Logger.getLogger("PushNotificationQueueListenerLogger");

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private static final OkHttpClient CLIENT = new OkHttpClient();

	private static String firebaseUrl;

	@Value("${msg.push.firebase.url}")
	public void setFirebaseUrl(String url) {
		PushNotifictionHelperUtility.firebaseUrl = url;
	}

	/**
	 * Posts {"to": contact, "notification": {"title": subject, "body": content}} with the server
	 * key of the configuration. Returns the reply body when the endpoint accepts the request, else
	 * "HTTP " and the status code with the reply. A failed connection throws IOException.
	 */
	public static String sendPushNotification(MessageDTO messageDTO,
			FireBaseServerConfigurationDTO fireBaseServerConfigurationDTO) throws IOException {
		String url = fireBaseServerConfigurationDTO.getApiURL();
		if (url == null || url.trim().isEmpty()) {
			url = firebaseUrl;
		}

		JsonObject notification = new JsonObject();
		notification.addProperty("title", messageDTO.getSubject());
		notification.addProperty("body", messageDTO.getMessageContent());
		JsonObject payload = new JsonObject();
		payload.addProperty("to", messageDTO.getContact());
		payload.add("notification", notification);

		Request request = new Request.Builder().url(url)
				.addHeader("Authorization", "key=" + fireBaseServerConfigurationDTO.getApiKey())
				.post(RequestBody.create(payload.toString(), JSON)).build();
		debugLogger.debug("PushNotifictionHelperUtility posting notification to " + url);
		try (Response response = CLIENT.newCall(request).execute()) {
			String body = response.body() != null ? response.body().string() : "";
			debugLogger.debug("PushNotifictionHelperUtility response " + response.code() + " " + body);
			if (response.isSuccessful()) {
				return body;
			}
			return "HTTP " + response.code() + " " + body;
		}
	}
}
