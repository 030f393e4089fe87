package in.oblaro.messaging.utility;

import in.oblaro.messaging.dto.EmailCredentialsDTO;
import in.oblaro.messaging.dto.MessageDTO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.simpleemail.AmazonSimpleEmailService;
import com.amazonaws.services.simpleemail.AmazonSimpleEmailServiceClientBuilder;
import com.amazonaws.services.simpleemail.model.RawMessage;
import com.amazonaws.services.simpleemail.model.SendRawEmailRequest;
import com.amazonaws.services.simpleemail.model.SendRawEmailResult;

/**
 * Sends one e-mail through Amazon SES (raw send), region us-east-1 as the other SES sender of
 * this program uses.
 */
public class AWSMailSender {

	private static final Logger DEBUGCOMMONLOGGER = LogManager.getLogger("MsgCommonQueueListenerLogger");

	private AWSMailSender() {
	}

	/**
	 * Builds the same MIME mail as the SMTP senders (sender address from the e-mail server row)
	 * and hands it to SES with the given access key id and secret key. Returns the SES message id.
	 * SES errors are runtime exceptions of the AWS SDK and reach the caller as they are.
	 */
	public static String sendMail(MessageDTO messageDTO, EmailCredentialsDTO emailCredentialsDTO, String keyId,
			String secretKey) throws MessagingException {
		Session session = Session.getInstance(new Properties());
		MimeMessage mimeMessage = SMTPMailUtil.buildMimeMessage(session, messageDTO, emailCredentialsDTO.getFrom());

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			mimeMessage.writeTo(outputStream);
		} catch (IOException e) {
			throw new MessagingException("Could not write the mail for SES", e);
		}
		RawMessage rawMessage = new RawMessage(ByteBuffer.wrap(outputStream.toByteArray()));

		List<String> destinations = new ArrayList<String>();
		for (Address address : mimeMessage.getAllRecipients()) {
			destinations.add(address.toString());
		}

		AmazonSimpleEmailService client = AmazonSimpleEmailServiceClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials(keyId, secretKey)))
				.withRegion("us-east-1").build();
		try {
			SendRawEmailRequest rawEmailRequest = new SendRawEmailRequest(rawMessage);
			rawEmailRequest.setDestinations(destinations);
			rawEmailRequest.setSource(emailCredentialsDTO.getFrom());
			SendRawEmailResult result = client.sendRawEmail(rawEmailRequest);
			DEBUGCOMMONLOGGER.debug("############# AWS SES message id " + result.getMessageId() + " ##########");
			return result.getMessageId();
		} finally {
			client.shutdown();
		}
	}
}
