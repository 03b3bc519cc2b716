// Stand-in for the maker's mail helper settings.
package com.selrevan.mail;

public class MailConfig {
    String[] recipients;
    String subject;
    String content;
    String[] attachments;

    public void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAttachments(String[] attachments) {
        this.attachments = attachments;
    }
}
