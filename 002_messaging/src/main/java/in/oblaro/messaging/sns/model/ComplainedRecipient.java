package in.oblaro.messaging.sns.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson binding for one entry of complainedRecipients. Null fields are omitted on output.
 *
 * The service reads these notifications with the Jackson 1 ObjectMapper, hence the Jackson 1
 * JsonIgnoreProperties: SES may add fields, and fields not bound here are skipped.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"emailAddress"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComplainedRecipient {

@JsonProperty("emailAddress")
private String emailAddress;

@JsonProperty("emailAddress")
public String getEmailAddress() {
return emailAddress;
}

@JsonProperty("emailAddress")
public void setEmailAddress(String emailAddress) {
this.emailAddress = emailAddress;
}

}
