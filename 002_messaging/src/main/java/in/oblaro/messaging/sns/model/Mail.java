package in.oblaro.messaging.sns.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * Jackson binding for the mail object of an SES notification: the original message the
 * notification is about. Null fields are omitted on output, and JsonPropertyOrder fixes the
 * written order.
 *
 * The service reads these notifications with the Jackson 1 ObjectMapper, hence the Jackson 1
 * JsonIgnoreProperties: SES may add fields, and fields not bound here are skipped.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"timestamp", "messageId", "source", "destination", "commonHeaders", "bounce", "complaint"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class Mail {

// Kept as the raw ISO 8601 string; no date parsing happens here.
@JsonProperty("timestamp")
private String timestamp;
// The SES message id, the one returned when the message was sent.
@JsonProperty("messageId")
private String messageId;
// Envelope sender address.
@JsonProperty("source")
private String source;
// Envelope recipient addresses. Stays null when the input has none.
@JsonProperty("destination")
private List<String> destination;
// Present only when the notification is set to include the original headers.
@JsonProperty("commonHeaders")
private CommonHeaders commonHeaders;
// The mail object SES sends has no bounce or complaint of its own, so these two stay
// null for SES input; the handlers then fall back to the destination list.
@JsonProperty("bounce")
private Bounce bounce;
@JsonProperty("complaint")
private Complaint complaint;

@JsonProperty("timestamp")
public String getTimestamp() {
return timestamp;
}

@JsonProperty("timestamp")
public void setTimestamp(String timestamp) {
this.timestamp = timestamp;
}

@JsonProperty("messageId")
public String getMessageId() {
return messageId;
}

@JsonProperty("messageId")
public void setMessageId(String messageId) {
this.messageId = messageId;
}

@JsonProperty("source")
public String getSource() {
return source;
}

@JsonProperty("source")
public void setSource(String source) {
this.source = source;
}

@JsonProperty("destination")
public List<String> getDestination() {
return destination;
}

@JsonProperty("destination")
public void setDestination(List<String> destination) {
this.destination = destination;
}

@JsonProperty("commonHeaders")
public CommonHeaders getCommonHeaders() {
return commonHeaders;
}

@JsonProperty("commonHeaders")
public void setCommonHeaders(CommonHeaders commonHeaders) {
this.commonHeaders = commonHeaders;
}

@JsonProperty("bounce")
public Bounce getBounce() {
return bounce;
}

@JsonProperty("bounce")
public void setBounce(Bounce bounce) {
this.bounce = bounce;
}

@JsonProperty("complaint")
public Complaint getComplaint() {
return complaint;
}

@JsonProperty("complaint")
public void setComplaint(Complaint complaint) {
this.complaint = complaint;
}

}
