/*
 * Two empty Bean Validation Payload markers, Error and Warning, that constraints can name to tag
 * their severity.
 */
package in.oblaro.messaging.providers;

import javax.validation.Payload;

public class Severity {

    public static class Error implements Payload {
    }

    public static class Warning implements Payload {
    }
}
