/*
 * Sends one HTML email through the Microsoft Graph API, signing in with the client id, tenant id
 * and client secret from the credentials DTO. sendMail builds a credential and a Graph client,
 * then a Message whose subject, body and single recipient come from the message DTO. It reads each
 * attachment path into a file attachment and posts the message as the user named by the display
 * email id. Errors from the send call are logged, not rethrown, and the method returns an empty
 * string.
 */
package in.oblaro.messaging.utility;

import com.azure.identity.ClientSecretCredential;
import com.azure.identity.ClientSecretCredentialBuilder;
import com.microsoft.graph.authentication.TokenCredentialAuthProvider;
import com.microsoft.graph.models.Attachment;
import com.microsoft.graph.models.BodyType;
import com.microsoft.graph.models.EmailAddress;
import com.microsoft.graph.models.FileAttachment;
import com.microsoft.graph.models.ItemBody;
import com.microsoft.graph.models.Message;
import com.microsoft.graph.models.Recipient;
import com.microsoft.graph.models.UserSendMailParameterSet;
import com.microsoft.graph.requests.AttachmentCollectionPage;
import com.microsoft.graph.requests.AttachmentCollectionResponse;
import com.microsoft.graph.requests.GraphServiceClient;

import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.dto.SMTPCredentialsDTO;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class SMTPMicrosoftGraphUtil {

	private final static Logger DEBUGCOMMONLOGGER = Logger.getLogger("MsgCommonQueueListenerLogger");

	public String sendMail(MessageDTO messageDTO, SMTPCredentialsDTO smtpCredentialsDTO) throws Exception {

		// The ".default" scope requests the application permissions already granted to the
		// registered app, which is how the client-secret credential flow asks for a token.
		final List<String> scopes = Arrays.asList("https://graph.microsoft.com/.default");
		final ClientSecretCredential credential = new ClientSecretCredentialBuilder()
				.clientId(smtpCredentialsDTO.getClientId()).tenantId(smtpCredentialsDTO.getTenantId())
				.clientSecret(smtpCredentialsDTO.getClientSecret()).build();

		if (null != scopes && null != credential) {
			final TokenCredentialAuthProvider tokenCredentialAuthProvider = new TokenCredentialAuthProvider(scopes,
					credential);
			// A new client is built on every call, so no state is shared between sends.
			final GraphServiceClient<Request> client = GraphServiceClient.builder()
					.authenticationProvider(tokenCredentialAuthProvider).buildClient();
			DEBUGCOMMONLOGGER.debug("############# Inside contoso specific email method ########## ");
			final Message message = new Message();
			message.subject = messageDTO.getSubject();
			final ItemBody body = new ItemBody();
			body.contentType = BodyType.HTML;
			body.content = messageDTO.getMessageContent();
			message.body = body;
			// The message has exactly one To recipient, the DTO contact, and no CC or BCC.
			final LinkedList<Recipient> toRecipientsList = new LinkedList<Recipient>();
			final Recipient toRecipients = new Recipient();
			final EmailAddress emailAddress = new EmailAddress();
			emailAddress.address = messageDTO.getContact();
			toRecipients.emailAddress = emailAddress;
			toRecipientsList.add(toRecipients);
			message.toRecipients = toRecipientsList;

			final List<Attachment> attachmentList = new ArrayList<Attachment>();
			final List<String> attachmentPaths = messageDTO.getAttachmentPaths();
			// A null or empty path list leaves the attachment list empty, and that empty page is
			// still set on the message.
			if (attachmentPaths !=null && attachmentPaths.size() > 0) {
				for (final String path : attachmentPaths) {
					// Each stored path is mapped to a local path before its name and bytes are
					// read; a missing file makes readAllBytes throw out of sendMail before
					// anything is sent.
					final String newPath = ColdFileUtility.getFilePath(path);
					final FileAttachment fileAttachment = new FileAttachment();
					fileAttachment.name = new File(newPath).getName();

					System.out.println("-----------------------------------" + new File(newPath).getName());
					fileAttachment.contentType = "text/plain";
					fileAttachment.contentBytes = Files.readAllBytes(Paths.get(newPath));
					// The OData type marks the entry as a file attachment, so Graph reads
					// contentBytes as the file content.
					fileAttachment.oDataType = "#microsoft.graph.fileAttachment";
					attachmentList.add(fileAttachment);
				}
			}
			final AttachmentCollectionResponse attachmentCollectionResponse = new AttachmentCollectionResponse();
			attachmentCollectionResponse.value = attachmentList;
			// The list is wrapped in a page because Message.attachments is typed as a collection
			// page; the null second argument means there is no next-page request.
			final AttachmentCollectionPage attachmentCollectionPage = new AttachmentCollectionPage(
					attachmentCollectionResponse, null);
			message.attachments = attachmentCollectionPage;
			// Send mail
			DEBUGCOMMONLOGGER
					.debug("############# contoso specific email method attachment added success########## ");
			try {
				// A null saveToSentItems leaves the decision to the server default.
				client.users(smtpCredentialsDTO.getDisplayEmailId())
						.sendMail(UserSendMailParameterSet.newBuilder().withMessage(message).withSaveToSentItems(null)
								.build())
						.buildRequest().post();
			} catch (final Exception ex) {
				DEBUGCOMMONLOGGER
						.debug("############# Inside Contoso specific Email Method Exception ########## " + ex);
				ex.printStackTrace();
			}

			// This line is reached both after a successful send and after a caught send error.
			return "";
		} else {
			throw new Exception("Unexpected error");
		}
	}

}
