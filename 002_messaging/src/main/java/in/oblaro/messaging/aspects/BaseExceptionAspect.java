/*
 * Shared base for the around-advice aspects. Each subclass implements logAround, and when it
 * catches a failure it calls CreateAndThrowCustomException. That method logs the failing target
 * class and method to a common ErrorLogger and to a named detail logger, then throws a
 * MessageCentralException that carries a message key.
 */
package in.oblaro.messaging.aspects;

import in.oblaro.messaging.exception.MessageCentralException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public abstract class BaseExceptionAspect {

	private static final Logger ERRORLOGGER = LogManager.getLogger("ErrorLogger");

	public abstract Object logAround(ProceedingJoinPoint joinPoint) throws Throwable;

	/**
	 * Logs the error and rethrows it wrapped in a {@link MessageCentralException}
	 * carrying the given message key.
	 */
	protected void CreateAndThrowCustomException(JoinPoint joinPoint, Throwable error, String exceptionMsgKey,
			String loggerName) {
		error.printStackTrace();
		Logger errorDetailLogger = LogManager.getLogger(loggerName);
		MessageCentralException exception = new MessageCentralException(error);
		exception.setMessage(exceptionMsgKey);
		// The log prefix takes the form "SimpleClassName:methodName " of the intercepted target
		// object.
		StringBuilder logPath = new StringBuilder(joinPoint.getTarget().getClass().getSimpleName() + ":"
				+ joinPoint.getSignature().getName() + " ");
		ERRORLOGGER.error(logPath + exception.toString());
		errorDetailLogger.error(logPath + exception.toString() + ExceptionUtils.getStackTrace(error));
		// Throws on every call, so a caller's catch block never continues past the call to this
		// method.
		throw exception;
	}
}
