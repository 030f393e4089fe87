/*
 * Turns MessageCentralException and its subtypes thrown by the JAX-RS resources into JSON
 * responses. A ValidationException becomes 412 Precondition Failed, with its violation messages as
 * the body. Any other case becomes 500, with a one-element list that holds the exception message.
 */
package in.oblaro.messaging.providers;

import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.springframework.stereotype.Repository;

@Repository
@Provider
public class MessagingApplicationExceptionHandler implements ExceptionMapper<MessageCentralException> {

    @Override
    public Response toResponse(MessageCentralException messageCentralException) {

        // The ValidationException branch is tested first, so validation failures get 412 and never
        // fall through to the generic 500 below.
        if (messageCentralException instanceof ValidationException) {
            ValidationException vex = (ValidationException) messageCentralException;
            return Response.status(Status.PRECONDITION_FAILED)
                    .entity(vex.getViolationConstraintsMessage())
                    .type("application/json")
                    .build();
        }

        // The capacity is 1 because the list only ever holds the single exception message.
        List<String> errors = new ArrayList<String>(1);
        errors.add(messageCentralException.getMessage());
        return Response.status(Status.INTERNAL_SERVER_ERROR)
                .entity(errors)
                .type("application/json")
                .build();
    }
}
