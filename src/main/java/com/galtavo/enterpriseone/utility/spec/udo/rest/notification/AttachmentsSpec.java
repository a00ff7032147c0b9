package com.galtavo.enterpriseone.utility.spec.udo.rest.notification;

import java.util.List;
import java.util.Objects;

/**
 * The attachments of a notification: whether binary output goes into the e-mail, and the
 * attachments, each an attachment element inside the attachment wrapper.
 */
public class AttachmentsSpec {

    private boolean includeBinaryInEmail;
    private List<AttachmentSpec> attachment;

    public void setIncludeBinaryInEmail(boolean includeBinaryInEmail) {
        this.includeBinaryInEmail = includeBinaryInEmail;
    }

    public void setAttachment(List<AttachmentSpec> attachment) {
        this.attachment = attachment;
    }

    @Override
    public int hashCode() {
        return Objects.hash(includeBinaryInEmail, attachment);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final AttachmentsSpec other = (AttachmentsSpec) obj;
        return this.includeBinaryInEmail == other.includeBinaryInEmail && Objects.equals(this.attachment, other.attachment);
    }
}
