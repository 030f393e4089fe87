/*
 * Classifies how a messaging event arises: triggered by a user, scheduled by the system, or ad
 * hoc. Each constant pairs a code name with a readable label. toValue uses the code name for JSON
 * output and create uses it for strict JSON input. fromCodeName is a lenient lookup that returns
 * null for unknown names.
 */
package in.oblaro.messaging.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SystemEventType {

    USER_TRIGGERED("USER_TRIGGERED","User Triggered Event"),
    SYSTEM_SCHEDULED("SYSTEM_SCHEDULED","System Scheduled Event"),
    AD_HOC("AD_HOC","Adhoc Message Event");



    public String toCodeName() {
        return codeName;
    }

    /**
     * Null input throws NullPointerException from the string switch. A label such as "Adhoc
     * Message Event" is not matched and yields null.
     */
    public static SystemEventType fromCodeName(String codeName) {
        switch (codeName) {
            case "USER_TRIGGERED":
                return USER_TRIGGERED;
            case "SYSTEM_SCHEDULED":
                return SYSTEM_SCHEDULED;
            case "AD_HOC":
                return AD_HOC;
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

    SystemEventType(String name, String val) {
        this.codeName = name;
        this.codeValue = val;
    }

    /**
     * Builds a new string equal to the code name, so AD_HOC serializes as "AD_HOC" rather than as
     * its label.
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    @JsonCreator
    public static SystemEventType create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        for (SystemEventType v : SystemEventType.values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * The final reference cannot be reassigned, but the ArrayList still allows add and remove.
     * Entries follow declaration order.
     */
    public static final List<SystemEventType> systemEventTypes = new ArrayList<>();

    static {
        systemEventTypes.add(USER_TRIGGERED);
        systemEventTypes.add(SYSTEM_SCHEDULED);
        systemEventTypes.add(AD_HOC);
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

    public static List<SystemEventType> getSystemEventTypes() {
        return systemEventTypes;
    }
}
