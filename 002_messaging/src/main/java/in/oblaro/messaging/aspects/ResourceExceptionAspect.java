/*
 * Around advice for methods of classes ending in Resource under the messaging resource package. It
 * returns the call's result. It maps NullPointerException and BeanCreationException to the generic
 * error key and InvocationTargetException to a target-invocation key, logging to
 * ResourceErrorDetailLogger. Other throwables propagate untouched.
 */
package in.oblaro.messaging.aspects;

import java.lang.reflect.InvocationTargetException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.stereotype.Component;

@Aspect
@Component("msgResourceExceptionAspect")
public class ResourceExceptionAspect extends BaseExceptionAspect {

	@Override
	@Around("execution(* in.oblaro.messaging.resource..*Resource.*(..))")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable {
		Object returnObject = null;
		try {
			returnObject = joinPoint.proceed();

			/**
			 * Generic Exceptions
			 */
		} catch (NullPointerException | BeanCreationException error) {
			CreateAndThrowCustomException(joinPoint, error, "exception_generic_error", "ResourceErrorDetailLogger");

		} catch (InvocationTargetException invocationTargetException) {
			CreateAndThrowCustomException(joinPoint, invocationTargetException, "exception_target_invocation_error",
					"ResourceErrorDetailLogger");

		}
		// Reached only when proceed returns normally.
		return returnObject;
	}

}
