// Stand-in for the maker's mail helper: sends nothing.
package com.selrevan.mail;

import android.util.Log;

public final class MailSender {
    private MailSender() {
    }

    /** Sends nothing and says so; false, as no mail went out. */
    public static boolean sendMail(MailConfig config) {
        Log.w("MailSender", "mail not sent: stand-in (subject " + config.subject + ")");
        return false;
    }
}
