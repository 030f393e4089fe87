/*
 * Receives API log messages, parses each JSON body into an APILogRequest, and appends its content
 * type, url, platform, exit path and timestamp as one CSV row. The file name is fixed when the
 * instance is created. The constructor writes the header row only if that file does not yet exist,
 * so later rows all sit under one header.
 */
package in.oblaro.messaging.listener;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.opencsv.CSVWriter;

import in.oblaro.messaging.dto.APILogRequest;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.stereotype.Component;

/**
 * MessageListener that appends received API log entries to a daily CSV file.
 * 
 */
@Component("APILogListener")
public class APILogListener implements MessageListener {

	private final String CSV_FILE_NAME = "ApiLogs-";
	private static final SimpleDateFormat DD_MM_YYYY_FORMAT = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * This is the environment variable's value with every "academiaProperties" removed, e.g.
	 * "/opt/conf/academiaProperties" gives "/opt/conf/"; it is joined to the file name directly,
	 * so it must end with a path separator.
	 */
	public static final String OUTPUT_DIRECTORY = System.getenv("ACADEMIA_PROPERTIES").replace("academiaProperties",
			"");

	/**
	 * The date is formatted once, at construction, so every row from this instance goes to the
	 * same file whatever day it arrives.
	 */
	private String filePath = OUTPUT_DIRECTORY + CSV_FILE_NAME + DD_MM_YYYY_FORMAT.format(new Date()) + ".csv";

	public APILogListener() {
		if (!Files.exists(Paths.get(filePath))) {
			writeHeader(filePath);
		}
	}

	public void onMessage(Message message) {

		try {

			ObjectMapper objectMapper = new ObjectMapper();

			// Any parse or write failure is caught below and produces no row.
			APILogRequest request = objectMapper.readValue(new String(message.getBody()), APILogRequest.class);

			String[] data = new String[] { request.getContentType(), request.getUrl(), request.getPlatform(),
					request.getExitPath(), request.getTimestamp() };

			writeData(filePath, data);
		} catch (Exception e) {

		}
	}

	private void writeHeader(String filePath) {
		// Opened without append, so the file starts with only the header row.
		try (CSVWriter writer = new CSVWriter(new FileWriter(filePath))) {
			String[] header = new String[] { "Content-type", "url", "platform", "exit path", "timestamp" };
			writer.writeNext(header);
		} catch (IOException e) {

		}
	}

	private void writeData(String filePath, String data[]) {
		// Append mode adds the row after the existing header and rows; each call opens and closes
		// the file.
		try (CSVWriter writer = new CSVWriter(new FileWriter(filePath, true))) {
			writer.writeNext(data);
		} catch (IOException e) {

		}
	}
}
