/*
 * Maps one row of adhoc_recipients: a lazy link to its message event config, a contact type string
 * and the contact list, which is kept as a binary large object.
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
 * Contacts typed in by hand for an adhoc message. MsgEventConfig.adhocRecipients is the inverse
 * side and cascades to it.
 */
@Entity
@Table(name = "adhoc_recipients")
public class AdhocRecipients implements Serializable {

    private Long id;
    private MsgEventConfig msgEventConfig;
    private String contactType;
    private byte[] contacts;

    @SequenceGenerator(name = "generator", sequenceName = "adhoc_recipients_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Owning side of the link; the msgEventCnfgId column is written from this field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "msgEventCnfgId")
    public MsgEventConfig getMsgEventConfig() {
        return this.msgEventConfig;
    }

    public void setMsgEventConfig(MsgEventConfig msgEventConfig) {
        this.msgEventConfig = msgEventConfig;
    }

    /**
     * EMAIL or MOBILE_NO.
     */
    @Column(name = "contactType")
    public String getContactType() {
        // The column is free text in the mapping, so a value other than the two listed above is
        // stored as given.
        return this.contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    /**
     * Comma-separated contacts, as bytes.
     */
    @Lob
    @Column(name = "contacts")
    public byte[] getContacts() {
        // The bytes are stored and returned as given, with no charset defined here, so the writer
        // and the reader must agree on one. For example, two contacts joined by one comma are
        // encoded into a single array, and splitting can happen only after decoding. The getter
        // returns the held array itself.
        return this.contacts;
    }

    public void setContacts(byte[] contacts) {
        this.contacts = contacts;
    }
}
