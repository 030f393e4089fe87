/*
 * Data holder for a delivery notification, mapped to and from JSON by Jackson. Each field has a
 * fixed key, nulls are omitted on output, and keys are written in the declared order.
 */
package in.oblaro.messaging.sns.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * No ignore-unknown setting is declared here, so acceptance of extra keys depends on the mapper
 * configuration.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"timestamp", "processingTimeMillis", "recipients", "smtpResponse", "remoteMtaIp", "reportingMTA"})
public class Delivery {

@JsonProperty("timestamp")
private String timestamp;
// Boxed Integer, so an absent value stays null and is left out on output instead of becoming 0.
@JsonProperty("processingTimeMillis")
private Integer processingTimeMillis;
// Plain address strings, unlike the recipient objects used for bounces and complaints.
@JsonProperty("recipients")
private List<String> recipients = null;
// Stored as one unparsed string.
@JsonProperty("smtpResponse")
private String smtpResponse;
@JsonProperty("remoteMtaIp")
private String remoteMtaIp;
@JsonProperty("reportingMTA")
private String reportingMTA;

@JsonProperty("timestamp")
public String getTimestamp() {
return timestamp;
}

@JsonProperty("timestamp")
public void setTimestamp(String timestamp) {
this.timestamp = timestamp;
}

@JsonProperty("processingTimeMillis")
public Integer getProcessingTimeMillis() {
return processingTimeMillis;
}

// Accepts any Integer, including null and negative values; no range check is made.
@JsonProperty("processingTimeMillis")
public void setProcessingTimeMillis(Integer processingTimeMillis) {
this.processingTimeMillis = processingTimeMillis;
}

@JsonProperty("recipients")
public List<String> getRecipients() {
return recipients;
}

@JsonProperty("recipients")
public void setRecipients(List<String> recipients) {
this.recipients = recipients;
}

@JsonProperty("smtpResponse")
public String getSmtpResponse() {
return smtpResponse;
}

@JsonProperty("smtpResponse")
public void setSmtpResponse(String smtpResponse) {
this.smtpResponse = smtpResponse;
}

@JsonProperty("remoteMtaIp")
public String getRemoteMtaIp() {
return remoteMtaIp;
}

@JsonProperty("remoteMtaIp")
public void setRemoteMtaIp(String remoteMtaIp) {
this.remoteMtaIp = remoteMtaIp;
}

@JsonProperty("reportingMTA")
public String getReportingMTA() {
return reportingMTA;
}

@JsonProperty("reportingMTA")
public void setReportingMTA(String reportingMTA) {
this.reportingMTA = reportingMTA;
}

}
