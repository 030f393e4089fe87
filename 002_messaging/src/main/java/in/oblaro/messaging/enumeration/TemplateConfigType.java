/*
 * Distinguishes ad-hoc template configurations from system ones, each constant carrying a code
 * name and a display label. JSON output uses the code name through toValue. JSON input goes
 * through create, which rejects unknown names, while fromCodeName returns null for them.
 */
package in.oblaro.messaging.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum TemplateConfigType {

    ADHOC_TEMPLATE_CONFIG("ADHOC_TEMPLATE_CONFIG", "Ad-hoc Template Config"),
    SYSTEM_TEMPLATE_CONFIG("SYSTEM_TEMPLATE_CONFIG", "System Template Config");

    public String toCodeName() {
        return codeName;
    }

    /**
     * Compares against fixed literals, not the codeName field, so it still matches these names
     * after setCodeName changes a constant. Null input throws NullPointerException.
     */
    public static TemplateConfigType fromCodeName(String codeName) {
        switch (codeName) {
            case "ADHOC_TEMPLATE_CONFIG":
                return ADHOC_TEMPLATE_CONFIG;
            case "SYSTEM_TEMPLATE_CONFIG":
                return SYSTEM_TEMPLATE_CONFIG;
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

    TemplateConfigType(String name, String val) {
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
     * Compares against the current codeName field, so a value changed through setCodeName changes
     * which JSON input is accepted. Null or no match throws IllegalArgumentException.
     */
    @JsonCreator
    public static TemplateConfigType create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        for (TemplateConfigType v : TemplateConfigType.values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public static final List<TemplateConfigType> templateConfigTypes = new ArrayList<>();

    static {
        templateConfigTypes.add(ADHOC_TEMPLATE_CONFIG);
        templateConfigTypes.add(SYSTEM_TEMPLATE_CONFIG);
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Enum constants are single shared instances, so this change is seen everywhere the constant
     * is used, including by toValue and create.
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public static List<TemplateConfigType> getTemplateConfigTypes() {
        return templateConfigTypes;
    }
}
