/*
 * Maps one row of msg_document: a lazy link to the inbox message it belongs to, a name, a path and
 * the binary content.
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
 * An attachment of a system internal message, in msg_document. A static attachment keeps only
 * its path relative to the document base directory; a generated one keeps its content.
 */
@Entity
@Table(name = "msg_document")
public class MsgDocument implements Serializable {

	private Long id;
	private MsgInbox msgInbox;
	private String documentName;
	private String documentPath;
	private byte[] document;

	@SequenceGenerator(name = "generator", sequenceName = "msg_document_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Owning side of msgInboxId; loading a document does not load its inbox until that inbox is
	 * first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgInboxId")
	public MsgInbox getMsgInbox() {
		return msgInbox;
	}

	public void setMsgInbox(MsgInbox msgInbox) {
		this.msgInbox = msgInbox;
	}

	@Column(name = "documentName", length = 255)
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	/**
	 * The path column is declared 1000 long and the name 255, which shapes only a generated
	 * schema; both are nullable, so an attachment with content can be stored without a path.
	 */
	@Column(name = "documentPath", length = 1000)
	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	/**
	 * A large binary object, stored as given; the getter returns the held array itself, so
	 * changing that array changes the entity's state.
	 */
	@Lob
	@Column(name = "document")
	public byte[] getDocument() {
		return document;
	}

	public void setDocument(byte[] document) {
		this.document = document;
	}
}
