package in.oblaro.messaging.sns.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * Jackson binding for the commonHeaders object of an SES mail object: the original
 * message's main headers. Null fields are omitted on output.
 *
 * The service reads these notifications with the Jackson 1 ObjectMapper, hence the Jackson 1
 * JsonIgnoreProperties: SES may add fields, and fields not bound here are skipped.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"from", "to", "subject"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonHeaders {

@JsonProperty("from")
private List<String> from;
@JsonProperty("to")
private List<String> to;
@JsonProperty("subject")
private String subject;

@JsonProperty("from")
public List<String> getFrom() {
return from;
}

@JsonProperty("from")
public void setFrom(List<String> from) {
this.from = from;
}

@JsonProperty("to")
public List<String> getTo() {
return to;
}

@JsonProperty("to")
public void setTo(List<String> to) {
this.to = to;
}

@JsonProperty("subject")
public String getSubject() {
return subject;
}

@JsonProperty("subject")
public void setSubject(String subject) {
this.subject = subject;
}

}
