/*
 * Data holder for a complaint notification, read from and written to JSON by Jackson. Fields bind
 * to fixed JSON keys through annotations on both the fields and the accessors. Nulls are omitted
 * on output, and keys are written in the declared order.
 */
package in.oblaro.messaging.sns.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"complainedRecipients", "complaintFeedbackType", "userAgent", "timestamp", "feedbackId", "complaintSubType"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class Complaint {

// The explicit null matches the default, so when no recipients are set the key is dropped from
// serialized output.
@JsonProperty("complainedRecipients")
private List<ComplainedRecipient> complainedRecipients = null;
// Stored as any string; no set of allowed feedback types is enforced.
@JsonProperty("complaintFeedbackType")
private String complaintFeedbackType;
@JsonProperty("userAgent")
private String userAgent;
// Held as the raw string; callers that need a date must parse it themselves.
@JsonProperty("timestamp")
private String timestamp;
@JsonProperty("feedbackId")
private String feedbackId;
@JsonProperty("complaintSubType")
private String complaintSubType;

@JsonProperty("complainedRecipients")
public List<ComplainedRecipient> getComplainedRecipients() {
return complainedRecipients;
}

// Stores the caller's list reference as is, so later changes to that list show through this
// object.
@JsonProperty("complainedRecipients")
public void setComplainedRecipients(List<ComplainedRecipient> complainedRecipients) {
this.complainedRecipients = complainedRecipients;
}

@JsonProperty("complaintFeedbackType")
public String getComplaintFeedbackType() {
return complaintFeedbackType;
}

@JsonProperty("complaintFeedbackType")
public void setComplaintFeedbackType(String complaintFeedbackType) {
this.complaintFeedbackType = complaintFeedbackType;
}

@JsonProperty("userAgent")
public String getUserAgent() {
return userAgent;
}

@JsonProperty("userAgent")
public void setUserAgent(String userAgent) {
this.userAgent = userAgent;
}

@JsonProperty("timestamp")
public String getTimestamp() {
return timestamp;
}

@JsonProperty("timestamp")
public void setTimestamp(String timestamp) {
this.timestamp = timestamp;
}

@JsonProperty("feedbackId")
public String getFeedbackId() {
return feedbackId;
}

@JsonProperty("feedbackId")
public void setFeedbackId(String feedbackId) {
this.feedbackId = feedbackId;
}

@JsonProperty("complaintSubType")
public String getComplaintSubType() {
return complaintSubType;
}

@JsonProperty("complaintSubType")
public void setComplaintSubType(String complaintSubType) {
this.complaintSubType = complaintSubType;
}

}
