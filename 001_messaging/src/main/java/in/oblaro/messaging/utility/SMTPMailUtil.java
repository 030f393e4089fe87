package in.oblaro.messaging.utility;

import in.oblaro.messaging.dto.Attachment;
import in.oblaro.messaging.dto.EmailCredentialsDTO;
import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.helper.MsgRcpntTypeQueueHelper;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileTypeMap;
import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sends one e-mail over SMTP with the mail server settings of the e-mail server row (sender
 * address, host, port, user name and password).
 */
public class SMTPMailUtil {

	private static final Logger DEBUGCOMMONLOGGER = LogManager.getLogger("MsgCommonQueueListenerLogger");

	private SMTPMailUtil() {
	}

	/**
	 * Sends the HTML content to the contact, with the attachment files and the recipient's
	 * generated documents, and returns the Message-ID of the sent mail. A refused address ends in
	 * SendFailedException, any other mail failure in MessagingException.
	 */
	public static String sendMail(MessageDTO messageDTO, EmailCredentialsDTO emailCredentialsDTO)
			throws MessagingException {
		Session session = createSession(emailCredentialsDTO);
		MimeMessage message = buildMimeMessage(session, messageDTO, emailCredentialsDTO.getFrom());
		DEBUGCOMMONLOGGER.debug("############# SMTP send to host " + emailCredentialsDTO.getHost() + " port "
				+ emailCredentialsDTO.getPort() + " ##########");
		Transport.send(message);
		return message.getMessageID();
	}

	/**
	 * Session for the row's host and port, authenticating with its user name and password and
	 * switching to TLS when the server offers STARTTLS.
	 */
	static Session createSession(final EmailCredentialsDTO emailCredentialsDTO) {
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", emailCredentialsDTO.getHost());
		if (emailCredentialsDTO.getPort() != null) {
			props.put("mail.smtp.port", String.valueOf(emailCredentialsDTO.getPort()));
		}
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		return Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(emailCredentialsDTO.getSmtpUserName(),
						emailCredentialsDTO.getSmtpPassword());
			}
		});
	}

	/**
	 * Builds the mail: From the given sender, To the message contact, the subject, the HTML
	 * content, then one part for each attachment path and each generated recipient document.
	 */
	static MimeMessage buildMimeMessage(Session session, MessageDTO messageDTO, String from)
			throws MessagingException {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		message.setRecipients(MimeMessage.RecipientType.TO, InternetAddress.parse(messageDTO.getContact()));
		message.setSubject(messageDTO.getSubject(), "UTF-8");

		Multipart multipart = new MimeMultipart();
		MimeBodyPart content = new MimeBodyPart();
		content.setContent(messageDTO.getMessageContent(), "text/html; charset=UTF-8");
		multipart.addBodyPart(content);

		if (messageDTO.getAttachmentPaths() != null) {
			for (String path : messageDTO.getAttachmentPaths()) {
				Attachment attachment = MsgRcpntTypeQueueHelper.readAttachment(path);
				multipart.addBodyPart(attachmentPart(attachment.getFileName(), attachment.getByte()));
			}
		}
		if (messageDTO.getMsgRecipientDynamicDocuments() != null) {
			for (MsgRecipientDocuments document : messageDTO.getMsgRecipientDynamicDocuments()) {
				multipart.addBodyPart(attachmentPart(document.getDocumentName(), document.getDocument()));
			}
		}
		message.setContent(multipart);
		return message;
	}

	private static MimeBodyPart attachmentPart(String fileName, byte[] data) throws MessagingException {
		MimeBodyPart part = new MimeBodyPart();
		String type = FileTypeMap.getDefaultFileTypeMap().getContentType(fileName);
		part.setDataHandler(new DataHandler(new ByteArrayDataSource(data, type)));
		part.setFileName(fileName);
		return part;
	}
}
