/*
 * Maps msg_recipient_documents with getter-based JPA access and ids from
 * msg_recipient_documents_seq. Each row belongs to one recipient type log through a lazy join on
 * msgRcpntTypeLogId and stores a named document's bytes inline in the row.
 */
package in.oblaro.messaging.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A document generated for one recipient of a recipient type log, with its content, in
 * msg_recipient_documents.
 */
@Entity
@Table(name = "msg_recipient_documents")
public class MsgRecipientDocuments implements Serializable {

	private Long id;
	/**
	 * The join column is msgRcpntTypeLogId, spelled differently from the msgRecipientTypeLogId
	 * that MsgRecipientLog uses, so native SQL must use this exact name.
	 */
	private MsgRecipientTypeLog msgRecipientTypeLog;
	/**
	 * recipientId and docId are bare numbers with no mapped relation; the entity does not check
	 * them against other tables.
	 */
	private Long recipientId;
	private Long docId;
	private String documentName;
	/**
	 * A byte LOB with no length cap; documentName, at most 255 characters, is the only text kept
	 * with it.
	 */
	private byte[] document;

	@SequenceGenerator(name = "generator", sequenceName = "msg_recipient_documents_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgRcpntTypeLogId")
	public MsgRecipientTypeLog getMsgRecipientTypeLog() {
		return msgRecipientTypeLog;
	}

	public void setMsgRecipientTypeLog(MsgRecipientTypeLog msgRecipientTypeLog) {
		this.msgRecipientTypeLog = msgRecipientTypeLog;
	}

	@Column(name = "recipientId")
	public Long getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(Long recipientId) {
		this.recipientId = recipientId;
	}

	@Column(name = "docId")
	public Long getDocId() {
		return docId;
	}

	public void setDocId(Long docId) {
		this.docId = docId;
	}

	@Column(name = "documentName", length = 255)
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	@Lob
	@Column(name = "document")
	public byte[] getDocument() {
		return document;
	}

	public void setDocument(byte[] document) {
		this.document = document;
	}
}
