package in.oblaro.messaging.utility;

import in.oblaro.messaging.dto.EmailCredentialsDTO;
import in.oblaro.messaging.dto.MessageDTO;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * SMTP sender chosen by the isUseBedayaSMTP flag of the e-mail server row. It submits the mail
 * over SMTP with that row's sender address, host, port, user name and password.
 */
public class BedayaSMTPMailUtil {

	private static final Logger DEBUGCOMMONLOGGER = LogManager.getLogger("MsgCommonQueueListenerLogger");

	private BedayaSMTPMailUtil() {
	}

	/**
	 * Returns the Message-ID of the sent mail. A refused address ends in SendFailedException, any
	 * other mail failure in MessagingException.
	 */
	public static String sendMail(MessageDTO messageDTO, EmailCredentialsDTO emailCredentialsDTO)
			throws MessagingException {
		Session session = SMTPMailUtil.createSession(emailCredentialsDTO);
		MimeMessage message = SMTPMailUtil.buildMimeMessage(session, messageDTO, emailCredentialsDTO.getFrom());
		DEBUGCOMMONLOGGER.debug("############# Bedaya SMTP send to host " + emailCredentialsDTO.getHost() + " port "
				+ emailCredentialsDTO.getPort() + " ##########");
		Transport.send(message);
		return message.getMessageID();
	}
}
