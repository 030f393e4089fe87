/*
 * Around advice for every method of classes whose names end in DAO under the messaging dao
 * package. It runs the call and returns its result. It lets ValidationException pass unchanged and
 * turns any other Exception into a logged MessageCentralException, using DAOErrorDetailLogger.
 * Throwables that are not Exceptions are not caught.
 */
package in.oblaro.messaging.aspects;

import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.exception.ValidationException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.QueryTimeoutException;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.stereotype.Component;

@Aspect
@Component("msgDaoExceptionAspect")
public class DaoExceptionAspect extends BaseExceptionAspect {

	private static final String DAO_ERROR_DETAIL_LOGGER = "DAOErrorDetailLogger";

	private static final String EXCEPTION_DATABASE_CONNECTION = "exception_database_connection";

	@Override
	@Around("execution(* in.oblaro.messaging.dao..*DAO.*(..))")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
		Object returnObject = null;
		try {
			returnObject = joinPoint.proceed();
		} catch (ValidationException validationException) {
			throw validationException;
		} catch (MessageCentralException mCentralException) {
			CreateAndThrowCustomException(joinPoint, mCentralException, EXCEPTION_DATABASE_CONNECTION,
					DAO_ERROR_DETAIL_LOGGER);
		} catch (CannotGetJdbcConnectionException jdbcConEx) {
			CreateAndThrowCustomException(joinPoint, jdbcConEx, "Error : Please try again or contact your support team",
					DAO_ERROR_DETAIL_LOGGER);
		} catch (DataIntegrityViolationException dataIntegrityEx) {
			CreateAndThrowCustomException(joinPoint, dataIntegrityEx,
					"Error : Please try again or contact your support team", DAO_ERROR_DETAIL_LOGGER);
		} catch (QueryTimeoutException timeoutEx) {
			CreateAndThrowCustomException(joinPoint, timeoutEx, "Error : Please try again or contact your support team",
					DAO_ERROR_DETAIL_LOGGER);
		} catch (DataAccessResourceFailureException dataResFailEx) {
			CreateAndThrowCustomException(joinPoint, dataResFailEx,
					"Error : Please try again or contact your support team", DAO_ERROR_DETAIL_LOGGER);
		} catch (DataAccessException dataAccess) {
			CreateAndThrowCustomException(joinPoint, dataAccess,
					"Error : Please try again or contact your support team", DAO_ERROR_DETAIL_LOGGER);
		} catch (Exception error) {
			CreateAndThrowCustomException(joinPoint, error, "exception_generic_error", DAO_ERROR_DETAIL_LOGGER);
		}
		// Reached only when proceed returns normally, because every handler above throws.
		return returnObject;
	}
}
