/*
 * Holds the settings of a service-request step labelled "message": to, cc and bcc recipients,
 * subject, plain and rich message text, two flags, an optional shortcut and a list of attachments.
 * Single-valued parts are set through setters and may stay null. The attachment list is created
 * once and filled through its getter. equals and hashCode include the superclass state and every
 * field here, including the rich-text variant whose accessors sit at the end of the class.
 */
package com.galtavo.enterpriseone.utility.spec.udo.rest.servicerequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ServiceRequestStepMessageSpec extends ServiceRequestStepAbstractSpec {
	
	/**
	 * Each recipient stays null until set, and equals treats two null recipients as equal.
	 */
	private RecipientSpec				to;
	private RecipientSpec				cc;
	private RecipientSpec				bcc;
	
	private String						subject;
	private String						messageText;
	
	private boolean						sendAsRichText;
	private boolean						includeBinaryInEmail;
	
	/**
	 * These are two independent text fields; setting one leaves the other unchanged, and both are
	 * compared and hashed.
	 */
	private String						messageTextAsRichText;
	private String						messageTextAsRichTextRT;
	
	private ShortCutSpec				shortCut;
	/**
	 * Final and created eagerly, so getAttachments never returns null. Order matters to equals.
	 */
	private final List<MessageAttachmentSpec>	attachments	= new ArrayList<MessageAttachmentSpec>();
	
	/**
	 * Takes no arguments; it only passes the "message" label to the superclass.
	 */
	public ServiceRequestStepMessageSpec() {
		super( "message" );
	}
	
	public RecipientSpec getTo() {
		return this.to;
	}
	
	public void setTo(final RecipientSpec to) {
		this.to = to;
	}
	
	public RecipientSpec getCc() {
		return this.cc;
	}
	
	public void setCc(final RecipientSpec cc) {
		this.cc = cc;
	}
	
	public RecipientSpec getBcc() {
		return this.bcc;
	}
	
	public void setBcc(final RecipientSpec bcc) {
		this.bcc = bcc;
	}
	
	public String getSubject() {
		return this.subject;
	}
	
	public void setSubject(final String subject) {
		this.subject = subject;
	}
	
	public String getMessageText() {
		return this.messageText;
	}
	
	public void setMessageText(final String messageText) {
		this.messageText = messageText;
	}
	
	public boolean isSendAsRichText() {
		return this.sendAsRichText;
	}
	
	public void setSendAsRichText(final boolean sendAsRichText) {
		this.sendAsRichText = sendAsRichText;
	}
	
	public boolean isIncludeBinaryInEmail() {
		return this.includeBinaryInEmail;
	}
	
	public void setIncludeBinaryInEmail(final boolean includeBinaryInEmail) {
		this.includeBinaryInEmail = includeBinaryInEmail;
	}
	
	public String getMessageTextAsRichText() {
		return this.messageTextAsRichText;
	}
	
	public void setMessageTextAsRichText(final String messageTextAsRichText) {
		this.messageTextAsRichText = messageTextAsRichText;
	}
	
	public ShortCutSpec getShortCut() {
		return this.shortCut;
	}
	
	public void setShortCut(final ShortCutSpec shortCut) {
		this.shortCut = shortCut;
	}
	
	/**
	 * Returns the live list; attachments are added through this reference, and each change alters
	 * equality and hash.
	 */
	public List<MessageAttachmentSpec> getAttachments() {
		return this.attachments;
	}
	
	/**
	 * Uses the same fields as equals plus the superclass hash, so equal messages hash alike.
	 */
	@Override
	public int hashCode() {
		return Objects.hash( super.hashCode(), this.to, this.cc, this.bcc, this.subject, this.messageText, this.sendAsRichText, this.includeBinaryInEmail, this.messageTextAsRichText, this.messageTextAsRichTextRT, this.shortCut,
				this.attachments );
	}
	
	/**
	 * The checks are identity, null, exact class, superclass state, then each field. The class
	 * check means a subclass instance is never equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		if ( this == obj ) {
			return true;
		}
		if ( obj == null ) {
			return false;
		}
		if ( getClass() != obj.getClass() ) {
			return false;
		}
		if ( !super.equals( obj ) ) {
			return false;
		}
		final ServiceRequestStepMessageSpec other = (ServiceRequestStepMessageSpec)obj;
		return Objects.equals( this.to, other.to ) && Objects.equals( this.cc, other.cc ) && Objects.equals( this.bcc, other.bcc ) && Objects.equals( this.subject, other.subject )
				&& Objects.equals( this.messageText, other.messageText ) && this.sendAsRichText == other.sendAsRichText && this.includeBinaryInEmail == other.includeBinaryInEmail
				&& Objects.equals( this.messageTextAsRichText, other.messageTextAsRichText ) && Objects.equals( this.messageTextAsRichTextRT, other.messageTextAsRichTextRT ) && Objects.equals( this.shortCut, other.shortCut )
				&& Objects.equals( this.attachments, other.attachments );
	}
	
	/**
	 * Accessors for the second rich-text field, which equals and hashCode already include.
	 */
	public String getMessageTextAsRichTextRT() {
		return this.messageTextAsRichTextRT;
	}
	
	public void setMessageTextAsRichTextRT(final String messageTextAsRichTextRT) {
		this.messageTextAsRichTextRT = messageTextAsRichTextRT;
	}
}
