package in.oblaro.erp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the outside HTTP servers that the delivery channels reach, written from their
 * callers: the HTTP SMS gateways (Gateway4SMSUtil, and ESMSDialogLK through esms.RestClient), the
 * Firebase send endpoint (PushNotifictionHelperUtility) and the ERP's REST API that
 * ERPRestClientService calls (/oauth/token and the WhatsApp API). It records every request it
 * receives and answers in the form that its caller reads:
 * <ul>
 * <li>{@code .../api/v1/login} (e-SMS login): {"status":"success","token":TOKEN}.</li>
 * <li>{@code .../api/v2/sms} (e-SMS send): without "Bearer TOKEN" {"status":"failed","comment":
 * "Authentication Token Expired"}; a mobile number of other than 9 to 15 digits (a leading + aside)
 * {"status":"failed","comment":"Invalid mobile number"}; else {"status":"success",...}.</li>
 * <li>{@code /fcm/send} (Firebase legacy send): with an "Authorization: key=..." header, the
 * Firebase reply with one message id; else 401.</li>
 * <li>{@code /oauth/token} (ERP): {"access_token":ERP_TOKEN,...}.</li>
 * <li>{@code /whatsapp/send} (ERP WhatsApp API): with "Bearer ERP_TOKEN" 200, else 401.</li>
 * <li>any other path (the HTTP GET/POST SMS gateways): a new numeric message id, as those
 * gateways answer an accepted message.</li>
 * </ul>
 * Run: {@code java ... in.oblaro.erp.GatewayStandIn [port]} (default 8089, the port of the
 * settings in config/messaging.properties); each request is printed as it arrives.
 */
public final class GatewayStandIn {

	public static final String TOKEN = "stand-in-sms-token";
	public static final String ERP_TOKEN = "stand-in-erp-token";

	private static final Pattern MOBILE = Pattern.compile("\"mobile\"\\s*:\\s*\"([^\"]*)\"");

	/** One request as received, with the answer. */
	public static final class Request {
		public final String method;
		public final String path;
		public final String query;
		public final String authorization;
		public final String body;
		/** What the stand-in answered. */
		public final String answer;

		Request(String method, String path, String query, String authorization, String body, String answer) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.authorization = authorization;
			this.body = body;
			this.answer = answer;
		}

		@Override
		public String toString() {
			return method + " " + path + (query != null ? "?" + query : "") + " " + body + " -> " + answer;
		}
	}

	private final HttpServer server;
	private final List<Request> requests = new ArrayList<Request>();
	private final AtomicLong ids = new AtomicLong(5000);
	private final boolean print;

	private GatewayStandIn(int port, boolean print) throws IOException {
		this.print = print;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on the port (0: a free one). */
	public static GatewayStandIn start(int port) throws IOException {
		return new GatewayStandIn(port, false);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests received so far, oldest first. */
	public synchronized List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = read(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath();
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		int status = 200;
		String answer;
		if (path.endsWith("/api/v1/login")) {
			answer = "{\"status\":\"success\",\"token\":\"" + TOKEN + "\"}";
		} else if (path.endsWith("/api/v2/sms")) {
			Matcher mobile = MOBILE.matcher(body);
			if (!("Bearer " + TOKEN).equals(authorization)) {
				answer = "{\"status\":\"failed\",\"comment\":\"Authentication Token Expired\"}";
			} else if (!mobile.find() || !mobile.group(1).matches("\\+?[0-9]{9,15}")) {
				answer = "{\"status\":\"failed\",\"comment\":\"Invalid mobile number\"}";
			} else {
				answer = "{\"status\":\"success\",\"comment\":\"Success\",\"data\":{\"campaignId\":" + ids.incrementAndGet() + "}}";
			}
		} else if (path.equals("/fcm/send")) {
			if (authorization != null && authorization.startsWith("key=")) {
				answer = "{\"multicast_id\":" + ids.incrementAndGet() + ",\"success\":1,\"failure\":0,\"canonical_ids\":0,"
						+ "\"results\":[{\"message_id\":\"0:" + ids.incrementAndGet() + "\"}]}";
			} else {
				status = 401;
				answer = "Unauthorized";
			}
		} else if (path.equals("/oauth/token")) {
			answer = "{\"access_token\":\"" + ERP_TOKEN + "\",\"token_type\":\"bearer\",\"expires_in\":3600}";
		} else if (path.equals("/whatsapp/send")) {
			if (("Bearer " + ERP_TOKEN).equals(authorization)) {
				answer = "{\"status\":\"RECEIVED\"}";
			} else {
				status = 401;
				answer = "{\"error\":\"unauthorized\"}";
			}
		} else {
			answer = String.valueOf(ids.incrementAndGet());
		}
		Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
				authorization, body, answer);
		synchronized (this) {
			requests.add(request);
		}
		if (print) {
			System.out.println(request);
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static void main(String[] args) throws IOException {
		GatewayStandIn standIn = new GatewayStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089, true);
		System.out.println("gateway stand-in listening on " + standIn.baseUrl());
	}
}
