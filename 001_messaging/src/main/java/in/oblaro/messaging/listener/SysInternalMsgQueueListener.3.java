package in.oblaro.messaging.listener;

import in.oblaro.messaging.dto.MessageDTO;
import in.oblaro.messaging.entity.MsgDocument;
import in.oblaro.messaging.entity.MsgInbox;
import in.oblaro.messaging.entity.MsgRecipient;
import in.oblaro.messaging.entity.MsgRecipientDocuments;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.amqp.core.MessageListener;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("sysInternalMsgQueueListener")
public class SysInternalMsgQueueListener implements MessageListener {
	@Value("${document.constant.base.dir}")
	private String baseDir;

	private MsgRecipient buildMsgRcpntEntry(MsgInbox msgInbox, MessageDTO messageDTO) {
		MsgRecipient msgRecipient = new MsgRecipient();
		msgRecipient.setMsgInbox(msgInbox);
		msgRecipient.setMsgRecipientType(messageDTO.getMsgRecipientType());
		msgRecipient.setRecipientUserId(messageDTO.getRecipientUserId());
		// Every new recipient entry starts unread.
		msgRecipient.setWhetherRead(false);
		return msgRecipient;
	}

	private MsgInbox buildInternalMsg(MessageDTO messageDTO) {
		MsgInbox msg = new MsgInbox();
		msg.setCreatedTime(new Date());
		// The body bytes use the platform default charset.
		msg.setMessageBody(messageDTO.getMessageContent().getBytes());
		msg.setMessageFrom(messageDTO.getMsgFromUserId());
		msg.setMessageType(messageDTO.getMessageTypeCode());
		msg.setSubject(messageDTO.getSubject());
		if (messageDTO.getWhetherBulkMessage() != null) {
			msg.setWhetherCommonMessage(messageDTO.getWhetherBulkMessage());
		} else {
			msg.setWhetherCommonMessage(false);
		}

		// Must run after the common-message flag is set above, because dynamic attachments force
		// that flag to true and the DTO's bulk flag would otherwise overwrite it.
		addAttchments(messageDTO, msg);

		return msg;
	}

	private void addAttchments(MessageDTO messageDTO, MsgInbox msg) {
		Set<MsgDocument> msgDocuments = null;
		msg.setWhetherAttachement(false);
		if (messageDTO.getAttachmentPaths() != null && messageDTO.getAttachmentPaths().size() > 0) {
			msg.setWhetherAttachement(true);
			msgDocuments = buildStaticDocumentAttachments(messageDTO.getAttachmentPaths(), msg);
		}
		if (messageDTO.getMsgRecipientDynamicDocuments() != null
				&& messageDTO.getMsgRecipientDynamicDocuments().size() > 0) {
			// Per-recipient documents make the message common, whatever the bulk flag said.
			msg.setWhetherCommonMessage(true);
			msg.setWhetherAttachement(true);
			Set<MsgDocument> msgDynamicDocuments = buildDynamicDocumentAttachments(messageDTO, msg);
			if (msgDocuments != null) {
				// Static and dynamic documents are merged into one set, and both sets are newly
				// built here.
				msgDocuments.addAll(msgDynamicDocuments);
			} else {
				msgDocuments = msgDynamicDocuments;
			}
		}
		// Stays null when neither list has entries, and the attachment flag then stays false.
		msg.setMsgDocuments(msgDocuments);
	}

	private Set<MsgDocument> buildStaticDocumentAttachments(List<String> attachmentPaths, MsgInbox msgInbox) {
		Set<MsgDocument> msgDocuments = new HashSet<MsgDocument>();
		for (String path : attachmentPaths) {
			MsgDocument msgDocument = new MsgDocument();
			// The name is the text after the last platform separator, so with '/'
			// "docs/2/report.pdf" gives "report.pdf". With no separator, lastIndexOf gives -1 and
			// the whole path is kept.
			msgDocument.setDocumentName(path.substring(path.lastIndexOf(File.separatorChar) + 1, path.length()));
			// store the path relative to the base directory (literal match, not a regex)
			path = path.replace(baseDir, "");
			msgDocument.setDocumentPath(path);
			msgDocument.setMsgInbox(msgInbox);
			msgDocuments.add(msgDocument);
		}

		return msgDocuments;
	}

	private Set<MsgDocument> buildDynamicDocumentAttachments(MessageDTO messageDTO, MsgInbox msgInbox) {
		List<MsgRecipientDocuments> msgRecipientDocuments = messageDTO.getMsgRecipientDynamicDocuments();
		Set<MsgDocument> msgDocuments = new HashSet<MsgDocument>();
		for (MsgRecipientDocuments msgRecipientDocument : msgRecipientDocuments) {
			MsgDocument msgDocument = new MsgDocument();
			msgDocument.setDocumentName(msgRecipientDocument.getDocumentName());
			// Dynamic documents carry their content rather than a path.
			msgDocument.setDocument(msgRecipientDocument.getDocument());
			msgDocument.setMsgInbox(msgInbox);
			msgDocuments.add(msgDocument);
		}
		return msgDocuments;
	}

}
