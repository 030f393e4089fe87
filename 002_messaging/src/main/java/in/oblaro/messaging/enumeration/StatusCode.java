/*
 * Defines the processing stages START, READY, ON_QUEUE and FINISH, each with a code name and a
 * label. toValue writes the code name to JSON and create reads it back strictly. fromCodeName and
 * the statusCodes list each cover only START, ON_QUEUE and FINISH.
 */
package in.oblaro.messaging.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StatusCode {

    START("START", "Start"),
    READY("READY", "Ready"),
    ON_QUEUE("ON_QUEUE", "On-Queue"),
    FINISH("FINISH", "Finish");

    public String toCodeName() {
        return codeName;
    }

    /**
     * READY has no case here, so fromCodeName("READY") returns null, while create("READY") returns
     * READY. A null argument throws NullPointerException.
     */
    public static StatusCode fromCodeName(String codeName) {
        switch (codeName) {
            case "START":
                return START;
            case "FINISH":
                return FINISH;
            case "ON_QUEUE":
                return ON_QUEUE;
            default:
                return null;
        }
    }

    @Override
    public String toString() {

        return super.toString();
    }

    private String codeName;
    private String codeValue;

    StatusCode(String name, String val) {
        this.codeName = name;
        this.codeValue = val;
    }

    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Scans values(), so every constant, READY included, is accepted. Null or an unknown name
     * throws IllegalArgumentException.
     */
    @JsonCreator
    public static StatusCode create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        for (StatusCode v : StatusCode.values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * The static block fills this list in the order START, FINISH, ON_QUEUE, and it runs after the
     * constants exist. The field is not final and the list can be modified.
     */
    public static List<StatusCode> statusCodes = new ArrayList<>();


    static {
        statusCodes.add(START);
        statusCodes.add(FINISH);
        statusCodes.add(ON_QUEUE);
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public static List<StatusCode> getStatusCodes() {
        return statusCodes;
    }
}
