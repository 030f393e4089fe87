/*
 * Builds an instance of any MessageCentralException subclass through reflection, calling its
 * public no-argument constructor, so a caller can ask for an exception by its class alone.
 */
package in.oblaro.messaging.exception;

import java.lang.reflect.Constructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A factory to create exceptions.
 */
public class ExceptionFactory {

    private static final Logger LOG = LogManager.getLogger(ExceptionFactory.class.getName());

    @SuppressWarnings("unchecked")
    public static <T extends MessageCentralException> T createException(final Class<T> clazz) {
        T exception = null;
        try {
            // Call the no args constructor and instantiate the Exception class
            Constructor<?> constructor = clazz.getConstructor();
            exception = (T) constructor.newInstance();
        } catch (Exception ex) {
            LOG.error("Error while creating exception" + ex);
            // Any reflective failure is logged and rethrown as an unchecked exception that names
            // the class, so the method never returns null. Failures include a missing public
            // no-argument constructor, an abstract class, or a constructor that throws.
            throw new RuntimeException("Cannot instantiate exception of type: " + clazz.getCanonicalName(), ex);
        }
        return exception;
    }
}
