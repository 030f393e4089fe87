/*
 * Around advice for methods of classes ending in Service under the messaging service package. It
 * maps each caught failure type to its own message key, then the base class logs it to
 * ServiceErrorDetailLogger and throws a MessageCentralException. Only the listed types are caught.
 * An exception of any other type, checked or unchecked, leaves the method unchanged.
 */
package in.oblaro.messaging.aspects;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.QueryTimeoutException;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.stereotype.Component;

@Aspect
@Component("msgServiceExceptionAspect")
public class ServiceExceptionAspect extends BaseExceptionAspect {

	@Override
	@Around("execution(* in.oblaro.messaging.service..*Service.*(..))")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
		Object returnObject = null;
		try {
			returnObject = joinPoint.proceed();
		} catch (NullPointerException | BeanCreationException error) {
			CreateAndThrowCustomException(joinPoint, error, "exception_generic_error", "ServiceErrorDetailLogger");
		} catch (CannotGetJdbcConnectionException jdbcConEx) {
			CreateAndThrowCustomException(joinPoint, jdbcConEx, "exception_database_connection",
					"ServiceErrorDetailLogger");
		} catch (DataIntegrityViolationException dataIntegrityEx) {
			CreateAndThrowCustomException(joinPoint, dataIntegrityEx, "exception_database_dataintegrity",
					"ServiceErrorDetailLogger");
		} catch (QueryTimeoutException timeoutEx) {
			CreateAndThrowCustomException(joinPoint, timeoutEx, "exception_database_querytimeout",
					"ServiceErrorDetailLogger");
		} catch (DataAccessResourceFailureException dataResFailEx) {
			CreateAndThrowCustomException(joinPoint, dataResFailEx, "exception_database_connection",
					"ServiceErrorDetailLogger");
		} catch (DataAccessException dataAccess) {
			CreateAndThrowCustomException(joinPoint, dataAccess, "exception_database_genericdataaccess",
					"ServiceErrorDetailLogger");
		}
		return returnObject;
	}
}
