package in.oblaro.messaging.sns.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson binding for the SES bounce notification as it arrives through SNS: the
 * notification type, the mail it concerns and the bounce record. Null fields are left out on
 * output, and JsonPropertyOrder fixes the written order.
 *
 * The service reads these notifications with the Jackson 1 ObjectMapper, hence the Jackson 1
 * JsonIgnoreProperties: SES may add fields, and fields not bound here are skipped.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"notificationType", "mail", "bounce"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class SNSBouncedMessage {

// "Bounce" for this notification.
@JsonProperty("notificationType")
private String notificationType;
@JsonProperty("mail")
private Mail mail;
@JsonProperty("bounce")
private Bounce bounce;

@JsonProperty("notificationType")
public String getNotificationType() {
return notificationType;
}

@JsonProperty("notificationType")
public void setNotificationType(String notificationType) {
this.notificationType = notificationType;
}

@JsonProperty("mail")
public Mail getMail() {
return mail;
}

@JsonProperty("mail")
public void setMail(Mail mail) {
this.mail = mail;
}

@JsonProperty("bounce")
public Bounce getBounce() {
return bounce;
}

@JsonProperty("bounce")
public void setBounce(Bounce bounce) {
this.bounce = bounce;
}

}
