package in.oblaro.messaging.sns.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson binding for one entry of bouncedRecipients. Null fields are omitted on output.
 *
 * The service reads these notifications with the Jackson 1 ObjectMapper, hence the Jackson 1
 * JsonIgnoreProperties: SES may add fields, and fields not bound here are skipped.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"emailAddress", "status", "diagnosticCode"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class BouncedRecipient {

@JsonProperty("emailAddress")
private String emailAddress;
// Enhanced SMTP status code as received, for example "5.1.1".
@JsonProperty("status")
private String status;
// Kept as text exactly as the reporting MTA gave it.
@JsonProperty("diagnosticCode")
private String diagnosticCode;

@JsonProperty("emailAddress")
public String getEmailAddress() {
return emailAddress;
}

@JsonProperty("emailAddress")
public void setEmailAddress(String emailAddress) {
this.emailAddress = emailAddress;
}

@JsonProperty("status")
public String getStatus() {
return status;
}

@JsonProperty("status")
public void setStatus(String status) {
this.status = status;
}

@JsonProperty("diagnosticCode")
public String getDiagnosticCode() {
return diagnosticCode;
}

@JsonProperty("diagnosticCode")
public void setDiagnosticCode(String diagnosticCode) {
this.diagnosticCode = diagnosticCode;
}

}
