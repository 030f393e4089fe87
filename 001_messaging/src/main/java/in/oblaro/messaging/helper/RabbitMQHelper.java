/*
 * Maps Spring AMQP exception subtypes to string error codes for connection, authentication and I/O
 * failures.
 */
package in.oblaro.messaging.helper;

import org.springframework.amqp.AmqpAuthenticationException;
import org.springframework.amqp.AmqpConnectException;
import org.springframework.amqp.AmqpException;
import org.springframework.amqp.AmqpIOException;

public class RabbitMQHelper {

	/**
	 * @param ex
	 * @return
	 */
	public static String findRabitMqErrorCode(AmqpException ex) {
		String errorcode=null;
		// Any other AmqpException subtype matches no branch and yields null.
		if(ex instanceof AmqpConnectException)
			errorcode = "RMQ_NOT_AVAILABLE";
		else if(ex instanceof AmqpAuthenticationException)
			errorcode = "RMQ_AUTHENTICATION_ERROR";
		else if(ex instanceof AmqpIOException)
			errorcode = "RMQ_IO_ERROR";
		return errorcode;	
	}
}
