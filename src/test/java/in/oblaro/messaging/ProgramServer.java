package in.oblaro.messaging;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.web.context.support.WebApplicationContextUtils;

import in.oblaro.erp.GatewayStandIn;

/**
 * Starts the program once for all tests, as the README's start does: the war's web.xml in Jetty,
 * with its Spring context on MariaDB and RabbitMQ.
 */
public final class ProgramServer {

	private static Server server;
	private static WebAppContext webApp;
	private static String baseUrl;
	private static GatewayStandIn standIn;

	private ProgramServer() {
	}

	public static synchronized ApplicationContext context() {
		if (server == null) {
			Properties settings = new Properties();
			try (FileInputStream in = new FileInputStream("config/messaging.properties")) {
				settings.load(in);
				// The tests run on a fresh database of their own, beside the one in the settings.
				String url = settings.getProperty("jdbc.url").replaceFirst("/(\\w+)\\?", "/$1_test?");
				String database = url.replaceFirst(".*/(\\w+)\\?.*", "$1");
				System.setProperty("jdbc.url", url);
				try (Connection connection = DriverManager.getConnection(url, settings.getProperty("db.username"),
						settings.getProperty("db.password"))) {
					connection.createStatement().execute("drop database " + database);
					connection.createStatement().execute("create database " + database);
					connection.setCatalog(database);
					// The ERP's own tables come first, as the README's start does.
					ScriptUtils.executeSqlScript(connection, new FileSystemResource("stubs/erp-schema.sql"));
				}
				// The outside HTTP servers (SMS gateways, Firebase, the ERP's API) are a stand-in on a
				// free port; the settings that name them point at it, and WhatsApp delivery is on.
				standIn = GatewayStandIn.start(0);
				System.setProperty("base.server.url", standIn.baseUrl());
				System.setProperty("msg.push.firebase.url", standIn.baseUrl() + "/fcm/send");
				System.setProperty("whatsapp.integration.isactive", "true");
				server = new Server(0);
				webApp = new WebAppContext("src/main/webapp", "/");
				webApp.setParentLoaderPriority(true);
				webApp.setThrowUnavailableOnStartupException(true);
				server.setHandler(webApp);
				server.start();
				baseUrl = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/rest/";
			} catch (Exception e) {
				throw new IllegalStateException("the program did not start", e);
			}
		}
		return WebApplicationContextUtils.getRequiredWebApplicationContext(webApp.getServletContext());
	}

	/** The stand-in of the outside HTTP servers that the program's settings point at. */
	public static GatewayStandIn standIn() {
		context();
		return standIn;
	}

	public static <T> T bean(Class<T> type) {
		return context().getBean(type);
	}

	public static JdbcTemplate jdbc() {
		return new JdbcTemplate(bean(javax.sql.DataSource.class));
	}

	/** Status code and body of one request to a REST path. */
	public static String[] call(String method, String path, String jsonBody) {
		return call(method, path, jsonBody, "application/json", "application/json");
	}

	/** Status code and body of one request with a body of the given type, accepting the given type. */
	public static String[] call(String method, String path, String requestBody, String contentType, String accept) {
		context();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
			connection.setRequestMethod(method);
			connection.setRequestProperty("Accept", accept);
			if (requestBody != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(requestBody.getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			return new String[] { String.valueOf(status), body.toString("UTF-8") };
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
