/*
 * Lists the inspection states a document can be in, pairing each code name with a display label.
 * The code name drives JSON output through toValue and strict JSON input through create.
 * fromCodeName is a lenient lookup that scans values() and returns null when nothing matches.
 */
package in.oblaro.messaging.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DocumentStatus {

    SUBMITTED("SUBMITTED", "Submitted"),
    PENDING("PENDING", "Pending"),
    RETURNED("RETURNED", "Returned"),
    INSPECTED("INSPECTED", "Inspected"),
    INSPECTED_PENDING("INSPECTED_PENDING", "Inspected Pending");

    public String toCodeName() {
        return codeName;
    }

    /**
     * Calls equals on each constant's code name with the argument, so a null argument returns null
     * rather than throwing.
     */
    public static DocumentStatus fromCodeName(String codeName) {
        for (DocumentStatus documentStatus : DocumentStatus.values()) {
            if (documentStatus.codeName.equals(codeName)) {
                return documentStatus;
            }
        }
        return null;
    }

    private String codeName;
    private String codeValue;

    DocumentStatus(String name, String val) {
        this.codeName = name;
        this.codeValue = val;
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

    /**
     * Replaced in the static block by Arrays.asList over values(). That list is fixed-size and in
     * declaration order, and add or remove on it throws UnsupportedOperationException.
     */
    public static List<DocumentStatus> statuses = new ArrayList<>();

    static {
        statuses = Arrays.asList(DocumentStatus.values());
    }

    public static List<DocumentStatus> getStatuses() {
        return statuses;
    }

    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Throws IllegalArgumentException on null or on an unmatched string such as "Pending", which
     * is a label rather than a code name.
     */
    @JsonCreator
    public static DocumentStatus create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        for (DocumentStatus v : DocumentStatus.values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
}
