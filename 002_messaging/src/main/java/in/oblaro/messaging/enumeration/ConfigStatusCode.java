/*
 * Defines the five approval states of a configuration, each pairing a code name with a readable
 * label. JSON output goes through toValue and JSON input through create, both keyed on the code
 * name. fromCodeName is a lenient lookup that returns null on unknown input.
 */
package in.oblaro.messaging.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ConfigStatusCode {

    DRAFT("DRAFT", "Draft"),
    SENT_FOR_APPROVAL("SENT_FOR_APPROVAL", "sent for approval"),
    APPROVED("APPROVED", "Approved"),
    RESUBMIT_FOR_APPROVAL("RESUBMIT_FOR_APPROVAL", "Resubmit for approval"),
    REJECTED("REJECTED", "Rejected");

    public String toCodeName() {
        return codeName;
    }

    /**
     * Matches fixed literals rather than the codeName field, so an unlisted string such as "Draft"
     * yields null. A null argument throws NullPointerException from the string switch.
     */
    public static ConfigStatusCode fromCodeName(String codeName) {
        switch (codeName) {
            case "DRAFT":
                return DRAFT;
            case "SENT_FOR_APPROVAL":
                return SENT_FOR_APPROVAL;
            case "APPROVED":
                return APPROVED;
            case "RESUBMIT_FOR_APPROVAL":
                return RESUBMIT_FOR_APPROVAL;
            case "REJECTED":
                return REJECTED;
            default:
                return null;

        }
    }

    @Override
    public String toString() {

        // Enum.toString yields the constant name, e.g. SENT_FOR_APPROVAL, which here equals the
        // code name but not the label "sent for approval".
        return super.toString();
    }

    private String codeName;
    private String codeValue;

    ConfigStatusCode(String name, String val) {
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
     * The strict counterpart of fromCodeName: null throws IllegalArgumentException, as does any
     * string that is not a code name, such as the label "Approved", so bad JSON fails to bind
     * instead of producing null.
     */
    @JsonCreator
    public static ConfigStatusCode create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        for (ConfigStatusCode v : ConfigStatusCode.values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Filled by the static block below, which can reference the constants because enum constants
     * are initialized before later static members. The reference is final, but the list can still
     * be modified.
     */
    public static final List<ConfigStatusCode> statusCodes = new ArrayList<>();

    static {
        statusCodes.add(DRAFT);
        statusCodes.add(SENT_FOR_APPROVAL);
        statusCodes.add(APPROVED);
        statusCodes.add(RESUBMIT_FOR_APPROVAL);
        statusCodes.add(REJECTED);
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

    public static List<ConfigStatusCode> getStatusCodes() {
        return statusCodes;
    }
}
