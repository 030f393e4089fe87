/*
 * Data holder for a bounce notification, mapped to and from JSON by Jackson. Each field is bound
 * to a fixed JSON key on the field and on both accessors. Null fields are left out when writing,
 * and keys are written in the order listed in the class annotation.
 */
package in.oblaro.messaging.sns.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * No ignore-unknown setting is declared here, so whether extra JSON keys are accepted depends on
 * how the ObjectMapper is configured.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"bounceType", "bounceSubType", "bouncedRecipients", "timestamp", "feedbackId", "reportingMTA", "remoteMtaIp"})
public class Bounce {

@JsonProperty("bounceType")
private String bounceType;
@JsonProperty("bounceSubType")
private String bounceSubType;
// Each bounced address is held as a BouncedRecipient object rather than as a plain string.
@JsonProperty("bouncedRecipients")
private List<BouncedRecipient> bouncedRecipients;
// Kept as the raw JSON text; no date parsing happens here.
@JsonProperty("timestamp")
private String timestamp;
@JsonProperty("feedbackId")
private String feedbackId;
@JsonProperty("reportingMTA")
private String reportingMTA;
// Renaming this field or its accessors leaves the JSON key unchanged, since the key comes from the
// annotation.
@JsonProperty("remoteMtaIp")
private String remoteMtaIp;

@JsonProperty("bounceType")
public String getBounceType() {
return bounceType;
}

@JsonProperty("bounceType")
public void setBounceType(String bounceType) {
this.bounceType = bounceType;
}

@JsonProperty("bounceSubType")
public String getBounceSubType() {
return bounceSubType;
}

@JsonProperty("bounceSubType")
public void setBounceSubType(String bounceSubType) {
this.bounceSubType = bounceSubType;
}

@JsonProperty("bouncedRecipients")
public List<BouncedRecipient> getBouncedRecipients() {
return bouncedRecipients;
}

@JsonProperty("bouncedRecipients")
public void setBouncedRecipients(List<BouncedRecipient> bouncedRecipients) {
this.bouncedRecipients = bouncedRecipients;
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

@JsonProperty("reportingMTA")
public String getReportingMTA() {
return reportingMTA;
}

@JsonProperty("reportingMTA")
public void setReportingMTA(String reportingMTA) {
this.reportingMTA = reportingMTA;
}

@JsonProperty("remoteMtaIp")
public String getRemoteMtaIp() {
return remoteMtaIp;
}

@JsonProperty("remoteMtaIp")
public void setRemoteMtaIp(String remoteMtaIp) {
this.remoteMtaIp = remoteMtaIp;
}

}
