/*
 * Names the two schedules, daily and nightly, on which messages can be sent, each with a code name
 * and a label. JSON round-trips through toValue and create on the code name. fromCodeName maps the
 * same two literals but returns null on unknown input.
 */
package in.oblaro.messaging.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum MessageSendingPriority {

    DAILY("DAILY","Daily"),
    NIGHTLY("NIGHTLY","Nightly");



    public String toCodeName() {
        return codeName;
    }

    /**
     * A null argument throws NullPointerException from the string switch. Any other unlisted
     * value, such as "Daily", returns null.
     */
    public static MessageSendingPriority fromCodeName(String codeName) {
        switch (codeName) {
            case "DAILY":
                return DAILY;
            case "NIGHTLY":
                return NIGHTLY;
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

    MessageSendingPriority(String name, String val) {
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
     * Looks up by the codeName field, so "NIGHTLY" gives NIGHTLY, while null or "Nightly" throws
     * IllegalArgumentException.
     */
    @JsonCreator
    public static MessageSendingPriority create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        for (MessageSendingPriority v : MessageSendingPriority.values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Not final, so the list can be reassigned as well as modified. The static block below fills
     * it after both constants are created.
     */
    public static List<MessageSendingPriority> sendingPriorities = new ArrayList<>();

    static {
        sendingPriorities.add(DAILY);
        sendingPriorities.add(NIGHTLY);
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

    public static List<MessageSendingPriority> getSendingPriorities() {
        return sendingPriorities;
    }
}
